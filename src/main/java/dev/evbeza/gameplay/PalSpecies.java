/*
 * Builds the Pal species catalog once, when the class is first initialized, from the JSON resource
 * /data/evbeza/pal_roster.json, parsing and range-checking each entry in the private constructor.
 * The parsed species live in an insertion-ordered, unmodifiable map keyed by id, which backs the
 * values, all, byId and require lookups. Each species also derives a habitat and a primary job
 * from its id, category, elements and work levels. The habitat and job texts are then chosen from
 * those derived keys.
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
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public final class PalSpecies {
    /**
     * REGISTRY must stay the first static field, because VALUES and the four constants below read
     * it while the class initializes; an exception thrown here fails class initialization.
     */
    private static final Map<String, PalSpecies> REGISTRY = load();
    /**
     * Array snapshot in roster order, so an entry's position here equals its ordinal().
     */
    private static final PalSpecies[] VALUES = REGISTRY.values().toArray(PalSpecies[]::new);

    /**
     * Each of these fixed species must be in the roster; require throws otherwise, which fails
     * class initialization.
     */
    public static final PalSpecies LAMBALL = require("lamball");
    public static final PalSpecies CATTIVA = require("cattiva");
    public static final PalSpecies FOXPARKS = require("foxparks");
    public static final PalSpecies PENGULLET = require("pengullet");

    private final String id;
    private final String displayName;
    private final String dex;
    private final String baseId;
    private final String category;
    private final String family;
    private final String habitat;
    private final String primaryJob;
    private final List<String> elements;
    /**
     * Work type mapped to level, kept in JSON order; a type listed twice keeps its last level.
     */
    private final Map<String, Integer> work;
    private final int ordinal;
    private final int color;
    private final int rarity;
    private final float width;
    private final float height;
    private final float renderScale;
    private final float previewWidth;
    private final float previewHeight;
    private final float health;
    private final float attack;
    private final double speed;

    /**
     * Reads one roster entry, with ordinal being its position in the roster; a missing key or
     * wrongly typed value makes the Gson accessors throw, and load() wraps that.
     */
    private PalSpecies(JsonObject data, int ordinal) {
        this.ordinal = ordinal;
        this.id = data.get("id").getAsString();
        this.displayName = data.get("name").getAsString();
        this.dex = data.get("dex").getAsString();
        this.baseId = data.get("baseId").getAsString();
        this.category = data.get("category").getAsString();
        this.rarity = data.get("rarity").getAsInt();
        List<String> typedElements = new ArrayList<>();
        data.getAsJsonArray("elements").forEach(value -> typedElements.add(value.getAsString()));
        this.elements = List.copyOf(typedElements);
        Map<String, Integer> suitabilities = new LinkedHashMap<>();
        data.getAsJsonArray("work").forEach(value -> {
            JsonObject entry = value.getAsJsonObject();
            suitabilities.put(entry.get("type").getAsString(), entry.get("level").getAsInt());
        });
        this.work = Collections.unmodifiableMap(suitabilities);
        JsonObject model = data.getAsJsonObject("model");
        this.family = model.get("family").getAsString();
        this.width = model.get("width").getAsFloat();
        this.height = model.get("height").getAsFloat();
        this.renderScale = model.get("scale").getAsFloat();
        this.previewWidth = model.get("previewWidth").getAsFloat();
        this.previewHeight = model.get("previewHeight").getAsFloat();
        // The "#" is stripped and the rest is read as base 16, so "#FFAA00" gives 16755200.
        this.color = Integer.parseInt(model.get("color").getAsString().replace("#", ""), 16);
        // Habitat and job are derived only after id, category, elements and work are assigned,
        // because the choose methods read those fields.
        this.habitat = chooseHabitat();
        this.primaryJob = chooseJob();
        JsonObject stats = data.getAsJsonObject("stats");
        this.health = stats.get("health").getAsFloat();
        this.attack = stats.get("attack").getAsFloat();
        this.speed = stats.get("speed").getAsDouble();
        // Rejects ids outside lowercase letters, digits and underscore, rarity outside 0 to 30,
        // non-finite or non-positive sizes, width or height above 32, health outside 1 to 120,
        // attack outside 0.5 to 24 and speed outside 0.05 to 1.
        if (!id.matches("[a-z0-9_]+") || rarity < 0 || rarity > 30 || !Float.isFinite(width) || !Float.isFinite(height)
                || !Float.isFinite(renderScale) || width <= 0 || height <= 0 || renderScale <= 0 || width > 32 || height > 32
                || !Float.isFinite(health) || !Float.isFinite(attack) || !Double.isFinite(speed)
                || health < 1 || health > 120 || attack < 0.5F || attack > 24 || speed < 0.05 || speed > 1) {
            throw new IllegalStateException("Invalid species definition: " + id);
        }
    }

    /**
     * Parses the whole roster or throws; every failure, including those raised inside the try,
     * reaches the caller as an IllegalStateException wrapping the cause.
     */
    private static Map<String, PalSpecies> load() {
        try (InputStream stream = PalSpecies.class.getResourceAsStream("/data/evbeza/pal_roster.json")) {
            if (stream == null) {
                throw new IllegalStateException("Missing Evbeza roster; run the roster resource generator");
            }
            JsonObject catalog = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            if (catalog.get("schemaVersion").getAsInt() != 1) {
                throw new IllegalStateException("Unsupported roster schema");
            }
            Map<String, PalSpecies> result = new LinkedHashMap<>();
            // Ids come from the entries themselves, so the second entry with an id already seen
            // aborts the load.
            for (JsonElement entry : catalog.getAsJsonArray("species")) {
                PalSpecies species = new PalSpecies(entry.getAsJsonObject(), result.size());
                if (result.putIfAbsent(species.id, species) != null) {
                    throw new IllegalStateException("Duplicate Pal: " + species.id);
                }
            }
            // Base ids are checked only after all entries are stored, so a variant may appear
            // before its base in the file.
            for (PalSpecies species : result.values()) {
                if (!result.containsKey(species.baseId)) {
                    throw new IllegalStateException("Missing base Pal: " + species.baseId);
                }
            }
            // With no species both loops do nothing, and the load stops here.
            if (result.isEmpty()) {
                throw new IllegalStateException("Empty Pal roster");
            }
            return Collections.unmodifiableMap(result);
        } catch (Exception failure) {
            throw new IllegalStateException("Unable to load Evbeza species catalog", failure);
        }
    }

    /**
     * The four fixed species get set jobs; any other takes the first of Farming, Kindling,
     * Watering, Transporting with the highest level above zero, since only a strictly greater
     * level replaces the current best. For example Kindling 2 and Watering 2 give "kindling"; no
     * positive level gives "none".
     */
    private String chooseJob() {
        if (id.equals("lamball")) {
            return "ranching";
        }
        if (id.equals("cattiva")) {
            return "transporting";
        }
        if (id.equals("foxparks")) {
            return "kindling";
        }
        if (id.equals("pengullet")) {
            return "watering";
        }

        String best = "none";
        int level = 0;
        for (String skill : List.of("Farming", "Kindling", "Watering", "Transporting")) {
            if (work.getOrDefault(skill, 0) > level) {
                level = work.get(skill);
                // Farming is reported as "ranching"; the other skills become their lower-case
                // names.
                best = skill.equals("Farming") ? "ranching" : skill.toLowerCase(Locale.ROOT);
            }
        }
        return best;
    }

    /**
     * The first matching rule wins: the astralym id, then category "crossover", then three fixed
     * ids, then elements in the order Ice, Fire, Water, Ground, Dragon, Dark, Grass, Electric. A
     * Fire and Ice species therefore gets "snow", and one with none of these gets "plains".
     */
    private String chooseHabitat() {
        if (id.equals("astralym")) {
            return "creative";
        }
        if (category.equals("crossover")) {
            return "crossover";
        }
        if (id.equals("lamball")) {
            return "plains";
        }
        if (id.equals("cattiva")) {
            return "cattiva";
        }
        if (id.equals("pengullet")) {
            return "pengullet";
        }
        if (hasElement("Ice")) {
            return "snow";
        }
        if (hasElement("Fire")) {
            return "dry";
        }
        if (hasElement("Water")) {
            return "coast";
        }
        if (hasElement("Ground")) {
            return "desert";
        }
        if (hasElement("Dragon")) {
            return "mountain";
        }
        if (hasElement("Dark")) {
            return "dark_forest";
        }
        if (hasElement("Grass")) {
            return "forest";
        }
        if (hasElement("Electric")) {
            return "savanna";
        }
        return "plains";
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public String dex() {
        return dex;
    }

    public String baseId() {
        return baseId;
    }

    public String category() {
        return category;
    }

    public List<String> elements() {
        return elements;
    }

    public boolean hasElement(String element) {
        return elements.contains(element);
    }

    /**
     * Joins elements in roster order, so Fire and Ice give "Fire / Ice".
     */
    public String element() {
        return elements.isEmpty() ? "Unspecified" : String.join(" / ", elements);
    }

    public Map<String, Integer> workSuitability() {
        return work;
    }

    /**
     * Lists work types in JSON order, without their levels.
     */
    public String workLabel() {
        return work.isEmpty() ? "No work suitability" : String.join(" / ", work.keySet());
    }

    public String primaryJob() {
        return primaryJob;
    }

    public String modelFamily() {
        return family;
    }

    public float renderScale() {
        return renderScale;
    }

    public float previewWidth() {
        return previewWidth;
    }

    public float previewHeight() {
        return previewHeight;
    }

    public String habitat() {
        return habitat;
    }

    public int rarity() {
        return rarity;
    }

    public int color() {
        return color;
    }

    public float baseHealth() {
        return health;
    }

    public float baseAttack() {
        return attack;
    }

    public double movementSpeed() {
        return speed;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public int ordinal() {
        return ordinal;
    }

    /**
     * Each point of rarity lowers the weight by one, with a floor of 1: rarity 0 gives 16, rarity
     * 10 gives 6, rarity 15 or more gives 1.
     */
    public int spawnWeight() {
        return Math.max(1, 16 - rarity);
    }

    /**
     * Habitat "plains", and any habitat without its own case, uses the default text.
     */
    public String habitatText() {
        return switch (habitat) {
            case "snow" -> "Snowy plains, snowy taiga and frozen peaks.";
            case "pengullet" -> "Beaches, snowy beaches, snowy plains and snowy taiga.";
            case "cattiva" -> "Plains, forests, birch forests and flower forests.";
            case "dry" -> "Savannas and badlands.";
            case "coast" -> "Beaches, riversides and swamp shores.";
            case "desert" -> "Deserts and badlands.";
            case "mountain" -> "Windswept hills, stony peaks and jagged peaks.";
            case "dark_forest" -> "Dark forests, forests and swamps.";
            case "forest" -> "Forests, birch forests and flower forests.";
            case "savanna" -> "Savannas, plateaus and windswept savannas.";
            case "crossover" -> "Crossover creature. Rare encounters in dark forests and swamps.";
            case "creative" -> "Special roster entry. Available through its spawn egg or commands.";
            default -> "Plains, sunflower plains and meadows.";
        };
    }

    /**
     * Only the four job keys chooseJob can produce have PalBlock texts; "none" falls to the
     * default.
     */
    public String workDescription() {
        return switch (primaryJob) {
            case "ranching" -> "PalBlock: produces a species-themed Pal material in an adjacent chest or barrel.";
            case "kindling" -> "PalBlock: smelts valid inputs in a nearby ordinary furnace without fuel.";
            case "watering" -> "PalBlock: advances nearby planted crops by one growth stage.";
            case "transporting" -> "PalBlock: collects nearby dropped items into adjacent storage.";
            default -> "No compatible PalBlock job yet. This Pal can still be captured, follow you and fight. Additional listed suitabilities are reference data.";
        };
    }

    /**
     * Returns a clone, so a caller changing the array does not change the shared VALUES.
     */
    public static PalSpecies[] values() {
        return VALUES.clone();
    }

    /**
     * Unmodifiable list in roster order.
     */
    public static List<PalSpecies> all() {
        return List.of(VALUES);
    }

    /**
     * A null id yields an empty result instead of a lookup.
     */
    public static Optional<PalSpecies> byId(String id) {
        if (id == null) {
            return Optional.empty();
        }
        // Only the "evbeza:" prefix is stripped; any other namespaced id is looked up as written
        // and finds nothing.
        String path = id.startsWith("evbeza:") ? id.substring("evbeza:".length()) : id;
        return Optional.ofNullable(REGISTRY.get(path));
    }

    /**
     * Called only by the static constants, so a missing id throws during class initialization.
     */
    private static PalSpecies require(String id) {
        PalSpecies species = REGISTRY.get(id);
        if (species == null) {
            throw new IllegalStateException("Missing original species " + id);
        }
        return species;
    }

    @Override
    public String toString() {
        return id;
    }
}
