// Stand-in for Minecraft's EntityAttributes (class_5134): the attributes the mod sets and reads.
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_23716 = of("minecraft:generic.max_health", 20.0);  // GENERIC_MAX_HEALTH
    public static final class_6880<class_1320> field_23717 = of("minecraft:generic.follow_range", 32.0);  // GENERIC_FOLLOW_RANGE
    public static final class_6880<class_1320> field_23719 = of("minecraft:generic.movement_speed", 0.7);  // GENERIC_MOVEMENT_SPEED
    public static final class_6880<class_1320> field_23721 = of("minecraft:generic.attack_damage", 2.0);  // GENERIC_ATTACK_DAMAGE

    private static class_6880<class_1320> of(String id, double fallback) {
        return class_6880.of(new class_1320(id, fallback));
    }
}
