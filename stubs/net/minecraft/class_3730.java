// Stand-in for Minecraft's SpawnReason (class_3730): host replacement written from the mod's calls.
package net.minecraft;

/**
 * No constants, unlike Minecraft's spawn reasons.
 */
public enum class_3730 {
    ;
}
