// Stand-in for Minecraft's BlockHitResult (class_3965): a hit on a block's side.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;
    private boolean missed;

    /**
     * insideBlock is ignored here, while Minecraft stores it for isInsideBlock.
     */
    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        super(pos);
        this.side = side;
        this.blockPos = blockPos;
    }

    /** A ray that met no block. */
    public static class_3965 missed(class_243 pos, class_2338 blockPos) {
        class_3965 miss = new class_3965(pos, class_2350.field_11036, blockPos, false);
        miss.missed = true;
        return miss;
    }

    public boolean missed() {
        return missed;
    }

    public class_2338 method_17777() {
        return blockPos;
    }

    public class_2350 side() {
        return side;
    }
}
