// Stand-in for Minecraft's HostileEntity (class_1588): host replacement written from the mod's calls.
package net.minecraft;

/** A monster; the mod only names the class to target it. */
public abstract class class_1588 extends class_1314 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }
}
