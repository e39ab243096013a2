/*
 * Creates and registers the mod's items while this class is statically initialized, and builds
 * read-only lookup maps for the generated item families: suitability potions, cakes, resource
 * blocks, Pal drops, mount gear and spawn eggs. The static fields initialize from top to bottom,
 * so a builder may only read fields declared above it. The public lookups (palDrop, mountGear,
 * spawnEgg, suitabilityPotion) read these maps after setup. GROUP registers a creative tab whose
 * entry callback lists the items in a fixed order. Calling the empty register() method loads the
 * class and so runs all of this registration.
 */
package dev.evbeza.item;

import dev.evbeza.Evbeza;
import dev.evbeza.block.ModBlocks;
import dev.evbeza.entity.ModEntities;
import dev.evbeza.gameplay.Cakes;
import dev.evbeza.gameplay.PalDrops;
import dev.evbeza.gameplay.PalMount;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.work.WorkType;
import dev.evbeza.world.ModResources;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1747;
import net.minecraft.class_1755;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_1826;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_7923;

public final class ModItems {
    /**
     * PAL_SPHERE and MEGA_SPHERE are two instances of the same PalSphereItem class, and the sphere
     * decides whether a capture is a mega capture by comparing itself with MEGA_SPHERE. The two
     * fields must therefore stay separate instances.
     */
    public static final class_1792 PAL_SPHERE = register("pal_sphere", new PalSphereItem(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 MEGA_SPHERE = register("mega_sphere", new PalSphereItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8907)));
    public static final class_1792 CAPTURED_PAL = register("captured_pal", new CapturedPalItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
    public static final class_1792 PAL_TREAT = register("pal_treat", new class_1792(new class_1792.class_1793()));
    public static final class_1792 PALBOX = register("palbox", new class_1747(ModBlocks.PALBOX, new class_1792.class_1793()));
    public static final class_1792 MONITORING_STAND = register(
            "monitoring_stand", new class_1747(ModBlocks.MONITORING_STAND, new class_1792.class_1793()));
    public static final class_1792 LOGGING_FARM = register(
            "logging_farm", new class_1747(ModBlocks.LOGGING_FARM, new class_1792.class_1793()));
    public static final class_1792 PAL_MINE = register("pal_mine", new class_1747(ModBlocks.PAL_MINE, new class_1792.class_1793()));
    public static final class_1792 SORALITE_BLOCK = register(
            "soralite_block", new class_1747(ModBlocks.SORALITE_BLOCK, new class_1792.class_1793()));
    public static final class_1792 FIELD_GUIDE = register("field_guide", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 BREEDING_FARM = register(
            "breeding_farm", new class_1747(ModBlocks.BREEDING_FARM, new class_1792.class_1793()));
    public static final class_1792 RANCH = register("ranch", new class_1747(ModBlocks.RANCH, new class_1792.class_1793()));
    /**
     * The glass bottle is set as the recipe remainder, so a crafting recipe that uses the milk
     * hands the empty bottle back.
     */
    public static final class_1792 MILK_BOTTLE = register("milk_bottle", new MilkBottleItem(
            new class_1792.class_1793().method_7889(16).method_7896(class_1802.field_8469)));
    /**
     * The bucket places the ModResources.OIL fluid, holds one per stack and leaves a plain bucket
     * as its recipe remainder.
     */
    public static final class_1792 CRUDE_OIL_BUCKET = register("crude_oil_bucket",
            new class_1755(ModResources.OIL, new class_1792.class_1793().method_7896(class_1802.field_8550).method_7889(1)));
    /**
     * Declaration order matters from here on. createPalDrops reads PAL_SPHERE, MEGA_SPHERE,
     * MILK_BOTTLE and RESOURCE_BLOCKS, so all four must be declared above PAL_DROPS; if any came
     * later it would still be null when read.
     */
    public static final Map<String, class_1792> RESOURCE_BLOCKS = createResourceBlocks();
    public static final Map<String, class_1792> CAKES = createCakes();
    public static final class_1792 PAL_EGG = register("pal_egg",
            new PalEggItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8907)));
    public static final Map<String, class_1792> PAL_DROPS = createPalDrops();
    public static final Map<PalSpecies, class_1792> MOUNT_GEAR = createMountGear();
    public static final Map<PalSpecies, class_1792> SPAWN_EGGS = createSpawnEggs();
    /**
     * These four fields only alias entries of SPAWN_EGGS. They must stay below it, because
     * spawnEgg reads that map during initialization.
     */
    public static final class_1792 LAMBALL_SPAWN_EGG = spawnEgg(PalSpecies.LAMBALL);
    public static final class_1792 CATTIVA_SPAWN_EGG = spawnEgg(PalSpecies.CATTIVA);
    public static final class_1792 FOXPARKS_SPAWN_EGG = spawnEgg(PalSpecies.FOXPARKS);
    public static final class_1792 PENGULLET_SPAWN_EGG = spawnEgg(PalSpecies.PENGULLET);
    public static final Map<String, SuitabilityPotionItem> SUITABILITY_POTIONS = createSuitabilityPotions();

