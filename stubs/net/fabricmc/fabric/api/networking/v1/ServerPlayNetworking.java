// Stand-in for Fabric API's ServerPlayNetworking: server receivers, and sending to the in-process client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    /** Where payloads for the client go; the client stand-in sets it. Without a client they are dropped. */
    public static BiConsumer<class_3222, class_8710> clientSink = (player, payload) -> {};

    private ServerPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static boolean hasReceiver(class_8710.class_9154<?> id) {
        return RECEIVERS.containsKey(id);
    }

    public static void send(class_3222 player, class_8710 payload) {
        clientSink.accept(player, PayloadTypeRegistry.transferS2C(payload));
    }

    /** A payload from the player's client arrives here, on the server thread. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 player, T payload) {
        T decoded = PayloadTypeRegistry.transferC2S(payload);
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(decoded.method_56479());
        if (handler != null) handler.receive(decoded, new Context(player));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * The context carries only the player and its server here; Fabric API's context also offers a
     * response sender for replying to the client.
     */
    public record Context(class_3222 player) {
        public MinecraftServer server() {
            return player.field_13995;
        }
    }
}
