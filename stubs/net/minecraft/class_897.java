// Stand-in for Minecraft's EntityRenderer (class_897): draws one kind of entity (nothing is drawn in the host).
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    private final class_327 textRenderer;
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
        this.textRenderer = context.textRenderer();
    }

    public abstract class_2960 method_3931(T entity);

    public class_327 method_3932() {
        return textRenderer;
    }

    /**
     * Draws nothing, where Minecraft's version draws the name label.
     */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertices, int light) {
    }
}
