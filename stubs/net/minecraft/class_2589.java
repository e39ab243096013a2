// Stand-in for Minecraft's BrewingStandBlockEntity (class_2589): three bottle slots, an ingredient slot, a fuel slot and
// the stand's remaining fuel uses. The host's brewing stand block has no ticker; the mod brews by hand.
package net.minecraft;

/**
 * Splash and lingering potions are refused in the bottle slots here, where Minecraft also takes
 * them in an empty bottle slot.
 */
public class class_2589 extends class_2624 implements class_1278 {
    private static final int[] TOP_SLOTS = {3};
    private static final int[] BOTTOM_SLOTS = {0, 1, 2, 3};
    private static final int[] SIDE_SLOTS = {0, 1, 2, 4};
    /** Brews left on the blaze powder already burned (the mod reads and writes it through its accessor). */
    int field_11885;

    public class_2589(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state, 5);
    }

    /** Slot 3 takes a brewing ingredient, slot 4 blaze powder, and an empty bottle slot a potion or a glass bottle. */
    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        if (slot == 3) return field_11863 != null && field_11863.method_59547().isIngredient(stack);
        if (slot == 4) return stack.method_31574(class_1802.field_8183);
        return (stack.method_31574(class_1802.field_8574) || stack.method_31574(class_1802.field_8469)) && method_5438(slot).method_7960();
    }

    @Override
    public int[] method_5494(class_2350 side) {
        if (side == class_2350.field_11036) return TOP_SLOTS;
        return side == class_2350.field_11033 ? BOTTOM_SLOTS : SIDE_SLOTS;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, class_2350 side) {
        return method_5437(slot, stack);
    }

    /** Only a glass bottle comes out through the ingredient slot. */
    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 side) {
        return slot != 3 || stack.method_31574(class_1802.field_8469);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        // Minecraft writes Fuel as a byte and saves BrewTime beside it.
        nbt.method_10569("Fuel", field_11885);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        field_11885 = nbt.method_10550("Fuel");
    }
}
