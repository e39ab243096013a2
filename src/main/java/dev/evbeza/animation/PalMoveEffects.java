/*
 * Turns a move's playback tick into renderable effect geometry. `sample` emits coloured point
 * sprites, called pixels, around an origin. `debris` emits rubble fragments for moves that strike
 * terrain, timed from `landingTick`. `sample` has two branches: during windup it draws a
 * contracting charge ring, and after windup it draws one shape per `Effect` kind, built from the
 * `cone` and `pixel` helpers. Both entry points clamp size to 0.6–2 and return immutable lists,
 * which are empty when playback is null or inactive.
 */
package dev.evbeza.animation;

import java.util.ArrayList;
import java.util.List;

/** Combat-move visual effects sampled as pixels and debris fragments. */
public final class PalMoveEffects {
    /**
     * One point sprite in effect space; alpha is always above 0.01 because `pixel` drops fainter
     * points.
     */
    public record Pixel(float x, float y, float z, float radius, int color, float alpha) {}

    /** Procedural voxel fragment emitted by terrain-striking moves. */
    public record Debris(float x, float height, float z, float radius, float pitch, float roll, float scale) {}

    /** Return the body-relative tick when this move first contacts terrain, or -1. */
    public static float landingTick(PalMoves.Move move) {
        // Example: with windup 10 and active 20, SLAM lands at 10 + 11 = 21 and STOMP at 10 +
        // min(5, 20) = 15.
        return switch (move.recipe()) {
            case SLAM, GROUND_SMASH, BODY_SLAM -> move.windup() + move.active() * 0.55f;
            case STOMP -> move.windup() + Math.min(5, move.active());
            default -> -1f;
        };
    }

    /** Rubble fragments arcing out from the move's landing point; empty outside the 28-tick debris window. */
    public static List<Debris> debris(PalMoves.Playback playback, float size) {
        if (playback == null || !playback.active()) return List.of();
        float landing = landingTick(playback.move());
        float age = playback.tick() - landing;
        // The debris window is the open interval (0, 28) ticks after landing, so recipes without a
        // landing tick never produce debris.
        if (landing < 0 || age <= 0 || age >= 28) return List.of();
        size = Math.clamp(size, .6f, 2f);
        // Alpha ramps down over the last 5 ticks of either the debris window or the move itself,
        // whichever ends first; at age 25 the window term is 3/5 = 0.6.
        float fade = Math.min(1f, Math.min((28 - age) / 5f, (playback.move().duration() - playback.tick()) / 5f));
        List<Debris> out = new ArrayList<>(24);
        for (int i = 0; i < 24; i++) {
            // Fragments share a fixed angular step, and launch speed cycles through four values,
            // 0.65 to 1.19.
            float angle = i * 2.399963f, speed = .65f + (i % 4) * .18f;
            // This is a ballistic arc. A fragment with i % 5 == 0 rises at 1.8 per tick and falls
            // back to zero at age 20; the highest-arcing fragments return at about age 27, so all
            // fragments are down before the window closes.
            float height = (1.8f + (i % 5) * .16f) * age - .09f * age * age;
            if (height <= 0) continue;
            // Distance starts 2 units out from the landing point and grows linearly with age.
            float distance = (2f + speed * age) * size;
            // Pitch and roll grow linearly with age, so fragments keep tumbling. The final field
            // receives the fade value.
            out.add(new Debris(cos(angle) * distance, height * size, sin(angle) * distance,
                (1.3f + (i % 4) * .35f) * size, age * (.13f + (i % 3) * .05f),
                age * (.10f + (i % 4) * .04f), fade));
        }
        return List.copyOf(out);
    }

