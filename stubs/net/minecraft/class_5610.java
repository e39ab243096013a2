// Stand-in for Minecraft's ModelPartData (class_5610): a named tree of parts, each with its boxes and transform.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final List<class_630.class_628> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<class_630.class_628> cuboids, class_5603 transform) {
        this.cuboids = List.copyOf(cuboids);
        this.transform = transform;
    }

    /** A child added again under the same name keeps the earlier one's children. */
    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(builder.cuboids(), transform);
        class_5610 old = children.put(name, child);
        if (old != null) child.children.putAll(old.children);
        return child;
    }

    public class_5610 method_32116(String name) {
        return children.get(name);
    }

    /** Builds the model part tree, each part at its transform. */
    public class_630 createPart() {
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.createPart()));
        return new class_630(cuboids, parts, transform);
    }
}
