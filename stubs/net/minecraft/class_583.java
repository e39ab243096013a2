// Stand-in for Minecraft's EntityModel (class_583): poses its parts for an entity each frame (drawing them draws nothing).
package net.minecraft;

public abstract class class_583<T extends class_1297> {
    public abstract void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch);
}
