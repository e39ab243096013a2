// Stand-in for Minecraft's ItemActionResult (class_9062): the result of using an item on a block state.
package net.minecraft;

public enum class_9062 {
    field_47728,  // SUCCESS
    field_47729,  // CONSUME
    field_47731;  // PASS_TO_DEFAULT_BLOCK_INTERACTION
}
