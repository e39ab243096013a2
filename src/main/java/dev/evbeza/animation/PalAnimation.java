/*
 * Turns a body profile and a blended motion frame into per-bone rotations and translations for one
 * render instant. profile picks a Style from base and family strings, then evaluate sums layered
 * contributions (gait strides, idle breathing, head look, bobbing, sway, hops, wing beats,
 * sitting, work, strike and hurt) into six floats per bone, each layer scaled by the frame's pose
 * weights. Translations are then scaled into model units, the root is shifted to match the
 * vertical squash, and the blink value travels in Pose's earTwitch slot.
 */
package dev.evbeza.animation;

import java.util.Set;

/** Deterministic, body-aware pose solver for generated Evbeza creatures. */
public final class PalAnimation {
    public enum Style { BIPED, QUADRUPED, HEAVY, WADDLER, WINGED, HOVER, SERPENT, AQUATIC, HOPPER }
    /**
     * Ordinals index both the per-bone rows in evaluate and Pose.bones, so the order of these
     * constants is load-bearing.
     */
    public enum Bone { ROOT, BODY, HEAD, LEFT_LEG, RIGHT_LEG, LEFT_ARM, RIGHT_ARM, LEFT_HIND, RIGHT_HIND, TAIL }

    public record Profile(Style style, boolean wings, boolean hindLegs, boolean frontArms,
                          float worldHeight, float modelHeight, float centerY) {
        public Profile(Style style, boolean wings, boolean hindLegs, boolean frontArms) {
            this(style, wings, hindLegs, frontArms, 1.6F, 24F, 15F);
        }
        public Profile sized(float height, float scale) {
            // Default center: height 1.6 at scale 1 gives modelHeight 25.6 and center 24 −
            // 25.6·0.48 = 11.712.
            return sized(height, scale, 24F - height * 16F / scale * 0.48F);
        }
        public Profile sized(float height, float scale, float center) {
            // modelHeight is height·16/scale; height 2 at scale 0.5 gives 64.
            return new Profile(style, wings, hindLegs, frontArms, height, height * 16F / scale, center);
        }
        /**
         * evaluate multiplies every translation by this ratio, so a 48-unit model moves twice as
         * far as a 24-unit one.
         */
        public float units() { return modelHeight / 24F; }
    }
    /**
     * Translations are ordered y, x, z, matching columns 3, 4 and 5 of the rows in evaluate.
     */
    public record Offset(float pitch, float yaw, float roll, float y, float x, float z) {
        public Offset(float pitch, float yaw, float roll, float y) { this(pitch, yaw, roll, y, 0F, 0F); }
    }

    public record Pose(Offset[] bones, float scaleY, float earTwitch, float groundContact) {
        public Pose(Offset[] bones, float scaleY, float earTwitch) { this(bones, scaleY, earTwitch, 0F); }
        public Offset bone(Bone bone) { return bones[bone.ordinal()]; }
    }

    private PalAnimation() {}

    public static Profile profile(String base, String family, boolean wings, boolean hindLegs) {
        Style style;
        // Checks run top to bottom and the first match wins, so jetragon is QUADRUPED regardless
        // of wings or family, and a winged fish-family creature is AQUATIC rather than WINGED.
        if (base.equals("jetragon")) style = Style.QUADRUPED;
        else if (family.equals("slime") || family.equals("frog")) style = Style.HOPPER;
        else if (family.equals("serpent") || family.equals("snail")) style = Style.SERPENT;
        else if (Set.of("fish", "whale", "shark", "ray", "octopus", "jelly").contains(family)) style = Style.AQUATIC;
        else if (Set.of("ghost", "fairy", "eye", "sword", "insect").contains(family)) style = Style.HOVER;
        else if (wings) style = Style.WINGED;
        else if (family.equals("elephant") || hindLegs && Set.of("turtle", "golem", "longneck").contains(family)) style = Style.HEAVY;
        else if (hindLegs || base.equals("foxparks")) style = Style.QUADRUPED;
        else if (base.equals("pengullet") || base.equals("lamball") || Set.of("penguin", "duck", "furball").contains(family)) style = Style.WADDLER;
        else style = Style.BIPED;
        // frontArms is true only for jetragon, which makes its arms stride like legs in evaluate.
        return new Profile(style, wings, hindLegs, base.equals("jetragon"));
    }

