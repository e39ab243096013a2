// Stand-in for Minecraft's Registries (class_7923): the host's registries, plain maps.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_1792> field_41178 = create("item", "air");
    public static final class_7922<class_2248> field_41175 = create("block", "air");
    public static final class_7922<class_3611> field_41173 = create("fluid", "empty");
    /**
     * No default id here, though Minecraft's entity type registry defaults to pig.
     */
    public static final class_7922<class_1299<?>> field_41177 = create("entity_type", null);
    public static final class_2378<class_2591<?>> field_41181 = create("block_entity_type", null);
    public static final class_2378<class_3917<?>> field_41187 = create("menu", null);
    public static final class_2378<class_1761> field_44687 = create("creative_mode_tab", null);
    public static final class_2378<class_3031<?>> field_41144 = create("worldgen/feature", null);

    private static <T> class_2370<T> create(String name, String defaultId) {
        return new class_2370<>(class_5321.ofRegistry(class_2960.method_60654(name)), defaultId == null ? null : class_2960.method_60654(defaultId));
    }
}
