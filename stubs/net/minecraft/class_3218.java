// Stand-in for Minecraft's ServerWorld (class_3218): a world of the host's server, ticked by it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey) {
        super(registryKey, false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_1297 method_14190(UUID uuid) {
        return findEntity(uuid);
    }

    public Iterable<class_1297> method_27909() {
        return List.copyOf(entities);
    }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities) if (entity instanceof class_3222 player) players.add(player);
        return players;
    }

    /** No particles are drawn; the answer is how many players could have seen them. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Counts every player in the world at any distance, while Minecraft's ServerWorld counts
        // only the players near enough to be sent the particles.
        return method_18456().size();
    }

    @Override
    protected void onEntityAdded(class_1297 entity) {
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    /** Fires the chunk-load event for the chunk holding the position. */
    public class_2818 loadChunk(class_2338 pos) {
        class_2818 chunk = new class_2818(this, new class_1923(pos.method_10263() >> 4, pos.method_10260() >> 4));
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk);
        return chunk;
    }

    /**
     * One world tick: time goes on, every entity ages by one and ticks, removed ones leave, each
     * block entity ticks through its block's ticker, then END_WORLD_TICK.
     */
    public void tick() {
        time++;
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity.method_31481()) continue;
            entity.field_6012++;
            entity.method_5773();
        }
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity.method_31481()) {
                entities.remove(entity);
                ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
            }
        }
        for (class_2586 blockEntity : blockEntities()) tickBlockEntity(blockEntity);
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tickBlockEntity(T blockEntity) {
        if (blockEntity.method_11015()) return;
        class_2680 state = method_8320(blockEntity.method_11016());
        if (!(state.method_26204() instanceof class_2343 provider)) return;
        class_5558<T> ticker = provider.method_31645(this, state, (class_2591<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.method_11016(), state, blockEntity);
    }
}
