// Stand-in for Minecraft's CreeperEntity (class_1548): host replacement written from the mod's calls.
package net.minecraft;

/** A creeper; the mod only checks for the class so that Pals leave creepers alone. */
public class class_1548 extends class_1588 {
    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }
}
