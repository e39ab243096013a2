/*
 * Checks the move catalog and the timing of move playback. Every species must have a non-empty
 * learnset whose moves belong to it, and lookups must return the catalog's own instances. A
 * Playback built at a given time reports its phase and whether it is still running.
 */
package dev.evbeza.animation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.gameplay.PalSpecies;

import java.util.List;

import org.junit.jupiter.api.Test;

class PalMovesTest {
    @Test
    void everySpeciesHasALearnsetOfCatalogMoves() {
        for (PalSpecies species : PalSpecies.all()) {
            List<PalMoves.Learn> learns = PalMoves.learnset(species.id());
            assertFalse(learns.isEmpty(), species.id());
            // belongsTo is asked with the very move object taken from the learnset.
            learns.forEach(learn -> assertTrue(PalMoves.belongsTo(species.id(), learn.move())));
        }
        PalMoves.Move roll = PalMoves.require("roly_poly");
        assertEquals(PalMoves.Recipe.ROLL, roll.recipe());
        // The Foxparks learnset must be exactly these two moves, in this order.
        assertEquals(List.of(roll, PalMoves.require("ember_shot")),
                PalMoves.learnset("foxparks").stream().map(PalMoves.Learn::move).toList());
        assertFalse(PalMoves.belongsTo("pengullet", roll));
        // Membership is by identity: an equal copy is not the catalog's move.
        PalMoves.Move copy = new PalMoves.Move(roll.id(), roll.name(), roll.sourceCode(), roll.element(),
                roll.recipe(), roll.effect(), roll.windup(), roll.active(), roll.recovery(), roll.pulses());
        assertEquals(roll, copy);
        assertFalse(PalMoves.belongsTo("foxparks", copy));
        // A species id with no learnset gives an empty list, not an error; require, by contrast,
        // throws for an unknown move id.
        assertEquals(List.of(), PalMoves.learnset("astralym"));
        assertThrows(IllegalArgumentException.class, () -> PalMoves.require("no_such_move"));
    }

    @Test
    void playbackRunsThroughItsPhasesWithinTheDuration() {
        PalMoves.Move roll = PalMoves.require("roly_poly");
        // release is the first time after the active window. For example, a windup of 10 and an
        // active time of 5 would put release at 15.
        int windup = roll.windup(), release = windup + roll.active();
        // Half a tick before the windup ends is still Windup, and exactly at windup the phase
        // changes, so each phase includes its own start time.
        assertEquals("Windup", new PalMoves.Playback(roll, windup - 0.5f).phase());
        assertEquals("Release", new PalMoves.Playback(roll, windup).phase());
        assertEquals("Recovery", new PalMoves.Playback(roll, release).phase());
        assertTrue(new PalMoves.Playback(roll, 0).active());
        // Active covers times from 0 up to but not including the duration; the end time itself,
        // negative times and NaN all count as inactive.
        assertFalse(new PalMoves.Playback(roll, roll.duration()).active());
        assertFalse(new PalMoves.Playback(roll, -1).active());
        assertFalse(new PalMoves.Playback(roll, Float.NaN).active());
    }
}
