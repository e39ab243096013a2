// Stand-in for Minecraft's Chunk (class_2791): a 16-wide column of sections over the world.
package net.minecraft;

public abstract class class_2791 {
    protected final class_1937 world;
    private final class_1923 pos;

    protected class_2791(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    public class_1923 method_12004() {
        return pos;
    }

    /**
     * Builds fresh world views on each call, while Minecraft returns stored sections.
     */
    public class_2826[] method_12006() {
        int count = (world.method_31600() - world.method_31607()) / 16;
        class_2826[] sections = new class_2826[count];
        for (int i = 0; i < count; i++) sections[i] = new class_2826(world, pos.method_8326(), method_31604(i) * 16, pos.method_8328());
        return sections;
    }

    public int method_31604(int sectionIndex) {
        return world.method_31604(sectionIndex);
    }
}
