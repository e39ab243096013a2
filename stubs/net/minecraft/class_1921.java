// Stand-in for Minecraft's RenderLayer (class_1921): named layers only; nothing is drawn.
package net.minecraft;

/**
 * Unlike Minecraft's render layers, these carry only a name: no vertex format, draw mode or render
 * state.
 */
public final class class_1921 {
    private static final class_1921 CUTOUT_MIPPED = new class_1921("cutout_mipped");
    private static final class_1921 TRANSLUCENT = new class_1921("translucent");
    private static final class_1921 DEBUG_QUADS = new class_1921("debug_quads");
    private static final class_1921 DEBUG_FILLED_BOX = new class_1921("debug_filled_box");
    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_23579() {
        return CUTOUT_MIPPED;
    }

    public static class_1921 method_23583() {
        return TRANSLUCENT;
    }

    public static class_1921 method_49042() {
        return DEBUG_QUADS;
    }

    public static class_1921 method_49047() {
        return DEBUG_FILLED_BOX;
    }

    @Override
    public String toString() {
        return name;
    }
}
