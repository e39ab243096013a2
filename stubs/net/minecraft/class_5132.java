// Stand-in for Minecraft's DefaultAttributeContainer (class_5132): an entity type's default attribute values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<class_1320>, Double> values;

    private class_5132(Map<class_6880<class_1320>, Double> values) {
        this.values = Map.copyOf(values);
    }

    /** A fresh instance per attribute the type has, for one entity. */
    public Map<class_6880<class_1320>, class_1324> instances() {
        Map<class_6880<class_1320>, class_1324> map = new LinkedHashMap<>();
        values.forEach((attribute, value) -> map.put(attribute, new class_1324(value)));
        return map;
    }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

        public class_5132.class_5133 method_26868(class_6880<class_1320> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5132.class_5133 add(class_6880<class_1320> attribute) {
            return method_26868(attribute, attribute.value().fallback());
        }

        public class_5132 build() {
            return new class_5132(values);
        }
    }
}
