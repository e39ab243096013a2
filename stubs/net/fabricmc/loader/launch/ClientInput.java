// Stand-in for the game's keyboard and mouse handlers: the host's input entry points for its client.
package net.fabricmc.loader.launch;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class ClientInput {
    private final class_310 client;

    ClientInput(class_310 client) {
        this.client = client;
    }

    public class_310 minecraft() {
        return client;
    }

    /** What the last frame drew: the entity and block entity renderers, the HUD and the open screen. */
    public class_332 frame() {
        return client.frame();
    }

    /** Presses and releases a key. */
    public void key(int glfwKey) {
        hold(glfwKey, true);
        hold(glfwKey, false);
    }

    /** A key going down goes to the open screen, else presses its key bindings and queues a press; going up releases them. */
    public void hold(int glfwKey, boolean down) {
        client.setKeyHeld(glfwKey, down);
        // A screen gets a scancode and modifiers of 0 here, where the game's keyboard handler
        // passes the real ones, and a release goes only to the key bindings, never to the screen's
        // key-released handler.
        if (!down) class_304.onKey(glfwKey, false);
        else if (client.field_1755 != null) client.field_1755.method_25404(glfwKey, 0, 0);
        else class_304.onKey(glfwKey, true);
    }

    /** Types the text into the open screen, one character at a time. */
    public void type(String text) {
        for (char chr : text.toCharArray()) if (client.field_1755 != null) client.field_1755.charTyped(chr);
    }

    /** Moves the cursor there and clicks the open screen. */
    public void click(double x, double y, int button) {
        client.mouseX = x;
        client.mouseY = y;
        if (client.field_1755 != null) client.field_1755.mouseClicked(x, y, button);
    }

    /** Scrolls the open screen with the cursor there; positive is up. */
    public void scroll(double x, double y, double amount) {
        client.mouseX = x;
        client.mouseY = y;
        if (client.field_1755 != null) client.field_1755.method_25401(x, y, 0, amount);
    }

    /** With a screen open the cursor moves; otherwise the player turns, and its server player turns with it (the move packet). */
    public void moveMouse(double dx, double dy) {
        if (client.field_1755 != null) {
            client.mouseX += dx;
            client.mouseY += dy;
            return;
        }
        // The raw deltas turn the player here; the game's mouse handler first scales them by the
        // mouse sensitivity setting.
        client.field_1724.method_5872(dx, dy);
        client.serverPlayer().method_5710(client.field_1724.method_36454(), client.field_1724.method_36455());
    }
}
