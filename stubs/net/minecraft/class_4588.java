// Stand-in for Minecraft's VertexConsumer (class_4588): takes vertices and draws nothing.
package net.minecraft;

import org.joml.Matrix4f;

public interface class_4588 {
    /** The host's only consumer: every vertex is dropped. */
    class_4588 NONE = new class_4588() {};

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    default class_4588 method_39415(int argb) {
        return this;
    }
}
