/*
 * Loads the breeding catalogue JSON once at class initialization into an immutable Catalog, then
 * serves ranks, egg data, unique combinations and exclusion sets from it through static accessors.
 * Loading checks that every species appears exactly once with a positive rank and an egg model in
 * 1..9. It also requires each unique combination to name known species and the declared
 * unique-children list to match the children the combinations produce. Parent pairs are stored
 * under pairKey, which orders them by ordinal, so lookups give the same answer whichever parent
 * comes first. BreedingRules reads combiRank, uniqueChildren, isUniqueChild and isSelfOnly from
 * here to pick children.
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** CombiRank, unique-combination and egg catalogue loaded from the bundled breeding JSON. */
public final class PalBreeding {
	/**
	 * Parents are kept in catalogue order; only the pair lookup map is order-independent.
	 */
	public record UniqueCombo(PalSpecies parentA, PalSpecies parentB, PalSpecies child) {
	}

	/**
	 * childrenByPair is keyed by pairKey and holds the children of each pair in catalogue order;
	 * uniqueChildren is the set of every child named by a combination.
	 */
	private record Catalog(
			Map<PalSpecies, Integer> ranks,
			Map<PalSpecies, String> eggNames,
			Map<PalSpecies, Integer> eggModels,
			List<UniqueCombo> combos,
			Map<String, List<PalSpecies>> childrenByPair,
			Set<PalSpecies> uniqueChildren,
			Set<PalSpecies> selfOnly,
			Set<PalSpecies> eggFallbacks) {
	}

	private static final Logger LOGGER = LoggerFactory.getLogger("evbeza");
	/**
	 * A failed load fails class initialization, so any later use of PalBreeding fails as well.
	 */
	private static final Catalog CATALOG = load();

	private PalBreeding() {
	}

	/**
	 * Only logs counts, but calling it forces the catalogue to load, which surfaces a broken file
	 * early.
	 */
	public static void bootstrap() {
		LOGGER.info("Evbeza breeding catalog: {} ranked species, {} unique combinations, {} self-only species.",
				CATALOG.ranks.size(), CATALOG.combos.size(), CATALOG.selfOnly.size());
	}

	public static int combiRank(PalSpecies species) {
		Integer rank = CATALOG.ranks.get(species);
		// The load step requires a rank for every species, so this throws only for a null species.
		if (rank == null) throw new IllegalArgumentException("No CombiRank for " + species);
		return rank;
	}

	public static String eggName(PalSpecies species) {
		return CATALOG.eggNames.get(species);
	}

	public static int eggModel(PalSpecies species) {
		// Every species has a model after loading, so unboxing fails only for a null species.
		return CATALOG.eggModels.get(species);
	}

	public static boolean usesEggFallback(PalSpecies species) {
		return CATALOG.eggFallbacks.contains(species);
	}

	public static List<UniqueCombo> uniqueCombos() {
		return CATALOG.combos;
	}

	public static List<PalSpecies> uniqueChildren(PalSpecies a, PalSpecies b) {
		// A pair with no unique combination gives an empty list, which BreedingRules treats as
		// falling back to rank matching.
		return CATALOG.childrenByPair.getOrDefault(pairKey(a, b), List.of());
	}

	public static boolean isUniqueChild(PalSpecies species) {
		return CATALOG.uniqueChildren.contains(species);
	}

	public static Set<PalSpecies> uniqueChildrenSet() {
		return CATALOG.uniqueChildren;
	}

	public static boolean isSelfOnly(PalSpecies species) {
		return CATALOG.selfOnly.contains(species);
	}

	public static Set<PalSpecies> selfOnly() {
		return CATALOG.selfOnly;
	}

	static String pairKey(PalSpecies a, PalSpecies b) {
		// With ids x at ordinal 5 and y at ordinal 2, both argument orders give "y+x". A species
		// paired with itself gives "id+id".
		return a.ordinal() <= b.ordinal() ? a.id() + '+' + b.id() : b.id() + '+' + a.id();
	}

	private static PalSpecies species(String id) {
		// An id with no matching species fails the whole load.
		return PalSpecies.byId(id).orElseThrow(() -> new IllegalStateException(
				"Unknown breeding species: " + id));
	}

