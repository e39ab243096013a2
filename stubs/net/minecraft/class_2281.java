// Stand-in for Minecraft's ChestBlock (class_2281): a single chest of 27 slots, its inventory the block entity in place.
package net.minecraft;

public class class_2281 extends class_2248 implements class_2343 {
    public class_2281(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return class_2591.CHEST.instantiate(pos, state);
    }

    public static class_1263 method_17458(class_2281 block, class_2680 state, class_1937 world, class_2338 pos, boolean ignoreBlocked) {
        // ignoreBlocked is ignored and no double chest is formed; the game joins adjacent halves
        // and can return null for a blocked chest.
        return world.method_8321(pos) instanceof class_1263 inventory ? inventory : null;
    }
}
