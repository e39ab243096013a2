// Stand-in for Minecraft's SingleStackRecipeInput (class_9696): one stack, as a furnace's input slot.
package net.minecraft;

public record class_9696(class_1799 comp_2637) implements class_9695 {
}