	private static Catalog load() {
		try (InputStream stream = PalBreeding.class.getResourceAsStream("/data/evbeza/pal_breeding.json")) {
			if (stream == null) throw new IllegalStateException("Missing Pal breeding catalog; run the roster resource generator");
			var root = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
			if (root.get("schemaVersion").getAsInt() != 1) throw new IllegalStateException("Unsupported breeding schema");

			Map<PalSpecies, Integer> ranks = new LinkedHashMap<>();
			Map<PalSpecies, String> eggNames = new HashMap<>();
			Map<PalSpecies, Integer> eggModels = new HashMap<>();
			for (JsonElement raw : root.getAsJsonArray("species")) {
				JsonObject data = raw.getAsJsonObject();
				PalSpecies species = species(data.get("id").getAsString());
				int rank = data.get("combiRank").getAsInt();
				String egg = data.get("eggName").getAsString();
				int model = data.get("eggModel").getAsInt();
				// Invalid fields short-circuit before putIfAbsent runs, and putIfAbsent rejects a
				// species seen earlier, so egg data below is stored only for accepted, first-time
				// entries.
				if (rank <= 0 || egg.isBlank() || model < 1 || model > 9
						|| ranks.putIfAbsent(species, rank) != null) {
					throw new IllegalStateException("Invalid/duplicate breeding entry: " + species);
				}
				eggNames.put(species, egg);
				eggModels.put(species, model);
			}
			// Because duplicates were rejected above, an equal count means every species is
			// covered exactly once.
			if (ranks.size() != PalSpecies.all().size()) {
				throw new IllegalStateException("Breeding catalog must cover every species");
			}

			List<UniqueCombo> combos = new ArrayList<>();
			Map<String, List<PalSpecies>> byPair = new HashMap<>();
			Set<PalSpecies> children = new LinkedHashSet<>();
			for (JsonElement raw : root.getAsJsonArray("uniqueCombos")) {
				JsonObject data = raw.getAsJsonObject();
				JsonArray parents = data.getAsJsonArray("parents");
				if (parents.size() != 2) throw new IllegalStateException("Unique combo needs two parents");
				UniqueCombo combo = new UniqueCombo(
						species(parents.get(0).getAsString()),
						species(parents.get(1).getAsString()),
						species(data.get("child").getAsString()));
				// Both parent orders share one key, so combinations listed as A+B and B+A add to
				// the same list. A child repeated for one pair aborts loading.
				List<PalSpecies> existing = byPair.computeIfAbsent(pairKey(combo.parentA(), combo.parentB()),
						key -> new ArrayList<>());
				if (existing.contains(combo.child())) {
					throw new IllegalStateException("Duplicate unique combo: " + combo);
				}
				existing.add(combo.child());
				combos.add(combo);
				children.add(combo.child());
			}
			// Freezes each per-pair list so callers of uniqueChildren cannot modify it.
			byPair.replaceAll((key, value) -> List.copyOf(value));

			Set<PalSpecies> selfOnly = new LinkedHashSet<>();
			JsonObject exclusions = root.getAsJsonObject("resultExclusions");
			for (JsonElement raw : exclusions.getAsJsonArray("selfOnly")) {
				selfOnly.add(species(raw.getAsString()));
			}
			Set<PalSpecies> declaredChildren = new LinkedHashSet<>();
			for (JsonElement raw : exclusions.getAsJsonArray("uniqueChildren")) {
				declaredChildren.add(species(raw.getAsString()));
			}
			// Set equality ignores order, so the declared list only has to name the same children
			// the combinations produce.
			if (!declaredChildren.equals(children)) {
				throw new IllegalStateException("Unique-children exclusion list disagrees with the combos");
			}
			Set<PalSpecies> fallbacks = new LinkedHashSet<>();
			// Egg fallback species are read without any cross-check against the other sections.
			for (JsonElement raw : root.getAsJsonArray("eggFallback")) fallbacks.add(species(raw.getAsString()));

			return new Catalog(
					Collections.unmodifiableMap(ranks),
					Collections.unmodifiableMap(eggNames),
					Collections.unmodifiableMap(eggModels),
					List.copyOf(combos),
					Collections.unmodifiableMap(byPair),
					Collections.unmodifiableSet(children),
					Collections.unmodifiableSet(selfOnly),
					Collections.unmodifiableSet(fallbacks));
		} catch (Exception failure) {
			// Logs with the resource path before rethrowing, keeping the cause's message in the
			// thrown exception.
			LOGGER.error("Unable to load Evbeza breeding catalog (/data/evbeza/pal_breeding.json)", failure);
			throw new IllegalStateException("Unable to load Evbeza breeding catalog: " + failure.getMessage(), failure);
		}
	}

	public static Optional<Integer> rank(String id) {
		// An unknown id gives an empty Optional; since every species has a rank, a known id always
		// gives one.
		return PalSpecies.byId(id).map(CATALOG.ranks::get);
	}
}
