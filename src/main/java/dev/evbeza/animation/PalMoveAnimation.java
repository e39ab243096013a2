/*
 * Layers a move's procedural motion over a base pose. apply turns the playback tick into phase
 * weights and sums per-bone pitch, yaw, roll and height deltas for the move's recipe into a
 * scratch table through add, brace and wing. It then fades the base pose and adds those deltas on
 * top. It also computes how root tilt moves a point centerY above the root, lifting the root and
 * returning the shift as root translations alongside the recipe's lunge. Every helper is static
 * and stateless, and nothing is kept between calls.
 */
package dev.evbeza.animation;

/** Body-specific poses driven by move ID, recipe, and clock ticks. */
public final class PalMoveAnimation {
    /**
     * Result of apply: the blended pose plus root translations in profile units. rootZ carries the
     * forward lunge and rootX the sideways one, each less the tilt displacement.
     */
    public record Action(PalAnimation.Pose pose, float rootZ, float rootX) {}

    public static Action apply(PalAnimation.Profile profile, PalAnimation.Pose base, PalMoves.Playback playback) {
        // A missing or inactive playback, or tick 0, returns the base pose untouched. The tick-0
        // case also keeps ready's t / windup from becoming 0 / 0 for a move with no windup.
        if (playback == null || !playback.active() || playback.tick() == 0.0f) {
            return new Action(base, 0.0f, 0.0f);
        }
        PalMoves.Move move = playback.move();
        float t = playback.tick();
        float total = move.duration();
        float windup = move.windup();
        float active = move.active();
        // ready eases from 0 to 1 over the first 74% of the windup. release eases over min(3, 25%
        // of active) ticks after the windup, and recovery falls from 1 to 0 across the recovery
        // span. With windup 10, active 8 and t = 11, release spans 2 ticks, giving smooth(0.5) =
        // 0.5.
        float ready = smooth(t / (windup * 0.74f));
        float release = smooth((t - windup) / Math.min(3.0f, active * 0.25f));
        float recovery = 1.0f - smooth((t - windup - active) / move.recovery());
        // committed reaches 1 four ticks in and falls with recovery; it sets how much of the base
        // pose is suppressed in the loop below.
        float committed = smooth(t / 4.0f) * recovery;
        // windupWeight is cancelled as release rises, so anticipation and strike poses cross-fade
        // rather than stack.
        float windupWeight = ready * (1.0f - release);
        float releaseWeight = release * recovery;
        float activePhase = clamp((t - windup) / active);
        // Keyed on the clamped active phase at 0, 0.18, 0.38, 0.78 and 1 with values 0, 1, 1,
        // 0.35, 0. Because activePhase is clamped, its value is 0 before the active span and 1
        // after.
        float activeWeight = PalAnimationCurves.keys(activePhase, 0.0f, 0.0f, 0.18f, 1.0f, 0.38f, 1.0f, 0.78f, 0.35f, 1.0f, 0.0f);
        // pulse runs move.pulses() sine half-waves across the active span and is 0 outside it.
        float pulse = t >= windup && t < windup + active ? (float) Math.sin(activePhase * move.pulses() * Math.PI) : 0.0f;

        // Deltas per bone, indexed by Bone ordinal, with columns pitch, yaw, roll and height. add
        // accumulates, so several writes to one bone sum.
        float[][] v = new float[10][4];
        // HEAVY bodies are treated like quadrupeds, so they skip the biped arm poses.
        boolean quadruped = profile.style() == PalAnimation.Style.QUADRUPED || profile.style() == PalAnimation.Style.HEAVY;
        boolean wings = profile.wings();
        // Shared nod for every recipe; each case sums its own deltas on top.
        add(v, PalAnimation.Bone.HEAD, -0.13f * windupWeight + 0.07f * releaseWeight, 0, 0, 0);
        add(v, PalAnimation.Bone.BODY, -0.06f * windupWeight + 0.05f * releaseWeight, 0, 0, 0);
        // forward and side are lunge amounts later scaled by profile.units(). scaleY is a vertical
        // squash factor, where 1 means none.
        float forward = 0, side = 0, scaleY = 1;

        switch (move.recipe()) {
            case SHOT, ORB, VOLLEY -> {
                float shot = PalAnimationCurves.strike(PalAnimationCurves.cycle(activePhase * move.pulses() * (float) Math.PI * 2.0f)) * 0.22f * releaseWeight;
                add(v, PalAnimation.Bone.HEAD, -0.22f * windupWeight + shot, 0, 0, 0);
                add(v, PalAnimation.Bone.BODY, -0.09f * windupWeight + shot * 0.35f, 0, 0, 0.18f * windupWeight);
                if (!wings && !quadruped) {
                    // Only wingless non-quadrupeds raise arms. The right arm uses ready *
                    // recovery, so it stays up through the active span instead of dropping with
                    // windupWeight.
                    add(v, PalAnimation.Bone.RIGHT_ARM, -1.0f * ready * recovery, -0.18f * windupWeight, 0, 0);
                    add(v, PalAnimation.Bone.LEFT_ARM, -0.60f * windupWeight, 0.22f * windupWeight, 0, 0);
                }
                forward = windupWeight * 1.5f - activeWeight * 1.2f;
            }
            case BEAM, BREATH -> {
                add(v, PalAnimation.Bone.HEAD, -0.27f * windupWeight + 0.12f * releaseWeight, (float) Math.sin(activePhase * Math.PI * 2.0) * 0.08f * releaseWeight, 0, 0);
                add(v, PalAnimation.Bone.BODY, -0.10f * windupWeight + 0.13f * releaseWeight, 0, 0, 0);
                brace(v, profile, windupWeight, releaseWeight);
                add(v, PalAnimation.Bone.TAIL, -0.08f * windupWeight + 0.13f * releaseWeight, (float) Math.sin(activePhase * Math.PI) * 0.08f * releaseWeight, 0, 0);
                forward = releaseWeight * 1.4f;
            }
            case BLADE, SLASH, IAIGIRI -> {
                float draw = -0.65f * windupWeight + 0.85f * releaseWeight;
                add(v, PalAnimation.Bone.BODY, 0.08f * committed, draw * 0.28f, 0, 0);
                add(v, PalAnimation.Bone.HEAD, 0, -draw * 0.25f, 0, 0);
                if (wings) wing(v, -0.50f * windupWeight + 0.50f * releaseWeight);
                else if (quadruped) add(v, PalAnimation.Bone.HEAD, -0.25f * releaseWeight, draw, 0, 0);
                else {
                    add(v, PalAnimation.Bone.RIGHT_ARM, -0.65f * windupWeight - 1.40f * releaseWeight, draw, -0.20f * releaseWeight, 0);
                    add(v, PalAnimation.Bone.LEFT_ARM, -0.38f * windupWeight, -0.20f * windupWeight, 0.20f * releaseWeight, 0);
                }
                // surge follows absolute ticks: 0 through windup, then 1 after the same ramp span
                // as release. It holds until the active span ends and returns to 0 at the total
                // duration. IAIGIRI scales it by 5, other blades by 2.
                float surge = PalAnimationCurves.keys(t, 0,0,windup,0,windup + Math.min(3,active * 0.25f),1,windup + active,1,total,0);
                forward = -surge * (move.recipe() == PalMoves.Recipe.IAIGIRI ? 5 : 2);
                if (move.recipe() == PalMoves.Recipe.IAIGIRI) add(v, PalAnimation.Bone.ROOT, 0.08f * windupWeight, 0, 0, 0.8f * windupWeight);
            }
            case BITE, PECK -> {
                // abs turns every half-wave into a positive bump, including the negative ones when
                // pulses exceeds 1.
                float bite = Math.abs(pulse);
                add(v, PalAnimation.Bone.HEAD, -0.42f * windupWeight + 0.40f * bite, 0, 0, -0.30f * bite);
                add(v, PalAnimation.Bone.BODY, 0.15f * bite, 0, 0, 0);
                forward = -bite * 3.0f;
            }
            case CHARGE, TORNADO_DIVE -> {
                float dash = 0.17f * windupWeight + 0.30f * releaseWeight;
                add(v, PalAnimation.Bone.ROOT, dash, 0, 0, -releaseWeight * 0.5f);
                add(v, PalAnimation.Bone.HEAD, -dash * 0.7f, 0, 0, 0);
                if (wings) {
                    // fold stays 0 until phase 0.62, peaks at 0.86 and eases to 0.45 at the end,
                    // tucking wings, tail and root late in the dive.
                    float fold = PalAnimationCurves.keys(activePhase, 0,0,0.18f,0,0.62f,0,0.86f,1,1,0.45f) * releaseWeight;
                    wing(v, -0.85f * windupWeight + 0.36f * releaseWeight - 0.68f * fold);
                    add(v, PalAnimation.Bone.TAIL, -0.18f * windupWeight + 0.26f * releaseWeight - 0.12f * fold, 0, 0, 0);
                    add(v, PalAnimation.Bone.ROOT, -0.12f * fold, 0, 0, -windupWeight * 1.8f);
                } else {
                    brace(v, profile, windupWeight, releaseWeight);
                }
                forward = -activeWeight * 5.0f;
            }
            case PUNCH, FLURRY -> {
                float rhythm = activePhase * move.pulses();
                // rhythm's integer part counts strikes and its fraction is progress within one;
                // even counts strike left, odd right. With 4 pulses at activePhase 0.6, rhythm is
                // 2.4, so the left arm is 40% through its strike. Outside the active span both are
                // 0.
                float strike = t >= windup && t < windup + active ? PalAnimationCurves.strike(rhythm - (float) Math.floor(rhythm)) : 0;
                float left = ((int) rhythm & 1) == 0 ? strike : 0;
                float right = ((int) rhythm & 1) != 0 ? strike : 0;
                // PUNCH replaces the alternation with a single right strike over the whole clamped
                // active phase, without the active-window gate.
                if (move.recipe() == PalMoves.Recipe.PUNCH) {
                    right = PalAnimationCurves.strike(activePhase);
                    left = 0;
                }
                add(v, PalAnimation.Bone.BODY, 0.12f * (left + right), (left - right) * 0.32f, (left - right) * 0.04f, 0.30f * windupWeight);
                add(v, PalAnimation.Bone.HEAD, -0.08f * (left + right), -(left - right) * 0.18f, 0, 0);
                add(v, PalAnimation.Bone.LEFT_ARM, -0.45f * committed - left * 1.30f, 0.10f * committed, 0, 0);
                add(v, PalAnimation.Bone.RIGHT_ARM, -0.45f * committed - right * 1.30f, -0.10f * committed, 0, 0);
                add(v, PalAnimation.Bone.LEFT_LEG, -0.16f * windupWeight + 0.12f * right, 0, 0, 0);
                add(v, PalAnimation.Bone.RIGHT_LEG, 0.16f * windupWeight + 0.12f * left, 0, 0, 0);
                side = (left - right) * 0.45f;
                forward = -(left + right) * 1.5f;
            }
            case ROUNDHOUSE, SPIN -> {
                // One full yaw turn eased across the active phase; ROUNDHOUSE adds a raised
                // kicking leg and braced arms.
                float turn = (float) Math.PI * 2.0f * smooth(activePhase);
                add(v, PalAnimation.Bone.ROOT, 0, turn, 0, -activeWeight * 0.9f);
                if (move.recipe() == PalMoves.Recipe.ROUNDHOUSE) {
                    add(v, PalAnimation.Bone.RIGHT_LEG, -1.20f * activeWeight, 0.45f * activeWeight, 0.40f * activeWeight, 0);
                    add(v, PalAnimation.Bone.LEFT_ARM, -0.50f * committed, 0, -0.35f * activeWeight, 0);
                    add(v, PalAnimation.Bone.RIGHT_ARM, -0.50f * committed, 0, 0.35f * activeWeight, 0);
                }
            }
            case SLAM, GROUND_SMASH, BODY_SLAM -> {
                float land = PalMoveEffects.landingTick(move);
                // rise lifts from 72% of windup, peaks 30% of the way from windup to land, holds
                // until four ticks before land and drops to 0 on it. crouch dips before takeoff
                // and again two to five ticks after landing. impact ramps in over the two ticks
                // before land.
                float rise = PalAnimationCurves.keys(t, 0,0,windup*0.72f,0,windup + (land-windup)*0.30f,1,land-4,1,land,0,total,0);
                float crouch = PalAnimationCurves.keys(t, 0,0,windup*0.50f,1,windup*0.72f,1,windup,0,land,0,land+2,1,land+5,1,total,0);
                float impact = PalAnimationCurves.keys(t, 0,0,land-2,0,land,1,land+3,1,total,0);
                // Root height peaks at 9 units for BODY_SLAM and 7 for the others.
                add(v, PalAnimation.Bone.ROOT, -0.10f * rise + 0.055f * impact, 0, 0, -rise * (move.recipe() == PalMoves.Recipe.BODY_SLAM ? 9 : 7));
                add(v, PalAnimation.Bone.BODY, -0.16f * crouch + 0.28f * impact, 0, 0, 0.35f * crouch);
                add(v, PalAnimation.Bone.HEAD, 0.15f * crouch - 0.20f * impact, 0, 0, 0);
                add(v, PalAnimation.Bone.TAIL, 0.30f * rise - 0.20f * impact, 0, 0, 0);
                // Squash of up to 4.5% while crouched; the root centring below turns the lost
                // height into lift.
                scaleY = 1.0f - 0.045f * crouch;
                if (!wings) {
                    add(v, PalAnimation.Bone.LEFT_ARM, -2.10f * rise - 1.05f * impact, 0, -0.10f * rise, 0);
                    add(v, PalAnimation.Bone.RIGHT_ARM, -2.10f * rise - 1.05f * impact, 0, 0.10f * rise, 0);
                } else wing(v, -0.60f * rise + 0.30f * impact);
                add(v, PalAnimation.Bone.LEFT_LEG, -0.55f * rise, 0, 0, 0);
                add(v, PalAnimation.Bone.RIGHT_LEG, -0.55f * rise, 0, 0, 0);
                forward = -rise * 2.0f;
            }
            case STOMP -> {
                float fall = PalMoveEffects.landingTick(move);
                // raise peaks at 74% of windup, holds to the end of windup and falls to 0 at the
                // landing tick. stamp ramps in over the tick before landing and holds three ticks.
                float raise = PalAnimationCurves.keys(t, 0,0,windup*0.74f,1,windup,1,fall,0,total,0);
                float stamp = PalAnimationCurves.keys(t, 0,0,fall-1,0,fall,1,fall+3,1,total,0);
                add(v, PalAnimation.Bone.LEFT_LEG, -0.50f * raise, 0, 0, -1.30f * raise);
                add(v, PalAnimation.Bone.RIGHT_LEG, -0.50f * raise, 0, 0, -1.30f * raise);
                add(v, PalAnimation.Bone.BODY, -0.14f * raise + 0.07f * stamp, 0, 0, -0.25f * raise + 0.12f * stamp);
                add(v, PalAnimation.Bone.HEAD, -0.16f * raise + 0.15f * stamp, 0, 0, 0);
                add(v, PalAnimation.Bone.TAIL, 0.20f * raise - 0.16f * stamp, 0, 0, 0);
            }
            case ROLL -> {
                // Only the id roly_poly rolls with positive pitch; every other ROLL turns the
                // other way. Either way it makes two full turns across the active phase.
                float direction = move.id().equals("roly_poly") ? 1.0f : -1.0f;
                float spin = direction * (float) Math.PI * 4.0f * smooth(activePhase);
                add(v, PalAnimation.Bone.ROOT, spin, 0, 0, -activeWeight * 1.5f);
                forward = -activeWeight * 3.0f;
                add(v, PalAnimation.Bone.HEAD, 0.45f * committed, 0, 0, 0);
                add(v, PalAnimation.Bone.LEFT_LEG, -1.0f * committed, 0, 0, 0);
                add(v, PalAnimation.Bone.RIGHT_LEG, -1.0f * committed, 0, 0, 0);
                // The head wobble starts only once the active span has ended and fades with
                // recovery.
                float dizzy = (float) Math.sin((t - windup - active) * 0.7f) * (t > windup + active ? recovery * 0.12f : 0);
                add(v, PalAnimation.Bone.HEAD, 0, dizzy, dizzy, 0);
            }
            case SLIDE -> {
                add(v, PalAnimation.Bone.ROOT, -0.55f * committed, 0, 0, 3.0f * committed);
                // wing is applied whatever profile.wings() says, so wingless bodies get the same
                // mirrored arm roll.
                wing(v, 0.25f * committed);
                forward = -activeWeight * 4.0f;
            }
            case TAIL -> {
                add(v, PalAnimation.Bone.BODY, -0.12f * windupWeight, -0.20f * windupWeight + 0.25f * releaseWeight, 0, 0);
                add(v, PalAnimation.Bone.TAIL, -0.65f * windupWeight + 0.80f * activeWeight, -0.50f * windupWeight + 0.75f * releaseWeight, 0, 0);
            }
            case BOW -> {
                add(v, PalAnimation.Bone.BODY, 0, -0.28f * committed, 0, 0);
                add(v, PalAnimation.Bone.LEFT_ARM, -1.35f * ready * recovery, -0.25f * committed, 0, 0);
                add(v, PalAnimation.Bone.RIGHT_ARM, -1.15f * ready * recovery, -0.85f * windupWeight + 0.12f * releaseWeight, 0, 0);
                add(v, PalAnimation.Bone.HEAD, 0, 0.28f * committed, 0, 0);
            }
            case STORM, ERUPTION, BURST, HEAL, SUMMON, GUARD, DANCE, WING_VOLLEY, BURROW -> {
                // lift raises wings or spreads biped arms; wingless quadrupeds get only the root
                // motion.
                float lift = windupWeight * 0.45f + releaseWeight * 0.80f;
                if (wings) wing(v, -lift);
                else if (!quadruped) {
                    add(v, PalAnimation.Bone.LEFT_ARM, -0.80f * committed, 0, -lift, 0);
                    add(v, PalAnimation.Bone.RIGHT_ARM, -0.80f * committed, 0, lift, 0);
                }
                add(v, PalAnimation.Bone.ROOT, -0.05f * windupWeight, 0, 0, -0.55f * releaseWeight);
                if (move.recipe() == PalMoves.Recipe.BURROW) {
                    // BURROW adds up to 6 height units at full activeWeight and squashes the body
                    // by up to 12%.
                    add(v, PalAnimation.Bone.ROOT, 0.24f * committed, 0, 0, activeWeight * 6.0f);
                    scaleY = 1.0f - 0.12f * activeWeight;
                }
                if (move.recipe() == PalMoves.Recipe.DANCE) add(v, PalAnimation.Bone.ROOT, 0, (float) Math.PI * 2.0f * smooth(activePhase), pulse * 0.08f, -activeWeight);
                if (move.recipe() == PalMoves.Recipe.GUARD) {
                    add(v, PalAnimation.Bone.LEFT_ARM, -1.0f * committed, -0.3f * committed, 0, 0);
                    add(v, PalAnimation.Bone.RIGHT_ARM, -0.9f * committed, 0.3f * committed, 0, 0);
                }
            }
            // Unlisted recipes keep only the shared nod, the tail settle and the base-pose fade.
            default -> {
            }
        }
        // rootBefore aliases the root row. Nothing writes to that row after this point, so it
        // holds the final root pitch and roll.
        float[] rootBefore = v[PalAnimation.Bone.ROOT.ordinal()];
        float radius = profile.centerY();
        // Rotates a point centerY above the root by root pitch and roll. dx and dz are its
        // sideways and forward shift, and dy is its remaining height. Untilted, dx = dz = 0 and dy
        // = radius. With pitch 0.3 and radius 12, dy ≈ 11.46 and dz ≈ 3.55, so the root lifts
        // about 0.54 and rootZ drops by 3.55.
        float dx = -(float) Math.sin(rootBefore[2]) * (float) Math.cos(rootBefore[0]) * radius;
        float dy = (float) Math.cos(rootBefore[2]) * (float) Math.cos(rootBefore[0]) * radius;
        float dz = (float) Math.sin(rootBefore[0]) * radius;
        // settle droops the tail after the active span, peaking 30% into recovery and gone by
        // total.
        float settle = PalAnimationCurves.keys(t, 0,0,windup+active,0,windup+active+move.recovery()*0.30f,1,total,0);
        add(v, PalAnimation.Bone.TAIL, -0.055f * settle, 0.04f * settle, 0, 0);

        // base.bones() must hold at least 10 offsets in Bone ordinal order.
        PalAnimation.Offset[] bones = new PalAnimation.Offset[10];
        for (int i = 0; i < bones.length; i++) {
            PalAnimation.Offset b = base.bones()[i];
            // At committed = 1, legs keep 40% of their base offsets and every other bone 10%.
            float retained = i == PalAnimation.Bone.LEFT_LEG.ordinal() || i == PalAnimation.Bone.RIGHT_LEG.ordinal()
                    ? 1.0f - 0.60f * committed : 1.0f - 0.90f * committed;
            // Only the root is re-centered. It is lifted by the height lost to the tilt, plus 24
            // units for each whole unit scaleY drops below 1.
            float centered = i == PalAnimation.Bone.ROOT.ordinal() ? radius - dy + 24.0f * (1.0f - scaleY) : 0;
            // Only the height column of the deltas is scaled by profile.units(). Base x and z are
            // faded but receive no move delta.
            bones[i] = new PalAnimation.Offset(
                    b.pitch() * retained + v[i][0], b.yaw() * retained + v[i][1], b.roll() * retained + v[i][2],
                    b.y() * retained + v[i][3] * profile.units() + centered, b.x() * retained, b.z() * retained);
        }
        // Ear twitch and ground contact fade with committed. Both root translations subtract the
        // tilt displacement computed above.
        return new Action(new PalAnimation.Pose(bones, base.scaleY() * scaleY, base.earTwitch() * (1.0f - committed), base.groundContact() * (1.0f - committed)),
                forward * profile.units() - dz, side * profile.units() - dx);
    }

