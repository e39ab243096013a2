/*
 * Supplies orientation math for flying mounts: building an upright rotation from a yaw, checking
 * received quaternions, reading yaw and pitch back out, applying one steering step, and rotating
 * toward a target by a bounded angle. Local -Z is treated as forward throughout.
 */
package dev.evbeza.mount;

import org.joml.Quaternionf;
import org.joml.Quaternionfc;
import org.joml.Vector3f;

/** Quaternion helpers and input clamps for flying mounts. */
public final class FlightMath {
    private static final float RAD = (float) (Math.PI / 180);
    public static final float MAX_TURN_DEGREES = 18.0f;

    private FlightMath() {}

    /**
     * Example: yaw 0 gives a 180° turn about Y, which maps local forward (0,0,-1) to (0,0,1), and
     * yaw() of that result returns 0 again.
     */
    public static Quaternionf upright(float yaw) {
        // + Euler yaw is clockwise; rotateY is anti-clockwise for a radian input.
        // Vanilla's forward vector for yaw is (-sinY, 0, cosY).
        return new Quaternionf().rotationY((180.0f - yaw) * RAD);
    }

    public static boolean valid(Quaternionfc value) {
        // Accepts only quaternions with finite components and a squared length inside 0.9–1.1.
        float lengthSquared = value.lengthSquared();
        return Float.isFinite(value.x()) && Float.isFinite(value.y())
                && Float.isFinite(value.z()) && Float.isFinite(value.w())
                && lengthSquared > 0.9f && lengthSquared < 1.1f;
    }

    public static Vector3f forward(Quaternionfc value) {
        return value.transform(new Vector3f(0, 0, -1));
    }

    public static float yaw(Quaternionfc value) {
        Vector3f forward = forward(value);
        return (float) Math.toDegrees(Math.atan2(-forward.x, forward.z));
    }

    public static float pitch(Quaternionfc value) {
        // The clamp keeps asin valid when rounding lands just past ±1; pitch is positive when
        // forward points downward.
        return (float) Math.toDegrees(Math.asin(Math.clamp(-forward(value).y, -1, 1)));
    }

    public static Quaternionf steer(Quaternionfc orientation, float pitch, float yaw, float roll,
                                    float speedFraction, boolean level) {
        Quaternionf next = new Quaternionf(orientation);
        Vector3f direction = forward(next);
        Vector3f up = next.transform(new Vector3f(0, 1, 0));
        // Horizontal right vector; it is zero when flying straight up or down, which removes the
        // banking turn.
        Vector3f right = new Vector3f(-direction.z, 0, direction.x);
        float bank = up.dot(right);
        // Banking turns the heading in proportion to speed.
        float coordinatedTurn = bank * Math.clamp(speedFraction, 0, 1) * 1.8f;
        // Premultiplying turns about the world vertical axis; full bank at full speed gives 1.8°
        // per call.
        next.premul(new Quaternionf().rotationY(-coordinatedTurn * RAD));

        // Apply the rider's bounded input around the local axes.
        next.rotateY(-bounded(yaw) * RAD)
                .rotateX(-bounded(pitch) * RAD)
                .rotateZ(-bounded(roll) * RAD);
        // Each call moves 16% of the way toward an orientation with the same yaw but no pitch or
        // roll.
        if (level) next.slerp(upright(yaw(next)), 0.16f);
        return next.normalize();
    }

    public static Quaternionf approach(Quaternionfc current, Quaternionfc target, float maxDegrees) {
        float dot = Math.clamp(Math.abs(current.x() * target.x() + current.y() * target.y()
                + current.z() * target.z() + current.w() * target.w()), 0, 1);
        double angle = 2.0 * Math.acos(dot);
        // The absolute dot product treats q and -q as one rotation. Example: 36° apart with an 18°
        // limit gives amount 0.5, and below 1e-5 radians the result snaps to the target.
        float amount = angle < 1.0e-5 ? 1.0f : (float) Math.min(1.0, maxDegrees * RAD / angle);
        return new Quaternionf(current).slerp(target, amount).normalize();
    }

    private static float bounded(float degrees) {
        return Float.isFinite(degrees)
                ? Math.clamp(degrees, -MAX_TURN_DEGREES, MAX_TURN_DEGREES) : 0;
    }
}
