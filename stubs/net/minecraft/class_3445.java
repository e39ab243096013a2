// Stand-in for Minecraft's Stat (class_3445): one counted statistic, a stat type with its key.
package net.minecraft;

public class class_3445<T> {
    private final class_3448<T> type;
    private final T value;

    class_3445(class_3448<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public class_3448<T> type() {
        return type;
    }

    public T value() {
        return value;
    }

    @Override
    public String toString() {
        return type + ":" + value;
    }
}
