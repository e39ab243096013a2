// Stand-in for Minecraft's ClientWorld (class_638): the client's own entities; its blocks and block entities are read from the server world, as if their chunks were always in sync.
package net.minecraft;

import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    private final class_3218 source;

    public class_638(class_3218 source) {
        super(source.method_27983(), true);
        this.source = source;
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    @Override
    public long method_8510() {
        return source.method_8510();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return source.method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return source.method_8321(pos);
    }

    @Override
    public List<class_2586> blockEntities() {
        return source.blockEntities();
    }

    public Iterable<class_1297> method_18112() {
        return List.copyOf(entities);
    }

    /** Client entities age and tick; only the server's removals take them out. */
    public void tick() {
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity.method_31481()) continue;
            entity.field_6012++;
            entity.method_5773();
        }
    }
}
