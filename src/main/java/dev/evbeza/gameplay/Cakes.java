/*
 * Reads the cake catalogue JSON once at class initialization, validates each entry through the
 * Cake record's constructor, and indexes the result by id and by item id for lookup. BY_ID must be
 * filled before BY_ITEM, which is built from it. Any parse or validation failure aborts class
 * initialization with an IllegalStateException, so no partial catalogue is exposed.
 */
package dev.evbeza.gameplay;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** Loads the cakes from the versioned JSON catalogue. */
public final class Cakes {
	/**
	 * Sentinel childLevel meaning the child takes the higher parent level. Because -1 lies outside
	 * 1..MAX_LEVEL, it cannot clash with a fixed level.
	 */
	public static final int PARENT_MAX = -1;

	public record Cake(String id, String item, String name, int cycleTicks, int eggs, int childLevel,
			double mutationChance, String effect) {
		public Cake {
			// Rejects a cake if its id or item id falls outside the lowercase patterns, its name
			// is blank, or its cycle is not positive. It also rejects an egg count outside 1..16,
			// a childLevel that is neither the sentinel nor in range, and a mutationChance that is
			// NaN, infinite or outside [0, 1].
			if (id == null || !id.matches("[a-z0-9_]+")
					|| item == null || !item.matches("[a-z0-9_]+:[a-z0-9_/.]+")
					|| name == null || name.isBlank()
					|| cycleTicks <= 0 || eggs < 1 || eggs > 16
					|| childLevel != PARENT_MAX && (childLevel < 1 || childLevel > PalProgression.MAX_LEVEL)
					|| !Double.isFinite(mutationChance) || mutationChance < 0 || mutationChance > 1
					|| effect == null) {
				throw new IllegalArgumentException("Invalid cake: " + id);
			}
		}

		public boolean inheritsParentLevel() {
			return childLevel == PARENT_MAX;
		}

		public int childLevel(int levelA, int levelB) {
			// For an inheriting cake, parents at levels 12 and 30 give 30, and a cake fixed at 5
			// gives 5 for any parents. The clamp bounds the inherited value, since parent levels
			// are not checked here.
			return PalProgression.clampLevel(inheritsParentLevel() ? Math.max(levelA, levelB) : childLevel);
		}
	}

	private static final Map<String, Cake> BY_ID = load();
	/**
	 * Must stay after BY_ID, because byItem iterates BY_ID, which would still be null if this line
	 * came first.
	 */
	private static final Map<String, Cake> BY_ITEM = byItem();

	private Cakes() {
	}

	public static List<Cake> all() {
		// Returns a fresh copy on each call, in catalogue order.
		return List.copyOf(BY_ID.values());
	}

	public static Optional<Cake> byId(String id) {
		return Optional.ofNullable(BY_ID.get(id));
	}

	public static Optional<Cake> byItemId(String itemId) {
		return Optional.ofNullable(BY_ITEM.get(itemId));
	}

	private static Map<String, Cake> byItem() {
		Map<String, Cake> result = new LinkedHashMap<>();
		for (Cake cake : BY_ID.values()) {
			// putIfAbsent returns the earlier cake when an item is already taken, so two cakes on
			// one item abort loading.
			if (result.putIfAbsent(cake.item, cake) != null) {
				throw new IllegalStateException("Two cakes share the item " + cake.item);
			}
		}
		return Map.copyOf(result);
	}

	private static Map<String, Cake> load() {
		try (InputStream stream = Cakes.class.getResourceAsStream("/data/evbeza/pal_cakes.json")) {
			if (stream == null) throw new IllegalStateException("Missing Pal cake catalog");
			var root = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
			if (root.get("schemaVersion").getAsInt() != 1) {
				throw new IllegalStateException("Unsupported cake schema");
			}
			Map<String, Cake> result = new LinkedHashMap<>();
			for (JsonElement raw : root.getAsJsonArray("cakes")) {
				JsonObject data = raw.getAsJsonObject();
				var level = data.get("childLevel");
				// childLevel may be a number or a rule string; only "parent_max" is accepted as a
				// string.
				int childLevel = level.isJsonPrimitive() && level.getAsJsonPrimitive().isString()
						? parseLevelRule(level.getAsString()) : level.getAsInt();
				Cake cake = new Cake(
						data.get("id").getAsString(),
						data.get("item").getAsString(),
						data.get("name").getAsString(),
						data.get("cycleTicks").getAsInt(),
						data.get("eggs").getAsInt(),
						childLevel,
						data.get("mutationChance").getAsDouble(),
						data.get("effect").getAsString());
				// A repeated id aborts loading rather than silently replacing the earlier cake.
				if (result.putIfAbsent(cake.id, cake) != null) {
					throw new IllegalStateException("Duplicate cake " + cake.id);
				}
			}
			if (result.isEmpty()) throw new IllegalStateException("Empty cake catalog");
			return Collections.unmodifiableMap(result);
		} catch (Exception failure) {
			throw new IllegalStateException("Unable to load Evbeza cake catalog", failure);
		}
	}

	private static int parseLevelRule(String rule) {
		return switch (rule) {
			case "parent_max" -> PARENT_MAX;
			default -> throw new IllegalStateException("Unknown childLevel rule " + rule);
		};
	}
}
