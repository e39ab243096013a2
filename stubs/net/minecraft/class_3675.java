// Stand-in for Minecraft's InputUtil (class_3675): the kind of input a key binding is bound to.
package net.minecraft;

public final class class_3675 {
    private class_3675() {}

    /**
     * Only KEYSYM; Minecraft also has SCANCODE and MOUSE.
     */
    public enum class_307 {
        field_1668  // KEYSYM
    }
}
