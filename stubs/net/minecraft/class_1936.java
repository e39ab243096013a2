// Stand-in for Minecraft's WorldAccess (class_1936): changes blocks and entities; sounds and particles are no-ops.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538, class_1924 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    boolean method_8650(class_2338 pos, boolean move);

    boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker);

    default boolean method_22352(class_2338 pos, boolean drop) {
        return method_8651(pos, drop, null);
    }

    boolean method_8649(class_1297 entity);

    MinecraftServer method_8503();

    /**
     * Sounds and particles do nothing here; the game's worlds show them or send them to players.
     */
    default void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    default void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
    }
}
