/*
 * Checks that catalog loaders and record constructors refuse bad data. For each JSON catalog the
 * real file is read from the test classpath, one snippet is swapped for a bad one, and the owning
 * class is initialised afresh in a class loader that serves the altered file; its static
 * initialiser must then fail with an ExceptionInInitializerError whose cause chain mentions the
 * expected reason. A second test builds records with out-of-range arguments and expects
 * IllegalArgumentException from each.
 */
package dev.evbeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class CatalogValidationTest {
    /**
     * Loads the mod's classes afresh in their own class loader, which serves the real catalogs
     * except for one resource, so that the class's static loader runs on the bad copy.
     */
    private static final class OneCatalogLoader extends ClassLoader {
        /**
         * Resource name, written without a leading slash as ClassLoader names are, that is
         * answered with json instead of the real file.
         */
        private final String resource;
        private final String json;

        /**
         * The test's own loader is the parent, so everything outside the mod's package is shared
         * with it and only mod classes are defined anew.
         */
        OneCatalogLoader(String resource, String json) {
            super(CatalogValidationTest.class.getClassLoader());
            this.resource = resource;
            this.json = json;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Classes outside dev.evbeza. take the normal parent-first path; defining only mod
            // classes here is what makes their static initialisers run again.
            if (!name.startsWith("dev.evbeza.")) {
                return super.loadClass(name, resolve);
            }
            // The per-name lock and findLoadedClass keep this loader from defining a class twice,
            // which defineClass would reject with a LinkageError.
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) {
                    return loaded;
                }
                // The bytes come from the parent's resources, so the getResourceAsStream override
                // below never sees a .class request.
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) {
                        throw new ClassNotFoundException(name);
                    }
                    byte[] bytes = in.readAllBytes();
                    // Defining the class here makes this loader its defining loader; the swapped
                    // catalog reaches the class only if it reads the file through this loader's
                    // getResourceAsStream.
                    return defineClass(name, bytes, 0, bytes.length);
                } catch (IOException failure) {
                    throw new ClassNotFoundException(name, failure);
                }
            }
        }

        @Override
        public InputStream getResourceAsStream(String name) {
            // Only an exact name match is replaced; every other resource, including the other
            // catalogs, comes from the parent unchanged.
            return name.equals(resource)
                    ? new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8))
                    : super.getResourceAsStream(name);
        }
    }

    /**
     * Each call builds a new loader, so one failed initialisation never affects the next case: a
     * class whose static initialiser failed stays unusable in the loader that defined it.
     */
    private static void assertRejects(String className, String file, String from, String to, String reason)
            throws IOException {
        String resource = "data/evbeza/" + file;
        String json;
        // The leading slash makes the path absolute for Class.getResourceAsStream.
        try (InputStream in = CatalogValidationTest.class.getResourceAsStream("/" + resource)) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Without this guard a snippet that no longer matches would make replace a no-op, and the
        // failure would point at the loader instead of the edited catalog.
        assertTrue(json.contains(from), file + " no longer holds " + from);
        // String.replace changes every occurrence, so a snippet such as "\"pengullet\"" renames
        // each place that id appears, not only the first.
        ClassLoader loader = new OneCatalogLoader(resource, json.replace(from, to));
        // Passing true to Class.forName forces static initialisation, which is why a loader
        // failure surfaces as ExceptionInInitializerError.
        Throwable failure = assertThrows(ExceptionInInitializerError.class,
                () -> Class.forName(className, true, loader), file);
        String messages = "";
        // Messages are gathered along the whole cause chain because the reason may sit in a nested
        // cause; a cause without a message adds the text "null".
        for (Throwable cause = failure; cause != null; cause = cause.getCause()) {
            messages += cause.getMessage() + "\n";
        }
        assertTrue(messages.contains(reason), file + ": " + messages);
    }

    @Test
    void loadersRejectInconsistentCatalogs() throws IOException {
        String species = "dev.evbeza.gameplay.PalSpecies";
        assertRejects(species, "pal_roster.json", "\"baseId\": \"foxparks\", \"category\": \"variant\"",
                "\"baseId\": \"fennec\", \"category\": \"variant\"", "Missing base Pal: fennec");
        assertRejects(species, "pal_roster.json", "\"pengullet\"", "\"penguin\"",
                "Missing original species pengullet");
        assertRejects(species, "pal_roster.json", "\"health\": 20", "\"health\": 200",
                "Invalid species definition: foxparks_cryst");
        assertRejects("dev.evbeza.gameplay.PalBreeding", "pal_breeding.json",
                "\"uniqueChildren\": [\"foxparks_cryst\"]", "\"uniqueChildren\": []", "disagrees with the combos");
        assertRejects("dev.evbeza.gameplay.PalBreeding", "pal_breeding.json",
                "\"eggModel\": 5", "\"eggModel\": 10", "Invalid/duplicate breeding entry: foxparks_cryst");
        assertRejects("dev.evbeza.gameplay.PalRanch", "pal_ranch.json",
                "\"species\": \"lamball\"", "\"species\": \"cattiva\"", "lamball has Farming suitability but no");
        // The replacement inserts a complete cattiva table at the start of the species array,
        // leaving lamball's entry in place.
        assertRejects("dev.evbeza.gameplay.PalRanch", "pal_ranch.json", "\"species\": [", "\"species\": [{\"species\": "
                + "\"cattiva\", \"rows\": [{\"level\": 1, \"drops\": [{\"item\": \"evbeza:wool\", \"min\": 1, \"max\": 1, "
                + "\"chance\": 1}]}]},", "cattiva has a ranch table without Farming");
        assertRejects("dev.evbeza.gameplay.PalRanch", "pal_ranch.json",
                "evbeza:pal_meat\", \"min\": 1, \"max\": 1", "evbeza:cotton\", \"min\": 1, \"max\": 1",
                "unknown ranch material evbeza:cotton");
        assertRejects("dev.evbeza.gameplay.PalDrops", "pal_drops.json",
                "\"minecraft:leather\", \"min\"", "\"minecraft:bone\", \"min\"", "Unknown drop item: minecraft:bone");
        assertRejects("dev.evbeza.gameplay.PalDrops", "pal_drops.json",
                "\"species\": \"cattiva\",", "\"species\": \"lamball\",", "Duplicate drop species: lamball");
        assertRejects("dev.evbeza.gameplay.PalDrops", "pal_drops.json", "\"medium_pal_soul\", \"min\"",
                "\"wool\", \"min\"", "Normal/bonus loot overlap: lamball");
        assertRejects("dev.evbeza.gameplay.PalMount", "pal_mounts.json",
                "\"species\": \"pengullet\"", "\"species\": \"foxparks\"", "Duplicate mount identity: foxparks");
        // Enum.valueOf is case-sensitive, so "Ground" fails with its standard "No enum constant"
        // message.
        assertRejects("dev.evbeza.gameplay.PalMount", "pal_mounts.json",
                "\"mode\": \"GROUND\"", "\"mode\": \"Ground\"", "No enum constant");
        assertRejects("dev.evbeza.gameplay.Cakes", "pal_cakes.json",
                "\"parent_max\"", "\"parent_min\"", "Unknown childLevel rule parent_min");
        assertRejects("dev.evbeza.gameplay.Cakes", "pal_cakes.json",
                "\"minecraft:cake\"", "\"evbeza:honey_cake\"", "Two cakes share the item evbeza:honey_cake");
        assertRejects("dev.evbeza.animation.PalMoves", "pal_moves.json",
                "\"cattiva\": [", "\"catiwa\": [", "Move learnsets do not match the roster");
        assertRejects("dev.evbeza.animation.PalMoves", "pal_moves.json",
                "\"move\": \"water_orb\"", "\"move\": \"bubble\"", "Unknown move: bubble");
        assertRejects("dev.evbeza.animation.PalMoves", "pal_moves.json",
                "\"pulses\": 6", "\"pulses\": 13", "Invalid move: frost_breath");
    }

    @Test
    void recordsRejectOutOfRangeValues() {
        List<PalMount.Ingredient> leather = List.of(new PalMount.Ingredient("minecraft:leather", 3));
        // Each lambda breaks one rule: ranch drops outside the evbeza namespace, with min above
        // max, max 65 or chance 0; a row whose chances sum to 1.1 or that is empty; a table whose
        // only row is level 2; drops with a namespaced id or min 0; cakes with 0, 51, 17 or 1.5 in
        // a numeric field, a bare item id or a blank name; ingredients "other:wool" or a count of
        // 10; mounts for an unknown species, foxparks at rarity 3, tier 6, speed 1.5, no
        // ingredients, or ingredients totalling 10.
        List<Executable> bad = List.of(
                () -> new PalRanch.Drop("other:wool", 1, 1, 0.5),
                () -> new PalRanch.Drop("evbeza:wool", 2, 1, 0.5),
                () -> new PalRanch.Drop("evbeza:wool", 1, 65, 0.5),
                () -> new PalRanch.Drop("evbeza:wool", 1, 1, 0),
                () -> new PalRanch.Row(1, List.of(new PalRanch.Drop("evbeza:wool", 1, 1, 0.6),
                        new PalRanch.Drop("evbeza:pal_meat", 1, 1, 0.5))),
                () -> new PalRanch.Row(1, List.of()),
                () -> new PalRanch.Table("lamball", List.of(new PalRanch.Row(2,
                        List.of(new PalRanch.Drop("evbeza:wool", 1, 1, 0.5))))),
                () -> new PalDrops.Drop("evbeza:wool", 1, 1, 0.5),
                () -> new PalDrops.Drop("wool", 0, 1, 0.5),
                () -> new Cakes.Cake("cake", "evbeza:cake", "Cake", 100, 1, 0, 0, ""),
                () -> new Cakes.Cake("cake", "evbeza:cake", "Cake", 100, 1, 51, 0, ""),
                () -> new Cakes.Cake("cake", "evbeza:cake", "Cake", 100, 17, 1, 0, ""),
                () -> new Cakes.Cake("cake", "evbeza:cake", "Cake", 100, 1, 1, 1.5, ""),
                () -> new Cakes.Cake("cake", "cake", "Cake", 100, 1, 1, 0, ""),
                () -> new Cakes.Cake("cake", "evbeza:cake", " ", 100, 1, 1, 0, ""),
                () -> new PalMount.Ingredient("other:wool", 1),
                () -> new PalMount.Ingredient("minecraft:leather", 10),
                () -> mount("astralym", 1, 1, 0.3, leather),
                () -> mount("foxparks", 3, 1, 0.3, leather),
                () -> mount("foxparks", 2, 6, 0.3, leather),
                () -> mount("foxparks", 2, 1, 1.5, leather),
                () -> mount("foxparks", 2, 1, 0.3, List.of()),
                () -> mount("foxparks", 2, 1, 0.3, List.of(new PalMount.Ingredient("minecraft:leather", 9),
                        new PalMount.Ingredient("minecraft:string", 1))));
        // The index goes into the failure message, so a case is identified by its position;
        // inserting a case shifts the numbers of those after it.
        for (int i = 0; i < bad.size(); i++) {
            assertThrows(IllegalArgumentException.class, bad.get(i), "case " + i);
        }
    }

    private static PalMount mount(String species, int rarity, int tier, double speed,
                                  List<PalMount.Ingredient> ingredients) {
        // The speed fills both speed parameters and GROUND is both the mode and the only listed
        // mode, leaving species, rarity, tier, speed and ingredients as the only values the cases
        // vary.
        return new PalMount(species, "gear", "Gear", PalMount.Mode.GROUND, Set.of(PalMount.Mode.GROUND),
                rarity, tier, speed, speed, "Theme", ingredients, List.of(), Map.of());
    }
}
