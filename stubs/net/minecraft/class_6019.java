// Stand-in for Minecraft's UniformIntProvider (class_6019): a uniform int range; nothing in the host draws from it.
package net.minecraft;

public class class_6019 {
    private class_6019() {
    }

    public static class_6019 method_35017(int min, int max) {
        // Ignores min and max, unlike Minecraft's.
        return new class_6019();
    }
}
