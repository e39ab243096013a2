/*
 * Keeps a creature's locomotion state across ticks and hands out interpolated Frames for
 * rendering. Each tick saves the current values as previous ones, eases speed and turn toward the
 * input, advances the gait phase unless sitting, picks one Pose by priority, and pulls every
 * weight 24% toward 1 for that pose and 0 for the others. sample lerps between the previous and
 * current values by partialTick.
 */
package dev.evbeza.animation;

/** Renderer-friendly motion state with blended pose weights. */
public final class PalMotionState {
    public enum Pose { IDLE, WALK, RUN, SIT, WORK, HOVER, FLY, FLOAT, SWIM, FALL }

    public record Input(double distance, boolean grounded, boolean water, boolean flight,
                        boolean sitting, boolean working, float turn) {}
    public record Frame(float[] weights, double phase, float speed, float turn) {
        public float weight(Pose pose) { return weights[pose.ordinal()]; }
    }

    private final float[] weights = new float[Pose.values().length], previousWeights = new float[weights.length];
    private double phase, previousPhase;
    private float speed, previousSpeed, turn, previousTurn;
    private Pose pose = Pose.IDLE;

    public PalMotionState() { this(0); }
    public PalMotionState(int seed) {
        // The seed's low 8 bits spread the starting phase over 0 to 2π·255/256.
        this.phase = this.previousPhase = (seed & 255) * Math.PI / 128D;
        this.previousWeights[Pose.IDLE.ordinal()] = 1F;
        this.weights[Pose.IDLE.ordinal()] = 1F;
    }

    public Pose pose() { return pose; }

    public void tick(Input in) {
        // Snapshots must come before any update, or sample would blend against already-changed
        // values.
        System.arraycopy(weights, 0, previousWeights, 0, weights.length);
        previousPhase = phase; previousSpeed = speed; previousTurn = turn;
        float rawSpeed = Double.isFinite(in.distance()) ? (float)Math.clamp(in.distance(), 0D, 1D) : 0F;
        // Eases 35% per tick: from 0 with raw 0.2, speed becomes 0.07, then 0.1155.
        speed += (rawSpeed - speed) * .35F;
        turn += ((Float.isFinite(in.turn()) ? Math.clamp(in.turn(), -1F, 1F) : 0F) - turn) * .25F;
        if (!in.sitting()) phase += rawSpeed * 4.3D;
        // Priority runs sitting, flight, water, airborne, run, walk, work, idle, with thresholds
        // tested on smoothed speed.
        pose = in.sitting() ? Pose.SIT : in.flight() ? (speed > .065F ? Pose.FLY : Pose.HOVER)
                : in.water() ? (speed > .025F ? Pose.SWIM : Pose.FLOAT)
                : !in.grounded() ? Pose.FALL
                : speed > .16F ? Pose.RUN : speed > .008F ? Pose.WALK : (in.working() ? Pose.WORK : Pose.IDLE);
        for (Pose candidate : Pose.values()) {
            float target = candidate == pose ? 1F : 0F;
            // Since every weight moves by the same fraction, weights that sum to 1 keep summing to
            // 1; a new pose reaches 0.24, then about 0.42.
            weights[candidate.ordinal()] += (target - weights[candidate.ordinal()]) * .24F;
        }
    }

    public Frame sample(float partialTick) {
        // Non-finite partialTick falls back to 0, returning the previous tick's state.
        float a = Float.isFinite(partialTick) ? Math.clamp(partialTick, 0F, 1F) : 0F;
        float[] blended = new float[weights.length];
        for (int i = 0; i < blended.length; i++) blended[i] = previousWeights[i] + a * (weights[i] - previousWeights[i]);
        return new Frame(blended, previousPhase + a * (phase - previousPhase),
                previousSpeed + a * (speed - previousSpeed),
                previousTurn + a * (turn - previousTurn));
    }
}
