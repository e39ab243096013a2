/*
 * Checks breeding and mutation against the shipped catalogs with no world running. Children are
 * picked in a fixed order: a pair of one species breeds true, a listed unique combo wins in either
 * parent order, and otherwise the child is the eligible species whose rank is nearest the parents'
 * average, the lower rank winning a tie. Mutation choices and egg appearance across the whole
 * roster are also checked.
 */
package dev.evbeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class BreedingRulesTest {
    /**
     * Throws at once if the roster lacks the id, so a renamed species fails the test that uses it
     * instead of passing null on.
     */
    private static PalSpecies pal(String id) {
        return PalSpecies.byId(id).orElseThrow();
    }

    @Test
    void childrenComeFromSelfThenUniqueComboThenNearestRank() {
        PalSpecies lamball = pal("lamball"), cattiva = pal("cattiva"), foxparks = pal("foxparks");
        PalSpecies pengullet = pal("pengullet"), cryst = pal("foxparks_cryst");
        // A unique child still breeds true with itself.
        assertEquals(List.of(cryst), BreedingRules.children(cryst, cryst));
        // The unique combo applies in either parent order.
        assertEquals(List.of(cryst), BreedingRules.children(foxparks, pengullet));
        assertEquals(List.of(cryst), BreedingRules.children(pengullet, foxparks));
        // foxparks_cryst is not eligible as a rank result, which is why an average of 25 skips it;
        // it is reached only through its combo or by breeding with itself.
        assertFalse(BreedingRules.isResultEligible(cryst));
        // Ranks 40 + 20: target 30 is cattiva's rank exactly.
        assertEquals(List.of(cattiva), BreedingRules.children(lamball, foxparks));
        // Ranks 40 + 10: target 25 is the unique child's rank, so the nearest eligible ranks 20
        // and 30 tie and the lower one wins.
        assertEquals(List.of(foxparks), BreedingRules.children(lamball, pengullet));
        // Ranks 40 + 30: target 35 ties a parent with the other; the lower rank wins again.
        assertEquals(List.of(cattiva), BreedingRules.children(lamball, cattiva));
        // A null parent yields an empty list rather than an exception.
        assertEquals(List.of(), BreedingRules.children(null, lamball));
        // child draws from the candidates with a seeded Random, and with seed 7 this pair gives
        // foxparks_cryst, its only listed child.
        assertSame(cryst, BreedingRules.child(foxparks, pengullet, new Random(7)).orElseThrow());
    }

    @Test
    void mutationPrefersOtherFormsThenTheSameFirstElement() {
        // One Random is shared by all four calls, so each outcome depends on the draws before it;
        // reordering the calls or changing the seed can change any result that has more than one
        // candidate.
        Random random = new Random(42);
        assertSame(pal("foxparks_cryst"), BreedingRules.mutate(pal("foxparks"), random));
        assertSame(pal("foxparks"), BreedingRules.mutate(pal("foxparks_cryst"), random));
        // Lamball has no other form; cattiva is the other eligible Neutral species.
        assertSame(pal("cattiva"), BreedingRules.mutate(pal("lamball"), random));
        // No other species is Water first, so the child stays as it is.
        assertSame(pal("pengullet"), BreedingRules.mutate(pal("pengullet"), random));
    }

    @Test
    void eggsMatchTheElementModelsAndFallbackNames() {
        // Every species is checked, with its id as the failure message, so a new roster entry
        // needs a matching egg model and, where usesEggFallback is true, a name equal to the
        // fallback.
        for (PalSpecies species : PalSpecies.all()) {
            assertEquals(PalEggs.modelIndex(species), PalBreeding.eggModel(species), species.id());
            if (PalBreeding.usesEggFallback(species)) {
                assertEquals(PalEggs.fallbackName(species), PalEggs.name(species), species.id());
            }
        }
        assertEquals("Large Frozen Egg", PalEggs.name(pal("foxparks_cryst")));
    }
}
