// Stand-in for Minecraft's LivingEntityRenderer (class_922): turns and scales the model, poses it, then runs each feature.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected final M model;
    private final List<class_3887<T, M>> features = new ArrayList<>();

    public class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.field_4673 = shadowRadius;
    }

    protected final boolean method_4046(class_3887<T, M> feature) {
        return features.add(feature);
    }

    @Override
    public M method_4038() {
        return model;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertices, int light) {
        method_4054(entity, yaw, tickDelta, matrices, vertices, light);
    }

    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertices, int light) {
        matrices.method_22903();
        float bodyYaw = class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);
        float headYaw = class_3532.method_17821(tickDelta, entity.field_6259, entity.field_6241) - bodyYaw;
        float age = entity.field_6012 + tickDelta;
        method_4058(entity, matrices, age, bodyYaw, tickDelta, entity.method_55693());
        matrices.method_22905(-1, -1, 1);
        method_4042(entity, matrices, tickDelta);
        matrices.method_22904(0, -1.501, 0);
        // Limb angle and distance are always 0, so nothing swings when walking; Minecraft's
        // renderer reads them from the entity.
        model.method_2819(entity, 0, 0, age, headYaw, entity.method_36455());
        for (class_3887<T, M> feature : features) {
            feature.method_4199(matrices, vertices, light, entity, 0, 0, tickDelta, age, headYaw, entity.method_36455());
        }
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertices, light);
    }

    protected void method_4058(T entity, class_4587 matrices, float animationProgress, float bodyYaw, float tickDelta, float scale) {
        // Only turns by body yaw, while Minecraft's also tips a dying entity over and poses a
        // sleeping one.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f - bodyYaw));
    }

    protected void method_4042(T entity, class_4587 matrices, float tickDelta) {
    }
}
