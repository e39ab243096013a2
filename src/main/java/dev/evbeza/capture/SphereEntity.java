/*
 * Drives a thrown Pal Sphere from flight through a timed capture attempt. A Pal hit is either
 * captured at once through CaptureService or docks the sphere with beginAttempt, which rolls the
 * outcome up front and stamps a start time, chance and phase into synced data. Each later tick the
 * sphere stays frozen at the Pal, advances its phase from the elapsed ticks, and at resolveTick
 * completes or abandons the capture before removing itself after a fade. Phase 0 means still
 * flying; each other value marks a docked attempt. Saved data keeps too little to resume, so a
 * loaded attempt aborts on its next tick.
 */
package dev.evbeza.capture;

import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.CaptureRules;
import dev.evbeza.item.ModItems;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

/** In-flight Pal Sphere projectile. */
public class SphereEntity extends class_3857 {
    /**
     * Synced tracker values read by the getters below; START holds the world time at which the
     * attempt began, so both sides can compute the same sequence age.
     */
    private static final class_2940<Integer> PHASE = class_2945.method_12791(SphereEntity.class, class_2943.field_13327);
    private static final class_2940<Long> START = class_2945.method_12791(SphereEntity.class, class_2943.field_39965);
    private static final class_2940<Float> CHANCE = class_2945.method_12791(SphereEntity.class, class_2943.field_13320);
    private static final class_2940<Integer> RESOLVED_AT = class_2945.method_12791(
        SphereEntity.class, class_2943.field_13327
    );

    /**
     * Server-side attempt state that is never synced; resolveTick is the elapsed tick at which the
     * outcome is applied, chosen in beginAttempt.
     */
    private UUID targetUuid;
    private boolean hitPal;
    private boolean success;
    private boolean resolved;
    private boolean abortAfterLoad;
    private int resolveTick = CaptureSequence.FINAL_RESULT;

    public SphereEntity(class_1299<? extends SphereEntity> type, class_1937 world) { super(type, world); }

    public SphereEntity(class_1937 world, class_1309 owner, class_1799 stack) {
        super(ModCapture.SPHERE, owner, world);
        method_16940(stack.method_46651(1));
    }

