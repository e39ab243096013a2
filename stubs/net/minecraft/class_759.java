// Stand-in for Minecraft's HeldItemRenderer (class_759): the first-person arm and held item, which draw nothing.
package net.minecraft;

public class class_759 {
    private final class_918 itemRenderer;

    public class_759(class_918 itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    private void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item, float equipProgress,
            class_4587 matrices, class_4597 vertices, int light) {
        class_1306 arm = hand == class_1268.field_5808 ? player.method_6068() : player.method_6068().method_5928();
        if (item.method_7960()) {
            method_3219(matrices, vertices, light, equipProgress, swingProgress, arm);
        } else {
            method_3233(player, item, class_811.field_4315, arm == class_1306.field_6182, matrices, vertices, light);
        }
    }

    /** The frame's first-person pass: the main hand's item, or the bare arm. */
    public void renderFirstPerson(class_742 player, class_4587 matrices, class_4597 vertices, int light) {
        // Main hand only, with tick delta 1 and no swing or equip motion; Minecraft's renderer
        // draws both hands with both.
        method_3228(player, 1.0f, player.method_36455(), class_1268.field_5808, 0, player.method_6047(), 0, matrices, vertices, light);
    }

    private void method_3219(class_4587 matrices, class_4597 vertices, int light, float equipProgress, float swingProgress, class_1306 arm) {
    }

    public void method_3233(class_1309 entity, class_1799 item, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertices, int light) {
        // leftHanded is ignored here, while Minecraft's passes it on to the item renderer.
        itemRenderer.method_23178(item, mode, light, class_4608.field_21444, matrices, vertices, entity.method_37908(), entity.method_5628());
    }
}
