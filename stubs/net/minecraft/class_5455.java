// Stand-in for Minecraft's DynamicRegistryManager (class_5455): the lookup a world hands to save and load data.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    class_5455 EMPTY = new class_5455() {};
}
