// Stand-in for Minecraft's BiomeKeys (class_1972): host replacement written from the mod's calls.
package net.minecraft;

/**
 * Only the biome keys listed here exist, unlike Minecraft's BiomeKeys, which defines a key for
 * every vanilla biome.
 */
public class class_1972 {
    public static final class_5321<class_1959> field_9409 = of("minecraft:forest");  // FOREST
    public static final class_5321<class_1959> field_9412 = of("minecraft:birch_forest");  // BIRCH_FOREST
    public static final class_5321<class_1959> field_9414 = of("minecraft:flower_forest");  // FLOWER_FOREST
    public static final class_5321<class_1959> field_9415 = of("minecraft:badlands");  // BADLANDS
    public static final class_5321<class_1959> field_9424 = of("minecraft:desert");  // DESERT
    public static final class_5321<class_1959> field_9430 = of("minecraft:savanna_plateau");  // SAVANNA_PLATEAU
    public static final class_5321<class_1959> field_9434 = of("minecraft:beach");  // BEACH
    public static final class_5321<class_1959> field_9438 = of("minecraft:river");  // RIVER
    public static final class_5321<class_1959> field_9449 = of("minecraft:savanna");  // SAVANNA
    public static final class_5321<class_1959> field_9451 = of("minecraft:plains");  // PLAINS
    public static final class_5321<class_1959> field_9454 = of("minecraft:snowy_taiga");  // SNOWY_TAIGA
    public static final class_5321<class_1959> field_9455 = of("minecraft:sunflower_plains");  // SUNFLOWER_PLAINS
    public static final class_5321<class_1959> field_9471 = of("minecraft:swamp");  // SWAMP
    public static final class_5321<class_1959> field_9475 = of("minecraft:dark_forest");  // DARK_FOREST
    public static final class_5321<class_1959> field_9478 = of("minecraft:snowy_beach");  // SNOWY_BEACH
    public static final class_5321<class_1959> field_34470 = of("minecraft:meadow");  // MEADOW
    public static final class_5321<class_1959> field_34474 = of("minecraft:jagged_peaks");  // JAGGED_PEAKS
    public static final class_5321<class_1959> field_34475 = of("minecraft:stony_peaks");  // STONY_PEAKS
    public static final class_5321<class_1959> field_35110 = of("minecraft:wooded_badlands");  // WOODED_BADLANDS
    public static final class_5321<class_1959> field_35114 = of("minecraft:windswept_savanna");  // WINDSWEPT_SAVANNA
    public static final class_5321<class_1959> field_35115 = of("minecraft:frozen_peaks");  // FROZEN_PEAKS
    public static final class_5321<class_1959> field_35116 = of("minecraft:windswept_hills");  // WINDSWEPT_HILLS
    public static final class_5321<class_1959> field_35117 = of("minecraft:snowy_plains");  // SNOWY_PLAINS

    private static class_5321<class_1959> of(String id) {
        return class_5321.method_29179(class_5321.ofRegistry(class_2960.method_60654("worldgen/biome")), class_2960.method_60654(id));
    }
}
