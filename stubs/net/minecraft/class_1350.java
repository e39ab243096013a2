// Stand-in for Minecraft's FollowOwnerGoal (class_1350): host replacement written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

/**
 * Walks a tamed mob back to its owner once it is farther than minDistance, until it is within
 * maxDistance. Past 12 blocks it teleports next to the owner instead.
 */
public class class_1350 extends class_1352 {
    private final class_1321 tameable;
    private final double speed;
    private final float minDistance;
    private final float maxDistance;
    private class_1309 owner;
    private int updateCountdown;

    public class_1350(class_1321 tameable, double speed, float minDistance, float maxDistance) {
        this.tameable = tameable;
        this.speed = speed;
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        // The navigation type is not checked; the game's constructor throws for a mob without
        // ground or bird navigation.
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 found = tameable.method_35057();
        // Spectator owners are still followed here; the game's goal ignores them.
        if (found == null || cannotFollow()) return false;
        if (tameable.method_5858(found) < (double) minDistance * minDistance) return false;
        owner = found;
        return true;
    }

    @Override
    public boolean method_6266() {
        return owner != null && !cannotFollow() && !tameable.method_5942().method_6357()
                && tameable.method_5858(owner) > (double) maxDistance * maxDistance;
    }

    @Override
    public void start() {
        updateCountdown = 0;
    }

    @Override
    public void method_6270() {
        owner = null;
        tameable.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        tameable.method_5988().method_20248(owner.method_23317(), owner.method_23318() + owner.method_5751(), owner.method_23321());
        if (--updateCountdown > 0) return;
        updateCountdown = 10;
        if (tameable.method_5858(owner) >= 144.0) tryTeleport();
        else tameable.method_5942().startMovingTo(owner, speed);
    }

    private boolean cannotFollow() {
        return tameable.method_24345() || tameable.method_5765();
    }

    /** Tries ten spots within 3 blocks of the owner that stand on a block and have room for the mob. */
    private void tryTeleport() {
        class_1937 world = tameable.method_37908();
        class_2338 center = owner.method_24515();
        for (int i = 0; i < 10; i++) {
            int dx = tameable.field_5974.method_43048(7) - 3;
            int dy = tameable.field_5974.method_43048(3) - 1;
            int dz = tameable.field_5974.method_43048(7) - 3;
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) continue;
            class_2338 pos = center.method_10069(dx, dy, dz);
            double x = pos.method_10263() + 0.5, z = pos.method_10260() + 0.5;
            // Any non-air block below counts as ground here; the game also needs a walkable path
            // node and rejects leaves.
            if (world.method_8320(pos.method_10074()).method_26215()) continue;
            if (!world.method_8587(tameable, tameable.dimensions().box(x, pos.method_10264(), z))) continue;
            tameable.method_5814(x, pos.method_10264(), z);
            tameable.method_5942().method_6340();
            return;
        }
    }
}
