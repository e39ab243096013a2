// Stand-in for Minecraft's ComponentType (class_9331): a component's id and how it is saved to NBT.
package net.minecraft;

import java.util.function.Function;

/**
 * Holds plain NBT encode and decode functions, unlike Minecraft's ComponentType, which serializes
 * through a Codec.
 */
public final class class_9331<T> {
    private final String id;
    private final Function<T, class_2520> encoder;
    private final Function<class_2520, T> decoder;

    public class_9331(String id, Function<T, class_2520> encoder, Function<class_2520, T> decoder) {
        this.id = id;
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public String id() {
        return id;
    }

    public class_2520 encode(Object value) {
        @SuppressWarnings("unchecked") T typed = (T) value;
        return encoder.apply(typed);
    }

    public T decode(class_2520 element) {
        return decoder.apply(element);
    }

    @Override
    public String toString() {
        return id;
    }
}
