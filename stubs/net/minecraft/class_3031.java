// Stand-in for Minecraft's Feature (class_3031): places something in a world from a context.
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC extends class_3037> {
    /**
     * The codec is dropped; Minecraft's Feature keeps it to build its configured-feature codec.
     */
    protected class_3031(Codec<FC> configCodec) {
    }

    public abstract boolean method_13151(class_5821<FC> context);
}
