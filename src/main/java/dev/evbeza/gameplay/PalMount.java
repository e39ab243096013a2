/*
 * Describes one Pal's mount item together with a catalog of all mounts, read from a bundled JSON
 * resource when the class is initialized. The compact constructor freezes each collection and
 * checks the entry against PalSpecies, including that rarity equals the species' rarity. load()
 * builds every entry through that constructor, rejects a repeated species or item id, and wraps
 * any failure in IllegalStateException. forSpecies() and all() read the finished map. supports(),
 * travelLabel() and tierName() derive display and movement facts from one entry.
 */
package dev.evbeza.gameplay;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Resource-backed mount metadata.
 *
 * <p>Every entry must refer to an existing Pal and define a travel speed in (0, 1].</p>
 */
public record PalMount(
        String species,
        String itemId,
        String itemName,
        Mode mode,
        Set<Mode> modes,
        int rarity,
        int tier,
        double speed,
        /** Movement fraction used while swimming; the catalog defaults it to speed. */
        double swimSpeed,
        String theme,
        List<Ingredient> ingredients,
        List<String> pattern,
        Map<String, String> key) {

    /**
     * The label is the display text that travelLabel() joins. The constant names are the spellings
     * the JSON must use.
     */
    public enum Mode {
        GROUND("Ground"),
        FLYING("Flying"),
        SWIMMING("Swimming");

        private final String label;

        Mode(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }
    }

    /**
     * The copies are made before validation, so the checks run on immutable collections that later
     * changes to the caller's lists cannot affect. The copyOf methods also reject null elements.
     */
    public PalMount {
        modes = Set.copyOf(modes);
        ingredients = List.copyOf(ingredients);
        pattern = List.copyOf(pattern);
        key = Map.copyOf(key);
        // The species must exist, and its rarity is the value the mount's rarity must equal.
        PalSpecies pal = PalSpecies.byId(species)
                .orElseThrow(() -> new IllegalArgumentException("Unknown mount: " + species));
        // The primary mode must be one of the modes, tiers run 1 to 5 and both speeds lie in (0,
        // 1]. Ingredient counts may total at most 9, so counts of 4 and 6 are rejected. The
        // pattern and key are not checked here.
        if (!itemId.matches("[a-z0-9_]+") || itemName.isBlank() || theme.isBlank()
                || !modes.contains(mode) || rarity != pal.rarity()
                || tier < 1 || tier > 5
                || !Double.isFinite(speed) || speed <= 0 || speed > 1
                || !Double.isFinite(swimSpeed) || swimSpeed <= 0 || swimSpeed > 1
                || ingredients.isEmpty()
                || ingredients.stream().mapToInt(Ingredient::count).sum() > 9) {
            throw new IllegalArgumentException("Invalid mount metadata: " + species);
        }
    }

    /**
     * Unlike drop ids, an ingredient id needs a "minecraft:" or "evbeza:" namespace and may not
     * contain "/" or ".".
     */
    public record Ingredient(String item, int count) {
        public Ingredient {
            if (item == null || !item.matches("(?:minecraft|evbeza):[a-z0-9_]+")
                    || count < 1 || count > 9) {
                throw new IllegalArgumentException(
                        "Invalid mount recipe ingredient: " + item + " x" + count);
            }
        }
    }

    /**
     * Built during class initialization. A failing load() makes the first use of PalMount fail.
     */
    private static final Map<String, PalMount> CATALOG = load();

    public boolean supports(Mode travelMode) {
        return modes.contains(travelMode);
    }

    /** Human-readable travel capability list. */
    public String travelLabel() {
        // Follows the enum's declaration order, not the order the modes were read. Modes
        // {SWIMMING, GROUND} give "Ground / Swimming".
        return Arrays.stream(Mode.values())
                .filter(modes::contains)
                .map(Mode::label)
                .collect(Collectors.joining(" / "));
    }

    public String tierName() {
        // The constructor limits tier to 1..5, so the default branch is reached only for tier 5.
        return switch (tier) {
            case 1 -> "Trail";
            case 2 -> "Reinforced";
            case 3 -> "Advanced";
            case 4 -> "Masterwork";
            default -> "Legendary";
        };
    }

    /**
     * Keyed by species id, the same key load() uses.
     */
    public static Optional<PalMount> forSpecies(PalSpecies species) {
        return species == null ? Optional.empty() : Optional.ofNullable(CATALOG.get(species.id()));
    }

    public static List<PalMount> all() {
        return List.copyOf(CATALOG.values());
    }

    private static Map<String, PalMount> load() {
        InputStream stream = PalMount.class.getResourceAsStream("/data/evbeza/pal_mounts.json");
        if (stream == null) {
            throw new IllegalStateException("Missing mount catalog");
        }
        Map<String, PalMount> mounts = new LinkedHashMap<>();
        Set<String> itemIds = new HashSet<>();
        try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            JsonArray entries = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("mounts");
            for (JsonElement value : entries) {
                JsonObject entry = value.getAsJsonObject();
                // Mode.valueOf needs the exact constant name, such as "FLYING". "Flying" throws,
                // and that error is wrapped below.
                Mode primary = Mode.valueOf(entry.get("mode").getAsString());
                // The primary mode is always put into the set, so loaded entries always pass the
                // constructor's modes.contains(mode) check.
                EnumSet<Mode> modes = EnumSet.of(primary);
                if (entry.has("modes")) {
                    entry.getAsJsonArray("modes").forEach(m -> modes.add(Mode.valueOf(m.getAsString())));
                }
                List<Ingredient> ingredients = new ArrayList<>();
                List<String> pattern = new ArrayList<>();
                Map<String, String> key = new LinkedHashMap<>();
                if (entry.has("pattern")) {
                    entry.getAsJsonArray("pattern").forEach(row -> pattern.add(row.getAsString()));
                }
                if (entry.has("key")) {
                    entry.getAsJsonObject("key").entrySet().forEach(binding ->
                            key.put(binding.getKey(), binding.getValue().getAsString()));
                }
                // The ingredients array is required. A missing one makes getAsJsonArray return
                // null and fails the load.
                entry.getAsJsonArray("ingredients").forEach(raw -> {
                    JsonObject ingredient = raw.getAsJsonObject();
                    ingredients.add(new Ingredient(
                            ingredient.get("item").getAsString(),
                            ingredient.get("count").getAsInt()));
                });
                double speed = entry.get("speed").getAsDouble();
                PalMount mount = new PalMount(
                        entry.get("species").getAsString(),
                        entry.get("itemId").getAsString(),
                        entry.get("itemName").getAsString(),
                        primary,
                        modes,
                        entry.get("rarity").getAsInt(),
                        entry.get("tier").getAsInt(),
                        speed,
                        entry.has("swimSpeed") ? entry.get("swimSpeed").getAsDouble() : speed,
                        entry.get("theme").getAsString(),
                        ingredients,
                        pattern,
                        key);
                // The species is checked first. A second entry for a species fails before its item
                // id is recorded, and an item id shared by two species also fails.
                if (mounts.putIfAbsent(mount.species(), mount) != null || !itemIds.add(mount.itemId())) {
                    throw new IllegalStateException("Duplicate mount identity: " + mount.species());
                }
            }
        } catch (Exception failure) {
            throw new IllegalStateException("Cannot load mount catalog", failure);
        }
        // Unlike the drop catalog, mounts need not cover every species, but at least one must
        // exist.
        if (mounts.isEmpty()) {
            throw new IllegalStateException("Empty mount catalog");
        }
        return Collections.unmodifiableMap(mounts);
    }
}
