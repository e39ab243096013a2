// Stand-in for Minecraft's ProjectileUtil (class_1675): the nearest entity a segment crosses.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {}

    /** The entity in the box whose own box the segment enters first, within the squared distance; never the entity itself or its vehicle. */
    public static class_3966 method_18075(class_1297 entity, class_243 min, class_243 max, class_238 box, Predicate<class_1297> predicate, double maxDistance) {
        class_3966 nearest = null;
        double best = maxDistance;
        for (class_1297 target : entity.method_37908().method_8390(class_1297.class, box, predicate)) {
            if (target == entity || target == entity.method_5854()) continue;
            // Each target box is used as it is; the game first grows it by that target's targeting
            // margin.
            class_243 hit = target.method_5829().contains(min) ? min : target.method_5829().raycast(min, max);
            if (hit == null || min.method_1025(hit) >= best) continue;
            best = min.method_1025(hit);
            nearest = new class_3966(target, hit);
        }
        return nearest;
    }
}
