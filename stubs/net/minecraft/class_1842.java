// Stand-in for Minecraft's Potion (class_1842): a named potion kind.
package net.minecraft;

/**
 * Unlike Minecraft's Potion, no status effects are held.
 */
public final class class_1842 {
    private final String id;

    public class_1842(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
