// Stand-in for Fabric API's ClientPlayNetworking: client receivers, and sending to the in-process server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        // No payload type registration is checked here. Fabric API throws when the type was not
        // first registered for server-to-client play.
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** True when a client receiver is registered for the payload type. */
    public static boolean hasReceiver(class_8710.class_9154<?> id) {
        return RECEIVERS.containsKey(id);
    }

    /** True when the server listens for the payload type. */
    public static boolean canSend(class_8710.class_9154<?> id) {
        return ServerPlayNetworking.hasReceiver(id);
    }

    /** Encoded, decoded and handed to the server receiver with the client's server player. */
    public static void send(class_8710 payload) {
        ServerPlayNetworking.receive(class_310.method_1551().serverPlayer(), payload);
    }

    /** A payload from the server (already through its codec) runs on the client's next tick. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        class_310 client = class_310.method_1551();
        if (handler != null) client.execute(() -> handler.receive(payload, new Context(client)));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {}
}
