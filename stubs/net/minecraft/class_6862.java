// Stand-in for Minecraft's TagKey (class_6862): a tag's id in a registry. Members are listed where
// the host declares vanilla content (Blocks, Items, BiomeKeys).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_6862<T> {
    private final class_2960 id;
    private final Set<T> entries = new HashSet<>();

    private class_6862(class_2960 id) {
        this.id = id;
    }

    public static <T> class_6862<T> of(String id) {
        return new class_6862<>(class_2960.method_60654(id));
    }

    @Override
    public String toString() {
        return "#" + id;
    }

    @SafeVarargs
    public final class_6862<T> with(T... values) {
        entries.addAll(java.util.Arrays.asList(values));
        return this;
    }

    public boolean contains(T value) {
        return entries.contains(value);
    }
}