    /**
     * Tracker defaults: phase 0 means in flight, and a zero start, chance and resolve time until
     * an attempt begins.
     */
    @Override protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(PHASE, 0);
        builder.method_56912(START, 0L);
        builder.method_56912(CHANCE, 0.0F);
        builder.method_56912(RESOLVED_AT, 0);
    }

    @Override protected class_1792 method_16942() { return ModItems.PAL_SPHERE; }

    public int phase() { return field_6011.method_12789(PHASE); }

    /**
     * Age is world time minus START plus the partial tick, clamped at zero; with START 1000, time
     * 1012 and delta 0.5 it is 12.5.
     */
    public float sequenceAge(float delta) {
        return Math.max(0.0F, method_37908().method_8510() - field_6011.method_12789(START) + delta);
    }

    public float chance() { return field_6011.method_12789(CHANCE); }

    public float resolvedAt() { return field_6011.method_12789(RESOLVED_AT); }

    public float percentage(float delta) {
        return CaptureSequence.percentage(chance(), sequenceAge(delta), phase(), resolvedAt());
    }

    public double visualY(float delta) {
        return method_23318() + CaptureSequence.lift(sequenceAge(delta));
    }

    /**
     * Rejects the attempt when the player is dead, the two are in different worlds, method_6181
     * holds for the Pal, or the Pal refuses to register this sphere's UUID as its capture.
     */
    public boolean beginAttempt(class_3222 player, PalEntity pal) {
        if (!player.method_5805() || player.method_37908() != pal.method_37908()
            || pal.method_6181() || !pal.beginCapture(method_5667())) return false;
        targetUuid = pal.method_5667();
        hitPal = true;
        method_18799(class_243.field_1353);
        method_5875(true);
        // Dock at the target immediately for the shake/reveal sequence.
        method_5814(pal.method_23317(), pal.method_23323(0.55), pal.method_23321());
        // The chance uses the Pal's two health-style values, its level, and whether the thrown
        // stack is a Mega Sphere; the success roll uses the Pal's own random source.
        double chance = CaptureRules.chance(
            pal.method_6032(), pal.method_6063(), pal.getLevel(),
            method_7495().method_31574(ModItems.MEGA_SPHERE)
        );
        success = CaptureRules.succeeds(chance, pal.method_59922().method_43058());
        // A successful roll always resolves at FINAL_RESULT; a failing one resolves at
        // FIRST_RESULT or FINAL_RESULT by a random boolean, so some escapes happen early.
        resolveTick = success ? CaptureSequence.FINAL_RESULT : field_5974.method_43056()
            ? CaptureSequence.FIRST_RESULT : CaptureSequence.FINAL_RESULT;
        field_6011.method_12778(CHANCE, (float) chance);
        field_6011.method_12778(START, method_37908().method_8510());
        // Setting PHASE to 1 switches the tick into the docked branch and makes the collision
        // handler stop dropping or removing the sphere.
        field_6011.method_12778(PHASE, 1);
        if (method_37908() instanceof class_3218 world) {
            world.method_14199(class_2398.field_11207, pal.method_23317(), pal.method_23323(0.5), pal.method_23321(), 12, 0.3, 0.4, 0.3, 0.04);
            world.method_8396(null, method_24515(), class_3417.field_43154, class_3419.field_15248, 0.8F, 1.2F);
        }
        return true;
    }

    /**
     * Only runs on the server and only for a Pal hit by a player-owned sphere; when method_6181
     * holds for the Pal it is captured immediately instead of starting a shake sequence.
     */
    @Override protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        if (method_37908().field_9236) return;
        if (!(hit.method_17782() instanceof PalEntity pal) || !(method_24921() instanceof class_3222 player)) return;
        if (pal.method_6181()) {
            hitPal = true;
            CaptureService.capture(player, pal, method_7495().method_31574(ModItems.MEGA_SPHERE));
        } else {
            beginAttempt(player, pal);
        }
    }

    @Override protected void method_7488(class_239 hit) {
        super.method_7488(hit);
        // A sphere that began an attempt has a non-zero phase and must survive its collision to
        // play the sequence.
        if (phase() != 0) return;
        if (method_37908() instanceof class_3218 world) {
            world.method_14199(class_2398.field_11207, method_23317(), method_23318(), method_23321(), 6, 0.1, 0.1, 0.1, 0.03);
            // Drops one sphere back unless it hit a Pal or method_7337 holds for the owning
            // player.
            if (!hitPal && (!(method_24921() instanceof class_3222 player) || !player.method_7337())) {
                method_5775(method_7495().method_46651(1));
            }
            method_31472();
        }
    }

    @Override public void method_5773() {
        if (phase() == 0) {
            super.method_5773();
            if (method_37908().field_9236 || method_31481()) return;
            // Expire spheres that have been flying too long.
            if (this.field_6012 > 200) {
                if (!(method_24921() instanceof class_3222 player) || !player.method_7337()) {
                    this.method_5775(method_7495().method_46651(1));
                }
                this.method_31472();
            }
            return;
        }

        // Hold the ball still for the whole shake/reveal.
        super.method_5670();
        method_18799(class_243.field_1353);
        method_5875(true);
        if (!(method_37908() instanceof class_3218 world)) return;
        PalEntity pal = targetUuid != null && world.method_14190(targetUuid) instanceof PalEntity target
            ? target : null;
        class_3222 player = method_24921() instanceof class_3222 trainer ? trainer : null;
        // Before resolution any missing or dead Pal, missing, dead, removed or other-world player,
        // or a Pal now capturing something else ends the attempt; once resolved, only a post-load
        // abort stops the fade.
        if (abortAfterLoad || !resolved && (pal == null || !pal.method_5805() || player == null
            || !player.method_5805() || player.method_31481() || player.method_37908() != world
            || !pal.captureMatches(method_5667()))) {
            if (pal != null) pal.endCapture(method_5667());
            method_31472();
            return;
        }
        int elapsed = (int) sequenceAge(0.0F);

        // Sparkle while the ball jitters.
        if (!resolved && elapsed >= CaptureSequence.ABSORB_END && elapsed < CaptureSequence.LAUNCH_END) {
            if (elapsed % 2 == 0) world.method_14199(class_2398.field_11207,
                method_23317(), visualY(0.0F), method_23321(), 2, 0.035, 0.06, 0.035, 0.005);
        }

        // Resolution happens once; RESOLVED_AT records the elapsed tick so clients can freeze the
        // percentage display at that point.
        if (!resolved && elapsed >= resolveTick) {
            resolved = true;
            field_6011.method_12778(RESOLVED_AT, elapsed);
            // A rolled success still fails if completeAttempt returns false, falling through to
            // the broke-free branch; pal and player are non-null here because the abort check
            // passed while unresolved.
            if (success && CaptureService.completeAttempt(player, pal, method_5667())) {
                field_6011.method_12778(PHASE, 6);
                world.method_14199(class_2398.field_11248,
                    method_23317(), visualY(0.0F) + 0.2, method_23321(), 18, 0.25, 0.25, 0.25, 0.08);
                world.method_8396(null, method_24515(), class_3417.field_26942, class_3419.field_15248, 0.7F, 1.6F);
            } else {
                pal.endCapture(method_5667());
                field_6011.method_12778(PHASE, 7);
                world.method_14199(class_2398.field_11203,
                    method_23317(), visualY(0.0F), method_23321(), 14, 0.35, 0.35, 0.35, 0.03);
                player.method_7353(class_2561.method_43470(pal.getSpecies().displayName() + " broke free!"), true);
                world.method_8396(null, method_24515(), class_3417.field_15081, class_3419.field_15248, 0.6F, 0.8F);
            }
        } else if (!resolved) {
            // Between the start and resolution the phase follows CaptureSequence.phase; sounds
            // play only on the tick the phase changes to 3 or 5, at different pitches.
            int next = CaptureSequence.phase(elapsed);
            if (next != phase()) {
                field_6011.method_12778(PHASE, next);
                if (next == 3 || next == 5) {
                    world.method_8396(null, method_24515(), class_3417.field_26980, class_3419.field_15248,
                        0.8F, next == 3 ? 1.1F : 1.4F);
                }
            }
        }

        // With resolveTick at FINAL_RESULT the sphere is removed FADE_TICKS after that tick,
        // giving the result effects time to show.
        if (elapsed >= resolveTick + CaptureSequence.FADE_TICKS) method_31472();
    }

    /**
     * Only the target, phase and resolved flag are saved. The roll, chance and resolve tick are
     * lost, so a loaded sequence cannot continue.
     */
    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (targetUuid != null) nbt.method_25927("CaptureTarget", targetUuid);
        nbt.method_10569("CapturePhase", phase());
        nbt.method_10556("Resolved", resolved);
    }

    /**
     * The target UUID is restored for any saved sphere, while only a saved non-zero phase marks a
     * broken-off attempt.
     */
    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        targetUuid = nbt.method_25928("CaptureTarget") ? nbt.method_25926("CaptureTarget") : null;
        if (nbt.method_10550("CapturePhase") > 0) {
            // A capture in progress can't resume after loading; abort it on the next tick.
            field_6011.method_12778(PHASE, 7);
            abortAfterLoad = true;
            resolved = nbt.method_10577("Resolved");
        }
    }
}
