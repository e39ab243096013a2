// Stand-in for Minecraft's Potions (class_1847): the vanilla potions the mod names.
package net.minecraft;

import java.util.Map;

public class class_1847 {
    public static final class_6880<class_1842> field_8991 = class_6880.of(new class_1842("minecraft:water"));  // WATER
    public static final class_6880<class_1842> field_8999 = class_6880.of(new class_1842("minecraft:awkward"));  // AWKWARD
    private static final Map<String, class_6880<class_1842>> BY_ID = Map.of("minecraft:water", field_8991, "minecraft:awkward", field_8999);

    public static class_6880<class_1842> byId(String id) {
        return BY_ID.get(id);
    }
}
