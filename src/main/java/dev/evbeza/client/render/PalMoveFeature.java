/*
 * Draws the visuals of a Pal's current move. Coloured cubes are sampled from the move playback
 * around the head, or around the body for wing beams. Small copies of nearby ground blocks are
 * then drawn as debris. The playback is read at the partial tick, and nothing is drawn without one
 * or when method_5767 returns true.
 */
package dev.evbeza.client.render;

import dev.evbeza.animation.PalMoveEffects;
import dev.evbeza.animation.PalMoves;
import dev.evbeza.client.model.PalModel;
import dev.evbeza.entity.PalEntity;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_630;
import net.minecraft.class_761;
import net.minecraft.class_7833;

/** Renders move effect pixels and ground debris around the model. */
@Environment(EnvType.CLIENT)
final class PalMoveFeature extends class_3887<PalEntity, PalModel> {
    PalMoveFeature(final class_3883<PalEntity, PalModel> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 providers, int light, PalEntity pal, float limbAngle, float limbDistance,
                            float delta, float age, float yaw, float pitch) {
        PalMoves.Playback playback = pal.getMoveAnimation(delta);
        if (playback == null || pal.method_5767()) return;

        class_630 head = method_17165().method_32008().method_32086("head");
        class_630 origin = playback.move().effect() == PalMoves.Effect.WING_BEAMS
            ? method_17165().method_32008().method_32086("body") : head;
        // Effect size is species height divided by render scale, relative to 1.8, clamped to
        // [0.65, 1.6]. For example, height 0.9 at render scale 1 gives 0.5, which is raised to
        // 0.65.
        float size = Math.clamp(pal.getSpecies().height() / pal.getSpecies().renderScale() / 1.8F, 0.65F, 1.6F);
        // The origin differs from head only for WING_BEAMS. In that case y is lowered by 5 pixels
        // and z raised by 3; head effects instead lower z by 4 times size.
        boolean wingBeams = origin != head;
        List<PalMoveEffects.Pixel> pixels = PalMoveEffects.sample(playback, origin.field_3657,
            origin.field_3656 - (wingBeams ? 5 : 0),
            origin.field_3655 + (wingBeams ? 3.0F : -4.0F * size), size);
        if (!pixels.isEmpty()) {
            class_4588 buffer = providers.getBuffer(class_1921.method_49047());
            for (PalMoveEffects.Pixel pixel : pixels) {
                float r = pixel.radius();
                float x = pixel.x();
                float y = pixel.y();
                float z = pixel.z();
                int c = pixel.color();
                // Pixel positions and radius are in model pixels, so dividing by 16 gives block
                // units. The colour is packed as 0xRRGGBB and split into three channels.
                class_761.method_49041(matrices, buffer, (x - r) / 16.0F, (y - r) / 16.0F, (z - r) / 16.0F,
                    (x + r) / 16.0F, (y + r) / 16.0F, (z + r) / 16.0F,
                    ((c >> 16) & 0xFF) / 255.0F, ((c >> 8) & 0xFF) / 255.0F, (c & 0xFF) / 255.0F, pixel.alpha());
            }
        }

        for (PalMoveEffects.Debris debris : PalMoveEffects.debris(playback, size)) {
            // Model space is mirrored in z against the world and turned by the body yaw, so z is
            // negated and the yaw in radians added: the block that is sampled lies on the same side
            // of the Pal as the debris piece.
            double angle = Math.atan2(-debris.z(), debris.x()) + pal.field_6283 * Math.PI / 180.0;
            // cos and sin cannot both round to zero, so this always picks one of the eight columns
            // around the Pal, one block down. For example, an angle of 0 gives the offset (1, -1,
            // 0).
            class_2338 groundPos = pal.method_24515().method_10069((int) Math.round(Math.cos(angle)), -1,
                (int) Math.round(Math.sin(angle)));
            class_2680 state = pal.method_37908().method_8320(groundPos);
            // Air, states holding fluid and states whose method_26217 is not field_11458 yield no
            // debris piece.
            if (state.method_26215() || !state.method_26227().method_15769() || state.method_26217() != class_2464.field_11458) continue;
            matrices.method_22903();
            matrices.method_46416(debris.x() / 16.0F, (24.0F - debris.height()) / 16.0F, debris.z() / 16.0F);
            matrices.method_22907(class_7833.field_40714.rotation(debris.pitch()));
            matrices.method_22907(class_7833.field_40718.rotation(debris.roll()));
            // Dividing by 8 makes the drawn unit block as wide as the piece's diameter in pixels.
            // For example, radius 4 and scale 1 gives a 0.5 block cube, which the -0.5 translate
            // then centres.
            float scale = debris.radius() * debris.scale() / 8.0F;
            matrices.method_22905(scale, scale, scale);
            matrices.method_22904(-0.5, -0.5, -0.5);
            class_310.method_1551().method_1541().method_3353(state, matrices, providers, light,
                class_4608.field_21444);
            matrices.method_22909();
        }
    }
}