    /** Samples the move's effect pixels around the given origin. */
    public static List<Pixel> sample(PalMoves.Playback playback, float originX, float originY,
                                     float originZ, float size) {
        if (playback == null || !playback.active()) return List.of();
        var move = playback.move();
        float tick = playback.tick();
        // A negative `active` means the move is still winding up. The divisions below rely on
        // windup and active being at least 1, which the catalog loader enforces.
        float active = tick - move.windup();
        float progress = Math.clamp(active / move.active(), 0f, 1f);
        // Fade stays 1 through the release and then drops to 0 over min(10, recovery) ticks. For
        // example, with active 20 and recovery 15, fade reaches 0 once active is 30.
        float fade = 1f - Math.clamp((active - move.active()) / Math.min(10f, move.recovery()), 0f, 1f);
        // Returning early at tick 0 avoids a windup ring with zero charge.
        if (fade <= 0 || tick <= 0) return List.of();
        size = Math.clamp(size, .6f, 2f);
        int color = move.color();
        List<Pixel> out = new ArrayList<>();

        if (active < 0) {
            // Charge rises from 0 to 1 across windup. The six points shrink inward from radius 4
            // to 1.5 (times size) while brightening to 0.8 alpha.
            float charge = tick / move.windup();
            for (int i = 0; i < 6; i++) {
                float angle = i * (float) Math.PI / 3f + tick * .13f;
                float radius = (4f - charge * 2.5f) * size;
                pixel(out, originX + cos(angle) * radius, originY + sin(angle) * radius,
                    originZ - 3f * size, .35f * size, color, charge * .8f);
            }
            return List.copyOf(out);
        }

        switch (move.effect()) {
            case SHOT, ORB, VOLLEY -> {
                // The projectile length grows from 12 to 34 over max(2, 30% of active) ticks.
                float travel = Math.clamp(active / Math.max(2f, move.active() * .3f), 0f, 1f);
                float pulse = move.effect() == PalMoves.Effect.VOLLEY
                    ? .88f + .12f * cos(progress * move.pulses() * (float) Math.PI * 2f) : 1f;
                cone(out, originX, originY, originZ, size, tick, 12f + travel * 22f,
                    move.effect() == PalMoves.Effect.ORB ? 8f : 6.5f, color, fade * pulse);
            }
            case BEAM, WING_BEAMS -> {
                int beams = move.effect() == PalMoves.Effect.WING_BEAMS ? 4 : 1;
                for (int b = 0; b < beams; b++) {
                    // Four wing beams sit at offsets −7.2, −2.4, 2.4 and 7.2 times size. The tick
                    // offset of 3 per beam keeps their blade rotation out of phase.
                    float side = beams == 1 ? 0 : (b - 1.5f) * 4.8f * size;
                    cone(out, originX + side, originY, originZ, size, tick + b * 3, 36f,
                        beams == 1 ? 7f : 3.8f, color, fade);
                }
            }
            case BREATH -> cone(out, originX, originY, originZ, size, tick, 32f, 8.5f, color, fade);
            case BLADE -> {
                for (int i = 0; i < 17; i++) {
                    // Seventeen points sweep an arc from −1.3 to 1.3 radians and advance 18 units
                    // forward (−z) as progress goes from 0 to 1.
                    float angle = (i / 16f - .5f) * 2.6f;
                    pixel(out, originX + sin(angle) * 7f * size, originY - cos(angle) * 2f * size,
                        originZ - (4f + progress * 18f + cos(angle) * 3f) * size, .6f * size,
                        color, fade);
                }
            }
            case STORM -> {
                // At most two spirals are drawn, placed ±6 to either side when there are two and
                // centred when there is one. Y is absolute at 24 minus height, not relative to the
                // origin, and every fourth point uses a fixed colour.
                int strikes = Math.min(2, move.pulses());
                for (int s = 0; s < strikes; s++) for (int i = 0; i < 36; i++) {
                    float height = i / 35f, angle = height * 15f + tick * .42f;
                    float radius = (1f + height * 3.5f) * size;
                    pixel(out, originX + (strikes == 2 ? (s * 2 - 1) * 6 : 0) * size + cos(angle) * radius,
                        24f - height * 15f * size,
                        originZ - (10f + progress * 8f) * size + sin(angle) * radius,
                        .55f * size, i % 4 == 0 ? 0xE8E4CA : color, fade * .85f);
                }
            }
            case ERUPTION -> {
                for (int column = 0; column < 5; column++) {
                    // Columns start 2 ticks apart and each grows over 4 ticks; the fifth column
                    // begins at active 8 and is full at 12.
                    float growth = Math.clamp((active - column * 2) / 4f, 0f, 1f);
                    for (int h = 0; h < 7; h++) {
                        pixel(out, originX + (column - 2) * 3 * size, 24f - h * 1.4f * size * growth,
                            originZ - (10 + column % 2 * 4) * size, (.9f - h * .09f) * size,
                            color, fade * growth);
                    }
                }
            }
            case BURST, RING -> {
                float landing = landingTick(move);
                float ring = move.effect() == PalMoves.Effect.RING
                    ? Math.clamp((tick - (landing >= 0 ? landing : move.windup() + move.active() * .55f)) / 8f, 0f, 1f)
                    : progress;
                // Before the ring starts, nothing is added, so the method returns an empty list.
                if (ring <= 0) break;
                for (int i = 0; i < 32; i++) {
                    // The radius expands from 2 to 14 times size while the points shrink and fade
                    // to half alpha.
                    float angle = i * (float) Math.PI / 16f, radius = (2f + ring * 12f) * size;
                    pixel(out, originX + cos(angle) * radius,
                        move.effect() == PalMoves.Effect.RING ? 23.3f : originY + sin(angle * 3f) * ring * 4f * size,
                        originZ + sin(angle) * radius, (.35f + (1f - ring) * .6f) * size, color, fade * (1f - ring * .5f));
                }
            }
            case HEAL, ORBIT -> {
                for (int i = 0; i < 24; i++) {
                    float angle = i * 2.399f + tick * .12f;
                    // Height wraps every 50 ticks, so points loop upward. Alpha follows
                    // sin(height·π), which makes points vanish at the bottom and top of the loop.
                    float height = (i / 24f + tick * .02f) % 1f;
                    pixel(out, originX + cos(angle) * 6f * size, 24f - height * 15f * size,
                        originZ + sin(angle) * 6f * size, .45f * size,
                        move.effect() == PalMoves.Effect.HEAL ? 0xAFFF9B : color,
                        fade * sin(height * (float) Math.PI));
                }
            }
            case TRAIL -> {
                for (int i = 0; i < 14; i++) {
                    float angle = (i / 13f - .5f) * 2.4f + progress * 2f;
                    pixel(out, originX + sin(angle) * 5f * size, originY + cos(angle) * 3f * size,
                        originZ - 5f * size + i * .15f, .4f * size, color, fade * sin(progress * (float) Math.PI));
                }
            }
            default -> {
            }
        }
        return List.copyOf(out);
    }

