// Stand-in for Minecraft's Heightmap (class_2902): host replacement written from the mod's calls.
package net.minecraft;

/**
 * One type only, while Minecraft has more.
 */
public class class_2902 {

    // net.minecraft.world.Heightmap$Type
    public static enum class_2903 {
        field_13203,  // MOTION_BLOCKING_NO_LEAVES 
        ;
    }
}
