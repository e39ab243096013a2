/*
 * Time curves for a capture animation keyed on a float age, with phase boundaries at the constants
 * below. phase() picks the stage, lift() and shake() give motion offsets, and percentage()
 * animates the displayed chance toward its final value.
 */
package dev.evbeza.capture;

public final class CaptureSequence {
    public static final int ABSORB_END = 14;
    public static final int LAUNCH_END = 28;
    public static final int SHAKE_ONE = 30;
    public static final int FIRST_RESULT = 43;
    public static final int SHAKE_TWO = 53;
    public static final int FINAL_RESULT = 68;
    public static final int FADE_TICKS = 18;

    private CaptureSequence() {}

    /**
     * E.g. age 20 gives 2 and age 50 gives 4; ages from 53 on give 5.
     */
    public static int phase(float age) {
        return age < ABSORB_END ? 1 : age < SHAKE_ONE ? 2 : age < FIRST_RESULT ? 3 : age < SHAKE_TWO ? 4 : 5;
    }

    public static float smooth(float t) {
        t = Math.clamp(t, 0, 1);
        return t * t * (3 - 2 * t);
    }

    public static float lift(float age) {
        float t = Math.clamp((age - ABSORB_END) / (LAUNCH_END - ABSORB_END), 0, 1);
        float launch = 1 - (float) Math.pow(1 - t, 3);
        return 1.65f * launch + 0.16f * (float) Math.sin(t * Math.PI)
                + (age > LAUNCH_END ? 0.025f * (float) Math.sin((age - LAUNCH_END) * 0.18f) : 0);
    }

    /**
     * Each shake lasts 12 units from SHAKE_ONE or SHAKE_TWO: sin(πl/3) makes two full swings and
     * sin(πl/12) fades them in and out, scaled to 32.
     */
    public static float shake(float age) {
        float local = age < SHAKE_TWO ? age - SHAKE_ONE : age - SHAKE_TWO;
        if (local < 0 || local > 12) return 0;
        return (float) (Math.sin(local * Math.PI / 3) * Math.sin(local * Math.PI / 12)) * 32;
    }

    /**
     * Phases 6 and 7 never come from phase(); 6 returns 100 and 7 freezes age at resolvedAt. The
     * value climbs from p to sqrt(p) during launch, then to its square root after the first
     * result, e.g. 0.25 shows 25, then 50, then about 70.7, capped at 99.9.
     */
    public static float percentage(float chance, float age, int phase, float resolvedAt) {
        float p = Math.clamp(chance, 0, 1);
        float first = (float) Math.sqrt(p);
        float second = (float) Math.sqrt(first);
        if (phase == 6) return 100;
        if (phase == 7) age = resolvedAt;
        float launch = smooth((age - ABSORB_END) / (LAUNCH_END - ABSORB_END));
        float survived = phase >= 4 ? smooth((age - FIRST_RESULT) / 7.0f) : 0;
        return Math.min(99.9f, 100 * (p + (first - p) * launch + (second - first) * survived));
    }
}
