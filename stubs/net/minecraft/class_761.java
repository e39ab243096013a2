// Stand-in for Minecraft's WorldRenderer (class_761): box drawing, which draws nothing.
package net.minecraft;

public final class class_761 {
    private class_761() {}

    public static void method_49041(class_4587 matrices, class_4588 vertices, float x1, float y1, float z1, float x2, float y2, float z2,
            float red, float green, float blue, float alpha) {
    }
}
