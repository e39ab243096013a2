// Stand-in for Minecraft's EntityAttributeInstance (class_1324): an attribute's base value on one entity.
package net.minecraft;

/**
 * Base value only; the game's instance also applies modifiers.
 */
public class class_1324 {
    private double baseValue;

    public class_1324(double baseValue) {
        this.baseValue = baseValue;
    }

    public void method_6192(double value) {
        this.baseValue = value;
    }

    public double getBaseValue() {
        return baseValue;
    }
}
