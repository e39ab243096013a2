// Stand-in for Minecraft's EntityNavigation (class_1408): a straight line to the target, one step per tick.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_243 target;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.target = new class_243(x, y, z);
        this.speed = speed;
        // Always true here; the game's navigation returns false when no path is found.
        return true;
    }

    public boolean startMovingTo(class_1297 entity, double speed) {
        return method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
    }

    public void method_6340() {
        target = null;
    }

    public boolean method_6357() {
        return target == null;
    }

    /** Moves the mob towards the target at its movement speed times the given speed; idle on arrival. */
    public void tick() {
        if (target == null) return;
        class_243 pos = mob.method_19538();
        class_243 flat = new class_243(target.field_1352 - pos.field_1352, 0, target.field_1350 - pos.field_1350);
        double step = mob.method_6029() * speed;
        double distance = flat.method_1033();
        if (distance <= Math.max(step, 0.1)) {
            mob.method_5814(target.field_1352, pos.field_1351, target.field_1350);
            target = null;
            return;
        }
        class_243 move = flat.method_1021(step / distance);
        mob.method_36456((float) Math.toDegrees(Math.atan2(-move.field_1352, move.field_1350)));
        // Sets the position directly, passing through blocks; the game steers the move control
        // instead.
        mob.method_5814(pos.field_1352 + move.field_1352, pos.field_1351, pos.field_1350 + move.field_1350);
    }
}
