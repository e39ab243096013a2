/*
 * Checks the drop catalog: that the listed materials exist as mod items or as vanilla substitutes,
 * that each species has exactly one drop entry, how items resolve by namespaced or bare id, and
 * which species yield a material as a normal or bonus drop.
 */
package dev.evbeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class PalDropsTest {
    private static PalSpecies pal(String id) {
        return PalSpecies.byId(id).orElseThrow();
    }

    @Test
    void catalogHoldsTheBrewingMaterialsAndOneEntryPerSpecies() {
        for (String id : List.of("medium_pal_soul", "large_pal_soul", "paldium_fragment", "soralite",
                "flame_organ", "aquatic_pal_fluids", "electric_organ", "ice_organ")) {
            // A material passes if either lookup finds it, since some are replaced by vanilla
            // items.
            assertTrue(PalDrops.item(id).isPresent() || PalDrops.vanillaItem(id).isPresent(), id);
        }
        for (PalSpecies species : PalSpecies.all()) {
            assertEquals(species.id(), PalDrops.forSpecies(species).orElseThrow().species());
        }
        // item accepts the namespaced "evbeza:wool" as well as the bare "wool".
        assertEquals("Wool", PalDrops.item("evbeza:wool").orElseThrow().name());
        // A material without a declared rarity is Common.
        assertEquals("Common", PalDrops.item("wool").orElseThrow().sourceRarity());
        // Exactly one catalog item is in the food category.
        assertEquals(1, PalDrops.items().stream().filter(item -> item.category().equals("food")).count());
    }

    @Test
    void vanillaSubstitutesAndSourcesResolveByStoredId() {
        // A substituted material maps from its mod id to the vanilla id, and its bare id is then
        // absent from the mod items.
        assertEquals("minecraft:leather", PalDrops.vanillaItem("evbeza:leather").orElseThrow());
        assertTrue(PalDrops.item("leather").isEmpty());
        assertTrue(PalDrops.isVanillaDrop("minecraft:leather"));
        assertFalse(PalDrops.isVanillaDrop("leather"));
        // sources is keyed by the stored id, so Leather is found through "minecraft:leather".
        assertEquals(List.of(pal("foxparks")), PalDrops.sources("minecraft:leather", false));
        // Sources follow roster order, and normal and bonus drops are kept apart.
        assertEquals(List.of(pal("pengullet"), pal("foxparks_cryst")), PalDrops.sources("ice_organ", false));
        assertEquals(List.of(pal("foxparks_cryst")), PalDrops.sources("large_pal_soul", true));
        assertEquals(List.of(), PalDrops.sources("large_pal_soul", false));
        // Drop entries store bare ids, so the namespaced "evbeza:ice_organ" finds no source while
        // "ice_organ" finds two.
        assertEquals(List.of(), PalDrops.sources("evbeza:ice_organ", false));
    }
}
