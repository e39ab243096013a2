// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the mod and its data name, and the host's chest, barrel and water, registered at boot.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Supplier;

public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().air()));  // AIR
    public static final class_2248 field_10543 = register("cave_air", new class_2248(class_4970.class_2251.method_9637().air()));  // CAVE_AIR
    public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.method_9637().method_9632(1.5f)));  // STONE
    public static final class_2248 field_10445 = register("cobblestone", new class_2248(class_4970.class_2251.method_9637().method_9632(2.0f)));  // COBBLESTONE
    public static final class_2248 field_10255 = register("gravel", new class_2248(class_4970.class_2251.method_9637().method_9632(0.6f)));  // GRAVEL
    public static final class_2248 field_10415 = register("terracotta", new class_2248(class_4970.class_2251.method_9637().method_9632(1.25f)));  // TERRACOTTA
    public static final class_2248 field_10491 = register("snow_block", new class_2248(class_4970.class_2251.method_9637().method_9632(0.2f)));  // SNOW_BLOCK
    public static final class_2248 field_10161 = register("oak_planks", new class_2248(class_4970.class_2251.method_9637().method_9632(2.0f)));  // OAK_PLANKS
    public static final class_2465 field_10431 = register("oak_log", new class_2465(class_4970.class_2251.method_9637().method_9632(2.0f)));  // OAK_LOG
    public static final class_2397 field_10503 = register("oak_leaves", new class_2397(class_4970.class_2251.method_9637().method_9632(0.2f).method_22488()));  // OAK_LEAVES
    public static final class_2473 field_10394 = register("oak_sapling", new class_2473(new class_8813("oak", java.util.Optional.empty(), java.util.Optional.empty(), java.util.Optional.empty()), class_4970.class_2251.method_9637().method_9634()));  // OAK_SAPLING
    public static final class_2431 field_10212 = register("iron_ore", new class_2431(class_6019.method_35017(0, 0), class_4970.class_2251.method_9637().method_9632(3.0f).method_29292()));  // IRON_ORE
    public static final class_2431 field_29027 = register("deepslate_iron_ore", new class_2431(class_6019.method_35017(0, 0), class_4970.class_2251.method_9637().method_9632(4.5f).method_29292()));  // DEEPSLATE_IRON_ORE
    public static final class_2344 field_10362 = register("farmland", new class_2344(class_4970.class_2251.method_9637().method_9632(0.6f)));  // FARMLAND
    public static final class_2302 field_10293 = register("wheat", new class_2302(class_4970.class_2251.method_9637().method_9634()));  // WHEAT
    public static final class_2302 field_10609 = register("carrots", new class_2302(class_4970.class_2251.method_9637().method_9634()));  // CARROTS
    public static final class_2302 field_10247 = register("potatoes", new class_2302(class_4970.class_2251.method_9637().method_9634()));  // POTATOES
    public static final class_2302 field_10341 = register("beetroots", new class_2302(class_4970.class_2251.method_9637().method_9634()));  // BEETROOTS
    public static final class_2248 field_16333 = register("blast_furnace", furnace(class_4970.class_2251.method_9637().method_9632(3.5f), () -> class_2591.BLAST_FURNACE));  // BLAST_FURNACE
    public static final class_2248 field_16334 = register("smoker", furnace(class_4970.class_2251.method_9637().method_9632(3.5f), () -> class_2591.SMOKER));  // SMOKER
    public static final class_2281 CHEST = register("chest", new class_2281(class_4970.class_2251.method_9637().method_9632(2.5f)));
    public static final class_3708 BARREL = register("barrel", new class_3708(class_4970.class_2251.method_9637().method_9632(2.5f)));
    public static final class_2248 BREWING_STAND = register("brewing_stand", new class_2237(class_4970.class_2251.method_9637().method_9632(0.5f)) {
        @Override
        protected MapCodec<? extends class_2237> method_53969() {
            return new MapCodec<>();
        }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return class_2591.BREWING_STAND.instantiate(pos, state);
        }
    });
    /** Water that a test places; entities pass through it and touch it. */
    public static final class_2248 WATER = register("water", new class_2248(class_4970.class_2251.method_9637().method_9634().method_51371().method_51177().method_42327()) {
        @Override
        protected class_3610 getFluidState(class_2680 state) {
            return class_3612.WATER.defaultState();
        }
    });

    static {
        // Tags are filled in code at class load here, where the game fills them from data packs
        // when the server loads.
        class_3481.field_25806.with(field_10340);
        class_3481.field_28992.with(field_10340);
        class_3481.field_28988.with(field_10212, field_29027);
    }

    private static <B extends class_2248> B register(String id, B block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60654(id), block);
    }

    /** A furnace of the given block entity type, which cooks on the server's ticks. */
    private static class_2248 furnace(class_4970.class_2251 settings, Supplier<class_2591<class_2609>> type) {
        return new class_2363(settings) {
            @Override
            protected MapCodec<? extends class_2237> method_53969() {
                return new MapCodec<>();
            }

            @Override
            public class_2586 method_10123(class_2338 pos, class_2680 state) {
                return type.get().instantiate(pos, state);
            }

            @Override
            public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> given) {
                return world.field_9236 ? null : method_31618(given, type.get(), class_2609::method_31651);
            }
        };
    }
}
