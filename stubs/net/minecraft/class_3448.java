// Stand-in for Minecraft's StatType (class_3448): a kind of statistic, with one stat per key.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_3448<T> {
    private final String id;
    private final Map<T, class_3445<T>> stats = new IdentityHashMap<>();

    public class_3448(String id) {
        this.id = id;
    }

    /** The same stat object for the same key, so a player's counts add up under it. */
    public class_3445<T> method_14956(T key) {
        return stats.computeIfAbsent(key, k -> new class_3445<>(this, k));
    }

    @Override
    public String toString() {
        return id;
    }
}
