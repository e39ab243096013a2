// Stand-in for Minecraft's LookControl (class_1333): turns the mob's head towards a point.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;
    private class_243 lookAt;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_20248(double x, double y, double z) {
        lookAt = new class_243(x, y, z);
    }

    /**
     * Snaps the head yaw at once and ignores height; the game turns yaw and pitch a little each
     * tick.
     */
    public void tick() {
        if (lookAt == null) return;
        double dx = lookAt.field_1352 - mob.method_23317(), dz = lookAt.field_1350 - mob.method_23321();
        mob.method_5847((float) Math.toDegrees(Math.atan2(-dx, dz)));
        lookAt = null;
    }
}
