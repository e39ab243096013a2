// Stand-in for Minecraft's GameRules (class_1928): the boolean rules the mod reads, with their defaults.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    /**
     * Unlike the game, only this rule is declared; other rules such as keepInventory are absent.
     */
    public static final class_1928.class_4313<Boolean> field_19388 = new class_4313<>("doMobGriefing", true);  // DO_MOB_GRIEFING
    private final Map<class_4313<Boolean>, Boolean> values = new HashMap<>();

    public boolean method_8355(class_1928.class_4313<Boolean> rule) {
        return values.getOrDefault(rule, rule.defaultValue);
    }

    public void set(class_1928.class_4313<Boolean> rule, boolean value) {
        values.put(rule, value);
    }

    public static final class class_4313<T> {
        private final String name;
        private final T defaultValue;

        public class_4313(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
