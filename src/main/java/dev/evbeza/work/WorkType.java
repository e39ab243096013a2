/*
 * Lists the kinds of work a pal can hold. Each constant has a wire id, a display label, a colour
 * value and an implemented flag, which the request handlers check before adding a type to a pal's
 * priority. byId turns ids sent in requests back into constants.
 */
package dev.evbeza.work;

import java.util.Arrays;
import java.util.Optional;

public enum WorkType {
    KINDLING("kindling", "Kindling", 0xF06C30, true), WATERING("watering", "Watering", 0x347BE8, true),
    PLANTING("planting", "Planting", 0x83C94E, true), ELECTRICITY("generating_electricity", "Generating Electricity", 0xF5E642, false),
    HANDIWORK("handiwork", "Handiwork", 0xBCCCD9, false), GATHERING("gathering", "Gathering", 0xDEAA32, true),
    LUMBERING("lumbering", "Lumbering", 0x2F784A, true), MINING("mining", "Mining", 0x827399, true),
    MEDICINE("medicine_production", "Medicine Production", 0xD978B7, true), COOLING("cooling", "Cooling", 0xB6EBF5, false),
    /**
     * Declaration order fixes the order of every pal's levels array in the stand snapshot.
     */
    TRANSPORTING("transporting", "Transporting", 0xB87C4F, true), FARMING("farming", "Farming", 0xF2D89B, true);

    public final String id, label; public final int color; public final boolean implemented;
    WorkType(String id, String label, int color, boolean implemented) { this.id = id; this.label = label; this.color = color; this.implemented = implemented; }
    /**
     * Returns empty for unknown ids. "ranching" is checked before the search and maps to FARMING,
     * although no constant carries that id.
     */
    public static Optional<WorkType> byId(String id) {
        if ("ranching".equals(id)) return Optional.of(FARMING);
        return Arrays.stream(values()).filter(t -> t.id.equals(id)).findFirst();
    }
}
