// Stand-in for Minecraft's DataComponentTypes (class_9334): the item components the mod reads and writes.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_9334 {
    public static final Map<String, class_9331<?>> BY_ID = new LinkedHashMap<>();
    public static final class_9331<class_9279> field_49628 = register("minecraft:custom_data",
            data -> data.method_57461(), nbt -> class_9279.method_57456((class_2487) nbt));
    /**
     * Saves only the name's plain string, so styling is lost; Minecraft's custom_name codec keeps
     * the full text component.
     */
    public static final class_9331<class_2561> field_49631 = register("minecraft:custom_name",
            text -> class_2519.method_23256(text.getString()), nbt -> class_2561.method_43470(nbt.method_10714()));
    public static final class_9331<class_9280> field_49637 = register("minecraft:custom_model_data",
            data -> class_2519.method_23256(Integer.toString(data.comp_2382())), nbt -> new class_9280(Integer.parseInt(nbt.method_10714())));
    public static final class_9331<class_1844> field_49651 = register("minecraft:potion_contents",
            contents -> class_2519.method_23256(contents.comp_2378().map(p -> p.value().id()).orElse("")),
            nbt -> new class_1844(class_1847.byId(nbt.method_10714())));

    private static <T> class_9331<T> register(String id, java.util.function.Function<T, class_2520> encoder, java.util.function.Function<class_2520, T> decoder) {
        class_9331<T> type = new class_9331<>(id, encoder, decoder);
        BY_ID.put(id, type);
        return type;
    }
}
