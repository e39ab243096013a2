/*
 * Registers the mod's world content when the class loads: sixteen ore blocks, the still and
 * flowing oil fluids with their block, and the hardwood log, planks, leaves and sapling, plus a
 * key for the hardwood tree feature. Static fields run top to bottom, so ORES is built first, OIL
 * must exist before CRUDE_OIL wraps it, and HARDWOOD_TREE must exist before the sapling refers to
 * it. The no-argument register() then registers the oil deposit feature, adds the ore, oil and
 * tree features to biomes and sets flammability for the hardwood blocks.
 */
package dev.evbeza.world;

import dev.evbeza.Evbeza;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2397;
import net.minecraft.class_2404;
import net.minecraft.class_2431;
import net.minecraft.class_2465;
import net.minecraft.class_2473;
import net.minecraft.class_2498;
import net.minecraft.class_2893;
import net.minecraft.class_2975;
import net.minecraft.class_3609;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_6019;
import net.minecraft.class_6908;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8813;

public final class ModResources {
    /**
     * Keys are the registry ids of both the stone and the deepslate block of each ore;
     * OilDepositFeature treats every value here as acceptable rock.
     */
    public static final Map<String, class_2248> ORES = createOres();
    public static final class_3609 OIL = class_2378.method_10230(class_7923.field_41173, Evbeza.id("crude_oil"), new CrudeOilFluid.Still());
    public static final class_3609 FLOWING_OIL = class_2378.method_10230(class_7923.field_41173, Evbeza.id("flowing_crude_oil"), new CrudeOilFluid.Flowing());
    /**
     * Built around the already registered OIL, so this field must stay after OIL in the class.
     */
    public static final class_2248 CRUDE_OIL = register("crude_oil", new class_2404(OIL, class_4970.class_2251.method_9637().method_31710(class_3620.field_16009).method_51371().method_9634().method_9632(100f).method_42327().method_51177().method_9626(class_2498.field_44608)));
    public static final class_5321<class_2975<?, ?>> HARDWOOD_TREE = class_5321.method_29179(class_7924.field_41239, Evbeza.id("hardwood_tree"));
    public static final class_2248 HARDWOOD_LOG = register("hardwood_log", new class_2465(class_4970.class_2251.method_9630(class_2246.field_10431).method_31710(class_3620.field_15977)));
    public static final class_2248 HARDWOOD_PLANKS = register("hardwood_planks", new class_2248(class_4970.class_2251.method_9630(class_2246.field_10161).method_31710(class_3620.field_15992)));
    public static final class_2248 HARDWOOD_LEAVES = register("hardwood_leaves", new class_2397(class_4970.class_2251.method_9630(class_2246.field_10503)));
    /**
     * The sapling refers to the HARDWOOD_TREE key declared above rather than to a registered
     * feature object.
     */
    public static final class_2248 HARDWOOD_SAPLING = register("hardwood_sapling", new class_2473(new class_8813("evbeza_hardwood", Optional.empty(), Optional.of(HARDWOOD_TREE), Optional.empty()), class_4970.class_2251.method_9630(class_2246.field_10394)));

    private static Map<String, class_2248> createOres() {
        // LinkedHashMap keeps insertion order, so iteration yields metal_ore, deepslate_metal_ore,
        // paldium_ore and so on in pairs.
        Map<String, class_2248> ores = new LinkedHashMap<>();
        for (String id : new String[]{"metal_ore", "paldium_ore", "sulfur_ore", "pure_quartz_ore", "chromite_ore", "coralum_ore_block", "hexolite_quartz_ore", "soralite_ore"}) {
            // Each id yields two blocks with the same class_6019.method_35017(1, 3) argument, one
            // copying field_10212 settings and a deepslate_ one copying field_29027, so eight ids
            // give sixteen entries.
            ores.put(id, register(id, new class_2431(class_6019.method_35017(1, 3), class_4970.class_2251.method_9630(class_2246.field_10212))));
            ores.put("deepslate_" + id, register("deepslate_" + id, new class_2431(class_6019.method_35017(1, 3), class_4970.class_2251.method_9630(class_2246.field_29027))));
        }
        // Wrapped read-only, so the set of ores is fixed once class loading finishes.
        return Collections.unmodifiableMap(ores);
    }

    /**
     * Used by every block field; method_10230 returns the block it registers, so each field holds
     * the registered instance.
     */
    private static class_2248 register(String id, class_2248 block) { return class_2378.method_10230(class_7923.field_41175, Evbeza.id(id), block); }

    /**
     * Calling this first forces class initialization, so all block and fluid fields are registered
     * before any feature is added.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_41144, Evbeza.id("oil_deposit"), new OilDepositFeature());
        for (String id : ORES.keySet()) {
            // Only the eight base ids are matched; deepslate entries are skipped, so each ore adds
            // one feature keyed by the same id as its stone block.
            if (!id.startsWith("deepslate_")) {
                BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13176, class_5321.method_29179(class_7924.field_41245, Evbeza.id(id)));
            }
        }
        // The placed-feature key reuses the oil_deposit id registered at the start of this method
        // and goes into the same generation step as the ores.
        BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13176, class_5321.method_29179(class_7924.field_41245, Evbeza.id("oil_deposit")));
        // Hardwood trees are limited to biomes in tag field_36517 and use a different generation
        // step from the ores.
        BiomeModifications.addFeature(BiomeSelectors.tag(class_6908.field_36517), class_2893.class_2895.field_13178, class_5321.method_29179(class_7924.field_41245, Evbeza.id("hardwood_tree")));
        FlammableBlockRegistry.getDefaultInstance().add(HARDWOOD_LOG, 5, 5);
        FlammableBlockRegistry.getDefaultInstance().add(HARDWOOD_PLANKS, 5, 20);
        FlammableBlockRegistry.getDefaultInstance().add(HARDWOOD_LEAVES, 30, 60);
    }

    private ModResources() {}
}
