// Stand-in for Minecraft's LookAtEntityGoal (class_1361): host replacement written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

/** Now and then looks at the nearest entity of a type within range, for 40 to 79 ticks. */
public class class_1361 extends class_1352 {
    private static final double CHANCE = 0.02;
    protected final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;
    private class_1309 target;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        method_6265(EnumSet.of(class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (mob.field_5974.method_43058() >= CHANCE) return false;
        // The mob's current attack target is not preferred here; the game's goal looks at that
        // target first when the mob has one.
        target = null;
        double best = (double) range * range;
        for (class_1309 entity : mob.method_37908().method_8390(targetType, mob.method_5829().method_1014(range), e -> e != mob && e.method_5805())) {
            double distance = mob.method_5858(entity);
            if (distance <= best) {
                best = distance;
                target = entity;
            }
        }
        return target != null;
    }

    @Override
    public boolean method_6266() {
        return target != null && target.method_5805() && lookTime > 0
                && mob.method_5858(target) <= (double) range * range;
    }

    @Override
    public void start() {
        lookTime = 40 + mob.field_5974.method_43048(40);
    }

    @Override
    public void method_6270() {
        target = null;
    }

    @Override
    public void method_6268() {
        mob.method_5988().method_20248(target.method_23317(), target.method_23318() + target.method_5751(), target.method_23321());
        lookTime--;
    }
}
