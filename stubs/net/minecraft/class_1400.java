// Stand-in for Minecraft's ActiveTargetGoal (class_1400): host replacement written from the mod's calls.
package net.minecraft;

import java.util.function.Predicate;

/**
 * Once in reciprocalChance ticks, targets the nearest living entity of a class within the mob's
 * follow range that passes the predicate. The host has no line of sight or paths, so the
 * visibility and navigation checks are not made.
 */
public class class_1400<T extends class_1309> extends class_1405 {
    private final Class<T> targetClass;
    private final int reciprocalChance;
    private final Predicate<class_1309> targetPredicate;

    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility,
                      boolean checkCanNavigate, Predicate<class_1309> targetPredicate) {
        super(mob);
        this.targetClass = targetClass;
        this.reciprocalChance = reciprocalChance;
        this.targetPredicate = targetPredicate;
    }

    @Override
    public boolean method_6264() {
        if (reciprocalChance > 0 && mob.field_5974.method_43048(reciprocalChance) != 0) return false;
        target = null;
        double best = Double.MAX_VALUE;
        // The box grows by the follow range up and down as well; the game's goal reaches only 4
        // blocks vertically.
        class_238 box = mob.method_5829().method_1014(followRange());
        for (T candidate : mob.method_37908().method_8390(targetClass, box, this::canTrack)) {
            if (targetPredicate != null && !targetPredicate.test(candidate)) continue;
            double distance = mob.method_5858(candidate);
            if (distance < best) {
                best = distance;
                target = candidate;
            }
        }
        return target != null;
    }
}
