package dev.evbeza.gameplay;

/** Pure capture maths, independent of Minecraft. */
public final class CaptureRules {
	private CaptureRules() {
	}

	/**
	 * Success probability in [5%, 95%]: weaker targets and mega captures raise it,
	 * higher levels lower it. Invalid health values give 0.
	 */
	public static double chance(float health, float maxHealth, int level, boolean mega) {
		// NaN, infinite or non-positive max health give 0, which lies below the 5% floor used
		// otherwise.
		if (!Float.isFinite(health) || !Float.isFinite(maxHealth) || maxHealth <= 0) return 0;
		// Overhealed targets count as full and negative health counts as empty.
		double remaining = Math.clamp(health / maxHealth, 0, 1);
		double weakness = 1 - remaining;
		// Levels at or below 1 add no penalty. Example: half health, level 11, mega gives 0.18 +
		// 0.325 + 0.22 - 0.08 = 0.645.
		double difficulty = Math.max(0, level - 1) * 0.008;
		return Math.clamp(0.18 + weakness * 0.65 + (mega ? 0.22 : 0) - difficulty, 0.05, 0.95);
	}

	/** Half-open interval: the roll succeeds when it lies in [0, chance). */
	public static boolean succeeds(double chance, double roll) {
		if (!Double.isFinite(chance) || !Double.isFinite(roll)) return false;
		// NaN rejects the roll. Chance 0 never succeeds, and a roll of exactly the clamped chance
		// or of 1.0 fails.
		return roll >= 0 && roll < Math.clamp(chance, 0, 1);
	}
}
