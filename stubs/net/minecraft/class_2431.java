// Stand-in for Minecraft's ExperienceDroppingBlock (class_2431): an ore that drops experience when mined.
package net.minecraft;

public class class_2431 extends class_2248 {
    private final class_6019 experience;

    public class_2431(class_6019 experience, class_4970.class_2251 settings) {
        super(settings);
        this.experience = experience;
    }
}
