// Stand-in for Minecraft's Registry (class_2378): host replacement written from the mod's calls.
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> extends Iterable<T> {
    class_2960 method_10221(T value);

    T method_10223(class_2960 id);

    Optional<T> getOrEmpty(class_2960 id);

    /** Adds the entry under the id; an id given twice throws. */
    <V, R extends V> R add(class_2960 id, R value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        return registry.add(id, value);
    }
}
