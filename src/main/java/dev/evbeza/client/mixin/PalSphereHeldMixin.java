package dev.evbeza.client.mixin;

import dev.evbeza.capture.CaptureSequence;
import dev.evbeza.item.PalSphereItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces vanilla first-person item animation for held Pal spheres with a
 * focused capture aim-and-toss: while the sphere is in use, arm and sphere
 * ease into a raised ready pose along {@link CaptureSequence}'s smoothing
 * curve with a slight idle sway; otherwise the sphere follows the swing.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public abstract class PalSphereHeldMixin {
    @Shadow
    private void method_3219(
        class_4587 matrices,
        class_4597 vertexConsumers,
        int light,
        float equipProgress,
        float swingProgress,
        class_1306 arm
    ) {
        throw new AssertionError();
    }

    @Shadow
    public abstract void method_3233(
        class_1309 entity,
        class_1799 item,
        class_811 displayContext,
        boolean leftHanded,
        class_4587 matrices,
        class_4597 vertexConsumers,
        int light
    );

    @Inject(method = "renderFirstPersonItem", at = @At("HEAD"), cancellable = true)
    private void evbeza$holdSphere(
        class_742 player,
        float tickDelta,
        float pitch,
        class_1268 hand,
        float swingProgress,
        class_1799 item,
        float equipProgress,
        class_4587 matrices,
        class_4597 vertexConsumers,
        int light,
        CallbackInfo ci
    ) {
        // Any other item, or a player looking through a spyglass, keeps the vanilla animation.
        if (!(item.method_7909() instanceof PalSphereItem) || player.method_31550()) {
            return;
        }

        // The main hand uses the player's main arm, the off hand the opposite one. side mirrors
        // every offset and rotation for the left arm.
        class_1306 holdingArm = hand == class_1268.field_5808
            ? player.method_6068()
            : player.method_6068().method_5928();
        int side = holdingArm == class_1306.field_6183 ? 1 : -1;
        boolean active = player.method_6115() && player.method_6058() == hand;
        // ready eases over the first 6 ticks of use, so 3 ticks in it is smooth(0.5). Outside use,
        // both are 0.
        float elapsed = active ? player.method_6048() + tickDelta : 0.0F;
        float ready = active ? CaptureSequence.smooth(elapsed / 6.0F) : 0.0F;
        // Sway amplitude is 0.004 scaled by ready, so it vanishes when not aiming.
        float sway = (float) Math.sin((player.field_6012 + tickDelta) * 0.09F) * 0.004F * ready;

        // Only the arm is hidden for an invisible player; the sphere is drawn regardless.
        if (!player.method_5767()) {
            matrices.method_22903();
            matrices.method_46416(side * ready * 0.025F, 0.12F * ready + sway, -0.04F * ready);
            // The arm stays at rest while aiming; otherwise it follows the swing.
            method_3219(matrices, vertexConsumers, light, equipProgress,
                active ? 0.0F : swingProgress, holdingArm);
            matrices.method_22909();
        }

        matrices.method_22903();
        // sin(sqrt(swing) * pi) is 0 at the start and end of a swing and peaks at 1 when
        // swingProgress is 0.25.
        float counterSwing = active
            ? 0.0F
            : class_3532.method_15374(class_3532.method_15355(swingProgress) * (float) Math.PI);
        matrices.method_46416(
            side * (0.54F + ready * 0.025F - counterSwing * 0.12F),
            -0.31F - equipProgress * 0.6F + 0.12F * ready + sway + counterSwing * 0.10F,
            -0.8F - 0.04F * ready - counterSwing * 0.20F
        );
        // Tilt the sphere further as the ready pose builds, mirrored per arm.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(side * (-25.0F - 12.0F * ready)));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(side * (-8.0F * ready)));
        // Scaling comes after the translate and rotations, so those offsets are not shrunk.
        matrices.method_22905(0.42F, 0.42F, 0.42F);
        method_3233(player, item, class_811.field_4315,
            holdingArm == class_1306.field_6182, matrices, vertexConsumers, light);
        matrices.method_22909();
        // Cancel so vanilla does not draw the item a second time.
        ci.cancel();
    }
}
