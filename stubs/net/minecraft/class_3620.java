// Stand-in for Minecraft's MapColor (class_3620): host replacement written from the mod's calls.
package net.minecraft;

/**
 * No id or color, unlike Minecraft; only identity tells these apart.
 */
public class class_3620 {
    public static final class_3620 field_15977 = new class_3620();  // MapColor.BROWN
    public static final class_3620 field_15992 = new class_3620();  // MapColor.TERRACOTTA_BROWN
    public static final class_3620 field_15995 = new class_3620();  // MapColor.GREEN
    public static final class_3620 field_16009 = new class_3620();  // MapColor.BLACK
    public static final class_3620 field_16026 = new class_3620();  // MapColor.CYAN
    public static final class_3620 field_16030 = new class_3620();  // MapColor.PINK
}
