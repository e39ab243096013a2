// Stand-in for Minecraft's ShapeContext (class_3726): who asks for a shape; the host has no context.
package net.minecraft;

public interface class_3726 {
    class_3726 ABSENT = new class_3726() {};
}
