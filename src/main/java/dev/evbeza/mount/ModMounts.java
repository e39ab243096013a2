/*
 * Registers the two client-to-server mount payload types and their server receivers. Flight input
 * is applied only when the sender rides a Pal whose entity id matches the payload. Vertical input
 * is applied only when the sender is that Pal's controlling passenger; otherwise the packet is
 * ignored.
 */
package dev.evbeza.mount;

import dev.evbeza.entity.PalEntity;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;

public final class ModMounts {
    private ModMounts() {}

    public static void register() {
        // Both payload types are registered before the receivers that handle them are attached.
        PayloadTypeRegistry.playC2S().register(MountControlsPayload.ID, MountControlsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(FlightControlsPayload.ID, FlightControlsPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(FlightControlsPayload.ID, (payload, context) -> {
            class_1297 vehicle = context.player().method_5854();
            if (vehicle instanceof PalEntity pal && pal.method_5628() == payload.entityId()) {
                pal.setFlightControls(context.player(), payload.orientation(),
                        payload.forward(), payload.ascending(),
                        payload.descending(), payload.braking());
            }
        });
        ServerPlayNetworking.registerGlobalReceiver(MountControlsPayload.ID, (payload, context) -> {
            class_1297 vehicle = context.player().method_5854();
            if (vehicle instanceof PalEntity pal
                    && pal.getControllingPassenger() == context.player()) {
                pal.setMountControls(context.player(), payload.ascending(), payload.descending());
            }
        });
    }
}
