// Stand-in for Minecraft's AbstractCookingRecipe (class_1874): one input item cooked into a result over some ticks.
// The game has a subclass per furnace kind; the host keeps the kind in the recipe manager instead.
package net.minecraft;

import java.util.List;

/**
 * Unlike the game's cooking recipe, no group or book category is kept.
 */
public class class_1874 implements class_1860<class_9696> {
    private final List<class_1792> ingredient;
    private final class_1799 result;
    private final float experience;
    private final int cookingTime;

    public class_1874(List<class_1792> ingredient, class_1799 result, float experience, int cookingTime) {
        this.ingredient = List.copyOf(ingredient);
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    @Override
    public boolean matches(class_9696 input, class_1937 world) {
        return !input.comp_2637().method_7960() && ingredient.contains(input.comp_2637().method_7909());
    }

    @Override
    public class_1799 method_59982(class_9696 input, class_7225.class_7874 registries) {
        return result.method_7972();
    }

    public int cookingTime() {
        return cookingTime;
    }

    public float experience() {
        return experience;
    }
}
