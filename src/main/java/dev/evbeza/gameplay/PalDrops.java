/*
 * Loads the Pal drop catalog from a bundled JSON resource once, when the class is initialized,
 * into three ordered, unmodifiable maps: materials, material-to-vanilla substitutes and
 * per-species loot lists. load() validates every entry and throws IllegalStateException on any
 * problem, so lookups never see partial data. The lookup methods read those maps directly.
 * vanillaItem() and item() accept ids with or without the "evbeza:" prefix. sources() answers the
 * reverse question of which species drop a given item.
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
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public final class PalDrops {

    /**
     * A catalog material. When load() builds it, sourceUrl becomes "" and sourceRarity becomes
     * "Common" if the JSON field is absent or null.
     */
    public record Material(String id, String name, String category, String sourceUrl, String sourceRarity) {
    }

    // `item` is a Evbeza material id without namespace
    // or, when it contains a colon, a vanilla item id ("minecraft:...").
    public record Drop(String item, int min, int max, double chance) {
        /**
         * Rejects a bare id containing anything but lowercase letters, digits and underscores,
         * counts outside 1..64 or with min above max, and chances outside (0, 1]. For example min
         * 3 with max 2 fails, and so does chance 0. Double.isFinite also rules out NaN, which
         * would otherwise slip past both comparisons.
         */
        public Drop {
            if (item == null || !item.matches("[a-z0-9_]+|minecraft:[a-z0-9_/.]+")
                    || min < 1 || max < min || max > 64
                    || !Double.isFinite(chance) || chance <= 0 || chance > 1) {
                throw new IllegalArgumentException("Invalid Pal drop: " + item);
            }
        }
    }

    /**
     * One species' normal and bonus loot. load() guarantees that no item appears in both lists.
     */
    public record SpeciesDrops(String species, List<Drop> drops, List<Drop> bonusDrops) {
        /**
         * List.copyOf makes both lists immutable and throws NullPointerException on a null list or
         * a null element.
         */
        public SpeciesDrops {
            drops = List.copyOf(drops);
            bonusDrops = List.copyOf(bonusDrops);
        }
    }

    /**
     * Every map is filled in file order (LinkedHashMap) and wrapped unmodifiable before it is
     * stored here.
     */
    private record Catalog(
            Map<String, Material> items,
            Map<String, String> vanillaItems,
            Map<String, SpeciesDrops> species
    ) {
    }

    /**
     * Built during class initialization, so a failing load() surfaces as an initialization error
     * on the first use of PalDrops.
     */
    private static final Catalog CATALOG = load();

    private PalDrops() {
    }

    /**
     * Returns a fresh immutable copy in catalog order.
     */
    public static List<Material> items() {
        return List.copyOf(CATALOG.items.values());
    }

    // Evbeza material id -> vanilla item id.
    public static Map<String, String> vanillaItems() {
        // Returns the stored unmodifiable map itself, so callers cannot change it.
        return CATALOG.vanillaItems;
    }

    public static Optional<String> vanillaItem(String evbezaId) {
        if (evbezaId == null) {
            return Optional.empty();
        }
        // Accepts ids with or without the "evbeza:" prefix; no other namespace is stripped.
        return Optional.ofNullable(CATALOG.vanillaItems.get(evbezaId.startsWith("evbeza:")
                ? evbezaId.substring("evbeza:".length()) : evbezaId));
    }

    /**
     * containsValue scans every entry, so each call costs time proportional to the number of
     * substitutes.
     */
    public static boolean isVanillaDrop(String dropId) {
        // Matches on the vanilla id (the map's values), not on the Evbeza key.
        return dropId != null && CATALOG.vanillaItems.containsValue(dropId);
    }

    /**
     * Uses the same prefix rule as vanillaItem. "evbeza:leather" and "leather" find the same
     * material, while "minecraft:leather" is looked up as-is and cannot match, because material
     * ids contain no colon.
     */
    public static Optional<Material> item(String id) {
        if (id == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(CATALOG.items.get(id.startsWith("evbeza:")
                ? id.substring("evbeza:".length()) : id));
    }

    /**
     * The lookup uses pal.id(), the same key load() stored from the JSON "species" field.
     */
    public static Optional<SpeciesDrops> forSpecies(PalSpecies pal) {
        return pal == null ? Optional.empty()
                : Optional.ofNullable(CATALOG.species.get(pal.id()));
    }

    public static List<SpeciesDrops> allSpecies() {
        return List.copyOf(CATALOG.species.values());
    }

    /**
     * itemId must be in stored form: bare for Evbeza materials, full "minecraft:..." for vanilla
     * items, with no prefix stripping. A null itemId matches nothing. orElseThrow cannot fail,
     * because load() rejected unknown species.
     */
    public static List<PalSpecies> sources(String itemId, boolean bonus) {
        // Walks every species in catalog order and checks only the list chosen by bonus. Because
        // load() forbids overlap, a species that drops an item never appears in both sources(item,
        // false) and sources(item, true).
        return CATALOG.species.values().stream()
                .filter(pal -> (bonus ? pal.bonusDrops : pal.drops).stream()
                        .anyMatch(drop -> drop.item.equals(itemId)))
                .map(pal -> PalSpecies.byId(pal.species).orElseThrow())
                .toList();
    }

    private static Catalog load() {
        // A missing resource fails immediately, before any parsing.
        InputStream stream = PalDrops.class.getResourceAsStream("/data/evbeza/pal_drops.json");
        if (stream == null) {
            throw new IllegalStateException("Missing Pal drop catalog");
        }
        Map<String, Material> items = new LinkedHashMap<>();
        Map<String, String> vanilla = new LinkedHashMap<>();
        Map<String, SpeciesDrops> species = new LinkedHashMap<>();
        // Any exception inside this block is rewrapped below. That includes malformed JSON, a
        // missing required field (data.get returns null) and a wrong JSON type.
        try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement raw : root.getAsJsonArray("items")) {
                JsonObject data = raw.getAsJsonObject();
                // The id, name and category fields are required. The two source fields are
                // optional.
                Material item = new Material(
                        data.get("id").getAsString(),
                        data.get("name").getAsString(),
                        data.get("category").getAsString(),
                        data.has("sourceUrl") && !data.get("sourceUrl").isJsonNull()
                                ? data.get("sourceUrl").getAsString() : "",
                        data.has("sourceRarity") && !data.get("sourceRarity").isJsonNull()
                                ? data.get("sourceRarity").getAsString() : "Common");
                // Validation runs first, and only a valid item reaches putIfAbsent, which both
                // stores it and reports a second entry with the same id.
                if (!item.id.matches("[a-z0-9_]+") || item.name.isBlank() || item.category.isBlank()
                        || items.putIfAbsent(item.id, item) != null) {
                    throw new IllegalStateException("Invalid/duplicate Pal drop item: " + item.id);
                }
            }
            // The substitute table is optional. Without it, no drop may use a "minecraft:" id.
            if (root.has("vanillaItems")) {
                for (Map.Entry<String, JsonElement> entry
                        : root.getAsJsonObject("vanillaItems").entrySet()) {
                    String vanillaId = entry.getValue().getAsString();
                    // A substitute key may not also be a material id, so a bare id resolves to
                    // only one of the two kinds. Values are not required to be unique.
                    if (!entry.getKey().matches("[a-z0-9_]+")
                            || !vanillaId.matches("minecraft:[a-z0-9_/.]+")
                            || items.containsKey(entry.getKey())
                            || vanilla.putIfAbsent(entry.getKey(), vanillaId) != null) {
                        throw new IllegalStateException("Invalid vanilla substitute: "
                                + entry.getKey() + " -> " + vanillaId);
                    }
                }
            }
            // The substitute ids are collected only after every substitute is read, so readDrops
            // can test them by set lookup.
            Set<String> vanillaIds = new HashSet<>(vanilla.values());
            for (JsonElement raw : root.getAsJsonArray("species")) {
                JsonObject data = raw.getAsJsonObject();
                String id = data.get("species").getAsString();
                // This check is what lets sources() call orElseThrow without risk.
                if (PalSpecies.byId(id).isEmpty()) {
                    throw new IllegalStateException("Unknown drop species: " + id);
                }
                // Each list is read separately, so the same item may repeat across species but
                // never within one list. A missing "bonusDrops" array becomes an empty list.
                SpeciesDrops pal = new SpeciesDrops(
                        id,
                        readDrops(data.getAsJsonArray("drops"), items, vanillaIds),
                        readDrops(data.getAsJsonArray("bonusDrops"), items, vanillaIds));
                // An item listed as both a normal and a bonus drop of one species is rejected. For
                // example, drops [wool] with bonusDrops [wool] throws.
                Set<String> normalIds = pal.drops.stream().map(Drop::item).collect(Collectors.toSet());
                if (pal.bonusDrops.stream().anyMatch(drop -> normalIds.contains(drop.item))) {
                    throw new IllegalStateException("Normal/bonus loot overlap: " + id);
                }
                if (species.putIfAbsent(id, pal) != null) {
                    throw new IllegalStateException("Duplicate drop species: " + id);
                }
            }
        } catch (Exception failure) {
            // This also wraps the IllegalStateExceptions thrown above, so callers see this message
            // with the specific one as the cause.
            throw new IllegalStateException("Cannot load Pal drop catalog", failure);
        }
        // There must be at least one material, and the number of species entries must equal
        // PalSpecies.all().size(). Unknown and duplicate species were already rejected above.
        if (items.isEmpty() || species.size() != PalSpecies.all().size()) {
            throw new IllegalStateException("Incomplete Pal drop catalog");
        }
        // The maps are wrapped rather than copied. They stay unmodifiable because this method
        // keeps no other reference to them once it returns.
        return new Catalog(
                Collections.unmodifiableMap(items),
                Collections.unmodifiableMap(vanilla),
                Collections.unmodifiableMap(species));
    }

    /**
     * Converts one JSON loot array into an immutable list in file order. A null array, which is
     * what a missing key gives, becomes an empty list.
     */
    private static List<Drop> readDrops(JsonArray entries, Map<String, Material> items,
                                        Set<String> vanillaIds) {
        if (entries == null) {
            return List.of();
        }
        List<Drop> drops = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonElement raw : entries) {
            JsonObject data = raw.getAsJsonObject();
            Drop drop = new Drop(
                    data.get("item").getAsString(),
                    data.get("min").getAsInt(),
                    data.get("max").getAsInt(),
                    data.get("chance").getAsDouble());
            // An id with a colon must be one of the declared substitute values. For example,
            // "minecraft:bone" passes the Drop pattern but is rejected here unless some material
            // maps to it. Any other id must be a material id.
            boolean known = drop.item.contains(":")
                    ? vanillaIds.contains(drop.item) : items.containsKey(drop.item);
            if (!known) {
                throw new IllegalStateException("Unknown drop item: " + drop.item);
            }
            // Each item may be rolled only once per list.
            if (!seen.add(drop.item)) {
                throw new IllegalStateException("Duplicate loot roll: " + drop.item);
            }
            drops.add(drop);
        }
        return List.copyOf(drops);
    }
}
