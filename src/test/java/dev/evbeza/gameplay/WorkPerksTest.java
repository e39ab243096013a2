/*
 * Pins the numbers behind the work perks. Fuel saving and site contribution step up at levels 5
 * and 10, siteDouble stays capped and is 0 for a negative level, and furnace speed has a floor at
 * level 0. Potions fit one of two level windows, and a perk roll succeeds only when it falls
 * strictly below its chance.
 */
package dev.evbeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WorkPerksTest {
    @Test
    void perksStepUpAtFiveAndTenAndStayCapped() {
        // fuelSaving goes from 0 to 0.10 at level 5 and to 0.25 at level 10, and holds its value
        // between steps.
        assertEquals(0, WorkPerks.fuelSaving(4));
        assertEquals(0.10, WorkPerks.fuelSaving(5));
        assertEquals(0.10, WorkPerks.fuelSaving(9));
        assertEquals(0.25, WorkPerks.fuelSaving(10));
        // siteDouble is compared within 1e-9; levels 3 and 5 both give 0.3.
        assertEquals(0.3, WorkPerks.siteDouble(3), 1e-9);
        assertEquals(0.3, WorkPerks.siteDouble(5), 1e-9);
        assertEquals(0, WorkPerks.siteDouble(-1));
        assertEquals(1, WorkPerks.siteContribution(9));
        assertEquals(2, WorkPerks.siteContribution(10));
        assertEquals(1.25, WorkPerks.furnaceSpeed(0));
        assertEquals(3.5, WorkPerks.furnaceSpeed(12));
    }

    @Test
    void potionsAcceptTheirOwnLevelWindow() {
        // Without the flag, levels 1 to 4 accept a potion and 0 and 5 refuse; with the flag,
        // levels 5 to 9 accept and 4 and 10 refuse.
        assertFalse(WorkPerks.acceptsPotion(0, false));
        assertTrue(WorkPerks.acceptsPotion(1, false));
        assertTrue(WorkPerks.acceptsPotion(4, false));
        assertFalse(WorkPerks.acceptsPotion(5, false));
        assertFalse(WorkPerks.acceptsPotion(4, true));
        assertTrue(WorkPerks.acceptsPotion(5, true));
        assertTrue(WorkPerks.acceptsPotion(9, true));
        assertFalse(WorkPerks.acceptsPotion(10, true));
    }

    @Test
    void aPerkRollSucceedsOnlyBelowItsChance() {
        // A roll equal to the chance fails, so chance 0 fails even on a roll of 0, and a negative
        // roll fails even against chance 1.
        assertTrue(WorkPerks.succeeds(0.35, 0.34));
        assertFalse(WorkPerks.succeeds(0.35, 0.35));
        assertFalse(WorkPerks.succeeds(0, 0));
        assertFalse(WorkPerks.succeeds(1, -0.1));
    }
}
