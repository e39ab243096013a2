// Stand-in for Minecraft's PistonBehavior (class_3619): host replacement written from the mod's calls.
package net.minecraft;

/**
 * Only one of Minecraft's five piston behaviors.
 */
public enum class_3619 {
    field_15972,  // BLOCK 
    ;
}
