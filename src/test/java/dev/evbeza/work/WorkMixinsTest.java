/*
 * Runs two identical blast furnaces side by side for 1500 ticks. One is linked as a Kindling
 * station with a level 10 Foxparks working at it; the other stands far away with no Pal. The
 * worked furnace must cook more than twice as much and burn less fuel, which covers both the
 * furnace-speed and the fuel-saving perks.
 */
package dev.evbeza.work;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

/** Mixin refuses any other class in a mixin package, so this test of the furnace mixin lives where it is used. */
class WorkMixinsTest extends WorkHostTest {
    private class_1263 furnace(int x, int z) {
        class_2338 pos = place(class_1802.BLAST_FURNACE, x, z);
        // Each furnace gets 64 items in slots 0 and 1; the test reads cooked output from slot 2
        // and fuel burned as 64 minus what slot 1 keeps.
        return fill(pos, new class_1799(class_1802.field_33400, 64), new class_1799(class_1802.OAK_SAPLING, 64));
    }

    @Test
    void aKindlingPalAtItsFurnaceCooksFasterAndSometimesSavesFuel() {
        base();
        class_1263 worked = furnace(-4, 4);
        class_1263 alone = furnace(20, 20);
        link("station", new class_2338(-4, 64, 4));
        PalEntity pal = worker(PalSpecies.FOXPARKS, WorkType.KINDLING, 2.5, 2.5);
        // Level 10 is set after assignment, the level at which fuelSaving reaches 0.25.
        pal.setSuitability(WorkType.KINDLING, 10);
        host.tick(1500);
        assertTrue(pal.isPerformingWork());
        int cooked = worked.method_5438(2).method_7947(), cookedAlone = alone.method_5438(2).method_7947();
        // More than double: for example, 10 cooked alone means the worked furnace needs at least
        // 21.
        assertTrue(cooked > 2 * cookedAlone, cooked + " vs " + cookedAlone);
        int burned = 64 - worked.method_5438(1).method_7947(), burnedAlone = 64 - alone.method_5438(1).method_7947();
        assertTrue(burned < burnedAlone, burned + " vs " + burnedAlone);
    }
}
