// Stand-in for Minecraft's EnumProperty (class_2754).
package net.minecraft;

import java.util.Arrays;
import java.util.List;

/**
 * Any enum fits here, where Minecraft requires StringIdentifiable values.
 */
public class class_2754<T extends Enum<T>> extends class_2769<T> {
    protected class_2754(String name, List<T> values) {
        super(name, values);
    }

    public static <T extends Enum<T>> class_2754<T> of(String name, Class<T> type) {
        return new class_2754<>(name, Arrays.asList(type.getEnumConstants()));
    }
}
