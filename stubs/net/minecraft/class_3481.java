// Stand-in for Minecraft's BlockTags (class_3481): host replacement written from the mod's calls.
package net.minecraft;

public class class_3481 {
    public static final class_6862<class_2248> field_15466 = class_6862.of("minecraft:sand");  // SAND
    public static final class_6862<class_2248> field_23062 = class_6862.of("minecraft:gold_ores");  // GOLD_ORES
    public static final class_6862<class_2248> field_25806 = class_6862.of("minecraft:base_stone_overworld");  // BASE_STONE_OVERWORLD
    public static final class_6862<class_2248> field_28988 = class_6862.of("minecraft:iron_ores");  // IRON_ORES
    public static final class_6862<class_2248> field_28989 = class_6862.of("minecraft:diamond_ores");  // DIAMOND_ORES
    public static final class_6862<class_2248> field_28990 = class_6862.of("minecraft:redstone_ores");  // REDSTONE_ORES
    public static final class_6862<class_2248> field_28991 = class_6862.of("minecraft:lapis_ores");  // LAPIS_ORES
    public static final class_6862<class_2248> field_28992 = class_6862.of("minecraft:stone_ore_replaceables");  // STONE_ORE_REPLACEABLES
    public static final class_6862<class_2248> field_28993 = class_6862.of("minecraft:deepslate_ore_replaceables");  // DEEPSLATE_ORE_REPLACEABLES
    public static final class_6862<class_2248> field_29193 = class_6862.of("minecraft:coal_ores");  // COAL_ORES
    public static final class_6862<class_2248> field_29194 = class_6862.of("minecraft:emerald_ores");  // EMERALD_ORES
    public static final class_6862<class_2248> field_29195 = class_6862.of("minecraft:copper_ores");  // COPPER_ORES
    public static final class_6862<class_2248> field_35567 = class_6862.of("minecraft:animals_spawnable_on");  // ANIMALS_SPAWNABLE_ON
}
