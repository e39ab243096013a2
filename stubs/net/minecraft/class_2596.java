// Stand-in for Minecraft's Packet (class_2596): a packet handled by a listener of type T.
package net.minecraft;

/**
 * Declares no methods here, unlike Minecraft's Packet.
 */
public interface class_2596<T> {
}
