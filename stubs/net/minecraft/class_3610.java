// Stand-in for Minecraft's FluidState (class_3610).
package net.minecraft;

import java.util.Map;

public class class_3610 extends class_2688<class_3611, class_3610> {
    public class_3610(class_3611 fluid, Map<class_2769<?>, Comparable<?>> values) {
        super(fluid, values);
    }

    public class_3611 fluid() {
        return owner;
    }

    public boolean isStill() {
        return owner.method_15793(this);
    }

    public int level() {
        return owner.method_15779(this);
    }

    public boolean method_15769() {
        return owner == class_3612.field_15906;
    }
}
