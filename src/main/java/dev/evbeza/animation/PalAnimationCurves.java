package dev.evbeza.animation;

/** Easing and cycle utilities shared by all movement behaviors. */
public final class PalAnimationCurves {
    public record Step(float reach, float lift, float contact) {}

    private PalAnimationCurves() {}

    public static float smooth(float t) {
        t = Math.clamp(t, 0F, 1F);
        return t * t * (3F - 2F * t);
    }

    /**
     * Wraps any angle into [0, 1), negative angles included; for example -π/2 gives 0.75.
     */
    public static float cycle(float radians) {
        float v = radians / (float)(Math.PI * 2D);
        return v - (float)Math.floor(v);
    }

    /** Softly planted foot: one contact window, then a smooth swing arc. */
    public static Step step(float radians, float stance) {
        float c = cycle(radians);
        // While planted, reach slides linearly from 1 to -1 with no lift. The swing then eases it
        // back to 1, with lift peaking at mid-swing.
        if (c < stance) return new Step(1F - 2F * c / stance, 0F, 1F);
        float swing = (c - stance) / (1F - stance);
        return new Step(-1F + 2F * smooth(swing), (float)Math.sin(Math.PI * swing), 0F);
    }

    /**
     * frames holds (time, value) pairs with ascending times. A t before the first time or after
     * the last returns the end values, with smooth easing in between.
     */
    public static float keys(float t, float... frames) {
        if (t <= frames[0]) return frames[1];
        for (int i = 2; i < frames.length; i += 2) {
            if (t <= frames[i]) {
                float local = smooth((t - frames[i - 2]) / (frames[i] - frames[i - 2]));
                return frames[i - 1] + (frames[i + 1] - frames[i - 1]) * local;
            }
        }
        return frames[frames.length - 1];
    }

    /** Quick rise, a short hold, then a slow recovery. */
    public static float strike(float progress) {
        return keys(progress, 0F, 0F, .14F, 1F, .23F, 1F, .62F, .16F, 1F, 0F);
    }
}
