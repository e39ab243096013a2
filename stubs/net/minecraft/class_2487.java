// Stand-in for Minecraft's NbtCompound (class_2487): host replacement written from the mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    /** A number element for lists, with its NBT type id. */
    static class_2520 number(byte type, Number value) {
        return new Value(type, value);
    }

    /** A number or int array held under a key, with its NBT type id. */
    private record Value(byte type, Object value) implements class_2520 {
        @Override
        public byte method_10711() {
            return type;
        }

        @Override
        public class_2520 method_10707() {
            return value instanceof int[] array ? new Value(type, array.clone()) : this;
        }

        @Override
        public String method_10714() {
            // Numbers print bare, with no type suffix, unlike the game's SNBT, which writes 1b,
            // 1L, 1.0f or 1.0d. A byte 1 and an int 1 therefore give the same text.
            return value instanceof int[] array ? java.util.Arrays.toString(array) : String.valueOf(value);
        }

        Number number() {
            return value instanceof Number n ? n : value instanceof Boolean b ? (b ? 1 : 0) : 0;
        }
    }

    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    public void method_10551(String key) {
        entries.remove(key);
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** Type 99 matches any number, as in the game. */
    public boolean method_10573(String key, int type) {
        class_2520 element = entries.get(key);
        if (element == null) return false;
        byte actual = element.method_10711();
        return actual == type || type == 99 && actual >= 1 && actual <= 6;
    }

    private Number number(String key) {
        return entries.get(key) instanceof Value value ? value.number() : 0;
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, new Value((byte) 1, value ? (byte) 1 : (byte) 0));
    }

    public boolean method_10577(String key) {
        return number(key).byteValue() != 0;
    }

    public void method_10569(String key, int value) {
        entries.put(key, new Value((byte) 3, value));
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public void method_10544(String key, long value) {
        entries.put(key, new Value((byte) 4, value));
    }

    public long method_10537(String key) {
        return number(key).longValue();
    }

    public void method_10548(String key, float value) {
        entries.put(key, new Value((byte) 5, value));
    }

    public float method_10583(String key) {
        return number(key).floatValue();
    }

    public void method_10549(String key, double value) {
        entries.put(key, new Value((byte) 6, value));
    }

    public double method_10574(String key) {
        return number(key).doubleValue();
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 string ? string.method_10714() : "";
    }

    /** A UUID is stored as an int array of four. */
    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        entries.put(key, new Value((byte) 11, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof Value value && value.value instanceof int[] array && array.length == 4;
    }

    public UUID method_25926(String key) {
        if (!method_25928(key)) throw new IllegalArgumentException("Expected a UUID under " + key);
        int[] a = (int[]) ((Value) entries.get(key)).value;
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** The list under the key when its elements have the given type, else an empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.elementType() == type)) return list;
        return new class_2499();
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public class_2520 method_10707() {
        return method_10553();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.method_10707()));
        return copy;
    }

    @Override
    public String method_10714() {
        StringBuilder out = new StringBuilder("{");
        entries.forEach((key, value) -> out.append(out.length() > 1 ? "," : "").append(key).append(':').append(value.method_10714()));
        return out.append('}').toString();
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on the text form, so key order matters and a string "1" equals an int 1.
        // Minecraft instead compares the entry maps, which ignores order and keeps types apart.
        return o instanceof class_2487 other && other.method_10714().equals(method_10714());
    }

    @Override
    public int hashCode() {
        return method_10714().hashCode();
    }

    @Override
    public String toString() {
        return method_10714();
    }
}
