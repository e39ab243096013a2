// Stand-in for Minecraft's SitGoal (class_1386): host replacement written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

/** Holds a tamed mob still in its sitting pose while it is told to sit. */
public class class_1386 extends class_1352 {
    private final class_1321 tameable;

    public class_1386(class_1321 tameable) {
        this.tameable = tameable;
        method_6265(EnumSet.of(class_1352.class_4134.field_18407, class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        // Unlike the game's goal, this one may start in water or off the ground.
        return tameable.method_6181() && tameable.method_24345();
    }

    @Override
    public boolean method_6266() {
        return tameable.method_24345();
    }

    @Override
    public void start() {
        tameable.method_5942().method_6340();
        tameable.method_6179(true);
    }

    @Override
    public void method_6270() {
        tameable.method_6179(false);
    }
}
