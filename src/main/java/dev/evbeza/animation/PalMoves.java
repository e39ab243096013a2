/*
 * Loads a move catalog and per-species learnsets from a bundled JSON resource and validates both,
 * all inside a static initializer. Any failure aborts class initialization, so callers either see
 * a complete, consistent catalog or cannot use the class at all. `Move` carries per-move timings
 * that `Playback` splits into windup, release and recovery phases. Learnsets point at the same
 * `Move` instances held in the catalog.
 */
package dev.evbeza.animation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.evbeza.gameplay.PalSpecies;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** Immutable Palworld move metadata plus level-up learnsets. */
public final class PalMoves {
    public enum Recipe { SHOT, ORB, VOLLEY, BEAM, BREATH, BLADE, STORM, ERUPTION, BURST, CHARGE,
        BITE, PECK, PUNCH, FLURRY, SLASH, ROUNDHOUSE, SPIN, SLAM, BODY_SLAM, ROLL, SLIDE, TAIL,
        BOW, GUARD, HEAL, SUMMON, DANCE, BURROW, TORNADO_DIVE, IAIGIRI, GROUND_SMASH,
        WING_VOLLEY, STOMP }

    public enum Effect { SHOT, ORB, VOLLEY, BEAM, BREATH, BLADE, STORM, ERUPTION, BURST,
        HEAL, ORBIT, WING_BEAMS, RING, TRAIL }

    public record Move(String id, String name, String sourceCode, String element, Recipe recipe,
                       Effect effect, int windup, int active, int recovery, int pulses) {
        public int duration() { return windup + active + recovery; }
        /**
         * Elements without a listed colour fall back to the default.
         */
        public int color() {
            return switch (element) {
                case "Fire" -> 0xFF873A;
                case "Water" -> 0x49C9F2;
                case "Grass" -> 0x9BDD62;
                case "Electric" -> 0xFFE85A;
                case "Ice" -> 0xB1EEFF;
                case "Ground" -> 0xC59A64;
                case "Dark" -> 0xAC78EA;
                case "Dragon" -> 0xEC67C9;
                default -> 0xECE3BD;
            };
        }
    }

    public record Learn(int level, Move move) {}

    /** Playback of a move at a given tick. */
    public record Playback(Move move, float tick) {
        public boolean active() {
            // A playback is active only for finite ticks in [0, duration); NaN and infinite ticks
            // count as inactive.
            return Float.isFinite(tick) && tick >= 0 && tick < move.duration();
        }

        public String phase() {
            return tick < move.windup ? "Windup"
                : tick < move.windup + move.active ? "Release" : "Recovery";
        }
    }

    private static final Map<String, Move> MOVES = new LinkedHashMap<>();
    private static final Map<String, List<Learn>> LEARNSETS = new LinkedHashMap<>();

    static {
        try (InputStream stream = PalMoves.class.getResourceAsStream("/data/evbeza/pal_moves.json")) {
            if (stream == null) throw new IllegalStateException("Missing move catalog");
            JsonObject data = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
                .getAsJsonObject();
            if (data.get("schemaVersion").getAsInt() != 1) throw new IllegalStateException("Unsupported move schema");
            for (JsonElement element : data.getAsJsonArray("moves")) {
                var object = element.getAsJsonObject();
                var move = new Move(
                    object.get("id").getAsString(), object.get("name").getAsString(),
                    object.get("sourceCode").getAsString(), object.get("element").getAsString(),
                    Recipe.valueOf(object.get("recipe").getAsString()),
                    Effect.valueOf(object.get("effect").getAsString()),
                    object.get("windup").getAsInt(), object.get("active").getAsInt(),
                    object.get("recovery").getAsInt(), object.get("pulses").getAsInt());
                // These checks guarantee positive phase lengths and a total duration of at most
                // 200, which effect code divides by. `putIfAbsent` comes last, so a move is stored
                // only after passing the other checks, and a duplicate id fails.
                if (!move.id().matches("[a-z0-9_]+") || move.windup() < 1 || move.active() < 1
                    || move.recovery() < 1 || move.duration() > 200 || move.pulses() < 1
                    || move.pulses() > 12 || MOVES.putIfAbsent(move.id(), move) != null)
                    throw new IllegalStateException("Invalid move: " + move.id());
            }
            // Learnsets are read after the moves because `require` resolves each entry against the
            // already-filled catalog.
            for (var entry : data.getAsJsonObject("learnsets").entrySet()) {
                List<Learn> moves = new ArrayList<>();
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    var object = element.getAsJsonObject();
                    var learn = new Learn(object.get("level").getAsInt(),
                        require(object.get("move").getAsString()));
                    if (learn.level() < 1 || learn.level() > 100) throw new IllegalStateException("Invalid learn level");
                    moves.add(learn);
                }
                LEARNSETS.put(entry.getKey(), List.copyOf(moves));
            }
            // Learnset keys must exactly match the species roster, with no missing or extra ids.
            if (!LEARNSETS.keySet().equals(new HashSet<>(PalSpecies.all().stream().map(PalSpecies::id).toList())))
                throw new IllegalStateException("Move learnsets do not match the roster");
        } catch (Exception exception) {
            // Wrapping every failure here makes class initialization fail, so later use of
            // `PalMoves` raises an error rather than returning partial data.
            throw new IllegalStateException("Unable to load Palworld moves", exception);
        }
    }

    /** Triggers loading and validation of the catalog. */
    public static void bootstrap() {}

    public static Collection<Move> all() { return Collections.unmodifiableCollection(MOVES.values()); }

    public static Optional<Move> find(String id) { return Optional.ofNullable(MOVES.get(id)); }

    public static Move require(String id) {
        return find(id).orElseThrow(() -> new IllegalArgumentException("Unknown move: " + id));
    }

    /**
     * Species without a learnset get an empty list.
     */
    public static List<Learn> learnset(String species) { return LEARNSETS.getOrDefault(species, List.of()); }

    public static boolean belongsTo(String species, Move move) {
        // Compares by reference; this works because learnsets hold the same instances that
        // `require` returns from the catalog.
        return learnset(species).stream().anyMatch(learn -> learn.move() == move);
    }

    private PalMoves() {}
}
