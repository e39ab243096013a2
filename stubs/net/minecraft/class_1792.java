// Stand-in for Minecraft's Item (class_1792): host replacement written from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** The item placed for each block, filled as block items are made. */
    public static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int maxCount() {
        return settings.maxCount;
    }

    public class_1814 rarity() {
        return settings.rarity;
    }

    public class_4174 food() {
        return settings.food;
    }

    public String translationKey() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.getNamespace() + "." + id.method_12832();
    }

    public class_2561 method_7848() {
        return class_2561.method_43471(translationKey());
    }

    public class_2561 method_7864(class_1799 stack) {
        return method_7848();
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public boolean method_7886(class_1799 stack) {
        // Always false here, where the game shows a glint on enchanted stacks.
        return false;
    }

    public boolean method_7857() {
        return settings.recipeRemainder != null;
    }

    public class_1792 method_7858() {
        return settings.recipeRemainder;
    }

    public class_1839 method_7853(class_1799 stack) {
        return settings.food != null ? class_1839.field_8950 : class_1839.field_8952;
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return settings.food != null ? 32 : 0;
    }

    /** Food starts being eaten; anything else passes. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Food is always started; the game refuses it when the player is not hungry, unless that
        // food may always be eaten.
        if (settings.food == null) return class_1271.method_22430(stack);
        user.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    /** Eating a food heals by its nutrition and uses one up. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (settings.food != null) {
            // Nutrition heals health here, where the game feeds it and its saturation to the
            // player's hunger bar.
            user.method_6025(settings.food.comp_2491());
            stack.method_57008(1, user);
        }
        return stack;
    }

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }

    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    public static class class_1793 {
        private int maxCount = 64;
        private class_1814 rarity = class_1814.field_8906;
        private class_1792 recipeRemainder;
        private class_4174 food;

        public class_1792.class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1792.class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public class_1792.class_1793 method_7896(class_1792 remainder) {
            this.recipeRemainder = remainder;
            return this;
        }

        public class_1792.class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }
    }

    /** What a tooltip is built with; the host has no extra context. */
    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {};
    }
}
