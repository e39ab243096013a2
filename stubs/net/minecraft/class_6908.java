// Stand-in for Minecraft's BiomeTags (class_6908): host replacement written from the mod's calls.
package net.minecraft;

public class class_6908 {
    public static final class_6862<class_1959> field_36517 = class_6862.of("minecraft:is_forest");  // IS_FOREST
}
