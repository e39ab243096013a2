// Stand-in for Minecraft's ClientPlayerEntity (class_746): the client's own player, with its server player's name and UUID.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {
    public class_746(class_638 world, String name, UUID uuid) {
        super(world, name);
        setUuid(uuid);
    }

    @Override
    public boolean isMainPlayer() {
        return true;
    }

    /** The keyboard input first, as the game's client player reads it: W/S forward, A/D sideways (left is positive), shift sneaks. */
    @Override
    public void method_5773() {
        class_315 keys = class_310.method_1551().field_1690;
        field_6250 = (keys.field_1894.method_1434() ? 1 : 0) - (keys.field_1881.method_1434() ? 1 : 0);
        field_6212 = (keys.field_1913.method_1434() ? 1 : 0) - (keys.field_1849.method_1434() ? 1 : 0);
        // Sneaking does not cut the movement input to 0.3 here, as it does in Minecraft's client
        // player.
        setSneaking(keys.field_1832.method_1434());
        super.method_5773();
    }
}
