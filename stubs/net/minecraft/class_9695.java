// Stand-in for Minecraft's RecipeInput (class_9695): what a recipe is matched against.
package net.minecraft;

/**
 * Declares nothing, unlike Minecraft's RecipeInput, which exposes slot lookup and size.
 */
public interface class_9695 {
}
