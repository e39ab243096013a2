/*
 * Checks the ranch drop tables: a table exists exactly for the species with a Farming suitability,
 * rows cover five-level bands, and levels past the end reuse the last row. It also checks that a
 * roll draws once against the summed chances of a row's drops, so a roll picks at most one drop.
 * The roll test seeds its Random, so its frequency bounds give the same result on every run.
 */
package dev.evbeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PalRanchTest {
    @Test
    void tablesBelongToFarmingSpeciesAndRowsSpanFiveLevels() {
        for (PalSpecies species : PalSpecies.all()) {
            assertEquals(species.workSuitability().containsKey("Farming"),
                    PalRanch.tableFor(species).isPresent(), species.id());
        }
        PalRanch.Table table = PalRanch.tableFor(PalSpecies.LAMBALL).orElseThrow();
        assertEquals(2, table.rows().size());
        assertEquals(1, table.rowFor(0).level());
        // Levels 1 to 5 share the first row and level 6 starts the second; level 0 also reads the
        // first row.
        assertEquals(1, table.rowFor(5).level());
        assertEquals(2, table.rowFor(6).level());
        // Levels past the table keep using its last row.
        assertEquals(2, table.rowFor(50).level());
        // With three rows, level 12 falls in the third five-level band, which is index 2.
        assertEquals(2, PalRanch.rowIndex(12, 3));
    }

    @Test
    void aRollIsOneDrawAgainstCumulativeChances() {
        PalRanch.Row row = new PalRanch.Row(1, List.of(
                new PalRanch.Drop("evbeza:wool", 1, 1, 0.5),
                new PalRanch.Drop("minecraft:string", 2, 4, 0.3)));
        Random random = new Random(1234);
        Map<String, Integer> seen = new HashMap<>();
        Map<String, Set<Integer>> counts = new HashMap<>();
        // Over 10,000 draws, each count's sampling spread is about 50 (for wool,
        // sqrt(10000·0.5·0.5) = 50), so the ±300 windows are wide even without the fixed seed.
        for (int i = 0; i < 10_000; i++) {
            String item = PalRanch.roll(row, random).map(roll -> {
                counts.computeIfAbsent(roll.item(), key -> new HashSet<>()).add(roll.count());
                return roll.item();
            }).orElse("nothing");
            seen.merge(item, 1, Integer::sum);
        }
        // 50% wool, 30% string and the remaining 20% nothing; independent chances would give
        // string only 15%.
        assertTrue(Math.abs(seen.get("evbeza:wool") - 5000) < 300, seen.toString());
        assertTrue(Math.abs(seen.get("minecraft:string") - 3000) < 300, seen.toString());
        assertTrue(Math.abs(seen.get("nothing") - 2000) < 300, seen.toString());
        // Counts are gathered per item so both ends of the ranges are checked: wool's 1..1 only
        // ever gives 1, while string's 2..4 must produce 2, 3 and 4.
        assertEquals(Set.of(1), counts.get("evbeza:wool"));
        assertEquals(Set.of(2, 3, 4), counts.get("minecraft:string"));
    }
}
