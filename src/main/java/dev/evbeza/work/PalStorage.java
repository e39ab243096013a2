/*
 * Finds an inventory behind a block position and moves items into and out of it while keeping to
 * per-slot and sided access rules. storageAt resolves the inventory, and insert, insertMatching
 * and take change its contents. Each of those three marks the inventory dirty once after a change.
 * canPut and canTake gate every slot that insert and take touch, and matchingCapacity measures
 * ahead of time the room that insertMatching could fill.
 */
package dev.evbeza.work;

import java.util.Arrays;

import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3708;
import net.minecraft.class_3954;

import org.jetbrains.annotations.Nullable;

public final class PalStorage {
    @Nullable
    public static class_1263 storageAt(class_3218 world, class_2338 storagePos) {
        if (!world.method_22340(storagePos)) return null;

        class_2680 state = world.method_8320(storagePos);

        if (state.method_26204() instanceof class_2281 chest) {
            return class_2281.method_17458(chest, state, world, storagePos, false);
        }

        if (state.method_26204() instanceof class_3954 provider) {
            return provider.method_17680(state, world, storagePos);
        }

        return world.method_8321(storagePos) instanceof class_1263 inventory ? inventory : null;
    }

    /**
     * Accepts only two block classes, which is a different test from the one storageAt uses, so a
     * position can yield an inventory there and still fail here.
     */
    public static boolean isStorageBlock(class_3218 world, class_2338 storagePos) {
        if (!world.method_22340(storagePos)) return false;
        class_2680 state = world.method_8320(storagePos);
        return state.method_26204() instanceof class_2281 || state.method_26204() instanceof class_3708;
    }

    /**
     * Moves as much of offered as fits and returns the count moved. It shrinks offered in place,
     * so the caller is left holding only the leftover. Example with a limit of 64: offering 40
     * when a slot holds 60 of the same item adds 4 in the first pass, then puts 36 into an empty
     * slot in the second pass, and returns 40.
     */
    public static int insert(class_1263 inventory, class_1799 offered) {
        int before = offered.method_7947();
        boolean changed = false;

        // First pass tops up matching stacks, second pass fills empty slots.
        for (int pass = 0; pass < 2 && !offered.method_7960(); ++pass) {
            for (int slot = 0; slot < inventory.method_5439() && !offered.method_7960(); ++slot) {
                class_1799 present = inventory.method_5438(slot);
                if (!canPut(inventory, slot, offered) || pass == 0 && present.method_7960() || pass == 1 && !present.method_7960()) {
                    continue;
                }

                if (present.method_7960()) {
                    // The limit is asked for the offered item, and count is split off offered
                    // straight into the empty slot.
                    int count = Math.min(offered.method_7947(), inventory.method_58350(offered));
                    inventory.method_5447(slot, offered.method_7971(count));
                    changed |= count > 0;
                } else if (class_1799.method_31577(present, offered)) {
                    // Room is the limit for the present stack minus what it already holds, so a
                    // full slot gives zero or less and is left alone.
                    int count = Math.min(offered.method_7947(), inventory.method_58350(present) - present.method_7947());
                    if (count > 0) {
                        present.method_7933(count);
                        offered.method_7934(count);
                        changed = true;
                    }
                }
            }
        }

        if (changed) inventory.method_5431();
        return before - offered.method_7947();
    }

    /**
     * Non-sided inventories allow every slot. A sided one must list the slot among those it
     * exposes on one fixed side, and must allow this stack to be extracted there.
     */
    public static boolean canTake(class_1263 inventory, int slot, class_1799 stack) {
        return !(inventory instanceof class_1278 sided)
                || Arrays.stream(sided.method_5494(class_2350.field_11033)).anyMatch(i -> i == slot)
                && sided.method_5493(slot, stack, class_2350.field_11033);
    }

    /**
     * Unlike canTake, this first asks the inventory's own slot validity, then applies the same
     * sided rule against a different side constant.
     */
    public static boolean canPut(class_1263 inventory, int slot, class_1799 stack) {
        return inventory.method_5437(slot, stack) && (!(inventory instanceof class_1278 sided)
                || Arrays.stream(sided.method_5494(class_2350.field_11036)).anyMatch(i -> i == slot)
                && sided.method_5492(slot, stack, class_2350.field_11036));
    }

    public static boolean containsMatching(class_1263 inventory, class_1799 item) {
        for (int slot = 0; slot < inventory.method_5439(); ++slot) {
            if (class_1799.method_31577(inventory.method_5438(slot), item)) return true;
        }
        return false;
    }

    /** Returns some space only when the item already exists in this inventory. */
    public static int matchingCapacity(class_1263 inventory, class_1799 item) {
        // Returns zero before any slot scan unless the item is already present. Otherwise an
        // allowed empty slot counts a full stack and a matching slot counts its unused room, so
        // with a limit of 64, one empty slot plus one holding 50 gives 78.
        if (!containsMatching(inventory, item)) return 0;
        int space = 0;
        for (int i = 0; i < inventory.method_5439(); ++i) {
            if (!canPut(inventory, i, item)) continue;
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) space += inventory.method_58350(item);
            else if (class_1799.method_31577(stack, item)) {
                space += Math.max(0, inventory.method_58350(item) - stack.method_7947());
            }
        }
        return space;
    }

    public static int insertMatching(class_1263 inventory, class_1799 offered) {
        return containsMatching(inventory, offered) ? insert(inventory, offered) : 0;
    }

    /**
     * Removes a single unit from the first takeable slot holding the item and puts the empty
     * constant in a slot it drains. Returns false when no slot qualifies.
     */
    public static boolean take(class_1263 inventory, class_1792 item) {
        for (int i = 0; i < inventory.method_5439(); ++i) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_31574(item) || !canTake(inventory, i, stack)) continue;
            stack.method_7934(1);
            if (stack.method_7960()) inventory.method_5447(i, class_1799.field_8037);
            inventory.method_5431();
            return true;
        }
        return false;
    }

    private PalStorage() {}
}
