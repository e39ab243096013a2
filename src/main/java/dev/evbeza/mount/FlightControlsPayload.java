/*
 * Carries a rider's flight input from client to server: the target entity id, the desired
 * orientation as four quaternion components, a forward throttle and three vertical or brake flags.
 * The hand-written codec writes and reads these in one fixed order: the entity id as a
 * variable-length int, then five floats, then three booleans. Any new field must go in the same
 * position in both methods.
 */
package dev.evbeza.mount;

import dev.evbeza.Evbeza;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.joml.Quaternionf;

/**
 * Rider's flight input: the mount's orientation as a quaternion plus
 * throttle and vertical controls.
 */
public record FlightControlsPayload(
        int entityId, float x, float y, float z, float w, float forward,
        boolean ascending, boolean descending, boolean braking) implements class_8710 {
    public static final class_8710.class_9154<FlightControlsPayload> ID =
            new class_8710.class_9154<>(Evbeza.id("flight_controls"));

    public static final class_9139<class_9129, FlightControlsPayload> CODEC = new class_9139<>() {
        @Override
        public FlightControlsPayload decode(class_9129 buf) {
            return new FlightControlsPayload(buf.method_10816(), buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readBoolean(),
                    buf.readBoolean(), buf.readBoolean());
        }

        @Override
        public void encode(class_9129 buf, FlightControlsPayload payload) {
            buf.method_10804(payload.entityId);
            buf.method_52941(payload.x);
            buf.method_52941(payload.y);
            buf.method_52941(payload.z);
            buf.method_52941(payload.w);
            buf.method_52941(payload.forward);
            buf.method_52964(payload.ascending);
            buf.method_52964(payload.descending);
            buf.method_52964(payload.braking);
        }
    };

    public Quaternionf orientation() {
        // Builds a fresh quaternion on each call, so callers may change it without affecting the
        // record.
        return new Quaternionf(x, y, z, w);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
