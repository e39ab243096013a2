/*
 * Sends a rider's ascend and descend keys to the server as two booleans. The codec pairs two
 * boolean codecs in field order, ascending then descending, and passes the decoded values to the
 * record constructor.
 */
package dev.evbeza.mount;

import dev.evbeza.Evbeza;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Vertical movement input sent by a mount's rider. */
public record MountControlsPayload(boolean ascending, boolean descending) implements class_8710 {
    public static final class_8710.class_9154<MountControlsPayload> ID =
            new class_8710.class_9154<>(Evbeza.id("mount_controls"));
    public static final class_9139<class_9129, MountControlsPayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_48547, MountControlsPayload::ascending,
                    class_9135.field_48547, MountControlsPayload::descending,
                    MountControlsPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
