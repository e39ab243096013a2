/*
 * Holds per-species ranch production tables, read from a bundled JSON resource when the class is
 * initialized, and picks ranch output from them. Each table is a list of rows that each cover a
 * window of levels. rowIndex() maps a Pal level to a row, and roll() draws at most one drop from
 * that row using cumulative chances. load() checks the schema version, the level window size and
 * every "evbeza:" item against PalDrops. It also requires that exactly the species with Farming
 * suitability have a table.
 */
package dev.evbeza.gameplay;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.random.RandomGenerator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runtime ranch production tables.
 */
public final class PalRanch {

    public static final int LEVELS_PER_ROW = 5;
    /**
     * Ranch ids accepted in addition to the PalDrops materials.
     */
    private static final Set<String> EXTRA_EVBEZA_ITEMS = Set.of("pal_sphere", "mega_sphere");
    private static final Logger LOGGER = LoggerFactory.getLogger("evbeza");

    public record Drop(String item, int min, int max, double chance) {
        public Drop {
            // Unlike PalDrops.Drop, ranch items always carry a "minecraft:" or "evbeza:"
            // namespace.
            if (item == null || !item.matches("(minecraft|evbeza):[a-z0-9_/.]+")
                    || min < 1 || max < min || max > 64
                    || !Double.isFinite(chance) || chance <= 0 || chance > 1) {
                throw new IllegalArgumentException("Invalid ranch drop: " + item);
            }
        }
    }

    /** A level window of LEVELS_PER_ROW levels (1-5, 6-10, ...), not a literal Pal level. */
    public record Row(int level, List<Drop> drops) {
        /**
         * The row must have a positive level and at least one drop. Chances may sum to at most
         * 1.001 to tolerate rounding, and whatever is left is the chance of producing nothing.
         * With drops of 0.5 and 0.3, 0.2 of rolls yield nothing.
         */
        public Row {
            drops = List.copyOf(drops);
            if (level < 1 || drops.isEmpty()) {
                throw new IllegalArgumentException("Invalid ranch row " + level);
            }
            double total = drops.stream().mapToDouble(Drop::chance).sum();
            if (total > 1.001) {
                throw new IllegalArgumentException("Ranch row " + level + " chances sum to " + total);
            }
        }
    }

    public record Table(String species, List<Row> rows) {
        /**
         * Row levels must be 1, 2, 3 and so on, in list order. Levels [1, 3] fail at index 1.
         */
        public Table {
            rows = List.copyOf(rows);
            if (rows.isEmpty()) {
                throw new IllegalArgumentException("Empty ranch table for " + species);
            }
            for (int index = 0; index < rows.size(); index++) {
                if (rows.get(index).level != index + 1) {
                    throw new IllegalArgumentException("Ranch rows of " + species + " must run 1..n");
                }
            }
        }

        /**
         * Delegates to rowIndex, so levels past the last window use the last row.
         */
        public Row rowFor(int level) {
            return rows.get(rowIndex(level, rows.size()));
        }
    }

    public record Roll(String item, int count) {
    }

    /**
     * Built during class initialization, keyed by species in file order.
     */
    private static final Map<PalSpecies, Table> TABLES = load();

    private PalRanch() {
    }

    /**
     * Calling this forces class initialization, so a bad catalog fails here rather than at the
     * first table lookup.
     */
    public static void bootstrap() {
        LOGGER.info("Evbeza ranch catalog: {} Farming species with production tables.", TABLES.size());
    }

    public static Optional<Table> tableFor(PalSpecies species) {
        return Optional.ofNullable(TABLES.get(species));
    }

    public static List<Table> all() {
        return List.copyOf(TABLES.values());
    }

    /**
     * Level 7 gives ceil(7 / 5) = 2 and so index 1. Levels of 0 or below count as level 1 and give
     * index 0. Level 23 with 3 rows gives ceil(4.6) = 5, clamped to 3, so index 2.
     */
    public static int rowIndex(int level, int rows) {
        int row = (int) Math.ceil(Math.max(1, level) / (double) LEVELS_PER_ROW);
        return Math.max(1, Math.min(rows, row)) - 1;
    }

    public static Row rowFor(Table table, int level) {
        return table.rowFor(level);
    }

