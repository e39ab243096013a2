/*
 * Derives an egg's display name and a 1-based model number from a species' first element, or
 * "Neutral" when it has none. A non-blank name from PalBreeding takes precedence over the
 * generated name.
 */
package dev.evbeza.gameplay;

import java.util.List;
import java.util.Map;

/** Egg naming and model selection rules. */
public final class PalEggs {

    public static final Map<String, String> ELEMENT_WORDS = Map.of(
            "Neutral", "Common", "Water", "Damp", "Dark", "Dark",
            "Electric", "Electric", "Ice", "Frozen", "Ground", "Rocky",
            "Fire", "Scorching", "Grass", "Verdant", "Dragon", "Dragon");

    public static final List<String> MODEL_ORDER = List.of(
            "Neutral", "Water", "Dark", "Electric", "Ice", "Ground", "Fire", "Grass", "Dragon");

    private PalEggs() {
    }

    public static String firstElement(PalSpecies species) {
        return species.elements().isEmpty() ? "Neutral" : species.elements().get(0);
    }

    public static String fallbackName(PalSpecies species) {
        // Rarity 4 or less adds no size word, 5 to 9 adds "Large " and 10 or more adds "Huge ". A
        // Fire species of rarity 7 gets "Large Scorching Egg", and a Water species of rarity 12
        // gets "Huge Damp Egg".
        String size = species.rarity() <= 4 ? "" : species.rarity() <= 9 ? "Large " : "Huge ";
        return size + ELEMENT_WORDS.get(firstElement(species)) + " Egg";
    }

    public static String name(PalSpecies species) {
        String source = PalBreeding.eggName(species);
        return source == null || source.isBlank() ? fallbackName(species) : source;
    }

    public static int modelIndex(PalSpecies species) {
        int index = MODEL_ORDER.indexOf(firstElement(species));
        // Fire sits at index 6 and gives model 7. An element missing from MODEL_ORDER gives 1, the
        // same model as Neutral.
        return index < 0 ? 1 : index + 1;
    }
}
