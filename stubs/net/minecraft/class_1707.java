// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707): rows of nine container slots above the player's inventory.
package net.minecraft;

public class class_1707 extends class_1703 {
    /** Container slots come first (ids 0 to rows*9-1), then the player's 27 main slots and 9 hotbar slots. */
    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        // The game also calls the container's open hook with the player; this stub does not.
        if (inventory.method_5439() < rows * 9) throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + rows * 9);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < 9; column++) addSlot(new class_1735(inventory, column + row * 9, 8 + column * 18, 18 + row * 18));
        }
        int top = 18 + rows * 18 + 13;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) addSlot(new class_1735(playerInventory, column + row * 9 + 9, 8 + column * 18, top + row * 18));
        }
        for (int column = 0; column < 9; column++) addSlot(new class_1735(playerInventory, column, 8 + column * 18, top + 58));
    }
}
