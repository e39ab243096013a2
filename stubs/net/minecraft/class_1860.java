// Stand-in for Minecraft's Recipe (class_1860): matches an input and crafts a result.
package net.minecraft;

public interface class_1860<T extends class_9695> {
    boolean matches(T input, class_1937 world);

    class_1799 method_59982(T input, class_7225.class_7874 registries);
}
