// Stand-in for Minecraft's MeleeAttackGoal (class_1366): host replacement written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

/** Walks to the mob's target, faces it and hits it when in reach, at most once every 20 ticks. */
public class class_1366 extends class_1352 {
    private static final int COOLDOWN = 20;
    protected final class_1314 mob;
    private final double speed;
    private final boolean pauseWhenMobIdle;
    private int cooldown;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
        this.pauseWhenMobIdle = pauseWhenMobIdle;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = mob.method_5968();
        return target != null && target.method_5805();
    }

    /** Keeps chasing while the target lives: inside the home range, or until navigation stops when not pausing. */
    @Override
    public boolean method_6266() {
        class_1309 target = mob.method_5968();
        if (target == null || !target.method_5805()) return false;
        if (!pauseWhenMobIdle) return !mob.method_5942().method_6357();
        int range = mob.positionTargetRange();
        // The game's goal also stops here for a spectator or creative-mode player target; this
        // stub does not.
        return range == -1 || mob.positionTarget().method_10262(target.method_24515()) < (double) range * range;
    }

    @Override
    public void start() {
        cooldown = 0;
        mob.method_5942().startMovingTo(mob.method_5968(), speed);
    }

    @Override
    public void method_6270() {
        mob.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 target = mob.method_5968();
        if (target == null) return;
        mob.method_5988().method_20248(target.method_23317(), target.method_23318() + target.method_5751(), target.method_23321());
        double distance = mob.method_5858(target);
        double reach = reach(target);
        if (distance > reach) mob.method_5942().startMovingTo(target, speed);
        else mob.method_5942().method_6340();
        cooldown = Math.max(cooldown - 1, 0);
        if (cooldown == 0 && distance <= reach) {
            cooldown = COOLDOWN;
            // Only the attack is made; the game's goal also swings the mob's main hand first.
            mob.method_6121(target);
        }
    }

    /** The squared distance within which the mob can hit the target, from both widths. */
    protected double reach(class_1309 target) {
        double width = mob.method_17681() * 2.0;
        return width * width + target.method_17681();
    }
}
