// Stand-in for Minecraft's TrackTargetGoal (class_1405): the shared base of the target goals, written for the host.
package net.minecraft;

import java.util.EnumSet;

/**
 * A goal that picks a target for its mob. Starting sets the mob's target; the goal keeps it while
 * the target lives, may be targeted and stays within the mob's follow range; stopping clears it.
 */
public abstract class class_1405 extends class_1352 {
    private static final double DEFAULT_RANGE = 16.0;
    protected final class_1308 mob;
    protected class_1309 target;

    protected class_1405(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    /** The follow range attribute of the mob, or 16 blocks when it has none. */
    protected double followRange() {
        class_1324 range = mob.method_5996(class_5134.field_23717);
        return range != null ? range.getBaseValue() : DEFAULT_RANGE;
    }

    protected boolean canTrack(class_1309 candidate) {
        double range = followRange();
        return candidate != null && candidate != mob && candidate.method_5805() && mob.method_18395(candidate)
                && mob.method_5858(candidate) <= range * range;
    }

    @Override
    public boolean method_6266() {
        // Teams are not compared here; the game's goal stops when the mob and its target share a
        // scoreboard team.
        return canTrack(mob.method_5968());
    }

    @Override
    public void start() {
        mob.method_5980(target);
    }

    @Override
    public void method_6270() {
        mob.method_5980(null);
        target = null;
    }
}
