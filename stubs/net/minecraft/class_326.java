// Stand-in for Minecraft's ItemColorProvider (class_326): an item stack's tint per layer.
package net.minecraft;

@FunctionalInterface
public interface class_326 {
    int method_1704(class_1799 stack, int tintIndex);
}