    public static Pose evaluate(Profile p, PalMotionState.Frame frame, float age, float lookYaw,
                                float lookPitch, float attack, float hurt, int seed) {
        // One row per bone: pitch, yaw, roll, then y, x, z translations, all starting at zero and
        // accumulated by add.
        float[][] local = new float[Bone.values().length][6];
        float walk = frame.weight(PalMotionState.Pose.WALK), run = frame.weight(PalMotionState.Pose.RUN);
        float sit = frame.weight(PalMotionState.Pose.SIT), work = frame.weight(PalMotionState.Pose.WORK);
        float air = frame.weight(PalMotionState.Pose.HOVER) + frame.weight(PalMotionState.Pose.FLY);
        float water = frame.weight(PalMotionState.Pose.FLOAT) + frame.weight(PalMotionState.Pose.SWIM);
        float fall = frame.weight(PalMotionState.Pose.FALL), moving = walk + run;
        // Frame speed of 0.15 or more saturates to 1; 0.075 gives 0.5.
        float speed = Math.clamp(frame.speed() / 0.15F, 0F, 1F);
        // The seed's low 8 bits shift this clock by up to 255·0.73 ≈ 186 ticks, so creatures of
        // equal age breathe and blink out of step.
        float t = age + (seed & 255) * 0.73F;
        Style st = p.style();
        // Only the wing beat rate reads this; height 0.4 clamps to 0.6, giving sqrt(1.6/0.6) ≈
        // 1.63, while height 6.4 gives 0.5.
        float mass = (float) Math.sqrt(1.6F / Math.clamp(p.worldHeight(), 0.6F, 24F));
        // Taller bodies step slower per unit of phase: HEAVY at height 3.2 gives 0.8·1.6/3.2 =
        // 0.4, a 1.6-high BIPED gives 1.
        float cadence = (st == Style.HEAVY ? 0.8F : st == Style.WADDLER ? 1.1F : 1F) * 1.6F / Math.clamp(p.worldHeight(), 0.4F, 24F);
        float stride = (float) frame.phase() * cadence;
        float strideCos = (float) Math.cos(stride);
        float intensity = (walk * 0.42F + run * 0.68F) * speed;
        if (st == Style.HEAVY) intensity *= 0.58F;
        boolean quad = st == Style.QUADRUPED || st == Style.HEAVY;
        // HOVER, SERPENT, AQUATIC and HOPPER skip leg striding entirely, and their groundContact
        // is reported as 0.
        boolean legStride = st == Style.BIPED || st == Style.WADDLER || st == Style.WINGED || quad;
        if (legStride) {
            // Fraction of each cycle a foot stays planted: 0.76 for HEAVY, otherwise 0.64 at walk,
            // falling to 0.52 at full run weight.
            float support = st == Style.HEAVY ? 0.76F : 0.64F - run * 0.12F;
            stride(local, Bone.LEFT_LEG, stride, support, intensity, moving, speed, st);
            stride(local, Bone.RIGHT_LEG, stride + (float)Math.PI, support, intensity, moving, speed, st);
            if (p.hindLegs()) {
                // A π offset puts each hind leg in phase with the opposite front leg; HEAVY uses a
                // quarter cycle instead, spreading the four footfalls apart.
                float offset = st == Style.HEAVY ? (float)Math.PI / 2F : (float)Math.PI;
                stride(local, Bone.LEFT_HIND, stride + offset, support, intensity, moving, speed, st);
                stride(local, Bone.RIGHT_HIND, stride + offset + (float)Math.PI, support, intensity, moving, speed, st);
            }
            if (!p.wings()) {
                float swing = p.frontArms() ? intensity : intensity * 0.55F;
                if (p.frontArms()) {
                    stride(local, Bone.LEFT_ARM, stride + (float)Math.PI, support, intensity, moving, speed, st);
                    stride(local, Bone.RIGHT_ARM, stride, support, intensity, moving, speed, st);
                } else {
                    // Arms swing against the legs, slightly behind the stride.
                    float arms = (float) Math.cos(stride - 0.38F);
                    // Each arm is driven opposite its own side's leg, and the small roll term
                    // splays both arms outward while moving.
                    add(local, Bone.LEFT_ARM, -arms * swing, 0F, -0.025F * moving, 0F);
                    add(local, Bone.RIGHT_ARM, arms * swing, 0F, 0.025F * moving, 0F);
                }
            }
            float chest = (float) Math.sin(stride - 0.3F) * moving * speed;
            // cycle(stride·2) gives two dips per stride, one per footfall; the keys rise from 0 to
            // 1 by 0.12, ease to 0.15 at 0.4 and return to 0 at 1.
            float dip = PalAnimationCurves.keys(PalAnimationCurves.cycle(stride * 2F), 0F, 0F, 0.12F, 1F, 0.4F, 0.15F, 1F, 0F);
            add(local, Bone.BODY, run * 0.045F, chest * (quad ? 0.018F : 0.055F),
                    chest * (st == Style.WADDLER ? 0.065F : 0.025F),
                    dip * moving * (st == Style.HEAVY ? 0.12F : 0.25F));
            add(local, Bone.HEAD, -run * 0.035F, -chest * 0.035F, -chest * 0.022F, 0F);
            add(local, Bone.TAIL, (float) Math.sin(stride - 0.8F) * intensity * 0.08F, -chest * 0.11F, 0F, 0F);
            // Column 4 is the x translation, so the body also shifts sideways with the chest sway.
            local[Bone.BODY.ordinal()][4] += chest * (st == Style.HEAVY ? 0.22F : 0.12F);
        }

        // The weight left after movement, air, water and fall; walk 0.3 plus fall 0.2 leaves 0.5,
        // and any total above 1 clamps to 0, while sit and work do not reduce it.
        float grounded = Math.max(0F, 1F - moving - air - water - fall);
        float idle = (float) Math.sin(t * 0.075F);
        add(local, Bone.BODY, idle * 0.012F * grounded, -frame.turn() * 0.045F * moving,
                -frame.turn() * 0.035F * moving, -idle * 0.06F * grounded);
        // Look angles are clamped to ±0.3 pitch and ±0.6 yaw, ignored fully in the air and damped
        // while sitting.
        add(local, Bone.HEAD, Math.clamp(lookPitch, -0.3F, 0.3F) * (1F - air) * (1F - sit * 0.65F),
                Math.clamp(lookYaw, -0.6F, 0.6F) * (1F - air) * (1F - sit * 0.4F), 0F, 0F);
        add(local, Bone.TAIL, 0F, (float)Math.sin(t * 0.08F) * 0.075F * (1F - sit * 0.8F) - strideCos * 0.07F * moving - frame.turn() * 0.07F * moving, 0F, 0F);
        if (st == Style.HOVER || st == Style.AQUATIC) {
            // Zero while fully sitting or fully in water, so the bob and arm drift fade out there.
            float freeMotion = (1F - sit) * (1F - water);
            add(local, Bone.ROOT, (float)Math.sin(t * 0.07F) * 0.018F * freeMotion, 0F, 0F,
                    -(float)Math.sin(t * 0.11F) * 0.38F * freeMotion);
            add(local, Bone.LEFT_ARM, 0F, 0F, (float)Math.sin(t*0.11F) * 0.06F * freeMotion, 0F);
            add(local, Bone.RIGHT_ARM, 0F, 0F, -(float)Math.sin(t*0.11F) * 0.06F * freeMotion, 0F);
        }
        if (st == Style.SERPENT || st == Style.AQUATIC) {
            float sway = (float)Math.sin(stride + t * 0.08F) * (0.035F + moving * 0.06F + water * 0.065F) * (1F - sit);
            add(local, Bone.TAIL, 0F, sway, 0F, 0F);
            add(local, Bone.HEAD, 0F, -sway * 0.25F, 0F, 0F);
        }
        float scaleY = 1F;
        if (st == Style.HOPPER) {
            // Only the positive half of the sine lifts the root, so the body rests for half of
            // each cycle; scaleY squashes and stretches by up to 6% twice per cycle.
            float hop = Math.max(0F, (float)Math.sin(stride)) * moving * speed;
            scaleY = 1F - 0.06F * (float)Math.cos(stride * 2F) * moving * speed;
            add(local, Bone.ROOT, 0F, 0F, 0F, -hop * 1.3F);
        }
        if (p.wings()) {
            // HOVER-style winged bodies flap whenever not sitting; other winged styles flap only
            // in proportion to air weight.
            float activeAir = st == Style.HOVER ? 1F - sit : air;
            float amp = activeAir * (0.72F - frame.weight(PalMotionState.Pose.FLY) * .18F);
            // Hovering flaps at a fixed rate, while other fliers scale by mass, so smaller ones
            // beat faster.
            float bat = PalAnimationCurves.cycle(t * (st == Style.HOVER ? 0.8F : 0.43F * mass));
            // The beat goes from −0.9 to 1 by 0.30, holds near 0.94 at 0.43, sweeps back to −0.9
            // by 0.90 and rests there; full FLY weight trims amplitude from 0.72 to 0.54.
            float beat = PalAnimationCurves.keys(bat, 0F, -.9F, .30F, 1F, .43F, .94F, .90F, -.9F, 1F, -.9F) * amp;
            float fold = (float)Math.sin((bat - .1F) * Math.PI * 2D) * activeAir * .13F;
            add(local, Bone.LEFT_ARM, fold, 0F, beat, 0F);
            add(local, Bone.RIGHT_ARM, fold, 0F, -beat, 0F);
            add(local, Bone.ROOT, -frame.weight(PalMotionState.Pose.FLY) * .045F, 0F,
                    -frame.turn() * activeAir * .10F, -(float)Math.sin((bat - .2F) * Math.PI * 2D) * activeAir * .28F);
            add(local, Bone.TAIL, fold * .45F, -frame.turn() * activeAir * .16F, 0F, 0F);
        }
        // Legs tuck forward in flight and a little while falling; this is applied to every style,
        // not just striders.
        add(local, Bone.LEFT_LEG, air * .55F + fall * .18F, 0F, 0F, 0F);
        add(local, Bone.RIGHT_LEG, air * .55F + fall * .18F, 0F, 0F, 0F);
        if (!p.wings()) { add(local, Bone.LEFT_ARM, air * .25F, 0F, air * -.08F, 0F); add(local, Bone.RIGHT_ARM, air * .25F, 0F, air * .08F, 0F); }
        float stroke = (float)Math.sin(t * .28F) * frame.weight(PalMotionState.Pose.SWIM) * .28F;
        add(local, Bone.LEFT_ARM, stroke, 0F, water * -.10F, 0F); add(local, Bone.RIGHT_ARM, -stroke, 0F, water * .10F, 0F);
        add(local, Bone.TAIL, water * .04F, stroke * .25F, 0F, 0F);
        // Quadrupeds fold their front legs less and sink the root half as far as upright bodies
        // when seated.
        float seat = quad ? -.55F : -.85F;
        add(local, Bone.ROOT, 0F, 0F, 0F, sit * (quad ? .8F : 1.6F));
        add(local, Bone.LEFT_LEG, seat * sit, 0F, 0F, 0F); add(local, Bone.RIGHT_LEG, seat * sit, 0F, 0F, 0F);
        add(local, Bone.LEFT_HIND, .6F * sit, 0F, 0F, 0F); add(local, Bone.RIGHT_HIND, .6F * sit, 0F, 0F, 0F);
        add(local, Bone.HEAD, sit * .12F + work * (.12F + (float)Math.sin(t * .22F) * .12F), 0F, 0F, 0F);
        if (!p.wings()) { add(local, Bone.LEFT_ARM, work * (-.32F + (float)Math.sin(t * .22F) * .15F), 0F, 0F, 0F); add(local, Bone.RIGHT_ARM, work * (-.32F - (float)Math.sin(t * .22F) * .15F), 0F, 0F, 0F); }
        // attack is clamped to [0, 1]; the strike curve reaches 1 at 0.14, holds until 0.23, then
        // eases down to 0.16 at 0.62 and 0 at 1.
        float action = PalAnimationCurves.strike(Math.clamp(attack, 0F, 1F));
        add(local, Bone.HEAD, -action * (quad ? .18F : .06F) - Math.clamp(hurt, 0F, 1F) * .1F, 0F, 0F, 0F);
        add(local, Bone.BODY, action * .12F, -action * (quad ? 0F : .18F), 0F, 0F);
        if (!p.wings() && !quad) { add(local, Bone.RIGHT_ARM, -action * 1.3F, action * .16F, 0F, 0F); add(local, Bone.LEFT_ARM, -action * .25F, 0F, -.10F * action, 0F); }
        // The blink fires in the last 9% of each 173-tick window, about 15.6 ticks, as one full
        // sine swing; it is suppressed when sitting or off the ground.
        float blinkPhase = t % 173F / 173F;
        float blink = blinkPhase > .91F ? (float)Math.sin((blinkPhase - .91F) / .09F * Math.PI * 2D) * .07F * grounded * (1F - sit) : 0F;
        Offset[] out = new Offset[local.length];
        // Rotations pass through unchanged, while each translation is multiplied by units().
        for (int i = 0; i < local.length; i++) out[i] = new Offset(local[i][0], local[i][1], local[i][2],
                local[i][3] * p.units(), local[i][4] * p.units(), local[i][5] * p.units());
        Offset root = out[Bone.ROOT.ordinal()];
        // Lifts the root to offset the squash: scaleY 0.94 adds 24·0.06 = 1.44.
        out[Bone.ROOT.ordinal()] = new Offset(root.pitch(), root.yaw(), root.roll(),
                root.y() + 24F * (1F - scaleY), root.x(), root.z());
        // Contact is 0 for non-striding styles, otherwise what remains after air, water, fall and
        // sit, floored at 0.
        return new Pose(out, scaleY, blink, legStride ? Math.max(0F, 1F - air - water - fall - sit) : 0F);
    }

    /**
     * Turns one step sample into leg pitch from reach and a y offset from lift, lighter for HEAVY;
     * the z value overwrites rather than adds, replacing any earlier z on that bone.
     */
    private static void stride(float[][] bones, Bone bone, float phase, float support, float intensity,
                               float moving, float speed, Style style) {
        PalAnimationCurves.Step step = PalAnimationCurves.step(phase, support);
        add(bones, bone, step.reach() * intensity * .7F, 0F, 0F,
                -step.lift() * moving * speed * (style == Style.HEAVY ? .65F : 1.05F));
        // Z offset follows the foot's reach.
        bones[bone.ordinal()][5] = -step.reach() * intensity * 2.5F;
    }
    /**
     * Only pitch, yaw, roll and y are summed here; x and z are written directly into the row.
     */
    private static void add(float[][] b, Bone bone, float pitch, float yaw, float roll, float y) {
        float[] d = b[bone.ordinal()];
        d[0] += pitch; d[1] += yaw; d[2] += roll; d[3] += y;
    }
}
