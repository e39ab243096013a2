// Stand-in for Minecraft's FluidBlock (class_2404): the block form of a flowable fluid.
package net.minecraft;

public class class_2404 extends class_2248 {
    public static final class_2758 field_11278 = class_2758.method_11867("level", 0, 15);  // LEVEL
    protected final class_3609 fluid;

    public class_2404(class_3609 fluid, class_4970.class_2251 settings) {
        super(settings);
        this.fluid = fluid;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11278);
    }

    /** Level 0 is the source; the host does not flow fluids. */
    @Override
    protected class_3610 getFluidState(class_2680 state) {
        // Every level gives the source state in this stub, while Minecraft returns a flowing state
        // for levels above 0.
        return fluid.defaultState();
    }
}
