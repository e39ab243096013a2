// Stand-in for Minecraft's WorldView (class_4538): loaded chunks, registries and the height limits.
package net.minecraft;

public interface class_4538 extends class_1941, class_1920 {
    boolean method_22340(class_2338 pos);

    class_5455 method_30349();

    int method_31600();

    int method_31607();

    int method_31604(int sectionIndex);
}
