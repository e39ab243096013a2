// Stand-in for Minecraft's AbstractFurnaceBlockEntity (class_2609): input, fuel and output slots that cook by recipe type.
// The game has one subclass per furnace kind; the host passes the kind's recipe type to the constructor.
package net.minecraft;

import java.util.Optional;

public class class_2609 extends class_2624 implements class_1278 {
    private static final int[] TOP_SLOTS = {0};
    private static final int[] BOTTOM_SLOTS = {2, 1};
    private static final int[] SIDE_SLOTS = {1};
    private final class_3956<? extends class_1874> recipeType;
    /** Ticks left on the fuel that burns now. */
    public int field_11981;
    /** Ticks the current fuel item burned for in all. */
    private int fuelTime;
    public int field_11989;
    public int field_11988;

    public class_2609(class_2591<?> type, class_2338 pos, class_2680 state, class_3956<? extends class_1874> recipeType) {
        super(type, pos, state, 3);
        this.recipeType = recipeType;
    }

    private boolean isBurning() {
        return field_11981 > 0;
    }

    /** Burn ticks of a fuel item: coal, logs, planks and saplings among the content the host declares. */
    private static int fuelTime(class_1799 stack) {
        if (stack.method_7960()) return 0;
        if (stack.method_31574(class_1802.field_8713)) return 1600;
        if (stack.method_31573(class_3489.field_15539) || stack.method_31574(class_2246.field_10161.method_8389())) return 300;
        if (stack.method_31573(class_3489.field_15528)) return 100;
        return 0;
    }

    public static boolean method_11195(class_1799 stack) {
        return fuelTime(stack) > 0;
    }

    /**
     * One furnace tick, as the block's ticker runs it. Burning fuel counts down; new fuel is lit only when the
     * input has a recipe whose result fits the output. While burning, cooking advances and a finished item moves
     * from the input to the output. Without fuel, progress falls back by two a tick. The block's LIT property
     * follows the burning state. The fuel item is used up by the one ItemStack.decrement call in here.
     */
    public static void method_31651(class_1937 world, class_2338 pos, class_2680 state, class_2609 furnace) {
        boolean wasBurning = furnace.isBurning();
        boolean dirty = false;
        if (furnace.isBurning()) furnace.field_11981--;
        class_1799 input = furnace.inventory.get(0);
        class_1799 fuel = furnace.inventory.get(1);
        boolean hasInput = !input.method_7960();
        boolean hasFuel = !fuel.method_7960();
        if (furnace.isBurning() || hasFuel && hasInput) {
            class_1874 recipe = hasInput ? furnace.recipeFor(world, input).orElse(null) : null;
            if (!furnace.isBurning() && canAcceptOutput(world, recipe, input, furnace)) {
                furnace.field_11981 = fuelTime(fuel);
                furnace.fuelTime = furnace.field_11981;
                if (furnace.isBurning()) {
                    dirty = true;
                    if (hasFuel) {
                        class_1792 fuelItem = fuel.method_7909();
                        fuel.method_7934(1);
                        if (fuel.method_7960()) furnace.inventory.set(1, fuelItem.method_7857() ? new class_1799(fuelItem.method_7858()) : class_1799.field_8037);
                    }
                }
            }
            if (furnace.isBurning() && canAcceptOutput(world, recipe, input, furnace)) {
                if (furnace.field_11988 <= 0) furnace.field_11988 = cookTime(world, furnace);
                furnace.field_11989++;
                if (furnace.field_11989 >= furnace.field_11988) {
                    furnace.field_11989 = 0;
                    furnace.field_11988 = cookTime(world, furnace);
                    craft(world, recipe, furnace);
                    dirty = true;
                }
            } else {
                furnace.field_11989 = 0;
            }
        } else if (furnace.field_11989 > 0) {
            furnace.field_11989 = Math.clamp(furnace.field_11989 - 2, 0, furnace.field_11988);
        }
        if (wasBurning != furnace.isBurning()) {
            dirty = true;
            if (state.method_28498(class_2363.field_11105)) {
                world.method_8652(pos, state.method_11657(class_2363.field_11105, furnace.isBurning()), 3);
            }
        }
        if (dirty) furnace.method_5431();
    }

    private Optional<class_1874> recipeFor(class_1937 world, class_1799 input) {
        return world.method_8433().method_8132(recipeType, new class_9696(input), world).map(class_8786::comp_1933);
    }

    private static int cookTime(class_1937 world, class_2609 furnace) {
        class_1799 input = furnace.inventory.get(0);
        return input.method_7960() ? 200 : furnace.recipeFor(world, input).map(class_1874::cookingTime).orElse(200);
    }

    private static boolean canAcceptOutput(class_1937 world, class_1874 recipe, class_1799 input, class_2609 furnace) {
        if (recipe == null || input.method_7960()) return false;
        class_1799 result = recipe.method_59982(new class_9696(input), world.method_30349());
        if (result.method_7960()) return false;
        class_1799 output = furnace.inventory.get(2);
        if (output.method_7960()) return true;
        if (!class_1799.method_31577(output, result)) return false;
        return output.method_7947() + result.method_7947() <= furnace.method_58350(output);
    }

    /** Moves one cooked item from the input to the output. Kept out of method_31651 so that its decrement is not the fuel's. */
    private static void craft(class_1937 world, class_1874 recipe, class_2609 furnace) {
        class_1799 input = furnace.inventory.get(0);
        if (!canAcceptOutput(world, recipe, input, furnace)) return;
        class_1799 result = recipe.method_59982(new class_9696(input), world.method_30349());
        class_1799 output = furnace.inventory.get(2);
        if (output.method_7960()) furnace.inventory.set(2, result);
        else output.method_7933(result.method_7947());
        input.method_7934(1);
    }

    /** A new kind of input restarts the cooking progress. */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        boolean same = !stack.method_7960() && class_1799.method_31577(inventory.get(slot), stack);
        super.method_5447(slot, stack);
        if (slot == 0 && !same && field_11863 != null) {
            field_11988 = cookTime(field_11863, this);
            field_11989 = 0;
        }
    }

    /** Nothing goes into the output; the fuel slot takes fuel, or a bucket while it holds none. */
    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        if (slot == 2) return false;
        if (slot == 1) return method_11195(stack) || stack.method_31574(class_1802.field_8550) && !inventory.get(1).method_31574(class_1802.field_8550);
        return true;
    }

    @Override
    public int[] method_5494(class_2350 side) {
        if (side == class_2350.field_11033) return BOTTOM_SLOTS;
        return side == class_2350.field_11036 ? TOP_SLOTS : SIDE_SLOTS;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, class_2350 side) {
        return method_5437(slot, stack);
    }

    /** From below, the fuel slot gives up only an emptied bucket. */
    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 side) {
        // A water bucket stays in the fuel slot here, while Minecraft lets both a bucket and a
        // water bucket out from below.
        return side != class_2350.field_11033 || slot != 1 || stack.method_31574(class_1802.field_8550);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10569("BurnTime", field_11981);
        nbt.method_10569("FuelTime", fuelTime);
        nbt.method_10569("CookTime", field_11989);
        nbt.method_10569("CookTimeTotal", field_11988);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        field_11981 = nbt.method_10550("BurnTime");
        fuelTime = nbt.method_10550("FuelTime");
        field_11989 = nbt.method_10550("CookTime");
        field_11988 = nbt.method_10550("CookTimeTotal");
    }
}