    public static Optional<Roll> roll(Row row, RandomGenerator random) {
        // One uniform draw in [0, 1) is checked against each drop's interval in list order. With
        // chances 0.5 and 0.3, a pick of 0.62 falls below 0.8 and selects the second drop, and 0.9
        // selects nothing.
        double pick = random.nextDouble();
        double cumulative = 0;
        for (Drop drop : row.drops) {
            cumulative += drop.chance;
            if (pick < cumulative) {
                // The count is uniform over min..max inclusive. For 2..4, nextInt(3) adds 0, 1 or
                // 2. When min equals max, no second random value is drawn.
                int count = drop.min == drop.max ? drop.min
                        : drop.min + random.nextInt(drop.max - drop.min + 1);
                return Optional.of(new Roll(drop.item, count));
            }
        }
        return Optional.empty();
    }

    private static Map<PalSpecies, Table> load() {
        // try-with-resources closes the stream on every path. A null stream is thrown inside the
        // try and rewrapped by the catch below.
        try (InputStream stream = PalRanch.class.getResourceAsStream("/data/evbeza/pal_ranch.json")) {
            if (stream == null) {
                throw new IllegalStateException("Missing Pal ranch catalog; run the roster resource generator");
            }
            JsonObject root = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            // schemaVersion and levelsPerRow are required. If either is absent, get returns null
            // and the load fails.
            if (root.get("schemaVersion").getAsInt() != 1) {
                throw new IllegalStateException("Unsupported ranch schema");
            }
            if (root.get("levelsPerRow").getAsInt() != LEVELS_PER_ROW) {
                throw new IllegalStateException("Ranch level mapping mismatch");
            }
            Map<PalSpecies, Table> tables = new LinkedHashMap<>();
            for (JsonElement raw : root.getAsJsonArray("species")) {
                JsonObject data = raw.getAsJsonObject();
                // The id is read twice. The second read only builds the error message, and it
                // prints the JSON element including its quotes.
                PalSpecies species = PalSpecies.byId(data.get("species").getAsString())
                        .orElseThrow(() -> new IllegalStateException("Unknown ranch species " + data.get("species")));
                List<Row> rows = new ArrayList<>();
                for (JsonElement rawRow : data.getAsJsonArray("rows")) {
                    JsonObject rowData = rawRow.getAsJsonObject();
                    List<Drop> drops = new ArrayList<>();
                    for (JsonElement rawDrop : rowData.getAsJsonArray("drops")) {
                        JsonObject dropData = rawDrop.getAsJsonObject();
                        Drop drop = new Drop(
                                dropData.get("item").getAsString(),
                                dropData.get("min").getAsInt(),
                                dropData.get("max").getAsInt(),
                                dropData.get("chance").getAsDouble());
                        // Only "evbeza:" items are checked against the catalogs; "minecraft:"
                        // ids pass on the pattern alone.
                        if (drop.item.startsWith("evbeza:")) {
                            String id = drop.item.substring("evbeza:".length());
                            if (PalDrops.item(id).isEmpty() && !EXTRA_EVBEZA_ITEMS.contains(id)) {
                                throw new IllegalStateException(species + ": unknown ranch material " + drop.item);
                            }
                        }
                        drops.add(drop);
                    }
                    // Row checks levels and chances as each row is built. Table checks the 1..n
                    // row order when the species' table is built.
                    rows.add(new Row(rowData.get("level").getAsInt(), drops));
                }
                // A species may appear only once.
                if (tables.putIfAbsent(species, new Table(species.id(), rows)) != null) {
                    throw new IllegalStateException("Duplicate ranch table " + species);
                }
            }
            // The check runs both ways. A Farming species without a table fails, and so does a
            // table for a species without Farming.
            for (PalSpecies species : PalSpecies.all()) {
                boolean farming = species.workSuitability().containsKey("Farming");
                if (farming != tables.containsKey(species)) {
                    throw new IllegalStateException(species + (farming
                            ? " has Farming suitability but no ranch table"
                            : " has a ranch table without Farming suitability"));
                }
            }
            return Collections.unmodifiableMap(tables);
        } catch (Exception failure) {
            // The error is logged before it is rethrown, so it appears even if the caller swallows
            // the initialization error.
            LOGGER.error("Unable to load Evbeza ranch catalog (/data/evbeza/pal_ranch.json)", failure);
            throw new IllegalStateException("Unable to load Evbeza ranch catalog: " + failure.getMessage(), failure);
        }
    }
}
