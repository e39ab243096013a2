// Stand-in for Minecraft's KeyBinding (class_304): a named key with its pressed state and a count of presses not yet read.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import org.lwjgl.glfw.GLFW;

public class class_304 {
    /** Every binding by its name; a binding made later under the same name replaces the earlier one. */
    private static final Map<String, class_304> BY_NAME = new LinkedHashMap<>();
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
        BY_NAME.put(translationKey, this);
    }

    /** The host's keyboard: a key goes down or up on every binding bound to it; going down queues a press. */
    public static void onKey(int code, boolean down) {
        for (class_304 binding : BY_NAME.values()) {
            if (binding.code != code) continue;
            binding.pressed = down;
            if (down) binding.timesPressed++;
        }
    }

    /** A new client starts with no key down and no press queued. */
    public static void releaseAll() {
        for (class_304 binding : BY_NAME.values()) {
            binding.pressed = false;
            binding.timesPressed = 0;
        }
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /**
     * The scan code is ignored; Minecraft's KeyBinding compares scan codes instead for a key bound
     * by scan code.
     */
    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode == code;
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(switch (code) {
            case GLFW.GLFW_KEY_SPACE -> "Space";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "Left Shift";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "Left Control";
            case GLFW.GLFW_KEY_LEFT_ALT -> "Left Alt";
            case GLFW.GLFW_KEY_UP -> "Up Arrow";
            case GLFW.GLFW_KEY_DOWN -> "Down Arrow";
            case GLFW.GLFW_KEY_LEFT -> "Left Arrow";
            case GLFW.GLFW_KEY_RIGHT -> "Right Arrow";
            default -> String.valueOf((char) code);
        });
    }
}
