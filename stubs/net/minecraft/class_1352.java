// Stand-in for Minecraft's Goal (class_1352): one AI behaviour with the controls it needs.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    private final EnumSet<class_1352.class_4134> controls = EnumSet.noneOf(class_1352.class_4134.class);

    public abstract boolean method_6264();

    public boolean method_6266() {
        return method_6264();
    }

    public void start() {
    }

    public void method_6270() {
    }

    public void method_6268() {
    }

    public boolean method_38846() {
        return false;
    }

    public void method_6265(EnumSet<class_1352.class_4134> controls) {
        this.controls.clear();
        this.controls.addAll(controls);
    }

    public EnumSet<class_1352.class_4134> getControls() {
        return controls;
    }

    public enum class_4134 {
        field_18405,  // MOVE
        field_18407,  // JUMP
        field_18406,  // LOOK
        field_18408  // TARGET
    }
}
