// Stand-in for Minecraft's TextRenderer (class_327): measures and wraps text at a fixed width per character.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

public class class_327 {
    /** Every character is this many pixels wide. */
    public static final int CHAR_WIDTH = 6;

    public int method_1727(String text) {
        // Counts six pixels for every character, whereas Minecraft's text renderer adds up each
        // glyph's own width, so narrow letters such as 'i' take less.
        return text.length() * CHAR_WIDTH;
    }

    public String method_27523(String text, int width) {
        return text.substring(0, Math.clamp(width / CHAR_WIDTH, 0, text.length()));
    }

    /** Breaks at newlines, then between words; a word wider than the line is cut. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        int max = Math.max(1, width / CHAR_WIDTH);
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (joined.length() <= max) {
                    line = joined;
                    continue;
                }
                if (!line.isEmpty()) lines.add(wrapped(line));
                for (line = word; line.length() > max; line = line.substring(max)) lines.add(wrapped(line.substring(0, max)));
            }
            lines.add(wrapped(line));
        }
        return lines;
    }

    private static class_5481 wrapped(String line) {
        return () -> line;
    }

    /** Text in the world goes to the vertex consumers; a frame's consumers record it. */
    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertices, class_6415 layerType,
            int backgroundColor, int light) {
        if (vertices instanceof class_332.Vertices frame) frame.text(text);
        return (int) x + method_1727(text);
    }

    public enum class_6415 {
        field_33993  // NORMAL
    }
}
