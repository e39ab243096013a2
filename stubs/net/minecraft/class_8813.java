// Stand-in for Minecraft's SaplingGenerator (class_8813): which configured trees a sapling grows into. The host grows no trees.
package net.minecraft;

import java.util.Optional;

public class class_8813 {
    /**
     * Ignores every argument, where Minecraft's keeps them to grow trees.
     */
    public class_8813(String id, Optional<class_5321<class_2975<?, ?>>> megaVariant, Optional<class_5321<class_2975<?, ?>>> regularVariant, Optional<class_5321<class_2975<?, ?>>> beesVariant) {
    }
}
