// Stand-in for Minecraft's DoubleBlockHalf (class_2756): each half reads as its name, as loot tables and block states name it.
package net.minecraft;

public enum class_2756 {
    field_12609("upper"),  // UPPER
    field_12607("lower");  // LOWER

    private final String name;

    class_2756(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
