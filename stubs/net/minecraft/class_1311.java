// Stand-in for Minecraft's SpawnGroup (class_1311): host replacement written from the mod's calls.
package net.minecraft;

/**
 * Only two groups here; the game's SpawnGroup also has MONSTER and others.
 */
public enum class_1311 {
    field_17715,  // MISC 
    field_6294,  // CREATURE 
    ;
}
