// Stand-in for Minecraft's Dismounting (class_5275): where a rider can get off.
package net.minecraft;

public class class_5275 {
    /** The bottom centre of the position when the block below is solid and the rider fits, else null. */
    public static class_243 method_30769(class_1299<?> type, class_1941 world, class_2338 pos, boolean ignoreInvulnerable) {
        class_2338 below = pos.method_10074();
        if (!world.method_8320(below).method_26212(world, below)) return null;
        class_243 at = class_243.method_24955(pos);
        return world.method_8587(null, type.dimensions().box(at.field_1352, at.field_1351, at.field_1350)) ? at : null;
    }
}
