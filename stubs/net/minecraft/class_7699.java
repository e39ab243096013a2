// Stand-in for Minecraft's ? (class_7699): host replacement written from the mod's calls.
package net.minecraft;

public class class_7699 {
}
