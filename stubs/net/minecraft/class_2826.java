// Stand-in for Minecraft's ChunkSection (class_2826): a 16-cubed view into the world's blocks.
package net.minecraft;

import java.util.function.Predicate;

public class class_2826 {
    private final class_1937 world;
    private final int baseX, baseY, baseZ;

    public class_2826(class_1937 world, int baseX, int baseY, int baseZ) {
        this.world = world;
        this.baseX = baseX;
        this.baseY = baseY;
        this.baseZ = baseZ;
    }

    public class_2680 method_12254(int x, int y, int z) {
        return world.method_8320(new class_2338(baseX + x, baseY + y, baseZ + z));
    }

    public boolean method_19523(Predicate<class_2680> predicate) {
        for (class_2680 state : world.statesIn(baseX, baseY, baseZ, 16)) if (predicate.test(state)) return true;
        // Air always counts here, while Minecraft tests only the states in the section's palette.
        return predicate.test(class_2246.field_10124.method_9564());
    }
}
