// Stand-in for Minecraft's ModelPartBuilder (class_5606): the boxes of one model part (textures are not kept).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class class_5606 {
    private final List<class_630.class_628> cuboids = new ArrayList<>();

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) {
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        cuboids.add(new class_630.class_628(x, y, z, x + sizeX, y + sizeY, z + sizeZ));
        return this;
    }

    public class_5606 method_49304(float x, float y, float z, float sizeX, float sizeY, float sizeZ, Set<class_2350> faces) {
        // All six faces are kept here; Minecraft's builder makes only the given faces.
        return method_32097(x, y, z, sizeX, sizeY, sizeZ);
    }

    List<class_630.class_628> cuboids() {
        return cuboids;
    }
}
