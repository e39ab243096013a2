// Stand-in for Minecraft's Camera (class_4184): follows the focused entity's eye and look each frame.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private final Quaternionf field_21518 = new Quaternionf();
    private final Vector3f field_18714 = new Vector3f(0, 0, -1);
    private final Vector3f field_18715 = new Vector3f(0, 1, 0);
    private final Vector3f field_18716 = new Vector3f(-1, 0, 0);
    private boolean field_18709;
    private class_1922 field_18710;
    private class_1297 field_18711;
    private boolean field_18719;
    private float field_47549;
    private float field_18718;
    private float field_18717;
    private class_243 pos = class_243.field_1353;

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        field_18709 = true;
        field_18710 = area;
        field_18711 = focusedEntity;
        field_18719 = thirdPerson;
        field_47549 = tickDelta;
        float yaw = focusedEntity.method_36454(), pitch = focusedEntity.method_36455();
        setRotation(inverseView ? yaw + 180.0f : yaw, inverseView ? -pitch : pitch);
        method_19322(focusedEntity.method_30950(tickDelta).method_1031(0, focusedEntity.method_5751(), 0));
        if (thirdPerson) method_19324(-method_19318(4.0f), 0, 0);
    }

    private void setRotation(float yaw, float pitch) {
        field_18718 = yaw;
        field_18717 = pitch;
        field_21518.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), (float) -Math.toRadians(pitch), 0);
        field_18714.set(0, 0, -1).rotate(field_21518);
        field_18715.set(0, 1, 0).rotate(field_21518);
        field_18716.set(-1, 0, 0).rotate(field_21518);
    }

    protected void method_19322(class_243 pos) {
        this.pos = pos;
    }

    /** Moves forward, up and left along the camera's own axes. */
    protected void method_19324(float forward, float up, float left) {
        Vector3f v = new Vector3f(left, up, -forward).rotate(field_21518);
        method_19322(pos.method_1031(v.x, v.y, v.z));
    }

    /** How far back the camera can go, up to the desired distance, before a non-air block. */
    private float method_19318(float desired) {
        // Steps back a tenth of a block at a time and stops at any non-air block, whatever its
        // shape, returning the last clear step, or 0 if the first step is blocked; Minecraft
        // raycasts block shapes from eight offset points instead.
        for (float d = 0.1f; d <= desired; d += 0.1f) {
            class_243 at = pos.method_1031(-field_18714.x * d, -field_18714.y * d, -field_18714.z * d);
            if (!field_18710.method_8320(class_2338.ofFloored(at.field_1352, at.field_1351, at.field_1350)).method_26215()) return d - 0.1f;
        }
        return desired;
    }

    public class_243 pos() {
        return pos;
    }

    public Quaternionf rotation() {
        return field_21518;
    }
}
