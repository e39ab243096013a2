/*
 * Defines a three-row, 27-slot container handler in which only slot 0 accepts items, one at a
 * time. The registered type builds each handler over a new class_1277 of 27 slots, while the
 * public constructor can wrap any inventory. register has no body, but calling it forces class
 * initialisation, and that registers TYPE.
 */
package dev.evbeza.work;

import dev.evbeza.Evbeza;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

public final class WorkstationScreenHandler extends class_1707 {
    public static final class_3917<WorkstationScreenHandler> TYPE =
            class_2378.method_10230(class_7923.field_41187, Evbeza.id("workstation"),
                    new class_3917<>((sync, inv) -> new WorkstationScreenHandler(sync, inv, new class_1277(27)),
                            class_7701.field_40182));

    public WorkstationScreenHandler(int sync, class_1661 playerInventory, class_1263 inventory) {
        super(TYPE, sync, playerInventory, inventory, 3);
        // Replace the container slots so that only the first one accepts items, one at a time.
        for (int index = 0; index < 27; index++) {
            // Each replacement keeps the previous slot's coordinates and its field_7874 index, so
            // the slot list stays ordered as before.
            final int i = index; final class_1735 previous = field_7761.get(i);
            final class_1735 slot = new class_1735(inventory, i, previous.field_7873, previous.field_7872) {
                // Slot 0 accepts any stack when it is backed by class_1277. Otherwise it defers to
                // the inventory's method_5437 for that index.
                @Override public boolean method_7680(class_1799 stack) { return i == 0 && (inventory instanceof class_1277 || inventory.method_5437(i, stack)); }
                // Caps slot 0 at a single item. The other slots keep the default limit, but they
                // never accept items.
                @Override public int method_7675() { return i == 0 ? 1 : super.method_7675(); }
            };
            slot.field_7874 = previous.field_7874; field_7761.set(i, slot);
        }
    }
    public static void register() { }
}
