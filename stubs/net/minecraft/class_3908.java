// Stand-in for Minecraft's NamedScreenHandlerFactory (class_3908): what a player opens a container screen from.
package net.minecraft;

public interface class_3908 {
    class_2561 method_5476();

    /** Named as the mod names it (the yarn name); the host's openHandledScreen calls it. */
    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
