// Stand-in for Minecraft's SwimGoal (class_1347): host replacement written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

/** Keeps a mob afloat: while it touches water it jumps on most ticks. */
public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_1352.class_4134.field_18407));
    }

    @Override
    public boolean method_6264() {
        // Water only; the game's goal also keeps a mob afloat in lava.
        return mob.method_5799();
    }

    @Override
    public void method_6268() {
        if (mob.field_5974.method_43058() < 0.8) mob.method_6043();
    }
}
