// Stand-in for Minecraft's DataTracker (class_2945): an entity's tracked values by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();
    private final class_2940<?>[] keys;
    private final Object[] values;

    private class_2945(class_2940<?>[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
    }

    /** The host's client takes a copy of each value its server entity tracks under the same key. */
    @SuppressWarnings("unchecked")
    public void copyFrom(class_2945 other) {
        for (int id = 0; id < Math.min(values.length, other.values.length); id++) {
            if (keys[id] != null && keys[id] == other.keys[id]) values[id] = ((class_2941<Object>) keys[id].handler()).copy(other.values[id]);
        }
    }

    /** Ids go up per class in registration order, after those of its superclasses. */
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        int id = NEXT_IDS.computeIfAbsent(owner, c -> {
            for (Class<?> s = c.getSuperclass(); s != null; s = s.getSuperclass()) if (NEXT_IDS.containsKey(s)) return NEXT_IDS.get(s);
            return 0;
        });
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        NEXT_IDS.put(owner, id + 1);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (data.id() >= values.length || values[data.id()] == null) throw new IllegalArgumentException("Unregistered data value " + data.id());
        return (T) values[data.id()];
    }

    /**
     * Only stores the value. Minecraft also marks a changed value dirty for syncing and calls the
     * entity's onTrackedDataSet.
     */
    public <T> void method_12778(class_2940<T> data, T value) {
        method_12789(data);
        values[data.id()] = value;
    }

    public static class class_9222 {
        private final Map<Integer, Object> entries = new HashMap<>();
        private final Map<Integer, class_2940<?>> keys = new HashMap<>();

        public class_9222(class_1297 entity) {
        }

        public <T> class_2945.class_9222 method_56912(class_2940<T> data, T value) {
            if (entries.containsKey(data.id())) throw new IllegalArgumentException("Duplicate id value for " + data.id() + "!");
            entries.put(data.id(), data.handler().copy(value));
            keys.put(data.id(), data);
            return this;
        }

        /**
         * Gaps between ids stay null here, while Minecraft's builder throws for any tracked id the
         * entity left undefined.
         */
        public class_2945 build() {
            int size = entries.keySet().stream().mapToInt(Integer::intValue).max().orElse(-1) + 1;
            Object[] values = new Object[size];
            class_2940<?>[] tracked = new class_2940<?>[size];
            entries.forEach((id, value) -> values[id] = value);
            keys.forEach((id, key) -> tracked[id] = key);
            return new class_2945(tracked, values);
        }
    }
}
