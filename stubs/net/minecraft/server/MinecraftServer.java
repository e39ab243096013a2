// Stand-in for Minecraft's MinecraftServer: the host's server, holding its worlds, players and recipes.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1863;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final List<class_3218> worlds = new ArrayList<>();
    private final class_3324 playerManager = new class_3324();
    private final class_1863 recipeManager = new class_1863();
    private final class_2170 commandManager;
    private int ticks;

    public MinecraftServer() {
        this.commandManager = new class_2170(class_2170.class_5364.DEDICATED, null);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_1863 recipeManager() {
        return recipeManager;
    }

    public class_2170 commandManager() {
        return commandManager;
    }

    public List<class_3218> worlds() {
        return worlds;
    }

    public int ticks() {
        return ticks;
    }

    /** One server tick: START_SERVER_TICK, each world's tick, END_SERVER_TICK. */
    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 world : worlds) world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        // Counted after END_SERVER_TICK, so worlds and both events read the old count; Minecraft
        // increments before ticking worlds.
        ticks++;
    }
}
