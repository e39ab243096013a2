// Stand-in for Minecraft's BiomeColors (class_1163): the host has no biomes, so foliage takes the default tint.
package net.minecraft;

public final class class_1163 {
    private class_1163() {}

    public static int method_4966(class_1920 world, class_2338 pos) {
        return class_1926.method_8341();
    }
}