    /**
     * Registers two potions for each WorkType, a plain one at rare rarity and a concentrated one
     * at epic rarity. For a type whose id is "x" this gives "x_potion" and
     * "concentrated_x_potion", and each id is both the registry path and the map key.
     */
    private static Map<String, SuitabilityPotionItem> createSuitabilityPotions() {
        Map<String, SuitabilityPotionItem> potions = new LinkedHashMap<>();
        for (WorkType type : WorkType.values()) {
            for (boolean concentrated : new boolean[] {false, true}) {
                String id = (concentrated ? "concentrated_" : "") + type.id + "_potion";
                SuitabilityPotionItem item = new SuitabilityPotionItem(new class_1792.class_1793().method_7889(1)
                        .method_7894(concentrated ? class_1814.field_8904 : class_1814.field_8903), type, concentrated);
                register(id, item);
                potions.put(id, item);
            }
        }
        // The LinkedHashMap keeps the potions in creation order, and that order is the order in
        // which the creative tab lists them.
        return Collections.unmodifiableMap(potions);
    }

    /**
     * Rebuilds the same key format that createSuitabilityPotions used. The map is filled from
     * WorkType.values(), so every WorkType finds an entry.
     */
    public static SuitabilityPotionItem suitabilityPotion(WorkType type, boolean concentrated) {
        return SUITABILITY_POTIONS.get((concentrated ? "concentrated_" : "") + type.id + "_potion");
    }

    /**
     * The entries callback runs only when the tab's contents are built, which is after static
     * initialization has finished. By then every map it reads is already populated, even though
     * some are declared above GROUP and some are not.
     */
    public static final class_1761 GROUP = class_2378.method_10230(class_7923.field_44687, Evbeza.id("pals"),
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemGroup.evbeza.pals"))
                    .method_47320(() -> new class_1799(PAL_SPHERE))
                    .method_47317((context, entries) -> {
                        entries.method_45421(MONITORING_STAND);
                        entries.method_45421(LOGGING_FARM);
                        entries.method_45421(PAL_MINE);
                        entries.method_45421(SORALITE_BLOCK);
                        SUITABILITY_POTIONS.values().forEach(entries::method_45421);
                        entries.method_45421(PAL_SPHERE);
                        entries.method_45421(MEGA_SPHERE);
                        entries.method_45421(PAL_TREAT);
                        entries.method_45421(PALBOX);
                        entries.method_45421(BREEDING_FARM);
                        entries.method_45421(RANCH);
                        entries.method_45421(FIELD_GUIDE);
                        CAKES.values().forEach(entries::method_45421);
                        entries.method_45421(PAL_EGG);
                        entries.method_45421(MILK_BOTTLE);
                        RESOURCE_BLOCKS.values().forEach(entries::method_45421);
                        entries.method_45421(CRUDE_OIL_BUCKET);
                        PAL_DROPS.values().stream()
                                // The drop catalogue also maps to vanilla items; only the mod's own drops are listed.
                                .filter(item -> item instanceof PalDropItem)
                                .forEach(entries::method_45421);
                        MOUNT_GEAR.values().forEach(entries::method_45421);
                        SPAWN_EGGS.values().forEach(entries::method_45421);
                    })
                    .method_47324());

