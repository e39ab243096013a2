// Stand-in for Minecraft's Property (class_2769): a named block-state property and its values.
package net.minecraft;

import java.util.List;

/**
 * Identity equality here, while Minecraft compares name and type.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String name() {
        return name;
    }

    public List<T> values() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
