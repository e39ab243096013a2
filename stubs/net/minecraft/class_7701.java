// Stand-in for Minecraft's FeatureFlags (class_7701): host replacement written from the mod's calls.
package net.minecraft;

public class class_7701 {
    public static final class_7699 field_40182 = new class_7699();  // VANILLA_FEATURES
}
