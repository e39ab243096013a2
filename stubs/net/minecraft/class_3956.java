// Stand-in for Minecraft's RecipeType (class_3956): the kinds of cooking recipe the mod looks up.
package net.minecraft;

public interface class_3956<T extends class_1860<?>> {
    class_3956<class_1874> field_17546 = create("minecraft:smelting");
    class_3956<class_1874> field_17547 = create("minecraft:blasting");
    class_3956<class_1874> field_17548 = create("minecraft:smoking");

    private static <T extends class_1860<?>> class_3956<T> create(String id) {
        return new class_3956<>() {
            @Override
            public String toString() {
                return id;
            }
        };
    }
}
