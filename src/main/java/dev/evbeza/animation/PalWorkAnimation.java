/*
 * Computes a looping 36-tick work motion: a smoothstepped swing offset that winds back, strikes
 * and settles, an impact pulse centred on the strike's end, and an idle breathing value.
 */
package dev.evbeza.animation;

public final class PalWorkAnimation {
    public static boolean rams(PalAnimation.Profile p) {
        return p.hindLegs() || p.frontArms() || p.style() == PalAnimation.Style.QUADRUPED
            || p.style() == PalAnimation.Style.HEAVY;
    }

    public static float cycle(float age) { return (age % 36) / 36; }

    /** Signed offset from neutral: windup, committed ramming strike and return. */
    public static float swing(float age) {
        float t = cycle(age);
        // The windup pulls back from −0.45 to −2.3 over the first 44% of the cycle, the strike
        // returns to −0.32 by 60%, and the rest settles back.
        if (t < .44f) return mix(-.45f, -2.3f, ease(t / .44f));
        if (t < .60f) return mix(-2.3f, -.32f, ease((t - .44f) / .16f));
        return mix(-.32f, -.45f, ease((t - .6f) / .4f));
    }

    public static float impact(float age) {
        // Impact peaks at cycle 0.6, for example age 21.6, and is 0 when more than 0.13 of a cycle
        // away.
        float distance = Math.abs(cycle(age) - .6f) / .13f;
        return Math.max(0, 1f - distance);
    }

    public static float breath(float age) { return .65f + .35f * (float) Math.sin(age * .16f); }

    private static float mix(float a, float b, float t) { return a + (b - a) * t; }
    private static float ease(float x) { return x * x * (3f - 2f * x); }

    private PalWorkAnimation() {}
}
