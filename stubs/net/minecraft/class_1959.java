// Stand-in for Minecraft's Biome (class_1959): the host has no biomes beyond their keys.
package net.minecraft;

public class class_1959 {
}
