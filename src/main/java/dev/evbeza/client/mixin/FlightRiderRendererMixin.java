package dev.evbeza.client.mixin;

import dev.evbeza.entity.PalEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Bank and tumble the rider's model along with the flying mount so the rider
 * reads as flying a 3D direction instead of sitting bolt upright; the Pal's
 * flight orientation replaces the vanilla body transforms.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public abstract class FlightRiderRendererMixin {
    @Inject(method = "setupTransforms", at = @At("HEAD"), cancellable = true)
    private void evbeza$rotateRider(
            class_1309 entity, class_4587 matrices, float animationProgress,
            float bodyYaw, float tickDelta, float scale, CallbackInfo ci) {
        // Cancelling at HEAD skips the vanilla body transforms entirely. The interpolated flight
        // orientation is the only rotation applied, and only while riding a Pal with active
        // flight.
        if (entity.method_5854() instanceof PalEntity pal && pal.isFlightActive()) {
            matrices.method_22907(pal.getFlightOrientation(tickDelta));
            ci.cancel();
        }
    }
}
