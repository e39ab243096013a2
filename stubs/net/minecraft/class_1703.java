// Stand-in for Minecraft's ScreenHandler (class_1703): the server side of an open container screen, with its slots.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.growable();
    public final int syncId;
    private final class_3917<?> type;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    /** Adds the slot under the next id. */
    protected class_1735 addSlot(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public class_3917<?> getType() {
        // A null type is returned as it is; the game throws UnsupportedOperationException instead.
        return type;
    }
}
