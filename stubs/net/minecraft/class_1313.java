// Stand-in for Minecraft's MovementType (class_1313): host replacement written from the mod's calls.
package net.minecraft;

/**
 * Only SELF here; the game's MovementType also has PLAYER, PISTON and others.
 */
public enum class_1313 {
    field_6308,  // SELF 
    ;
}
