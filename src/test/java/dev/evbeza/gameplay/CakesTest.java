/*
 * Checks that cakes resolve by item id and by cake id, and that each cake's child-level rule gives
 * the expected level.
 */
package dev.evbeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CakesTest {
    @Test
    void cakesAreFoundByItemAndSetTheChildLevel() {
        Cakes.Cake honey = Cakes.byItemId("evbeza:honey_cake").orElseThrow();
        assertTrue(honey.inheritsParentLevel());
        assertTrue(honey.mutationChance() > 0);
        // Honey inherits the parent level: parents at 12 and 30 give 30, the higher of the two.
        assertEquals(30, BreedingRules.childLevel(honey, 12, 30));
        // The stronger parent's level is still capped at the level limit.
        assertEquals(PalProgression.MAX_LEVEL, honey.childLevel(80, 3));
        Cakes.Cake plain = Cakes.byItemId("minecraft:cake").orElseThrow();
        // The plain cake gives level 1 whatever the parents' levels.
        assertEquals(1, BreedingRules.childLevel(plain, 12, 30));
        // The same record is found by item id and by cake id.
        assertEquals(plain, Cakes.byId("plain_cake").orElseThrow());
        // An item with no cake gives an empty Optional, not an exception.
        assertTrue(Cakes.byItemId("minecraft:sugar").isEmpty());
    }
}