    /**
     * Splits the legs in opposite directions for windup and release, and sweeps the wings on
     * winged profiles. Callers pass windupWeight and releaseWeight.
     */
    private static void brace(float[][] v, PalAnimation.Profile profile, float ready, float release) {
        add(v, PalAnimation.Bone.LEFT_LEG, -0.15f * ready + 0.12f * release, 0, 0, 0);
        add(v, PalAnimation.Bone.RIGHT_LEG, 0.12f * ready - 0.15f * release, 0, 0, 0);
        if (profile.wings()) wing(v, -0.28f * ready + 0.18f * release);
    }

    /**
     * Mirrored roll: the left arm gets sweep and the right arm its negative.
     */
    private static void wing(float[][] v, float sweep) {
        add(v, PalAnimation.Bone.LEFT_ARM, 0, 0, sweep, 0);
        add(v, PalAnimation.Bone.RIGHT_ARM, 0, 0, -sweep, 0);
    }

    /**
     * Sums into the row for bone b, which requires b.ordinal() below 10.
     */
    private static void add(float[][] v, PalAnimation.Bone b, float pitch, float yaw, float roll, float y) {
        float[] row = v[b.ordinal()]; row[0] += pitch; row[1] += yaw; row[2] += roll; row[3] += y;
    }

    private static float clamp(float value) { return Math.clamp(value, 0.0f, 1.0f); }

    /**
     * Smoothstep 3v² − 2v³ on the clamped input: smooth(0.25) = 0.15625 and smooth(0.5) = 0.5,
     * while inputs outside [0, 1] give 0 or 1.
     */
    private static float smooth(float value) {
        value = clamp(value);
        return value * value * (3.0f - 2.0f * value);
    }

    /**
     * Static-only holder; the private constructor prevents instances.
     */
    private PalMoveAnimation() {}
}
