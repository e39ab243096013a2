/*
 * Checks the capture chance computed from health, max health, level and a flag, and the roll test
 * that decides whether a capture succeeds.
 */
package dev.evbeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CaptureRulesTest {
    @Test
    void chanceStaysWithinFiveAndNinetyFivePercent() {
        // Full health at level 1 without the flag gives 0.18; half health at level 11 with it
        // gives 0.645.
        assertEquals(0.18, CaptureRules.chance(20, 20, 1, false), 1e-9);
        assertEquals(0.645, CaptureRules.chance(10, 20, 11, true), 1e-9);
        // Overhealed counts as full and negative health as empty.
        assertEquals(0.18, CaptureRules.chance(40, 20, 1, false), 1e-9);
        assertEquals(0.95, CaptureRules.chance(-5, 20, 1, true), 1e-9);
        // A high level cannot push the chance below the floor.
        assertEquals(0.05, CaptureRules.chance(20, 20, 50, false), 1e-9);
        // Zero max health or NaN health gives 0 rather than the 0.05 floor, so the floor applies
        // only to usable input.
        assertEquals(0, CaptureRules.chance(10, 0, 1, false));
        assertEquals(0, CaptureRules.chance(Float.NaN, 20, 1, false));
    }

    @Test
    void aRollSucceedsOnlyBelowTheChance() {
        // A roll succeeds only when strictly below the chance: a roll equal to 0.5 fails, a zero
        // chance never succeeds, a roll of 1.0 fails even against a chance of 2, and negative or
        // NaN rolls fail.
        assertTrue(CaptureRules.succeeds(0.5, 0.0));
        assertFalse(CaptureRules.succeeds(0.5, 0.5));
        assertFalse(CaptureRules.succeeds(0, 0.0));
        assertFalse(CaptureRules.succeeds(2, 1.0));
        assertFalse(CaptureRules.succeeds(0.5, -0.1));
        assertFalse(CaptureRules.succeeds(0.5, Double.NaN));
    }
}
