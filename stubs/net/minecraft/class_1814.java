// Stand-in for Minecraft's Rarity (class_1814): host replacement written from the mod's calls.
package net.minecraft;

/**
 * Unlike Minecraft's Rarity, no text formatting is attached.
 */
public enum class_1814 {
    field_8906,  // COMMON
    field_8907,  // UNCOMMON
    field_8903,  // RARE
    field_8904;  // EPIC
}
