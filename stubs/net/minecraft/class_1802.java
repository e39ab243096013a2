// Stand-in for Minecraft's Items (class_1802): the vanilla items the mod and its data name, registered at boot.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));  // AIR
    public static final class_1792 field_27063 = register("amethyst_shard", new class_1792(new class_1792.class_1793()));  // AMETHYST_SHARD
    /**
     * Seeds, carrots and potatoes are plain items here, so using them places no crop as the game's
     * items do.
     */
    public static final class_1792 field_8309 = register("beetroot_seeds", new class_1792(new class_1792.class_1793()));  // BEETROOT_SEEDS
    public static final class_1792 BLAST_FURNACE = register("blast_furnace", new class_1747(class_2246.field_16333, new class_1792.class_1793()));
    public static final class_1792 field_8183 = register("blaze_powder", new class_1792(new class_1792.class_1793()));  // BLAZE_POWDER
    public static final class_1792 field_8324 = register("bone_meal", new class_1792(new class_1792.class_1793()));  // BONE_MEAL
    public static final class_1792 field_49821 = register("breeze_rod", new class_1792(new class_1792.class_1793()));  // BREEZE_ROD
    /**
     * Unlike the game's bucket item, this plain item cannot scoop up a fluid when used.
     */
    public static final class_1792 field_8550 = register("bucket", new class_1792(new class_1792.class_1793().method_7889(16)));  // BUCKET
    public static final class_1792 CAKE = register("cake", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8179 = register("carrot", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(3).method_19237(0.6f).method_19242())));  // CARROT
    public static final class_1792 field_8713 = register("coal", new class_1792(new class_1792.class_1793()));  // COAL
    public static final class_1792 COBBLESTONE = register("cobblestone", new class_1747(class_2246.field_10445, new class_1792.class_1793()));
    /**
     * Cobweb, kelp, nether wart, poppy and slime block are plain items here and place no block,
     * unlike the game's block items.
     */
    public static final class_1792 field_8786 = register("cobweb", new class_1792(new class_1792.class_1793()));  // COBWEB
    public static final class_1792 DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new class_1747(class_2246.field_29027, new class_1792.class_1793()));
    public static final class_1792 FEATHER = register("feather", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8711 = register("fermented_spider_eye", new class_1792(new class_1792.class_1793()));  // FERMENTED_SPIDER_EYE
    public static final class_1792 field_8070 = register("ghast_tear", new class_1792(new class_1792.class_1793()));  // GHAST_TEAR
    public static final class_1792 field_8469 = register("glass_bottle", new class_1792(new class_1792.class_1793()));  // GLASS_BOTTLE
    public static final class_1792 field_8597 = register("glistering_melon_slice", new class_1792(new class_1792.class_1793()));  // GLISTERING_MELON_SLICE
    public static final class_1792 field_8071 = register("golden_carrot", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(6).method_19237(1.2f).method_19242())));  // GOLDEN_CARROT
    public static final class_1792 GRAVEL = register("gravel", new class_1747(class_2246.field_10255, new class_1792.class_1793()));
    /**
     * Eaten as plain food here. The game drinks it over 40 ticks, clears poison and hands back the
     * glass bottle.
     */
    public static final class_1792 field_20417 = register("honey_bottle", new class_1792(new class_1792.class_1793().method_7896(field_8469).method_7889(16).method_19265(new class_4174.class_4175().method_19238(6).method_19237(0.1f).method_19242())));  // HONEY_BOTTLE
    /**
     * Both tools have no durability, mining speed or attack damage here; only their stack size of
     * 1 matches the game.
     */
    public static final class_1792 field_8475 = register("iron_axe", new class_1792(new class_1792.class_1793().method_7889(1)));  // IRON_AXE
    public static final class_1792 field_8620 = register("iron_ingot", new class_1792(new class_1792.class_1793()));  // IRON_INGOT
    public static final class_1792 IRON_ORE = register("iron_ore", new class_1747(class_2246.field_10212, new class_1792.class_1793()));
    public static final class_1792 field_8403 = register("iron_pickaxe", new class_1792(new class_1792.class_1793().method_7889(1)));  // IRON_PICKAXE
    public static final class_1792 field_17532 = register("kelp", new class_1792(new class_1792.class_1793()));  // KELP
    public static final class_1792 field_8745 = register("leather", new class_1792(new class_1792.class_1793()));  // LEATHER
    public static final class_1792 field_8135 = register("magma_cream", new class_1792(new class_1792.class_1793()));  // MAGMA_CREAM
    public static final class_1792 field_8790 = register("nether_wart", new class_1792(new class_1792.class_1793()));  // NETHER_WART
    public static final class_1792 OAK_LEAVES = register("oak_leaves", new class_1747(class_2246.field_10503, new class_1792.class_1793()));
    public static final class_1792 OAK_LOG = register("oak_log", new class_1747(class_2246.field_10431, new class_1792.class_1793()));
    public static final class_1792 OAK_PLANKS = register("oak_planks", new class_1747(class_2246.field_10161, new class_1792.class_1793()));
    public static final class_1792 OAK_SAPLING = register("oak_sapling", new class_1747(class_2246.field_10394, new class_1792.class_1793()));
    public static final class_1792 field_8614 = register("phantom_membrane", new class_1792(new class_1792.class_1793()));  // PHANTOM_MEMBRANE
    public static final class_1792 field_8880 = register("poppy", new class_1792(new class_1792.class_1793()));  // POPPY
    public static final class_1792 field_8567 = register("potato", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(1).method_19237(0.3f).method_19242())));  // POTATO
    /**
     * A plain item here that cannot be drunk, where the game's potion applies its contents.
     */
    public static final class_1792 field_8574 = register("potion", new class_1792(new class_1792.class_1793().method_7889(1)));  // POTION
    /**
     * Food values match the game but effects are missing: the game's pufferfish gives poison,
     * hunger and nausea, and its spider eye poisons.
     */
    public static final class_1792 field_8323 = register("pufferfish", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(1).method_19237(0.1f).method_19242())));  // PUFFERFISH
    public static final class_1792 field_8073 = register("rabbit_foot", new class_1792(new class_1792.class_1793()));  // RABBIT_FOOT
    public static final class_1792 field_33400 = register("raw_iron", new class_1792(new class_1792.class_1793()));  // RAW_IRON
    public static final class_1792 field_8725 = register("redstone", new class_1792(new class_1792.class_1793()));  // REDSTONE
    public static final class_1792 field_8828 = register("slime_block", new class_1792(new class_1792.class_1793()));  // SLIME_BLOCK
    public static final class_1792 SMOKER = register("smoker", new class_1747(class_2246.field_16334, new class_1792.class_1793()));
    public static final class_1792 SNOW_BLOCK = register("snow_block", new class_1747(class_2246.field_10491, new class_1792.class_1793()));
    /**
     * Using it throws nothing here, unlike the game's snowball.
     */
    public static final class_1792 field_8543 = register("snowball", new class_1792(new class_1792.class_1793().method_7889(16)));  // SNOWBALL
    public static final class_1792 field_8680 = register("spider_eye", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(2).method_19237(0.8f).method_19242())));  // SPIDER_EYE
    public static final class_1792 field_20391 = register("stone", new class_1747(class_2246.field_10340, new class_1792.class_1793()));  // STONE
    public static final class_1792 STRING = register("string", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8479 = register("sugar", new class_1792(new class_1792.class_1793()));  // SUGAR
    public static final class_1792 field_16998 = register("sweet_berries", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(2).method_19237(0.1f).method_19242())));  // SWEET_BERRIES
    public static final class_1792 TERRACOTTA = register("terracotta", new class_1747(class_2246.field_10415, new class_1792.class_1793()));
    /**
     * Not armour here: it cannot be worn and gives no protection.
     */
    public static final class_1792 field_8090 = register("turtle_helmet", new class_1792(new class_1792.class_1793().method_7889(1)));  // TURTLE_HELMET
    public static final class_1792 field_8861 = register("wheat", new class_1792(new class_1792.class_1793()));  // WHEAT
    public static final class_1792 field_8317 = register("wheat_seeds", new class_1792(new class_1792.class_1793()));  // WHEAT_SEEDS

    static {
        class_3489.field_15528.with(OAK_SAPLING);
        class_3489.field_15539.with(OAK_LOG);
        // Each crop's own item, as the game's aliased block items make it: a harvested crop drops it.
        class_1792.BLOCK_ITEMS.put(class_2246.field_10293, field_8317);
        class_1792.BLOCK_ITEMS.put(class_2246.field_10609, field_8179);
        class_1792.BLOCK_ITEMS.put(class_2246.field_10247, field_8567);
        class_1792.BLOCK_ITEMS.put(class_2246.field_10341, field_8309);
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(id), item);
    }
}
