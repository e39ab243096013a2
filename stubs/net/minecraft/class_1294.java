// Stand-in for Minecraft's StatusEffects (class_1294): the effects the mod applies.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5906 = of("minecraft:slow_falling");  // SLOW_FALLING
    public static final class_6880<class_1291> field_5909 = of("minecraft:slowness");  // SLOWNESS
    public static final class_6880<class_1291> field_5911 = of("minecraft:weakness");  // WEAKNESS

    private static class_6880<class_1291> of(String id) {
        return class_6880.of(new class_1291(id));
    }
}
