// Stand-in for Minecraft's WorldBorder (class_2784): a square border around the origin.
package net.minecraft;

/**
 * Centred on the origin only, while Minecraft's border can move.
 */
public class class_2784 {
    private final double halfSize;

    public class_2784(double size) {
        this.halfSize = size / 2;
    }

    public boolean method_11952(class_2338 pos) {
        return pos.method_10263() + 1 > -halfSize && pos.method_10263() < halfSize && pos.method_10260() + 1 > -halfSize && pos.method_10260() < halfSize;
    }

    public boolean method_11966(class_238 box) {
        return box.maxX > -halfSize && box.minX < halfSize && box.maxZ > -halfSize && box.minZ < halfSize;
    }
}
