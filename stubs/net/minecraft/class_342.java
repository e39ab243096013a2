// Stand-in for Minecraft's TextFieldWidget (class_342): an editable line of text with a cursor, a selection and a change listener.
package net.minecraft;

import java.util.function.Consumer;
import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private int selectionStart;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        method_1872(false);
        changed();
    }

    public void method_1872(boolean shiftKeyPressed) {
        cursor = text.length();
        if (!shiftKeyPressed) selectionStart = cursor;
    }

    public void method_1875(int position) {
        selectionStart = Math.clamp(position, 0, text.length());
    }

    /** Replaces the selection with what is typed. */
    @Override
    public boolean charTyped(char chr) {
        if (!method_25370() || !field_22763) return false;
        int from = Math.min(cursor, selectionStart), to = Math.max(cursor, selectionStart);
        // Any character is inserted here, while Minecraft's field rejects invalid ones such as
        // control characters.
        String typed = String.valueOf(chr);
        if (text.length() - (to - from) + 1 > maxLength) return true;
        text = text.substring(0, from) + typed + text.substring(to);
        cursor = selectionStart = from + 1;
        changed();
        return true;
    }

    /** Backspace deletes the selection, or the character before the cursor. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled, while Minecraft's field also handles Delete, the arrow keys,
        // Home, End and the clipboard shortcuts.
        if (!method_25370() || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        int from = Math.min(cursor, selectionStart), to = Math.max(cursor, selectionStart);
        if (from == to && from > 0) from--;
        text = text.substring(0, from) + text.substring(to);
        cursor = selectionStart = from;
        changed();
        return true;
    }

    private void changed() {
        if (changedListener != null) changedListener.accept(text);
    }

    /** Draws the text, or the placeholder while empty and unfocused. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        String shown = text.isEmpty() && !method_25370() && placeholder != null ? placeholder.getString() : text;
        // Only the text is drawn, with no border, cursor, selection highlight or scrolling as in
        // Minecraft's field.
        context.method_51433(textRenderer, shown, x + 4, y + (height - 8) / 2, 0xffe0e0e0, true);
    }
}
