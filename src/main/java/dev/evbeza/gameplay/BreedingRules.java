package dev.evbeza.gameplay;

import java.util.List;
import java.util.Optional;
import java.util.random.RandomGenerator;

public final class BreedingRules {
	private BreedingRules() {
	}

	public static boolean isCrossover(PalSpecies species) {
		return species.category().equals("crossover");
	}

	/**
	 * A species may appear as a breeding child unless it is reserved for an exact
	 * parent pair, only breeds with itself, or is a crossover.
	 */
	public static boolean isResultEligible(PalSpecies species) {
		return !PalBreeding.isUniqueChild(species)
				&& !PalBreeding.isSelfOnly(species)
				&& !isCrossover(species);
	}

	/**
	 * The midpoint of the parents' CombiRanks, rounded up.
	 */
	public static int target(PalSpecies a, PalSpecies b) {
		// Ranks are positive, so this is the rounded-up midpoint. For example, ranks 10 and 15
		// give 26 / 2 = 13.
		return Math.floorDiv(PalBreeding.combiRank(a) + PalBreeding.combiRank(b) + 1, 2);
	}

	/**
	 * The canonical child list: a species bred with itself yields itself, explicit unique
	 * combinations come next, and otherwise the eligible species closest to the rank
	 * target is chosen, preferring the lower rank on ties. Crossover parents have no
	 * fallback child.
	 */
	public static List<PalSpecies> children(PalSpecies a, PalSpecies b) {
		// Null parents give no child instead of throwing.
		if (a == null || b == null) return List.of();
		// This check comes before the unique lookup, so a unique combo pairing a species with
		// itself never applies.
		if (a == b) return List.of(a);

		List<PalSpecies> unique = PalBreeding.uniqueChildren(a, b);
		if (!unique.isEmpty()) return unique;
		// The crossover check comes after the unique lookup, so explicit combos with a crossover
		// parent still produce children.
		if (isCrossover(a) || isCrossover(b)) return List.of();

		int target = target(a, b);
		PalSpecies best = null;
		int bestDistance = Integer.MAX_VALUE;
		for (PalSpecies candidate : PalSpecies.all()) {
			if (!isResultEligible(candidate)) continue;
			int rank = PalBreeding.combiRank(candidate);
			int distance = Math.abs(rank - target);
			// The first eligible candidate always wins through the first clause, so
			// combiRank(best) is never reached with a null best. On equal rank and distance, the
			// earlier species in all() is kept. For target 13, rank 12 beats rank 14.
			if (distance < bestDistance
					|| distance == bestDistance && rank < PalBreeding.combiRank(best)) {
				best = candidate;
				bestDistance = distance;
			}
		}
		// Empty when no species is eligible.
		return best == null ? List.of() : List.of(best);
	}

	public static Optional<PalSpecies> child(PalSpecies a, PalSpecies b) {
		List<PalSpecies> children = children(a, b);
		// Deterministic: always the first listed child.
		return children.isEmpty() ? Optional.empty() : Optional.of(children.get(0));
	}

	public static Optional<PalSpecies> child(PalSpecies a, PalSpecies b, RandomGenerator random) {
		List<PalSpecies> children = children(a, b);
		if (children.isEmpty()) return Optional.empty();
		// With a single child the generator is not advanced.
		return Optional.of(children.size() == 1
				? children.get(0)
				: children.get(random.nextInt(children.size())));
	}

	/**
	 * The cake decides the child's level: either the stronger parent's level or a fixed one.
	 */
	public static int childLevel(Cakes.Cake cake, int levelA, int levelB) {
		return cake.childLevel(levelA, levelB);
	}

	/**
	 * Picks another form sharing the result's base species, or else an eligible species
	 * with the same first element; keeps the result when neither exists.
	 */
	public static PalSpecies mutate(PalSpecies result, RandomGenerator random) {
		// Other forms are not filtered by eligibility, unlike the same-element fallback.
		List<PalSpecies> variants = PalSpecies.all().stream()
				.filter(species -> species != result && species.baseId().equals(result.baseId()))
				.toList();
		if (!variants.isEmpty()) return variants.get(random.nextInt(variants.size()));

		var element = PalEggs.firstElement(result);
		List<PalSpecies> sameElement = PalSpecies.all().stream()
				.filter(species -> species != result && isResultEligible(species)
						&& PalEggs.firstElement(species).equals(element))
				.toList();
		return sameElement.isEmpty() ? result : sameElement.get(random.nextInt(sameElement.size()));
	}
}
