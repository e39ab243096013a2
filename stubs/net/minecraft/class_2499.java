// Stand-in for Minecraft's NbtList (class_2499): host replacement written from the mod's calls.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();

    /** The type id of the elements, or 0 while empty. */
    public byte elementType() {
        return values.isEmpty() ? 0 : values.getFirst().method_10711();
    }

    @Override
    public class_2520 get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        // No type check is made here, while Minecraft's NbtList.set throws when the element's type
        // differs from the list's.
        return values.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        if (!values.isEmpty() && element.method_10711() != elementType()) throw new UnsupportedOperationException("Trying to add tag of type " + element.method_10711() + " to list of " + elementType());
        values.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return values.remove(index);
    }

    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 value : values) copy.add(value.method_10707());
        return copy;
    }

    @Override
    public String method_10714() {
        return values.toString();
    }
}