    private static void cone(List<Pixel> out, float originX, float originY, float originZ, float size,
                             float tick, float length, float width, int color, float fade) {
        // Eight cross-sections are spaced along −z from 3 to 3 + length, and each widens from a
        // radius of 0.25 to 0.25 + width. Every section draws a bright core point plus six blade
        // points, twisted 0.38 rad further than the previous section and spinning with tick.
        for (int ring = 0; ring < 8; ring++) {
            float progress = ring / 7f;
            float radius = (.25f + progress * width) * size;
            float scale = (1.25f + progress * 1.5f) * size;
            float z = originZ - (3f + progress * length) * size;
            pixel(out, originX, originY, z, scale * .85f, 0xFFF1C5, fade);
            for (int blade = 0; blade < 6; blade++) {
                float angle = blade * (float) Math.PI / 3f + tick * .13f + ring * .38f;
                pixel(out, originX + cos(angle) * radius, originY + sin(angle) * radius,
                    z, scale, color, fade * (.95f - progress * .15f));
            }
        }
    }

    private static void pixel(List<Pixel> out, float x, float y, float z, float radius, int color, float alpha) {
        if (alpha > .01f) out.add(new Pixel(x, y, z, radius, color, alpha));
    }

    private static float sin(float value) { return (float) Math.sin(value); }
    private static float cos(float value) { return (float) Math.cos(value); }

    private PalMoveEffects() {}
}
