// Stand-in for Minecraft's ItemTags (class_3489): host replacement written from the mod's calls.
package net.minecraft;

public class class_3489 {
    public static final class_6862<class_1792> field_15528 = class_6862.of("minecraft:saplings");  // SAPLINGS
    public static final class_6862<class_1792> field_15539 = class_6862.of("minecraft:logs");  // LOGS
}
