// Stand-in for Minecraft's BlockHitResult (class_3965): a hit on a block's side.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean missed;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this(pos, side, blockPos, false, insideBlock);
    }

    private class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean missed, boolean insideBlock) {
        super(pos);
        this.side = side;
        this.blockPos = blockPos;
        this.missed = missed;
    }

    public static class_3965 missed(class_243 pos, class_2350 side, class_2338 blockPos) {
        return new class_3965(pos, side, blockPos, true, false);
    }

    public boolean isMissed() {
        return missed;
    }

    public class_2338 method_17777() {
        return blockPos;
    }

    public class_2350 side() {
        return side;
    }
}
