// Stand-in for Minecraft's Potions (class_1847): water and awkward, which the mod names, and the vanilla potions its brewing recipes make, by id.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1847 {
    public static final class_6880<class_1842> field_8991 = class_6880.of(new class_1842("minecraft:water"));  // WATER
    public static final class_6880<class_1842> field_8999 = class_6880.of(new class_1842("minecraft:awkward"));  // AWKWARD
    private static final Map<String, class_6880<class_1842>> BY_ID = new HashMap<>(Map.of("minecraft:water", field_8991, "minecraft:awkward", field_8999));

    static {
        // Unlike Minecraft, only these potions exist; long and strong variants and kinds such as
        // slowness are absent.
        for (String id : List.of("swiftness", "strength", "healing", "regeneration", "fire_resistance", "water_breathing", "night_vision", "invisibility",
                "leaping", "slow_falling", "poison", "weakness", "turtle_master", "infested", "oozing", "weaving", "wind_charged")) {
            BY_ID.put("minecraft:" + id, class_6880.of(new class_1842("minecraft:" + id)));
        }
    }

    public static class_6880<class_1842> byId(String id) {
        return BY_ID.get(id);
    }
}
