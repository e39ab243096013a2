// Stand-in for Minecraft's SaplingBlock (class_2473): a sapling made with its tree generator; the host grows no trees.
package net.minecraft;

public class class_2473 extends class_2248 {
    public class_2473(class_8813 generator, class_4970.class_2251 settings) {
        super(settings);
    }
}
