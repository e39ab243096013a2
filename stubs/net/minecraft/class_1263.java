// Stand-in for Minecraft's Inventory (class_1263): numbered item slots.
package net.minecraft;

public interface class_1263 {
    int method_5439();

    boolean method_5442();

    class_1799 method_5438(int slot);

    class_1799 method_5434(int slot, int amount);

    class_1799 method_5441(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    boolean method_5443(class_1657 player);

    /** Clearable.clear in the game; the mod overrides it on its inventories. */
    void method_5448();

    default boolean method_5437(int slot, class_1799 stack) {
        return true;
    }

    /** How many items one slot holds at most, whatever the item. */
    default int maxCountPerStack() {
        return 99;
    }

    default int method_58350(class_1799 stack) {
        return Math.min(maxCountPerStack(), stack.method_7914());
    }

    /** Reach check for a block entity's inventory: it is still in its world, and the player is within 8 blocks of it. */
    static boolean method_49105(class_2586 blockEntity, class_1657 player) {
        class_1937 world = blockEntity.method_10997();
        class_2338 pos = blockEntity.method_11016();
        if (world == null || world.method_8321(pos) != blockEntity) return false;
        // The game measures from the eyes to the block's box, against the block reach plus 4, not
        // from the feet to the centre.
        return player.method_5707(class_243.method_24953(pos)) <= 64.0;
    }
}
