// Stand-in for Minecraft's Formatting (class_124): host replacement written from the mod's calls.
package net.minecraft;

/**
 * Holds only nine of the game's formatting values, with no codes or colours.
 */
public enum class_124 {
    field_1080,  // GRAY 
    field_1076,  // LIGHT_PURPLE 
    field_1075,  // AQUA 
    field_1068,  // WHITE 
    field_1067,  // BOLD 
    field_1063,  // DARK_GRAY 
    field_1061,  // RED 
    field_1060,  // GREEN 
    field_1054,  // YELLOW 
    ;
}
