// Stand-in for Minecraft's Slot (class_1735): one inventory index shown at a position in a screen.
package net.minecraft;

public class class_1735 {
    public final class_1263 inventory;
    private final int index;
    public int field_7874;
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() {
        return inventory.method_5438(index);
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public int method_7675() {
        return inventory.maxCountPerStack();
    }

    /** The inventory index this slot shows. */
    public int index() {
        return index;
    }
}
