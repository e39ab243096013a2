// Stand-in for Minecraft's TrackedDataHandlerRegistry (class_2943): the tracked value kinds the mod uses.
package net.minecraft;

import java.util.Optional;
import org.joml.Quaternionf;

public class class_2943 {
    public static final class_2941<Integer> field_13327 = new class_2941<>(v -> v);  // INTEGER
    public static final class_2941<Long> field_39965 = new class_2941<>(v -> v);  // LONG
    public static final class_2941<Float> field_13320 = new class_2941<>(v -> v);  // FLOAT
    public static final class_2941<Boolean> field_13323 = new class_2941<>(v -> v);  // BOOLEAN
    public static final class_2941<String> field_13326 = new class_2941<>(v -> v);  // STRING
    public static final class_2941<class_1799> field_13322 = new class_2941<>(class_1799::method_7972);  // ITEM_STACK
    public static final class_2941<Optional<class_2338>> field_13315 = new class_2941<>(v -> v);  // OPTIONAL_BLOCK_POS
    public static final class_2941<Quaternionf> field_42235 = new class_2941<>(Quaternionf::new);  // QUATERNIONF
}
