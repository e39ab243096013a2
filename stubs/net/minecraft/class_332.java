// Stand-in for Minecraft's DrawContext (class_332): records, in order, the text it is asked to draw, also text drawn into its vertex consumers; fills and items draw nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    private final List<String> texts = new ArrayList<>();
    private final Vertices vertices = new Vertices();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Every text drawn so far, in order. */
    public List<String> texts() {
        return texts;
    }

    /** The frame's vertex consumers: vertices are dropped, text drawn into them is recorded with the rest. */
    public class_4597 vertices() {
        return vertices;
    }

    public final class Vertices implements class_4597 {
        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return class_4588.NONE;
        }

        public void text(String text) {
            texts.add(text);
        }
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_49601(int x, int y, int width, int height, int color) {
    }

    /**
     * Clipping is ignored, so text outside the box is still recorded.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    public void method_44380() {
    }

    public void method_51427(class_1799 stack, int x, int y) {
    }

    private int text(class_327 font, String text, int x) {
        texts.add(text);
        return x + font.method_1727(text);
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        return text(font, text, x);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return text(font, text.getString(), x);
    }

    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return text(font, text.string(), x);
    }

    public int method_25303(class_327 font, String text, int x, int y, int color) {
        return text(font, text, x);
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        return text(font, text.getString(), x);
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        text(font, text, centerX - font.method_1727(text) / 2);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_25300(font, text.getString(), centerX, y, color);
    }

    public void method_51438(class_327 font, class_2561 text, int x, int y) {
        text(font, text.getString(), x);
    }

    public void method_51446(class_327 font, class_1799 stack, int x, int y) {
        // Records only the item's name, whereas Minecraft's DrawContext draws every line of the
        // stack's tooltip.
        text(font, stack.method_7909().method_7864(stack).getString(), x);
    }
}
