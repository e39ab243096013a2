// Stand-in for Minecraft's RotationAxis (class_7833): a rotation about one axis as a quaternion.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40714 = radians -> new Quaternionf().rotationX(radians);  // POSITIVE_X
    class_7833 field_40716 = radians -> new Quaternionf().rotationY(radians);  // POSITIVE_Y
    class_7833 field_40718 = radians -> new Quaternionf().rotationZ(radians);  // POSITIVE_Z

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
