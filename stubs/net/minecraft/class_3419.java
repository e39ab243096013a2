// Stand-in for Minecraft's SoundCategory (class_3419): host replacement written from the mod's calls.
package net.minecraft;

/**
 * Only three of Minecraft's sound categories, so the ordinals differ from Minecraft's.
 */
public enum class_3419 {
    field_15254,  // NEUTRAL 
    field_15248,  // PLAYERS 
    field_15245,  // BLOCKS 
    ;
}
