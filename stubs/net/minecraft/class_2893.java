// Stand-in for Minecraft's GenerationStep (class_2893): host replacement written from the mod's calls.
package net.minecraft;

/**
 * Only two feature steps exist here, so ordinals differ from Minecraft's.
 */
public class class_2893 {

    // net.minecraft.world.gen.GenerationStep$Feature
    public static enum class_2895 {
        field_13178,  // VEGETAL_DECORATION 
        field_13176,  // UNDERGROUND_ORES 
        ;
    }
}
