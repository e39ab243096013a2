// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (class_2622): a block entity's position and its chunk-data NBT.
package net.minecraft;

/**
 * Minecraft's packet also carries the block entity type, which this one lacks.
 */
public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2487 nbt) {
        this.pos = pos;
        this.nbt = nbt;
    }

    /** Carries what the block entity's method_16887 (toInitialChunkDataNbt) gives, as the game does. */
    public static class_2622 method_38585(class_2586 blockEntity) {
        class_1937 world = blockEntity.method_10997();
        return new class_2622(blockEntity.method_11016(), blockEntity.method_16887(world == null ? null : world.method_30349()));
    }

    public class_2338 pos() {
        return pos;
    }

    public class_2487 nbt() {
        return nbt;
    }
}
