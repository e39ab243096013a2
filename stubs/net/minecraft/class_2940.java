// Stand-in for Minecraft's TrackedData (class_2940): a tracked value's id and kind.
package net.minecraft;

/**
 * Identity equality here, while Minecraft's compares ids.
 */
public final class class_2940<T> {
    private final int id;
    private final class_2941<T> handler;

    public class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    public int id() {
        return id;
    }

    public class_2941<T> handler() {
        return handler;
    }
}
