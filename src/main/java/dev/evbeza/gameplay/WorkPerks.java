/*
 * Stateless helpers that turn work suitability levels and worker counts into bonus chances,
 * multipliers and eligibility checks.
 */
package dev.evbeza.gameplay;

public final class WorkPerks {
    public static final int MAX_SUITABILITY = 10;
    public static final int WATER_PULSE_TICKS = 1800;
    public static final int SITE_CAPACITY = 3;

    private WorkPerks() {
    }

    /**
     * Step function: level 10 or more gives ten, 5 to 9 gives five, below 5 gives 0, so
     * fuelSaving(7) is 0.10.
     */
    private static double tier(int level, double five, double ten) {
        return level >= 10 ? ten : level >= 5 ? five : 0;
    }

    public static double fuelSaving(int level) {
        return tier(level, 0.10, 0.25);
    }

    public static double cropGrowth(int level) {
        return tier(level, 0.05, 0.15);
    }

    public static double seedSaving(int level) {
        return tier(level, 0.50, 0.65);
    }

    public static double harvestDouble(int level) {
        return tier(level, 0.35, 0.50);
    }

    public static double ranchDouble(int level) {
        return tier(level, 0.10, 0.20);
    }

    /**
     * Workers are clamped to 0..SITE_CAPACITY before scaling, so 5 workers give 0.3 and a negative
     * count gives 0.
     */
    public static double siteDouble(int qualifyingWorkers) {
        return Math.clamp(qualifyingWorkers, 0, SITE_CAPACITY) / 10.0;
    }

    public static int siteContribution(int level) {
        return level >= 10 ? 2 : 1;
    }

    /**
     * Level is clamped to 1..10 first, so level 0 gives 1.25 and level 10 gives 3.5.
     */
    public static double furnaceSpeed(int level) {
        return 1.0 + Math.clamp(level, 1, MAX_SUITABILITY) * 0.25;
    }

    /**
     * Concentrated potions accept levels 5 to 9; ordinary ones accept 1 to 4.
     */
    public static boolean acceptsPotion(int currentLevel, boolean concentrated) {
        return concentrated ? currentLevel >= 5 && currentLevel < 10 : currentLevel >= 1 && currentLevel < 5;
    }

    /**
     * A NaN, infinite or negative roll never succeeds, and no roll succeeds when chance is 0 or
     * less.
     */
    public static boolean succeeds(double chance, double roll) {
        return Double.isFinite(roll) && roll >= 0 && roll < chance;
    }
}
