// Stand-in for Minecraft's VoxelShape (class_265): a set of boxes in block space.
package net.minecraft;

import java.util.List;

public class class_265 {
    private final List<class_238> boxes;

    public class_265(List<class_238> boxes) {
        this.boxes = boxes;
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public List<class_238> boxes() {
        return boxes;
    }
}
