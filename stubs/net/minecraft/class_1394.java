// Stand-in for Minecraft's WanderAroundFarGoal (class_1394): host replacement written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

/** Now and then walks an idle mob to a random spot within 10 blocks. */
public class class_1394 extends class_1352 {
    private static final int CHANCE = 120;
    private static final int RANGE = 10;
    protected final class_1314 mob;
    private final double speed;
    private double targetX, targetY, targetZ;

    public class_1394(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (!mob.method_5942().method_6357() || mob.field_5974.method_43048(CHANCE) != 0) return false;
        // Picks any spot in a flat 21-by-21 square at the mob's height; the game's goal searches
        // for reachable ground, also above and below.
        targetX = mob.method_23317() + mob.field_5974.method_43048(2 * RANGE + 1) - RANGE;
        targetY = mob.method_23318();
        targetZ = mob.method_23321() + mob.field_5974.method_43048(2 * RANGE + 1) - RANGE;
        return true;
    }

    @Override
    public boolean method_6266() {
        return !mob.method_5942().method_6357();
    }

    @Override
    public void start() {
        mob.method_5942().method_6337(targetX, targetY, targetZ, speed);
    }

    @Override
    public void method_6270() {
        mob.method_5942().method_6340();
    }
}
