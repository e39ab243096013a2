package dev.evbeza.client.mixin;

import dev.evbeza.client.PalMountControls;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.mount.FlightMath;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Camera for a rider on a flying Pal. The camera is fully re-derived from the
 * *Pal's* simulated orientation and position — not the player head's pitch —
 * so the view banks and tumbles with the flight. In third person the camera
 * pulls back along the banked view, clipped against blocks. Outside flight
 * vanilla's update runs unchanged.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class FlightCameraMixin {
    @Shadow @Final private Quaternionf field_21518;
    @Shadow @Final private Vector3f field_18714;
    @Shadow @Final private Vector3f field_18715;
    @Shadow @Final private Vector3f field_18716;
    @Shadow private boolean field_18709;
    @Shadow private class_1922 field_18710;
    @Shadow private class_1297 field_18711;
    @Shadow private boolean field_18719;
    @Shadow private float field_47549;
    @Shadow private float field_18718;
    @Shadow private float field_18717;

    @Shadow protected abstract void method_19324(float x, float y, float z);
    @Shadow protected abstract void method_19322(class_243 pos);
    @Shadow private float method_19318(float desired) { throw new AssertionError(); }

    @Inject(method = "update", at = @At("HEAD"), cancellable = true)
    private void evbeza$flightCamera(
            class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView,
            float tickDelta, CallbackInfo ci) {
        // A rider not on a Pal with active flight falls through to the vanilla update untouched.
        if (!(focusedEntity.method_5854() instanceof PalEntity pal) || !pal.isFlightActive()) {
            return;
        }

        // The vanilla update is cancelled below, so every field it would set is written here
        // instead.
        field_18709 = true;
        field_18710 = area;
        field_18711 = focusedEntity;
        field_18719 = thirdPerson;
        field_47549 = tickDelta;

        // Body moves with the Pal; the view banks/tumbles with its orientation.
        Quaternionf view = PalMountControls.viewOrientation(pal, tickDelta);
        // Inverse view turns the orientation half a turn about its Y axis.
        if (inverseView) {
            view.rotateY((float) Math.PI);
        }
        field_21518.set(view);
        field_18718 = FlightMath.yaw(view);
        field_18717 = FlightMath.pitch(view);

        // Forward (-Z), up (+Y) and left (-X) all come from the one quaternion, so they stay
        // consistent with the stored rotation, yaw and pitch.
        field_18714.set(0.0f, 0.0f, -1.0f).rotate(view);
        field_18715.set(0.0f, 1.0f, 0.0f).rotate(view);
        field_18716.set(-1.0f, 0.0f, 0.0f).rotate(view);

        // Position is set before the pull-back, because the move is relative to it.
        method_19322(PalMountControls.eyePosition(focusedEntity, pal, tickDelta));
        if (thirdPerson) {
            // Pull back behind the rider, clipped against blocks; wider Pals
            // get more room.
            float distance = Math.max(4.0f, pal.method_17681() * 1.6f + 2.0f);
            method_19324(-method_19318(distance), 0.0f, 0.0f);
        }
        ci.cancel();
    }
}
