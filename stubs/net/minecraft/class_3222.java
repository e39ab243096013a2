// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the host's server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3244 networkHandler;
    /**
     * Minecraft has no such field; the server holds permission levels.
     */
    public int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.field_13995 = server;
        this.networkHandler = new class_3244(this);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }
}
