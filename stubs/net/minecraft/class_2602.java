// Stand-in for Minecraft's ClientPlayPacketListener (class_2602): the client side that play packets go to.
package net.minecraft;

/**
 * Declares no handler methods, unlike Minecraft's listener.
 */
public interface class_2602 {
}
