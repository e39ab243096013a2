// Stand-in for Minecraft's DamageSource (class_1282): a damage kind and who caused it.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 attacker;

    public class_1282(String name, class_1297 attacker) {
        this.name = name;
        this.attacker = attacker;
    }

    public static class_1282 fall() {
        return new class_1282("fall", null);
    }

    public static class_1282 attack(class_1297 attacker) {
        return new class_1282(attacker instanceof class_1657 ? "player" : "mob", attacker);
    }

    public class_1297 method_5529() {
        return attacker;
    }

    public String name() {
        return name;
    }
}
