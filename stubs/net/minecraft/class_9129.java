// Stand-in for Minecraft's RegistryByteBuf (class_9129): the packet buffer that play payloads are coded with.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
    /**
     * Takes no registry manager, unlike Minecraft's.
     */
    public class_9129(ByteBuf parent) {
        super(parent);
    }
}
