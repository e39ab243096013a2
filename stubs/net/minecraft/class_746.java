// Stand-in for Minecraft's ClientPlayerEntity (class_746): the client's own player, with its server player's name and UUID.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {
    public class_746(class_638 world, String name, UUID uuid) {
        super(world, name);
        setUuid(uuid);
    }
}
