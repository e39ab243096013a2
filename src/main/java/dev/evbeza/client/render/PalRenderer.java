/*
 * Renders a Pal with a model baked for its species, a per-species texture and three feature
 * layers. During capture the model shrinks toward zero over 14 age units, rises by up to 0.55 of
 * its height and is drawn at full brightness, after which it is not drawn at all. While flying,
 * the normal setup rotation is replaced by the entity's own flight orientation.
 */
package dev.evbeza.client.render;

import dev.evbeza.client.model.PalModel;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_927;

/** Renders a Pal's model together with its move, cargo and work features. */
@Environment(EnvType.CLIENT)
public final class PalRenderer extends class_927<PalEntity, PalModel> {
    private final class_2960 texture;

    public PalRenderer(class_5617.class_5618 context, PalSpecies species) {
        // Shadow radius follows the species width.
        super(context, new PalModel(context.method_32167(layer(species)), species), Math.clamp(species.width() * 0.48F, 0.15F, 8.0F));
        texture = class_2960.method_60655("evbeza", "textures/entity/" + species.id() + ".png");
        // Features are drawn in the order they are added: move effects, then cargo, then work
        // props.
        method_4046(new PalMoveFeature(this));
        method_4046(new PalCargoFeature(this));
        method_4046(new PalWorkFeature(this));
    }

    /** Runtime model layers are keyed by species. */
    public static class_5601 layer(PalSpecies species) { return new class_5601(class_2960.method_60655("evbeza", species.id()), "main"); }

    @Override
    public class_2960 method_3931(PalEntity entity) { return texture; }

    @Override
    protected void method_4058(PalEntity entity, class_4587 matrices, float age, float yaw, float delta, float scale) {
        if (entity.isFlightActive()) matrices.method_22907(entity.getFlightOrientation(delta));
        else super.method_4058(entity, matrices, age, yaw, delta, scale);
    }

    /** Smoothstep ease over [0, 1]. */
    private static float smooth(float value) { float t = Math.clamp(value, 0.0F, 1.0F); return t * t * (3F - 2F * t); }

    @Override
    public void method_4054(PalEntity entity, float yaw, float delta, class_4587 matrices, class_4597 vertices, int light) {
        if (entity.isCapturing() && entity.captureAge(delta) >= 14.0F) return;
        matrices.method_22903();
        // smooth(age / 14) rises from 0 to 1. For example, age 7 gives 0.5, which lifts the Pal by
        // 0.275 of its height.
        if (entity.isCapturing()) matrices.method_22904(0.0, entity.method_17682() * 0.55D * smooth(entity.captureAge(delta) / 14.0F), 0.0);
        super.method_4054(entity, yaw, delta, matrices, vertices, entity.isCapturing() ? 0xF000F0 : light);
        matrices.method_22909();
    }

    @Override
    protected void method_4042(PalEntity entity, class_4587 matrices, float tickDelta) {
        // The 0.001 floor keeps the scale above zero as capture ends.
        float shrink = entity.isCapturing() ? Math.max(0.001F, 1.0F - smooth(entity.captureAge(tickDelta) / 14.0F)) : 1.0F;
        float scale = entity.getSpecies().renderScale() * shrink;
        matrices.method_22905(scale, scale, scale);
    }
}
