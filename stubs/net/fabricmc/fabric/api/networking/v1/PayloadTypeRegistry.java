// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload id, per direction.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> S2C = new PayloadTypeRegistry<>();
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return S2C;
    }

    /**
     * Returns nothing here, whereas Fabric API's register returns the payload type it records; a
     * second codec for the same id throws in both.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Payload type already registered: " + id.comp_2242());
    }

    public boolean has(class_8710.class_9154<?> id) {
        return codecs.containsKey(id);
    }

    /** Encodes the payload with its codec into a buffer and decodes it again, as the wire would. */
    @SuppressWarnings("unchecked")
    static <T extends class_8710> T transfer(PayloadTypeRegistry<class_9129> registry, T payload) {
        class_9139<class_9129, T> codec = (class_9139<class_9129, T>) registry.codecs.get(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("Unregistered payload type: " + payload.method_56479().comp_2242());
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    public static <T extends class_8710> T transferC2S(T payload) {
        return transfer(C2S, payload);
    }

    public static <T extends class_8710> T transferS2C(T payload) {
        return transfer(S2C, payload);
    }
}
