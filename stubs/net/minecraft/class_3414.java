// Stand-in for Minecraft's SoundEvent (class_3414): a sound's id; the host plays nothing.
package net.minecraft;

public class class_3414 {
    private final class_2960 id;

    private class_3414(class_2960 id) {
        this.id = id;
    }

    public static class_3414 of(String id) {
        return new class_3414(class_2960.method_60654(id));
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