    /**
     * This class only holds static registrations and is never instantiated.
     */
    private ModItems() {}

    /**
     * Only cakes whose item id is in the "evbeza:" namespace get a new item, registered under
     * the path after the prefix ("evbeza:x_cake" becomes "x_cake"). Other cakes have no entry in
     * CAKES.
     */
    private static Map<String, class_1792> createCakes() {
        Map<String, class_1792> result = new LinkedHashMap<>();
        for (Cakes.Cake cake : Cakes.all()) {
            // The cake's item string decides whether an item is registered at all, but the map is
            // keyed by cake.id(). Code that looks up CAKES must therefore use the cake id, not the
            // item path.
            if (cake.item().startsWith("evbeza:")) {
                // Each cake item is food worth 6 nutrition with a 0.6 saturation modifier, and it
                // can be eaten even when the player is not hungry.
                result.put(cake.id(), register(cake.item().substring("evbeza:".length()),
                        new CakeItem(cake, new class_1792.class_1793().method_19265(
                                new class_4174.class_4175().method_19238(6).method_19237(0.6F).method_19242()))));
            }
        }
        return Collections.unmodifiableMap(result);
    }

    private static Map<String, class_1792> createResourceBlocks() {
        Map<String, class_1792> result = new LinkedHashMap<>();
        // Each ore resource id serves as both the item's registry path and its key in
        // RESOURCE_BLOCKS.
        ModResources.ORES.forEach((resourceId, resourceBlock) -> result.put(resourceId,
                register(resourceId, new class_1747(resourceBlock, new class_1792.class_1793()))));
        // Hardwood items take their ids from the registered blocks.
        for (class_2248 block : new class_2248[] {ModResources.HARDWOOD_LOG, ModResources.HARDWOOD_PLANKS,
                ModResources.HARDWOOD_LEAVES, ModResources.HARDWOOD_SAPLING}) {
            // Only the path part of the block's registry id is used, so these blocks must already
            // be registered by ModResources for the lookup to return their real ids.
            String id = class_7923.field_41175.method_10221(block).method_12832();
            result.put(id, register(id, new class_1747(block, new class_1792.class_1793())));
        }
        return Collections.unmodifiableMap(result);
    }

    private static Map<PalSpecies, class_1792> createSpawnEggs() {
        Map<PalSpecies, class_1792> result = new LinkedHashMap<>();
        for (PalSpecies species : PalSpecies.values()) {
            // Each egg uses the species colour as its primary colour and a fixed cream colour as
            // its secondary one. It is registered as "<species id>_spawn_egg".
            result.put(species, register(species.id() + "_spawn_egg", new class_1826(ModEntities.forSpecies(species),
                    species.color(), 0xFFEFD0, new class_1792.class_1793())));
        }
        return Collections.unmodifiableMap(result);
    }

