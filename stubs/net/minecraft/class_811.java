// Stand-in for Minecraft's ModelTransformationMode (class_811): how a held or shown item is placed.
package net.minecraft;

public enum class_811 {
    field_4315,  // NONE
    field_4319,  // FIXED
    field_4320   // THIRD_PERSON_RIGHT_HAND
}
