package dev.evbeza.gameplay;

/**
 * Data-independent progression rules for Pal levels, experience and level-scaled stats.
 */
public final class PalProgression {

    public static final int MAX_LEVEL = 50;

    private PalProgression() {
    }

    public static int clampLevel(int level) {
        return Math.max(1, Math.min(MAX_LEVEL, level));
    }

    /** Level 50 is a hard cap: extra experience is ignored instead of stored indefinitely. */
    public static int experienceForNextLevel(int level) {
        int clamped = clampLevel(level);
        // Level 1 needs 50 and level 49 needs 1010, so 1 to 50 takes 25970 in total.
        return clamped == MAX_LEVEL ? 0 : 30 + clamped * 20;
    }

    public static Progress advance(int level, int experience, int gained) {
        int nextLevel = clampLevel(level);
        // The sum is taken in long so large inputs cannot overflow. Negative experience or gain
        // counts as 0.
        long remaining = (long) Math.max(0, experience) + Math.max(0, gained);
        while (nextLevel < MAX_LEVEL && remaining >= experienceForNextLevel(nextLevel)) {
            remaining -= experienceForNextLevel(nextLevel);
            nextLevel++;
        }
        // Below the cap, remaining is less than the next threshold (at most 1010), so the cast is
        // exact. At the cap, the leftover is dropped.
        return new Progress(nextLevel, nextLevel == MAX_LEVEL ? 0 : (int) remaining);
    }

    /** Health grows 1.5 points per level above level 1, on top of the species baseline. */
    public static float maxHealth(PalSpecies species, int level) {
        // Example: level 11 adds 10 * 1.5 = 15.
        return species.baseHealth() + (clampLevel(level) - 1) * 1.5f;
    }

    /** Attack grows three tenths of a point per level above level 1. */
    public static float attackDamage(PalSpecies species, int level) {
        return species.baseAttack() + (clampLevel(level) - 1) * 0.3f;
    }

    public record Progress(int level, int experience) {
    }
}
