/*
 * Checks the level curve and stat growth: how much experience each level needs, how advance
 * carries surplus experience through several levels up to the cap of 50, and how health and attack
 * scale with a level clamped to the valid range.
 */
package dev.evbeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PalProgressionTest {
    private static PalProgression.Progress progress(int level, int experience) {
        return new PalProgression.Progress(level, experience);
    }

    @Test
    void experienceCarriesAcrossLevelsUpToTheCap() {
        // The amount grows by 20 a level: 50 at level 1, 70 at level 2, and 50 + 20 × 48 = 1010 at
        // level 49; at level 50 nothing more is needed.
        assertEquals(50, PalProgression.experienceForNextLevel(1));
        assertEquals(1010, PalProgression.experienceForNextLevel(49));
        assertEquals(0, PalProgression.experienceForNextLevel(50));
        assertEquals(progress(1, 49), PalProgression.advance(1, 0, 49));
        // 50 for level 1 plus 70 for level 2, with 5 left over.
        assertEquals(progress(3, 5), PalProgression.advance(1, 10, 115));
        // Levels 1 through 49 need 49 × 50 + 20 × (0 + … + 48) = 2450 + 23520 = 25970 in total, so
        // this amount lands exactly on 50 with nothing left.
        assertEquals(progress(50, 0), PalProgression.advance(1, 0, 25_970));
        // At the cap the leftover is dropped; negative inputs count as nothing.
        assertEquals(progress(50, 0), PalProgression.advance(49, 0, Integer.MAX_VALUE));
        // Level 0 is raised to 1, and negative experience, held or added, counts as zero.
        assertEquals(progress(1, 0), PalProgression.advance(0, -20, -5));
    }

    @Test
    void statsGrowWithTheClampedLevel() {
        PalSpecies lamball = PalSpecies.LAMBALL;
        // Ten levels above 1 add 15 to Lamball's base health and 3 to its base attack, compared
        // within 1e-4.
        assertEquals(lamball.baseHealth() + 15, PalProgression.maxHealth(lamball, 11), 1e-4);
        assertEquals(lamball.baseAttack() + 3, PalProgression.attackDamage(lamball, 11), 1e-4);
        // Levels above 50 count as 50, and a negative level gives the base value.
        assertEquals(PalProgression.maxHealth(lamball, 50), PalProgression.maxHealth(lamball, 99));
        assertEquals(lamball.baseHealth(), PalProgression.maxHealth(lamball, -3));
    }
}
