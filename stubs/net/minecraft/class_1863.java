// Stand-in for Minecraft's RecipeManager (class_1863): the host's cooking recipes by type, in declaration order.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_1863 {
    private final Map<class_3956<?>, List<class_8786<?>>> byType = new LinkedHashMap<>();

    /** The vanilla cooking recipes for the content the host declares: iron ingots from raw iron and the iron ores. */
    public class_1863() {
        cookIron("raw_iron", class_1802.field_33400);
        cookIron("iron_ore", class_2246.field_10212.method_8389());
        cookIron("deepslate_iron_ore", class_2246.field_29027.method_8389());
    }

    private void cookIron(String source, class_1792 item) {
        if (item == null || item == class_1802.field_8162) return;
        add(class_3956.field_17546, "minecraft:iron_ingot_from_smelting_" + source, new class_1874(List.of(item), new class_1799(class_1802.field_8620), 0.7f, 200));
        add(class_3956.field_17547, "minecraft:iron_ingot_from_blasting_" + source, new class_1874(List.of(item), new class_1799(class_1802.field_8620), 0.7f, 100));
    }

    /** Adds a recipe of the type; an id given twice throws. */
    private <T extends class_1860<?>> void add(class_3956<T> type, String id, T recipe) {
        class_2960 key = class_2960.method_60654(id);
        for (List<class_8786<?>> entries : byType.values()) {
            for (class_8786<?> entry : entries) if (entry.id().equals(key)) throw new IllegalStateException("Duplicate recipe " + id);
        }
        class_8786<T> entry = new class_8786<>(key, recipe);
        byType.computeIfAbsent(type, t -> new ArrayList<>()).add(entry);
    }

    /** The first recipe of the type that matches the input. */
    @SuppressWarnings("unchecked")
    public <I extends class_9695, T extends class_1860<I>> Optional<class_8786<T>> method_8132(class_3956<T> type, I input, class_1937 world) {
        for (class_8786<?> entry : byType.getOrDefault(type, List.of())) {
            class_8786<T> typed = (class_8786<T>) entry;
            if (typed.comp_1933().matches(input, world)) return Optional.of(typed);
        }
        return Optional.empty();
    }
}
