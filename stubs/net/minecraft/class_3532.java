// Stand-in for Minecraft's MathHelper (class_3532): host replacement written from the mod's calls.
package net.minecraft;

public class class_3532 {
    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int method_15384(double value) {
        return (int) Math.ceil(value);
    }

    public static int method_15386(float value) {
        return (int) Math.ceil(value);
    }

    /** Wraps to [-180, 180). */
    public static float method_15393(float degrees) {
        float wrapped = degrees % 360.0f;
        if (wrapped >= 180.0f) wrapped -= 360.0f;
        if (wrapped < -180.0f) wrapped += 360.0f;
        return wrapped;
    }

    /** Turns from one angle towards another by at most the step, the short way round. */
    public static float method_15388(float from, float to, float step) {
        float delta = method_15393(to - from);
        return from + method_15363(delta, -step, step);
    }

    public static float method_15374(float radians) {
        // This uses the exact Math.sin, while Minecraft's MathHelper.sin reads a precomputed
        // lookup table.
        return (float) Math.sin(radians);
    }

    public static float method_15355(float value) {
        return (float) Math.sqrt(value);
    }

    public static float method_17821(float delta, float start, float end) {
        return start + delta * method_15393(end - start);
    }
}
