/*
 * Checks the species roster. Order and ordinals follow the roster file, and lookups accept a bare
 * id or the evbeza namespace but no other. Variants lead back to a base species, and the array
 * from values() cannot be changed by callers. It also pins each species' primary job and habitat.
 * Finally it checks that suitability maps use WorkType labels with levels from 1 to 10, and that
 * every implemented work type has some species able to do it.
 */
package dev.evbeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.work.WorkType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PalSpeciesTest {
    private static PalSpecies pal(String id) {
        // A missing id throws NoSuchElementException here, so the failure points at the lookup.
        return PalSpecies.byId(id).orElseThrow();
    }

    @Test
    void rosterKeepsFileOrderAndResolvesBareOrEvbezaIds() {
        assertEquals(List.of("lamball", "cattiva", "foxparks", "pengullet", "foxparks_cryst"),
                PalSpecies.all().stream().map(PalSpecies::id).toList());
        for (int i = 0; i < PalSpecies.all().size(); i++) {
            // Each species' ordinal must equal its position in all().
            assertEquals(i, PalSpecies.all().get(i).ordinal());
        }
        assertSame(PalSpecies.FOXPARKS, pal("evbeza:foxparks"));
        assertTrue(PalSpecies.byId("minecraft:foxparks").isEmpty());
        // A variant's baseId resolves to its base species: foxparks_cryst leads back to FOXPARKS.
        assertSame(PalSpecies.FOXPARKS, pal(pal("foxparks_cryst").baseId()));
        // values() hands out a copy, so callers cannot reorder the roster.
        PalSpecies[] copy = PalSpecies.values();
        copy[0] = null;
        assertSame(PalSpecies.LAMBALL, PalSpecies.values()[0]);
    }

    @Test
    void jobsAreFixedForTheFourBasesAndOtherwiseTheStrongestSkill() {
        Map<String, String> jobs = Map.of("lamball", "ranching", "cattiva", "transporting",
                "foxparks", "kindling", "pengullet", "watering",
                // Watering 3 and Transporting 3 tie; the earlier skill in the list wins.
                "foxparks_cryst", "watering");
        // Each expected job must also be a WorkType id, so a job string that no work type
        // recognises fails here.
        jobs.forEach((id, job) -> {
            assertEquals(job, pal(id).primaryJob(), id);
            assertTrue(WorkType.byId(job).isPresent(), job);
        });
    }

    @Test
    void habitatsCheckIdsBeforeElements() {
        // Pengullet is Water and Ice, yet its id gives it its own habitat.
        Map<String, String> habitats = Map.of("lamball", "plains", "cattiva", "cattiva",
                "pengullet", "pengullet", "foxparks", "dry", "foxparks_cryst", "snow");
        habitats.forEach((id, habitat) -> assertEquals(habitat, pal(id).habitat(), id));
    }

    @Test
    void workSuitabilitiesUseWorkLabelsAndCoverEveryImplementedType() {
        // Suitability maps are keyed by each WorkType's label, such as "Farming", while primaryJob
        // returns ids such as "ranching".
        List<String> labels = Arrays.stream(WorkType.values()).map(type -> type.label).toList();
        for (PalSpecies species : PalSpecies.all()) {
            species.workSuitability().forEach((label, level) -> {
                assertTrue(labels.contains(label), label);
                assertTrue(level >= 1 && level <= 10, species + " " + label);
            });
        }
        for (WorkType type : WorkType.values()) {
            // best is the highest level any species has in the type, or 0 when no species lists
            // it.
            int best = PalSpecies.all().stream()
                    .mapToInt(species -> species.workSuitability().getOrDefault(type.label, 0)).max().orElse(0);
            // Implemented types need some species at level 1 or more, and MEDICINE needs one at 5
            // or more; unimplemented types are not checked.
            assertTrue(!type.implemented || best >= (type == WorkType.MEDICINE ? 5 : 1), type.label);
        }
        assertTrue(PalSpecies.LAMBALL.workSuitability().get("Farming") >= 1);
        assertTrue(PalSpecies.CATTIVA.workSuitability().get("Transporting") >= 1);
        assertTrue(PalSpecies.FOXPARKS.workSuitability().get("Kindling") >= 1);
        assertTrue(PalSpecies.PENGULLET.workSuitability().get("Watering") >= 1);
    }
}
