// Stand-in for Minecraft's BlockRenderManager (class_776): block drawing, which draws nothing.
package net.minecraft;

public class class_776 {
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertices, int light, int overlay) {
    }
}
