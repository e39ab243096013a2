// Stand-in for Minecraft's BarrelBlock (class_3708): a container of 27 slots.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_3708 extends class_2237 {
    public class_3708(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<class_3708> method_53969() {
        return method_54094(class_3708::new);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return class_2591.BARREL.instantiate(pos, state);
    }
}
