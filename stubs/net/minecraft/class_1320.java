// Stand-in for Minecraft's EntityAttribute (class_1320): an attribute's id and its fallback value.
package net.minecraft;

public class class_1320 {
    private final String id;
    private final double fallback;

    public class_1320(String id, double fallback) {
        this.id = id;
        this.fallback = fallback;
    }

    public double fallback() {
        return fallback;
    }

    @Override
    public String toString() {
        return id;
    }
}
