// Stand-in for Minecraft's ItemUsage (class_5328): swaps one used item for what it leaves behind (a bottle for a drink).
package net.minecraft;

public class class_5328 {
    private class_5328() {}

    /**
     * Uses one of the input (unless creative) and hands over the output: it replaces the input when that ran
     * out, else it goes into the inventory or is dropped. With creativeOverride a creative player only gets the
     * output if they hold none yet.
     */
    public static class_1799 method_30270(class_1799 input, class_1657 player, class_1799 output, boolean creativeOverride) {
        boolean creative = player.method_56992();
        if (creativeOverride && creative) {
            if (!holds(player.method_31548(), output)) player.method_31548().method_7394(output);
            return input;
        }
        input.method_57008(1, player);
        if (input.method_7960()) return output;
        if (!player.method_31548().method_7394(output)) player.method_7328(output, false);
        return input;
    }

    private static boolean holds(class_1263 inventory, class_1799 stack) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (class_1799.method_31577(inventory.method_5438(slot), stack)) return true;
        }
        return false;
    }
}
