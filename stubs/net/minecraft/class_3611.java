// Stand-in for Minecraft's Fluid (class_3611): a fluid with its states; the host does not flow fluids.
package net.minecraft;

import java.util.Optional;

public abstract class class_3611 {
    private final class_2689<class_3611, class_3610> stateManager;
    private final class_3610 defaultState;

    protected class_3611() {
        class_2689.class_2690<class_3611, class_3610> builder = new class_2689.class_2690<>(this);
        method_15775(builder);
        stateManager = builder.build(class_3610::new);
        defaultState = stateManager.method_11664();
    }

    protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
    }

    public class_3610 defaultState() {
        return defaultState;
    }

    /**
     * Minecraft's Fluid declares this method and the ones below it, up to the block state, as
     * abstract, while here they return fixed defaults unless a fluid overrides them.
     */
    public class_1792 method_15774() {
        return class_1802.field_8162;
    }

    public boolean method_15780(class_3611 fluid) {
        return fluid == this;
    }

    public boolean method_15793(class_3610 state) {
        return false;
    }

    public int method_15779(class_3610 state) {
        return 0;
    }

    public int method_15789(class_4538 world) {
        return 0;
    }

    protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) {
        return true;
    }

    protected float method_15784() {
        return 0;
    }

    protected class_2680 method_15790(class_3610 state) {
        return class_2246.field_10124.method_9564();
    }

    public Optional<class_3414> method_32359() {
        return Optional.empty();
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41173.method_10221(this));
    }
}
