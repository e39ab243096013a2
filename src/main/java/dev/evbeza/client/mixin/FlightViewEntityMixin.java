package dev.evbeza.client.mixin;

import dev.evbeza.client.PalMountControls;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.mount.FlightMath;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Decouples look/aim from the hull while airborne: the eye slides to the
 * Pal's seated position via {@link #evbeza$flightEye}, and the look vector
 * follows the banked forward via {@link #evbeza$flightAim}, so raycasts and
 * aim match the view set up by {@link FlightCameraMixin}.
 *
 * Client world only, and only for the current camera entity.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class FlightViewEntityMixin {
    @Inject(method = "changeLookDirection", at = @At("HEAD"), cancellable = true)
    private void evbeza$flightMouse(double x, double y, CallbackInfo ci) {
        if ((Object) this == class_310.method_1551().field_1724 && PalMountControls.handleMouse(x, y)) ci.cancel();
    }

    @Inject(method = "getCameraPosVec", at = @At("HEAD"), cancellable = true)
    private void evbeza$flightEye(float tickDelta, CallbackInfoReturnable<class_243> cir) {
        class_1297 rider = (class_1297) (Object) this;
        // Other entities, and any non-client world, keep vanilla eye position and look.
        if (!rider.method_37908().field_9236 || rider != class_310.method_1551().method_1560()) {
            return;
        }
        if (rider.method_5854() instanceof PalEntity pal && pal.isFlightActive()) {
            // Uses the same eye position as FlightCameraMixin, so rays start where the camera
            // sits.
            cir.setReturnValue(PalMountControls.eyePosition(rider, pal, tickDelta));
        }
    }

    @Inject(method = "getRotationVec", at = @At("HEAD"), cancellable = true)
    private void evbeza$flightAim(float tickDelta, CallbackInfoReturnable<class_243> cir) {
        class_1297 rider = (class_1297) (Object) this;
        if (!rider.method_37908().field_9236 || rider != class_310.method_1551().method_1560()) {
            return;
        }
        if (rider.method_5854() instanceof PalEntity pal && pal.isFlightActive()) {
            // The look vector is the forward axis of the same view orientation the camera uses, so
            // aim follows the banked view.
            cir.setReturnValue(new class_243(FlightMath.forward(PalMountControls.viewOrientation(pal, tickDelta))));
        }
    }
}
