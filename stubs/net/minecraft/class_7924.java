// Stand-in for Minecraft's RegistryKeys (class_7924): the registry keys the mod names.
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_2975<?, ?>>> field_41239 = class_5321.ofRegistry(class_2960.method_60654("worldgen/configured_feature"));
    public static final class_5321<class_2378<Object>> field_41245 = class_5321.ofRegistry(class_2960.method_60654("worldgen/placed_feature"));
}
