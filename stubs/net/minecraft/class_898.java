// Stand-in for Minecraft's EntityRenderDispatcher (class_898): one renderer per entity type, made from the registered factories.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import org.joml.Quaternionf;

public class class_898 {
    public final class_315 field_4692;
    private final class_4184 camera;
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private boolean renderShadows = true;

    public class_898(class_310 client, class_4184 camera) {
        this.field_4692 = client.field_1690;
        this.camera = camera;
        Map<class_5601, class_5607> models = new HashMap<>();
        EntityModelLayerRegistry.providers().forEach((layer, provider) -> models.put(layer, provider.createModelData()));
        class_5617.class_5618 context = new class_5617.class_5618(client.method_1480(), client.field_1772, models);
        EntityRendererRegistry.factories().forEach((type, factory) -> renderers.put(type, factory.create(context)));
    }

    public void method_3948(boolean renderShadows) {
        this.renderShadows = renderShadows;
    }

    public Quaternionf method_24197() {
        return camera.rotation();
    }

    /** The renderer of the entity's type, or null. */
    @SuppressWarnings("unchecked")
    public <E extends class_1297> class_897<? super E> renderer(E entity) {
        return (class_897<? super E>) renderers.get(entity.method_5864());
    }

    /** Draws the entity with its type's renderer, moved by the offset; types without one are skipped. */
    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta, class_4587 matrices,
            class_4597 vertices, int light) {
        class_897<? super E> renderer = renderer(entity);
        if (renderer == null) return;
        matrices.method_22903();
        // Moved by the offset alone, while Minecraft's dispatcher also adds the renderer's
        // position offset.
        matrices.method_22904(x, y, z);
        // No shadow, fire or hitbox pass follows, unlike Minecraft's dispatcher.
        renderer.method_3936(entity, yaw, tickDelta, matrices, vertices, light);
        matrices.method_22909();
    }
}
