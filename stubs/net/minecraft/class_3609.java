// Stand-in for Minecraft's FlowableFluid (class_3609): still and flowing forms, with levels.
package net.minecraft;

public abstract class class_3609 extends class_3611 {
    public static final class_2746 field_15902 = class_2746.of("falling");  // FALLING
    public static final class_2758 field_15900 = class_2758.method_11867("level", 1, 8);  // LEVEL

    @Override
    protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
        builder.method_11667(field_15902);
    }

    public abstract class_3611 method_15750();

    public abstract class_3611 method_15751();

    protected abstract boolean method_15737(class_1937 world);

    protected abstract void method_15730(class_1936 world, class_2338 pos, class_2680 state);

    protected abstract int method_15733(class_4538 world);

    protected abstract int method_15739(class_4538 world);

    /** A still fluid is block level 0; a flowing one counts down from 8, plus 8 when falling. */
    public int method_15741(class_3610 state) {
        if (state.isStill()) return 0;
        return 8 - Math.min(state.level(), 8) + (state.method_11654(field_15902) ? 8 : 0);
    }
}
