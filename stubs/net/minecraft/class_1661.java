// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots (0-8 the hotbar), 4 armour, 1 off hand.
package net.minecraft;

public class class_1661 implements class_1263 {
    public static final int OFF_HAND = 40;
    private final class_2371<class_1799> slots = class_2371.method_10213(41, class_1799.field_8037);
    public final class_1657 player;
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.player = player;
    }

    /** The first empty main slot, or -1. */
    public int method_7376() {
        for (int i = 0; i < 36; i++) if (slots.get(i).method_7960()) return i;
        return -1;
    }

    /** Tops up stacks of the same item first, then fills empty main slots; true when any was taken. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        if (player.method_56992()) {
            stack.method_7939(0);
            return true;
        }
        int before = stack.method_7947();
        // The game first tops up the selected hotbar slot and then the off hand before scanning
        // the main slots; this stub starts at slot 0.
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 slot = slots.get(i);
            if (!slot.method_7960() && class_1799.method_31577(slot, stack)) {
                int moved = Math.min(stack.method_7947(), method_58350(slot) - slot.method_7947());
                if (moved > 0) {
                    slot.method_7933(moved);
                    stack.method_7934(moved);
                }
            }
        }
        while (!stack.method_7960()) {
            int empty = method_7376();
            if (empty < 0) break;
            slots.set(empty, stack.method_7971(method_58350(stack)));
        }
        return stack.method_7947() < before;
    }

    @Override
    public int method_5439() {
        return slots.size();
    }

    @Override
    public boolean method_5442() {
        return slots.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < slots.size() ? slots.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return class_1262.method_5430(slots, slot, amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = slots.get(slot);
        slots.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        slots.set(slot, stack);
    }

    /**
     * Does nothing here; the game bumps the inventory's change count.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return player == player;
    }

    @Override
    public void method_5448() {
        slots.clear();
    }
}