    private static Map<String, class_1792> createPalDrops() {
        Map<String, class_1792> result = new LinkedHashMap<>();
        for (PalDrops.Material material : PalDrops.items()) {
            // Rarity comes from the drop's source rarity string. "Uncommon" maps to uncommon,
            // "Rare" to rare, and "Epic" or "Legendary" to epic. Any other string, including
            // "Common" or one with different casing, falls back to common.
            class_1792.class_1793 settings = new class_1792.class_1793().method_7894(switch (material.sourceRarity()) {
                case "Uncommon" -> class_1814.field_8907;
                case "Rare" -> class_1814.field_8903;
                case "Epic", "Legendary" -> class_1814.field_8904;
                default -> class_1814.field_8906;
            });
            // Food drops become edible at any hunger level. The drop with the id "cake" matches
            // the cake items (6 nutrition, 0.6 saturation), and every other food drop gets 3 and
            // 0.3.
            if (material.category().equals("food")) {
                boolean cake = material.id().equals("cake");
                settings.method_19265(new class_4174.class_4175()
                        .method_19238(cake ? 6 : 3)
                        .method_19237(cake ? 0.6F : 0.3F)
                        .method_19242());
            }
            // These four ids reuse items that were already registered, so no second item is
            // registered under the same id. For these four the settings built above go unused.
            class_1792 drop = switch (material.id()) {
                case "pal_sphere" -> PAL_SPHERE;
                case "mega_sphere" -> MEGA_SPHERE;
                case "hardwood_log" -> RESOURCE_BLOCKS.get("hardwood_log");
                case "milk_bottle" -> MILK_BOTTLE;
                default -> register(material.id(), new PalDropItem(material, settings));
            };
            result.put(material.id(), drop);
        }
        // Some drop ids stand for existing vanilla items rather than new ones. Each one is
        // resolved through the item registry by its full identifier.
        for (Map.Entry<String, String> entry : PalDrops.vanillaItems().entrySet()) {
            class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(entry.getValue()));
            // The item registry returns air for an identifier it does not know. Comparing the
            // result with air turns a misspelt substitute into a startup failure instead of a
            // silent air drop.
            if (item == class_1802.field_8162) {
                throw new IllegalStateException("Unknown vanilla substitute " + entry.getValue()
                        + " for " + entry.getKey());
            }
            // Vanilla entries are added after the mod's own materials, so a vanilla key equal to a
            // material id replaces that material in the map.
            result.put(entry.getKey(), item);
        }
        return Collections.unmodifiableMap(result);
    }

    /**
     * Unlike the other lookups, this throws for an unknown id instead of returning null, so a
     * wrong id fails where it is used.
     */
    public static class_1792 palDrop(String id) {
        class_1792 item = PAL_DROPS.get(id);
        if (item == null) {
            throw new IllegalArgumentException("Unknown Pal drop: " + id);
        }
        return item;
    }

    private static Map<PalSpecies, class_1792> createMountGear() {
        Map<PalSpecies, class_1792> result = new LinkedHashMap<>();
        for (PalMount mount : PalMount.all()) {
            // Tier 1 maps to common, 2 to uncommon, and 3 or 4 to rare. Every other tier,
            // including 0, negative tiers and anything above 4, maps to epic.
            class_1814 rarity = switch (mount.tier()) {
                case 1 -> class_1814.field_8906;
                case 2 -> class_1814.field_8907;
                case 3, 4 -> class_1814.field_8903;
                default -> class_1814.field_8904;
            };
            // A mount whose species id is unknown makes class initialization fail. If two mounts
            // share a species, both items are registered, but the later one replaces the earlier
            // one in the map.
            result.put(PalSpecies.byId(mount.species()).orElseThrow(), register(mount.itemId(),
                    new MountGearItem(mount, new class_1792.class_1793().method_7889(1).method_7894(rarity))));
        }
        return Collections.unmodifiableMap(result);
    }

    /**
     * Returns null for a species that has no mount gear.
     */
    public static class_1792 mountGear(PalSpecies species) {
        return MOUNT_GEAR.get(species);
    }

    public static class_1792 spawnEgg(PalSpecies species) {
        return SPAWN_EGGS.get(species);
    }

    /**
     * Registers the item in the item registry under the mod's namespace and returns the same item
     * instance, which lets field initializers assign the result directly.
     */
    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, Evbeza.id(name), item);
    }

    /**
     * Left empty on purpose: calling it forces this class to initialize, and initialization
     * performs every registration above.
     */
    public static void register() {
    }
}
