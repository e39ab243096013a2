/*
 * Draws the item a Pal carries for work as a small item model attached to the head part, so it
 * follows the head's pose. The item is skipped while the cargo stack is empty or the Pal is being
 * captured.
 */
package dev.evbeza.client.render;

import dev.evbeza.client.model.PalModel;
import dev.evbeza.entity.PalEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;
import net.minecraft.class_811;

/** Renders a Pal's carried work cargo in front of its head. */
@Environment(EnvType.CLIENT)
public final class PalCargoFeature extends class_3887<PalEntity, PalModel> {
    public PalCargoFeature(final class_3883<PalEntity, PalModel> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertices, int light, PalEntity pal, float limbAngle,
                            float limbDistance, float delta, float age, float yaw, float pitch) {
        // Capture is excluded because PalRenderer shrinks and lifts the body then, and the cargo
        // would be left floating.
        if (pal.workCargo().method_7960() || pal.isCapturing()) return;

        matrices.method_22903();
        method_17165().method_32008().method_32086("head").method_22703(matrices);
        // These offsets are in head space after the head transform: 0.25 along y and 0.5 along
        // negative z. The item is then turned half a turn and scaled to 0.45.
        matrices.method_22904(0.0, 0.25, -0.5);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(180.0F));
        matrices.method_22905(0.45F, 0.45F, 0.45F);
        class_310.method_1551().method_1480().method_23178(pal.workCargo(), class_811.field_4319, light,
            class_4608.field_21444, matrices, vertices, pal.method_37908(), pal.method_5628());
        matrices.method_22909();
    }
}
