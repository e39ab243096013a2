// Stand-in for Minecraft's CustomPayload (class_8710): a mod packet with its channel id.
package net.minecraft;

public interface class_8710 {
    class_8710.class_9154<? extends class_8710> method_56479();

    /** The channel id of a payload type. */
    record class_9154<T extends class_8710>(class_2960 comp_2242) {
    }
}
