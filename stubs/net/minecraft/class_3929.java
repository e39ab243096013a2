// Stand-in for Minecraft's HandledScreens (class_3929): the screen made for each screen handler type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {}

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        // Registering the same type again replaces the earlier provider, while Minecraft throws
        // IllegalStateException instead.
        PROVIDERS.put(type, provider);
    }

    /** The screen provider registered for a handler type, or null. */
    public static class_3930<?, ?> provider(class_3917<?> type) {
        return PROVIDERS.get(type);
    }

    /** The screen for a handler the server opened, or null when its type has none. */
    @SuppressWarnings("unchecked")
    public static <M extends class_1703> class_437 open(M handler, class_1661 inventory, class_2561 title) {
        class_3930<M, ?> provider = (class_3930<M, ?>) PROVIDERS.get(handler.getType());
        return provider == null ? null : provider.create(handler, inventory, title);
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
