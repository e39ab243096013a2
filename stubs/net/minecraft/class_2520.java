// Stand-in for Minecraft's NbtElement (class_2520): host replacement written from the mod's calls.
package net.minecraft;

public interface class_2520 {
    /** The type id: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
    byte method_10711();

    class_2520 method_10707();

    String method_10714();
}
