// Stand-in for Minecraft's ItemScatterer (class_1264): drops stacks into the world as item entities.
package net.minecraft;

public class class_1264 {
    private class_1264() {}

    /** Spawns the stack as item entities of at most a full stack each; the given stack is left empty. */
    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) {
        while (!stack.method_7960()) {
            // The game instead spawns random pieces of 10 to 30, randomly offset and moving.
            class_1799 part = stack.method_7971(stack.method_7914());
            world.method_8649(new class_1542(world, x, y, z, part));
        }
    }

    /** Drops every slot at the block's centre, emptying the stacks in place. */
    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, inventory.method_5438(slot));
        }
    }
}
