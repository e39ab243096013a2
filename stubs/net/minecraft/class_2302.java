// Stand-in for Minecraft's CropBlock (class_2302): a crop with an age from 0 to 7.
package net.minecraft;

/**
 * No random-tick growth is added, while the game's crops age on random ticks.
 */
public class class_2302 extends class_2248 {
    public static final class_2758 AGE = class_2758.method_11867("age", 0, 7);

    public class_2302(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(AGE);
    }

    public int method_9829(class_2680 state) {
        return state.method_11654(AGE);
    }

    public class_2680 method_9828(int age) {
        return method_9564().method_11657(AGE, age);
    }

    public boolean method_9825(class_2680 state) {
        return method_9829(state) >= 7;
    }
}
