/*
 * Checks the mount catalog against the roster: which species have mounts and in what order, rarity
 * agreement, travel modes and their labels, swim speeds, and lookups for a species without a mount
 * or for null.
 */
package dev.evbeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PalMountTest {
    /**
     * Both lookups throw when empty, so a test using this helper fails at once if the species or
     * its mount disappears.
     */
    private static PalMount mount(String species) {
        return PalMount.forSpecies(PalSpecies.byId(species).orElseThrow()).orElseThrow();
    }

    @Test
    void catalogGivesEachModeAMountThatMatchesItsSpecies() {
        // all() must list exactly these three species, in this order.
        assertEquals(List.of("foxparks", "foxparks_cryst", "pengullet"),
                PalMount.all().stream().map(PalMount::species).toList());
        for (PalMount mount : PalMount.all()) {
            // Each mount's rarity must equal its species' rarity.
            assertEquals(PalSpecies.byId(mount.species()).orElseThrow().rarity(), mount.rarity());
        }
        PalMount ground = mount("foxparks"), flying = mount("foxparks_cryst"), swimming = mount("pengullet");
        assertEquals(Set.of(PalMount.Mode.GROUND), ground.modes());
        assertFalse(ground.supports(PalMount.Mode.FLYING));
        // The primary mode joins the listed ones; labels follow the enum order.
        assertEquals(PalMount.Mode.FLYING, flying.mode());
        assertEquals("Ground / Flying", flying.travelLabel());
        assertTrue(swimming.supports(PalMount.Mode.SWIMMING));
        // Compared with exact double equality, so the catalog value must be exactly 0.6.
        assertEquals(0.6, swimming.swimSpeed());
        // Without a swimSpeed of its own, a mount swims at its travel speed.
        assertEquals(ground.speed(), ground.swimSpeed());
        // A species without a mount and a null species both give an empty Optional rather than an
        // exception.
        assertTrue(PalMount.forSpecies(PalSpecies.LAMBALL).isEmpty());
        assertTrue(PalMount.forSpecies(null).isEmpty());
        // Gear ingredients may be vanilla items or the mod's own.
        assertEquals("evbeza:wool", new PalMount.Ingredient("evbeza:wool", 2).item());
    }
}
