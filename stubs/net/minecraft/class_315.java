// Stand-in for Minecraft's GameOptions (class_315): the vanilla key bindings the mod reads, and two display options.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    public final class_304 field_1894 = movement("key.forward", GLFW.GLFW_KEY_W);
    public final class_304 field_1913 = movement("key.left", GLFW.GLFW_KEY_A);
    public final class_304 field_1881 = movement("key.back", GLFW.GLFW_KEY_S);
    public final class_304 field_1849 = movement("key.right", GLFW.GLFW_KEY_D);
    public final class_304 field_1903 = movement("key.jump", GLFW.GLFW_KEY_SPACE);
    public final class_304 field_1832 = movement("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT);
    public final class_304 field_1867 = movement("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL);
    public boolean field_1842;
    private final class_7172<Boolean> entityShadows = new class_7172<>(true);

    private static class_304 movement(String name, int key) {
        return new class_304(name, class_3675.class_307.field_1668, key, "key.categories.movement");
    }

    public class_7172<Boolean> method_42435() {
        return entityShadows;
    }
}
