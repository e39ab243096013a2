// Stand-in for Fabric API's PacketSender: sends payloads to one connection's other side.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;

public interface PacketSender {
    void sendPacket(class_8710 payload);
}
