// Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack that falls and ages.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int itemAge;
    private int pickupDelay;
    private UUID owner;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        // Starts at rest; the game's constructor gives a small random sideways push and an upward
        // speed of 0.2.
        method_5814(x, y, z);
        this.stack = stack;
        this.pickupDelay = 10;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    public int method_6985() {
        return itemAge;
    }

    public boolean method_6977() {
        return pickupDelay > 0;
    }

    public void method_48349(UUID owner) {
        this.owner = owner;
    }

    public UUID owner() {
        return owner;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /** Falls under gravity, ages, and is gone after five minutes or once empty. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0) pickupDelay--;
        // Only gravity applies; the game's item also slows by drag and friction and merges with
        // nearby stacks.
        class_243 v = method_18798().method_1031(0, -0.04, 0);
        method_18799(v);
        method_5784(class_1313.field_6308, v);
        if (++itemAge >= 6000 || stack.method_7960()) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Age", itemAge);
        nbt.method_10569("PickupDelay", pickupDelay);
        if (owner != null) nbt.method_25927("Owner", owner);
        if (!stack.method_7960()) nbt.method_10566("Item", stack.method_57358(class_5455.EMPTY));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        itemAge = nbt.method_10550("Age");
        pickupDelay = nbt.method_10550("PickupDelay");
        if (nbt.method_25928("Owner")) owner = nbt.method_25926("Owner");
        stack = class_1799.method_57360(class_5455.EMPTY, nbt.method_10562("Item")).orElse(class_1799.field_8037);
    }
}
