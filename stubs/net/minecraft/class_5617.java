// Stand-in for Minecraft's EntityRendererFactory (class_5617): makes an entity renderer from the renderers' context.
package net.minecraft;

import java.util.Map;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /**
     * Minecraft's context also carries the render dispatcher and model loader; this stub holds
     * only these three values.
     */
    class class_5618 {
        private final class_918 itemRenderer;
        private final class_327 textRenderer;
        private final Map<class_5601, class_5607> models;

        public class_5618(class_918 itemRenderer, class_327 textRenderer, Map<class_5601, class_5607> models) {
            this.itemRenderer = itemRenderer;
            this.textRenderer = textRenderer;
            this.models = models;
        }

        /** A fresh part tree of the layer's model. */
        public class_630 method_32167(class_5601 layer) {
            class_5607 model = models.get(layer);
            if (model == null) throw new IllegalArgumentException("No model for layer " + layer);
            return model.createModel();
        }

        public class_918 method_32168() {
            return itemRenderer;
        }

        public class_327 textRenderer() {
            return textRenderer;
        }
    }
}
