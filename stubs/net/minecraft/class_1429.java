// Stand-in for Minecraft's AnimalEntity (class_1429).
package net.minecraft;

public abstract class class_1429 extends class_1296 {
    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }

    public abstract boolean method_6481(class_1799 stack);

    /** Animals spawn where the light is above 8. */
    protected static boolean method_39448(class_1920 world, class_2338 pos) {
        return world.method_22335(pos, 0) > 8;
    }
}
