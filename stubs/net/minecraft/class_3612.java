// Stand-in for Minecraft's Fluids (class_3612): the empty fluid, the fluid registry's default, and water.
package net.minecraft;

public class class_3612 {
    public static final class_3611 field_15906 = class_2378.method_10230(class_7923.field_41173, class_2960.method_60654("empty"), new class_3611() {});  // EMPTY
    /** Water, still everywhere: the host does not flow fluids. */
    public static final class_3611 WATER = class_2378.method_10230(class_7923.field_41173, class_2960.method_60654("water"), new class_3611() {
        @Override
        public boolean method_15793(class_3610 state) {
            return true;
        }
    });
}
