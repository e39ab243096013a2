// Stand-in for Minecraft's UseAction (class_1839): host replacement written from the mod's calls.
package net.minecraft;

/**
 * Only four of the game's use actions exist here.
 */
public enum class_1839 {
    field_8952,  // NONE
    field_8950,  // EAT
    field_8946,  // DRINK
    field_8951;  // SPEAR
}
