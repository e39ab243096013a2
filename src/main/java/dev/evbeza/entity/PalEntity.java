/*
 * Defines a tamable creature whose stats, work skills, mount profile, sounds and hit effects all
 * come from its fixed species. Server-side decisions are mirrored into field_6011 keys (level,
 * work status, capture start, flight state, move stamp) so clients render from the same values,
 * and string keys are parsed lazily into small caches. Each tick method_5773 times out captures,
 * expires stale rider input, updates flight orientation and gravity, and on clients feeds a motion
 * animation state. Assigning a work anchor goes through setWorkAnchor and setWorking, after which
 * WorkNearAnchorGoal walks toward the job's approach block. Save and load round-trip
 * suitabilities, work state, level, mount gear and the anchor.
 */
package dev.evbeza.entity;

import dev.evbeza.animation.PalMotionState;
import dev.evbeza.animation.PalMoves;
import dev.evbeza.block.WorkstationBlock;
import dev.evbeza.gameplay.PalMount;
import dev.evbeza.gameplay.PalProgression;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.gameplay.WorkPerks;
import dev.evbeza.item.ModItems;
import dev.evbeza.item.MountGearItem;
import dev.evbeza.item.SuitabilityPotionItem;
import dev.evbeza.mount.FlightMath;
import dev.evbeza.work.PalWorkState;
import dev.evbeza.work.WorkType;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1321;
import net.minecraft.class_1347;
import net.minecraft.class_1350;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1386;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1403;
import net.minecraft.class_1406;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1924;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_4048;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5275;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Quaternionfc;
import org.joml.Vector3f;

/**
 * The species passed to the constructor is final and drives attributes, work suitability limits,
 * the mount profile, ambient sounds and the element effects applied on hit.
 */
public class PalEntity extends class_1321 {
    /**
     * Holds "moveId:startTick", written by playMoveAnimation and decoded by getMoveAnimation; the
     * empty string means no move is playing.
     */
    private static final class_2940<String> MOVE_ANIMATION = class_2945.method_12791(PalEntity.class, class_2943.field_13326);
    /**
     * Starts equal to the key's empty default, so on the first read of an unset stamp nothing is
     * parsed and cachedMove stays null.
     */
    private String cachedMoveStamp = "";
    private PalMoves.Move cachedMove;
    private long cachedMoveStart;

    /**
     * Level and experience live only in field_6011 so clients can show them; addExperience,
     * setLevel and method_5749 are the writers.
     */
    private static final class_2940<Integer> LEVEL = class_2945.method_12791(PalEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> EXPERIENCE = class_2945.method_12791(PalEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> WORKING = class_2945.method_12791(PalEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> MOUNT_EQUIPPED = class_2945.method_12791(PalEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> FLIGHT_ACTIVE = class_2945.method_12791(PalEntity.class, class_2943.field_13323);
    /**
     * The server writes its computed orientation here each flight tick; clients that do not run
     * the movement themselves blend toward it instead of following rider input.
     */
    private static final class_2940<Quaternionf> FLIGHT_ORIENTATION = class_2945.method_12791(PalEntity.class, class_2943.field_42235);
    /**
     * The current orientation, the orientation from one tick earlier (used for render
     * interpolation), and the rider's requested orientation that the current one turns toward.
     */
    private Quaternionf flightOrientation = new Quaternionf();
    private Quaternionf previousFlightOrientation = new Quaternionf();
    private Quaternionf flightTarget = new Quaternionf();
    /**
     * False until the orientation is seeded from the current yaw; cleared whenever flight stops,
     * so each new flight starts upright facing the body's yaw.
     */
    private boolean flightInitialized;
    private boolean flightActive;
    private boolean flightBraking;
    private float flightForward;
    /**
     * The -100 sentinel makes field_6012 - flightControlAge exceed 20 for any non-negative tick
     * count, so method_6091 treats flight controls as stale until setFlightControls records a real
     * tick.
     */
    private int flightControlAge = -100;
    private final PalSpecies species;
    /**
     * workDimension is the dimension id at the time the anchor was set; method_5958 clears the
     * anchor when the Pal is later found in another dimension.
     */
    @Nullable private class_2338 workAnchor;
    private String workDimension = "";

    /**
     * Comma-separated earned levels in WorkType ordinal order, for example "0,3,0"; parsed into
     * skillLevels on demand.
     */
    private static final class_2940<String> SUITABILITIES = class_2945.method_12791(PalEntity.class, class_2943.field_13326);
    private static final class_2940<String> WORK_STATUS = class_2945.method_12791(PalEntity.class, class_2943.field_13326);
    private static final class_2940<String> WORK_KIND = class_2945.method_12791(PalEntity.class, class_2943.field_13326);
    private static final class_2940<Boolean> PERFORMING_WORK = class_2945.method_12791(PalEntity.class, class_2943.field_13323);
    /**
     * Mirror of work.cargo for clients; syncWork rewrites it only when the stacks differ.
     */
    private static final class_2940<class_1799> WORK_CARGO = class_2945.method_12791(PalEntity.class, class_2943.field_13322);
    private static final class_2940<Optional<class_2338>> WORK_TARGET = class_2945.method_12791(PalEntity.class, class_2943.field_13315);
    /**
     * World time at which capture began; -1 (the default) means no capture, which is what
     * isCapturing tests.
     */
    private static final class_2940<Long> CAPTURE_START = class_2945.method_12791(PalEntity.class, class_2943.field_39965);
    /**
     * Server-side job state; the work-related getters read the field_6011 mirrors rather than
     * this, so changes are invisible to clients until syncWork runs.
     */
    public final PalWorkState work = new PalWorkState();
    /**
     * Identifies the capture in progress; endCapture and captureMatches only act for the same id,
     * so a stale or foreign attempt cannot end another's capture.
     */
    private UUID captureAttempt;

    /**
     * Value of method_5987 before capture, restored by endCapture and saved under NoAI if the
     * entity is written mid-capture.
     */
    private boolean capturePriorNoAI;
    private String skillStamp = "";
    /**
     * Cache of the last parsed SUITABILITIES string (skillStamp) and the array setSuitability
     * edits before serializing it back.
     */
    private final int[] skillLevels = new int[WorkType.values().length];
    private boolean mountAscending;
    private boolean mountDescending;
    /**
     * Tick of the last rider input; inputs older than 20 ticks are dropped in method_5773 so a
     * lost release packet cannot leave the mount climbing.
     */
    private int mountControlAge;
    /**
     * Ticks left before another ground jump; set to 10 after each jump and counted down once per
     * tick.
     */
    private int mountJumpCooldown;
    /**
     * Seeded from the UUID hash in the constructor and advanced only on clients at the end of
     * method_5773.
     */
    private final PalMotionState motionState;
    /**
     * False until the first client tick records a position, so the first measured distance is
     * zeroed instead of being taken from the origin.
     */
    private boolean motionPositionKnown;
    private double lastX;
    private double lastY;
    private double lastZ;

    /**
     * Parses the stamp only when it differs from the cached one: "3,x,9" gives level 3 for ordinal
     * 0, 0 for ordinal 1 (the parse fails and the reset value stays) and 9 clamped to
     * MAX_SUITABILITY for ordinal 2. The result is 0 when the species lacks the work, otherwise
     * the larger of the species base and the earned level, so base 2 with earned 4 gives 4 and
     * base 0 gives 0 whatever was earned.
     */
    public int suitability(WorkType type) {
        String stamp = this.field_6011.method_12789(SUITABILITIES);
        if (!stamp.equals(skillStamp)) {
            // Resetting first keeps values from a longer previous string from surviving when the
            // new string has fewer entries; an empty string splits to one blank entry that fails
            // to parse, leaving all zeros.
            Arrays.fill(skillLevels, 0);
            String[] entries = stamp.split(",");
            // Never trust network/NBT entry count beyond the fixed work-type enum.
            for (int i = 0; i < Math.min(entries.length, skillLevels.length); i++) {
                try {
                    skillLevels[i] = Math.clamp(
                            Integer.parseInt(entries[i]),
                            0,
                            WorkPerks.MAX_SUITABILITY
                    );
                } catch (NumberFormatException ignored) {
                }
            }
            // Stored only after parsing, so repeated calls with an unchanged key skip the split
            // and parse entirely.
            skillStamp = stamp;
        }

        int base = this.species.workSuitability().getOrDefault(type.label, 0);
        return base == 0 ? 0 : Math.max(base, skillLevels[type.ordinal()]);
    }

    /**
     * The suitability call also refreshes skillLevels from the current key, so the edit below
     * lands on up-to-date values; a nonzero result means the species has a base entry, which is
     * why the lower bound can use get without a default.
     */
    public void setSuitability(WorkType type, int level) {
        if (suitability(type) == 0) {
            // Earned skills only grow for species that can already do that work.
            return;
        }
        // The floor is the species base, so a request of 1 for a base of 2 stores 2; values above
        // MAX_SUITABILITY are capped.
        skillLevels[type.ordinal()] = Math.clamp(
                level,
                this.species.workSuitability().get(type.label),
                WorkPerks.MAX_SUITABILITY
        );
        // Every ordinal is written back, and since skillStamp still holds the old string, the next
        // suitability call reparses this new one into the same values.
        this.field_6011.method_12778(
                SUITABILITIES,
                Arrays.stream(skillLevels).mapToObj(Integer::toString).collect(Collectors.joining(","))
        );
    }

    /**
     * These getters read the mirrored keys, so they return what the server last pushed with
     * syncWork and work the same on clients.
     */
    public String workStatus() {
        return this.field_6011.method_12789(WORK_STATUS);
    }

    public String activeWorkId() {
        return this.field_6011.method_12789(WORK_KIND);
    }

    public boolean isPerformingWork() {
        return this.field_6011.method_12789(PERFORMING_WORK);
    }

    public class_1799 workCargo() {
        return this.field_6011.method_12789(WORK_CARGO);
    }

    @Nullable
    public class_2338 workTarget() {
        // The key stores an Optional because the target may be absent; callers get null in that
        // case.
        return this.field_6011.method_12789(WORK_TARGET).orElse(null);
    }

    /**
     * Must run after any server change to work for clients to see it; cargo is compared first with
     * method_7973 so an unchanged stack does not rewrite the key every call.
     */
    public void syncWork() {
        this.field_6011.method_12778(WORK_STATUS, this.work.status);
        this.field_6011.method_12778(WORK_KIND, this.work.active == null ? "" : this.work.active.id);
        this.field_6011.method_12778(PERFORMING_WORK, this.work.performing);
        this.field_6011.method_12778(WORK_TARGET, Optional.ofNullable(this.work.target));
        if (!class_1799.method_7973(
                this.work.cargo,
                this.field_6011.method_12789(WORK_CARGO)
        )) {
            this.field_6011.method_12778(WORK_CARGO, this.work.cargo.method_7972());
        }
    }

    /**
     * Relies on CAPTURE_START being -1 whenever no capture runs; beginCapture and endCapture are
     * the only writers besides the default.
     */
    public boolean isCapturing() {
        return this.field_6011.method_12789(CAPTURE_START) >= 0;
    }

    /**
     * Ticks since capture began plus the partial tick: a start of 1000, world time 1030 and delta
     * 0.5 give 30.5; the floor of 0 covers a start stamp later than the local world time.
     */
    public float captureAge(float delta) {
        return isCapturing()
                ? Math.max(0.0f, method_37908().method_8510()
                        - this.field_6011.method_12789(CAPTURE_START) + delta)
                : 0.0f;
    }

    /**
     * Refuses while a capture is running or when method_5805, method_5782 or method_5765 rule it
     * out, so a carried or riding Pal cannot be captured.
     */
    public boolean beginCapture(UUID attempt) {
        if (isCapturing() || !method_5805() || method_5782() || method_5765()) {
            return false;
        }
        captureAttempt = attempt;
        // Saved before method_5977(true) overwrites it, so endCapture can put back the earlier
        // value rather than forcing false.
        capturePriorNoAI = method_5987();
        this.field_6011.method_12778(CAPTURE_START, method_37908().method_8510());
        method_5977(true);
        // Stops pathing, zeroes velocity and drops the attack target so the Pal stays where the
        // capture began; method_6091 keeps velocity at zero for the rest of the capture.
        method_5942().method_6340();
        method_18799(class_243.field_1353);
        method_5980(null);
        return true;
    }

    public boolean captureMatches(UUID attempt) {
        return isCapturing() && Objects.equals(captureAttempt, attempt);
    }

    /**
     * Only the attempt that started the capture can end it; method_5773 passes captureAttempt
     * itself when the capture runs past 100 ticks.
     */
    public void endCapture(UUID attempt) {
        if (!Objects.equals(captureAttempt, attempt)) {
            return;
        }
        captureAttempt = null;
        this.field_6011.method_12778(CAPTURE_START, -1L);
        method_5977(capturePriorNoAI);
    }

    /**
     * Server only and a no-op for empty cargo; if method_5775 returns null the cargo is kept, but
     * syncWork still runs.
     */
    public void dropWorkCargo() {
        if (method_37908().field_9236 || this.work.cargo.method_7960()) {
            return;
        }
        class_1542 dropped = method_5775(this.work.cargo.method_7972());
        if (dropped != null) {
            if (method_6139() != null) {
                // The dropped cargo is attributed to the Pal's owner.
                dropped.method_48349(method_6139());
            }
            // Cargo is cleared only after a dropped entity was produced, so nothing is lost when
            // spawning the item fails.
            this.work.cargo = class_1799.field_8037;
        }
        syncWork();
    }

    /**
     * Species is assigned after the superclass constructor returns, so overridden methods called
     * during that constructor see it as null.
     */
    public PalEntity(class_1299<? extends PalEntity> type, class_1937 world, PalSpecies species) {
        super(type, world);
        this.species = species;
        this.motionState = new PalMotionState(method_5667().hashCode());
        this.field_6194 = 3;
        // Health starts at the maximum the species attributes give, not at the superclass default.
        method_6033(method_6063());
    }

    /**
     * Base health, attack and speed come from the species; field_23717 is fixed at 20.0 for every
     * species.
     */
    public static class_5132.class_5133 createAttributes(PalSpecies species) {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, species.baseHealth())
                .method_26868(class_5134.field_23721, species.baseAttack())
                .method_26868(class_5134.field_23719, species.movementSpeed())
                .method_26868(class_5134.field_23717, 20.0);
    }

    /**
     * Every key read by a getter needs a default here: level 1, status "Following", CAPTURE_START
     * -1 for no capture, and empty strings for no move and no earned suitabilities.
     */
    @Override protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(LEVEL, 1);
        builder.method_56912(MOVE_ANIMATION, "");
        builder.method_56912(EXPERIENCE, 0);
        builder.method_56912(WORKING, false);
        builder.method_56912(SUITABILITIES, "");
        builder.method_56912(WORK_STATUS, "Following");
        builder.method_56912(WORK_KIND, "");
        builder.method_56912(PERFORMING_WORK, false);
        builder.method_56912(WORK_CARGO, class_1799.field_8037);
        builder.method_56912(WORK_TARGET, Optional.empty());
        builder.method_56912(CAPTURE_START, -1L);
        builder.method_56912(MOUNT_EQUIPPED, false);
        builder.method_56912(FLIGHT_ACTIVE, false);
        builder.method_56912(FLIGHT_ORIENTATION, new Quaternionf());
    }

    /**
     * Lower numbers run first: the work goal at 3 outranks following (4) and wandering (5), and
     * both of those also stand down while isWorking is true; wandering additionally waits while
     * method_24345 holds.
     */
    @Override protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1386(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.2, true));
        this.field_6201.method_6277(3, new WorkNearAnchorGoal());
        this.field_6201.method_6277(4, new class_1350(this, 1.15, 6.0f, 2.0f) {
            @Override public boolean method_6264() {
                return !isWorking() && super.method_6264();
            }

            @Override public boolean method_6266() {
                return !isWorking() && super.method_6266();
            }
        });
        this.field_6201.method_6277(5, new class_1394(this, 0.8) {
            @Override public boolean method_6264() {
                return !isWorking() && !method_24345() && super.method_6264();
            }

            @Override public boolean method_6266() {
                return !isWorking() && !method_24345() && super.method_6266();
            }
        });
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(7, new class_1376(this));
        // While working, a current target is kept only while the Pal is within 10 blocks of the
        // anchor (squared distance 100), so retaliation cannot drag it far from its job.
        this.field_6185.method_6277(1, new class_1399(this) {
            @Override public boolean method_6266() {
                return (!isWorking() || workAnchor == null
                        || method_5707(class_243.method_24953(workAnchor)) <= 100) && super.method_6266();
            }
        });
        this.field_6185.method_6277(2, new class_1403(this) {
            @Override public boolean method_6264() {
                return canAssistOwner() && super.method_6264();
            }

            @Override public boolean method_6266() {
                return canAssistOwner() && super.method_6266();
            }
        });
        this.field_6185.method_6277(3, new class_1406(this) {
            @Override public boolean method_6264() {
                return canAssistOwner() && super.method_6264();
            }

            @Override public boolean method_6266() {
                return canAssistOwner() && super.method_6266();
            }
        });
        // Slot 4 hunts class_1588 entities every 20 ticks but never class_1548, and like slots 2
        // and 3 only when canAssistOwner holds.
        this.field_6185.method_6277(4, new class_1400<>(this, class_1588.class, 20, true,
                true, target -> canAssistOwner() && !(target instanceof class_1548)) {
            @Override public boolean method_6264() {
                return canAssistOwner() && super.method_6264();
            }

            @Override public boolean method_6266() {
                return canAssistOwner() && super.method_6266();
            }
        });
    }

    /**
     * Owner-assisting targeting is off when untamed, carrying a passenger, sitting, working, or
     * when method_35057 is null.
     */
    private boolean canAssistOwner() {
        return method_6181() && !method_5782() && !method_24345() && !isWorking() && method_35057() != null;
    }


    /**
     * A Pal carrying a passenger can target nothing, and a tamed Pal never targets another tamed
     * creature with the same method_6139 owner.
     */
    @Override public boolean method_18395(class_1309 target) {
        if (method_5782()) return false;
        // Never target creatures tamed by the same owner.
        if (method_6181()
                && target instanceof class_1321 owned
                && owned.method_6181()
                && method_6139() != null
                && method_6139().equals(owned.method_6139())) {
            return false;
        }
        return super.method_18395(target);
    }

    /**
     * Decides whether this Pal may attack a target for its owner: never teammates,
     * creepers, tamed creatures, or players the owner may not harm.
     */
    public boolean method_6178(class_1309 target, class_1309 owner) {
        // Against players the owner's method_7256 check decides; when the owner is not a player
        // any player target passes that clause.
        return !method_5722(target)
                && !(target instanceof class_1548)
                && !(target instanceof class_1321 tamed && tamed.method_6181())
                && (!(target instanceof class_1657 targetPlayer)
                || !(owner instanceof class_1657 ownerPlayer)
                || ownerPlayer.method_7256(targetPlayer));
    }

    public PalSpecies getSpecies() { return species; }

    /**
     * Moves are rejected unless PalMoves.belongsTo matches this species; the stamp uses the
     * current world time as the start tick, so replaying the same move produces a new string that
     * clients detect as a change.
     */
    public boolean playMoveAnimation(PalMoves.Move move) {
        if (!method_5805() || method_5782() || !PalMoves.belongsTo(species.id(), move)) return false;
        this.field_6011.method_12778(
                MOVE_ANIMATION,
                move.id() + ":" + method_37908().method_8510()
        );
        return true;
    }

    public void stopMoveAnimation() {
        this.field_6011.method_12778(MOVE_ANIMATION, "");
    }

    @Nullable
    public PalMoves.Playback getMoveAnimation(float partialTick) {
        if (!method_5805() || method_5782()) return null;
        String stamp = this.field_6011.method_12789(MOVE_ANIMATION);
        if (!stamp.equals(cachedMoveStamp)) {
            cachedMoveStamp = stamp;
            cachedMove = null;
            // lastIndexOf splits at the final colon so ids containing colons stay whole, and split
            // > 0 rejects a stamp with an empty id.
            int split = stamp.lastIndexOf(':');
            if (split > 0) {
                try {
                    cachedMoveStart = Long.parseLong(stamp.substring(split + 1));
                    cachedMove = PalMoves.find(stamp.substring(0, split)).orElse(null);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (cachedMove == null) return null;
        // Elapsed ticks include the clamped partial tick: a start of 1200, world time 1205 and
        // partialTick 0.4 give 5.4; Playback.active decides when this counts as finished.
        float elapsed = method_37908().method_8510() - cachedMoveStart
                + class_3532.method_15363(partialTick, 0.0f, 1.0f);
        PalMoves.Playback playback = new PalMoves.Playback(cachedMove, elapsed);
        return playback.active() ? playback : null;
    }

    public int getLevel() { return this.field_6011.method_12789(LEVEL); }

    public int getExperience() { return this.field_6011.method_12789(EXPERIENCE); }

    public int getExperienceToNextLevel() {
        return PalProgression.experienceForNextLevel(getLevel());
    }

    public boolean isWorking() {
        return this.field_6011.method_12789(WORKING);
    }

    public boolean isMountEquipped() {
        return this.field_6011.method_12789(MOUNT_EQUIPPED);
    }

    @Nullable public class_2338 getWorkAnchor() { return workAnchor; }

    /**
     * Server only; refuses an untamed, foreign-owned or method_6109 Pal, one already equipped or
     * carrying a passenger, a species with no mount profile, or gear for another species.
     */
    public boolean equipMount(class_1657 player, class_1799 stack) {
        if (method_37908().field_9236 || !method_5805() || !method_6181()
                || !method_6171(player) || method_6109() || isMountEquipped()
                || method_5782() || PalMount.forSpecies(species).isEmpty()
                || !stack.method_31574(ModItems.mountGear(species))) return false;
        this.field_6011.method_12778(MOUNT_EQUIPPED, true);
        // One gear item is consumed unless the player's field_7477 ability flag is set.
        if (!player.method_31549().field_7477) stack.method_7934(1);
        // Equipping clears work, sitting and combat state so the Pal is ready to ride at once.
        resetAfterDeployment();
        method_5783(class_3417.field_14704, 0.8f, 1.0f);
        return true;
    }

    /**
     * Both sides must be free: the Pal must carry no passenger and ride nothing, and the player
     * must not ride anything or be in method_7325 state.
     */
    public boolean canMount(class_1657 player) {
        return method_5805() && method_6181() && method_6171(player)
                && !method_6109() && isMountEquipped()
                && PalMount.forSpecies(species).isPresent()
                && !method_5782() && !method_5765()
                && player.method_5805() && !player.method_7325()
                && !player.method_5765();
    }

    /**
     * Controls are reset before method_5804 so a new ride never inherits input or flight state; on
     * success method_20417 runs so the goals switch off immediately instead of on the next tick.
     */
    private boolean startMount(class_1657 player) {
        if (!canMount(player)) return false;
        resetAfterDeployment();
        clearMountControls();
        boolean mounted = player.method_5804(this);
        if (mounted) {
            method_20417();
            player.method_7353(class_2561.method_43470(
                    "Riding " + species.displayName() + ". Sneak to dismount."), true);
        }
        return mounted;
    }

    /**
     * Only players passing the same checks as startMount may be added as passengers.
     */
    @Override protected boolean method_5818(class_1297 passenger) {
        return passenger instanceof class_1657 player && canMount(player);
    }

    /**
     * Only the owning player as method_31483, on an equipped adult mount, counts as controller;
     * any other passenger gives null, which sends method_5773 down its no-rider branch.
     */
    @Nullable public class_1657 getControllingPassenger() {
        return method_6181() && isMountEquipped() && !method_6109() && method_5805()
                && method_31483() instanceof class_1657 player
                && method_6171(player) ? player : null;
    }

    /**
     * Records the rider's vertical input; ignored unless the player is the
     * controlling passenger.
     */
    public void setMountControls(class_1657 player, boolean ascending, boolean descending) {
        if (getControllingPassenger() != player) return;
        mountAscending = ascending;
        mountDescending = descending;
        // Recording the tick lets method_5773 expire these flags after 20 ticks without new input.
        mountControlAge = field_6012;
    }

    /**
     * Flying mode is off whenever method_5799 is true, so a flying mount in water falls back to
     * the swimming or ground branches.
     */
    public boolean isFlyingMount() {
        return getControllingPassenger() != null && supportsMountMode(
                PalMount.Mode.FLYING) && !method_5799();
    }

    public boolean isFlightActive() {
        // Ascend input alone counts as active, so pressing it on the ground lifts off before the
        // next update confirms the mount is airborne.
        return isFlyingMount() && (flightActive || mountAscending);
    }

    /**
     * Interpolates from the previous tick's orientation to the current one by the clamped
     * tickDelta; before seeding, an upright orientation from the current yaw is returned.
     */
    public Quaternionf getFlightOrientation(float tickDelta) {
        if (!flightInitialized) return FlightMath.upright(method_36454());
        return new Quaternionf(previousFlightOrientation)
                .slerp(flightOrientation, class_3532.method_15363(tickDelta, 0.0f, 1.0f));
    }

    /**
     * Rejects input from anyone but the controlling rider, outside flight-capable riding, or with
     * an invalid orientation or non-finite forward value such as NaN.
     */
    public boolean setFlightControls(
            class_1657 player,
            Quaternionfc orientation,
            float forward,
            boolean ascending,
            boolean descending,
            boolean braking) {
        if (getControllingPassenger() != player || !isFlyingMount()
                || !FlightMath.valid(orientation) || !Float.isFinite(forward)) {
            return false;
        }
        setMountControls(player, ascending, descending);
        initializeFlight();
        flightTarget.set(orientation).normalize();
        // Forward is clamped to -1..1, so a value of 3.0 is stored as 1.0.
        flightForward = class_3532.method_15363(forward, -1.0f, 1.0f);
        flightBraking = braking;
        // method_6091 uses flightForward and flightBraking only while this tick is at most 20
        // ticks old, then falls back to the standard movement input.
        flightControlAge = field_6012;
        return true;
    }

    /**
     * Seeds current, previous and target orientations to the same upright pose so the first frame
     * does not interpolate from an identity rotation.
     */
    private void initializeFlight() {
        if (flightInitialized) return;
        flightOrientation.set(FlightMath.upright(method_36454()));
        previousFlightOrientation.set(flightOrientation);
        flightTarget.set(flightOrientation);
        flightInitialized = true;
    }

    private void updateFlightOrientation() {
        // Airborne means not on ground with the bounding box shifted 0.06 down passing
        // method_8587; holding ascend also counts.
        boolean active = isFlyingMount() && (mountAscending || (!method_24828()
                && method_37908().method_8587(this,
                method_5829().method_989(0, -0.06, 0))));
        // A client that is not running this entity's movement cannot trust its own collision
        // result and uses the server's FLIGHT_ACTIVE flag instead.
        if (method_37908().field_9236 && !method_5787()) {
            active = isFlyingMount() && this.field_6011.method_12789(FLIGHT_ACTIVE);
        }
        flightActive = active;
        if (!method_37908().field_9236) {
            this.field_6011.method_12778(FLIGHT_ACTIVE, active);
        }
        // Resetting here makes the next activation reseed from the current yaw and ignore old
        // flight input.
        if (!active) {
            flightInitialized = false;
            flightControlAge = -100;
            flightBraking = false;
            return;
        }

        initializeFlight();
        // Copied before the update so getFlightOrientation interpolates between the last two
        // ticks.
        previousFlightOrientation.set(flightOrientation);
        if (method_37908().field_9236 && !method_5787()) {
            // Moves 65% of the remaining way toward the server orientation each tick, smoothing
            // corrections instead of snapping.
            flightOrientation.slerp(this.field_6011.method_12789(FLIGHT_ORIENTATION), 0.65f)
                    .normalize();
        } else {
            // Where movement is computed locally the orientation turns toward the rider's target,
            // limited by the 18.0 step given to FlightMath.approach; the server then publishes the
            // result.
            flightOrientation.set(FlightMath.approach(flightOrientation, flightTarget, 18.0f));
            if (!method_37908().field_9236) {
                this.field_6011.method_12778(FLIGHT_ORIENTATION,
                        new Quaternionf(flightOrientation));
            }
        }

        float yaw = FlightMath.yaw(flightOrientation);
        float pitch = FlightMath.pitch(flightOrientation);
        // Yaw and pitch are derived from the orientation, and both stored yaws are aligned with
        // the new yaw so body and head do not lag the flight pose.
        method_5710(yaw, pitch);
        field_6283 = field_6241 = method_36454();
    }

    /**
     * Called on ride start, ride end, load and every tick with no controlling rider, so every
     * flight and input field returns to its idle value.
     */
    private void clearMountControls() {
        mountAscending = false;
        mountDescending = false;
        mountJumpCooldown = 0;
        flightInitialized = false;
        flightActive = false;
        flightControlAge = -100;
        flightForward = 0.0f;
        flightBraking = false;
        if (!method_37908().field_9236) {
            this.field_6011.method_12778(FLIGHT_ACTIVE, false);
        }
        // Gravity returns once mount control ends.
        method_5875(false);
    }

    private boolean supportsMountMode(PalMount.Mode mode) {
        // The null check covers calls made before the constructor assigns species.
        return species != null && PalMount.forSpecies(species)
                .map(mount -> mount.supports(mode)).orElse(false);
    }

    private boolean isSwimmingMount() {
        return method_5799() && supportsMountMode(PalMount.Mode.SWIMMING);
    }

    /**
     * Flight-capable species count as free-moving even on the ground, which is what disables
     * gravity and enables vertical input for them.
     */
    private boolean isFreeMovingMount() {
        return getControllingPassenger() != null && (isSwimmingMount()
                || supportsMountMode(PalMount.Mode.FLYING));
    }

    /**
     * Recomputed on every server tick and on passenger changes, so the goals resume as soon as the
     * passenger is gone.
     */
    @Override protected void method_20417() {
        super.method_20417();
        // All goal controls stay disabled while the Pal carries a passenger.
        for (class_1352.class_4134 control : class_1352.class_4134.values()) {
            this.field_6201.method_6276(control, !method_5782());
            this.field_6185.method_6276(control, !method_5782());
        }
    }

    @Override public void method_5773() {
        // A capture that is never ended by its owner times out on the server after 100 ticks.
        if (!method_37908().field_9236 && isCapturing()
                && captureAge(0) > 100.0F) {
            endCapture(captureAttempt);
        }
        if (mountJumpCooldown > 0) mountJumpCooldown--;
        class_1657 rider = getControllingPassenger();
        if (rider != null) {
            if (field_6012 - mountControlAge > 20) {
                mountAscending = false;
                mountDescending = false;
            }
            // Orientation is updated before the superclass tick so movement during that tick uses
            // this tick's pose.
            updateFlightOrientation();
            // Free-moving mounts ignore gravity while ridden.
            method_5875(isFreeMovingMount());
            if (!method_37908().field_9236) {
                // A ridden Pal gives up its work assignment and stops pathing,
                // sitting and targeting.
                if (isWorking()) {
                    setWorkAnchor(null);
                }
                method_5942().method_6340();
                method_5980(null);
                method_6015(null);
                method_24346(false);
                method_6179(false);
                // Swimming mounts set both themselves and the rider to their method_5748 value
                // each tick while in water.
                if (isSwimmingMount()) {
                    method_5855(method_5748());
                    rider.method_5855(rider.method_5748());
                }
            }
            // Mounts own vertical and submerged movement, so no fall damage
            // accumulates for the mount or its rider.
            if (isFreeMovingMount()) {
                field_6017 = 0.0f;
                rider.field_6017 = 0.0f;
            }
        } else {
            // Without a controlling rider, any passenger that remains is handled by method_5772 on
            // the server.
            clearMountControls();
            if (!method_37908().field_9236 && method_5782()) method_5772();
        }
        // Runs before the superclass tick so the goal controls match the current passenger state
        // before goals are processed.
        if (!method_37908().field_9236) method_20417();
        super.method_5773();
        if (method_37908().field_9236) {
            // Jumps of more than two blocks in a tick count as no movement for
            // the animation rather than feeding a teleport distance into it.
            double dx = method_23317() - lastX;
            double dy = method_23318() - lastY;
            double dz = method_23321() - lastZ;
            // Vertical movement only counts while flying, so stepping up a block on foot does not
            // speed up the animation; moving 0.3 and 0.4 blocks on the two horizontal axes gives
            // 0.5.
            double distance = Math.sqrt(dx * dx + dz * dz
                    + (isFlightActive() ? dy * dy : 0.0));
            // With no earlier position, or a move over 2.0 blocks, distance becomes 0, so a
            // 5-block teleport does not register as running.
            if (!motionPositionKnown || distance > 2.0) distance = 0.0;
            lastX = method_23317();
            lastY = method_23318();
            lastZ = method_23321();
            motionPositionKnown = true;
            // The last input is the wrapped body-yaw change divided by 25, so a 25-degree turn in
            // one tick reads as 1.0.
            motionState.tick(new PalMotionState.Input(
                    distance,
                    method_24828(),
                    method_5799(),
                    isFlightActive(),
                    method_6172(),
                    isPerformingWork(),
                    class_3532.method_15393(field_6283 - field_6220) / 25.0f
            ));
        }
    }

    public PalMotionState getMotionState() { return motionState; }

    /**
     * While flying, the rotation comes from the flight orientation; otherwise the mount copies the
     * rider's yaw and 35% of the rider's pitch.
     */
    @Override protected void method_49481(class_1657 player, class_243 movementInput) {
        super.method_49481(player, movementInput);
        if (isFlightActive()) {
            initializeFlight();
            method_5710(FlightMath.yaw(flightOrientation), FlightMath.pitch(flightOrientation));
        } else {
            method_5710(player.method_36454(), player.method_36455() * 0.35f);
        }
        field_6241 = field_6283 = field_5982 = method_36454();
        // Ground-bound mounts turn ascend input into a jump with a 10-tick cooldown, or in water
        // into a 0.04 upward push per tick.
        if (method_5787() && !isFreeMovingMount() && mountAscending) {
            if (method_24828() && mountJumpCooldown == 0) {
                method_6043();
                mountJumpCooldown = 10;
            } else if (method_5799()) {
                method_18799(method_18798().method_1031(0, 0.04, 0));
            }
        }
    }

    /**
     * Sideways input is scaled to 60% and backward input to 35%, so full reverse gives -0.35 while
     * full forward stays 1.0.
     */
    @Override protected class_243 method_49482(class_1657 player, class_243 movementInput) {
        float strafe = class_3532.method_15363(player.field_6212, -1.0f, 1.0f) * 0.6f;
        float forward = class_3532.method_15363(player.field_6250, -1.0f, 1.0f);
        if (forward < 0.0f) forward *= 0.35f;
        // Vertical input only applies to free-moving mounts.
        double vertical = isFreeMovingMount()
                ? (mountAscending ? 1 : 0) - (mountDescending ? 1 : 0) : 0;
        return new class_243(strafe, vertical, forward);
    }

    /**
     * Swimming mounts use swimSpeed while swimming and speed otherwise; a species without a mount
     * profile falls back to its walking speed.
     */
    @Override protected float method_49485(class_1657 player) {
        return PalMount.forSpecies(species)
                .map(mount -> (float) (isSwimmingMount() ? mount.swimSpeed() : mount.speed()))
                .orElse((float) species.movementSpeed());
    }

    @Override public void method_6091(class_243 movementInput) {
        // While captured, velocity is zeroed and no movement is applied.
        if (isCapturing()) {
            method_18799(class_243.field_1353);
            return;
        }
        if (isFlightActive()) {
            if (method_5787()) {
                initializeFlight();
                float topSpeed = method_49485(getControllingPassenger());
                // Within 20 ticks of the last setFlightControls call the rider's flight input
                // drives thrust and braking; after that the standard forward input is used and
                // braking is off.
                boolean fresh = field_6012 - flightControlAge <= 20;
                double forward = fresh ? flightForward : movementInput.field_1350;
                boolean braking = fresh && flightBraking;
                Vector3f nose = FlightMath.forward(flightOrientation);
                class_243 direction = new class_243(nose);
                // Each tick keeps 96% of velocity, or 68% when braking; braking also skips thrust,
                // glide, sink and vertical input.
                class_243 velocity = method_18798().method_1021(braking ? 0.68 : 0.96);
                if (!braking) {
                    // Thrust along the nose is forward times topSpeed times 0.090: with topSpeed
                    // 0.5 and full forward that adds 0.045 per tick.
                    velocity = velocity.method_1019(
                            direction.method_1021(forward * topSpeed * 0.090));
                    // Glide turns existing velocity toward the nose at unchanged speed, by up to
                    // 0.070 of the way; the share scales with forward speed over topSpeed, so a
                    // slow or backward-moving mount barely turns.
                    double glide = Math.max(0.0, velocity.method_1026(direction));
                    velocity = velocity.method_35590(direction.method_1021(velocity.method_1033()),
                            0.070 * Math.min(1.0, glide / topSpeed));
                    // Coasting without forward input at more than a quarter of top speed sinks the
                    // mount by 0.012 per tick.
                    if (velocity.method_1033() > topSpeed * 0.25 && Math.abs(forward) < 0.01) {
                        velocity = velocity.method_1031(0, -0.012, 0);
                    }
                    velocity = velocity.method_1031(0,
                            movementInput.field_1351 * topSpeed * 0.130, 0);
                }
                // Speed is capped at 1.35 times topSpeed, for example 0.675 when topSpeed is 0.5,
                // keeping the direction and scaling only the length.
                double limit = topSpeed * 1.35;
                if (velocity.method_1027() > limit * limit) {
                    velocity = velocity.method_1029().method_1021(limit);
                }
                method_18799(velocity);
                // Fall distance is zeroed after each flight move so landing never deals damage.
                method_5784(class_1313.field_6308, velocity);
                field_6017 = 0.0f;
            }
            method_29242(false);
        } else if (isFreeMovingMount()) {
            if (method_5787()) {
                // Input longer than 1 is normalized so diagonal or combined vertical input is no
                // faster than a single axis.
                class_243 input = movementInput.method_1027() > 1.0
                        ? movementInput.method_1029() : movementInput;
                method_5724(method_6029() * 0.2f, input);
                method_5784(class_1313.field_6308, method_18798());
                // Velocity is damped to 80% each tick after moving, so free movement coasts to a
                // stop when input ends.
                method_18799(method_18798().method_1021(0.8));
                field_6017 = 0.0f;
            }
            method_29242(false);
        } else {
            super.method_6091(movementInput);
        }
    }

    @Override public float method_49476() {
        // While a rider controls the Pal, the super value is raised to at least 1.0.
        return getControllingPassenger() != null
                ? Math.max(1.0f, super.method_49476()) : super.method_49476();
    }

    /**
     * For swimming-capable species method_49693 is always false.
     */
    @Override public boolean method_49693() {
        return !supportsMountMode(PalMount.Mode.SWIMMING) && super.method_49693();
    }

    @Override protected int method_6130(int air) {
        // Swimming-capable species always get method_5748 from method_6130, whatever value is
        // passed in.
        return supportsMountMode(PalMount.Mode.SWIMMING) ? method_5748() : super.method_6130(air);
    }

    @Override public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        // Flight-capable species never take the damage handled here, even when walking.
        return !supportsMountMode(PalMount.Mode.FLYING)
                && super.method_5747(fallDistance, damageMultiplier, damageSource);
    }

    /** Rotates the seat offset with the flight orientation while flying. */
    @Override protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) {
        // The seat sits at 72% of the mount's height, on its vertical axis, before any flight
        // rotation.
        Vector3f seat = new Vector3f(0.0f, dimensions.comp_2186() * 0.72f, 0.0f);
        if (isFlightActive() && flightInitialized) flightOrientation.transform(seat);
        return new class_243(seat);
    }

    @Override protected void method_5865(class_1297 passenger, class_1297.class_4738 updater) {
        // While flying the rider's attachment offset is rotated with the mount too, so the rider
        // tilts with the mount instead of staying upright above the seat.
        if (isFlightActive() && flightInitialized) {
            class_243 seat = method_52538(passenger);
            class_243 attachment = passenger.method_55668(this);
            Vector3f rotated = flightOrientation.transform(attachment.method_46409());
            updater.accept(passenger, seat.field_1352 - rotated.x,
                    seat.field_1351 - rotated.y, seat.field_1350 - rotated.z);
            return;
        }
        super.method_5865(passenger, updater);
    }

    @Override public class_243 method_24829(class_1309 passenger) {
        // The rider's fall distance is cleared before any landing spot is chosen.
        passenger.field_6017 = 0.0f;
        if (!method_37908().field_9236 && supportsMountMode(PalMount.Mode.FLYING)
                && !method_24828() && !method_5799()) {
            // Leaving an airborne flying mount on the server applies field_5906 for ceil((y -
            // bottom + 16) * 8) ticks, clamped to 200..12000; at y 100 with a bottom of -64 that
            // is 180 * 8 = 1440 ticks.
            int descentTicks = class_3532.method_15340(
                    class_3532.method_15384((method_23318()
                            - method_37908().method_31607() + 16.0) * 8.0), 200, 12000);
            passenger.method_6092(new class_1293(
                    class_1294.field_5906, descentTicks, 0, false, false));
        }
        // The search ring sits at half the summed widths rounded up, at least 1; layers are tried
        // at the same level, one up, one down, then two up, each with four side and four corner
        // offsets, and the first safe spot wins.
        int radius = Math.max(1, class_3532.method_15386((method_17681() + passenger.method_17681()) / 2.0f));
        for (int y : new int[]{0, 1, -1, 2}) {
            for (int[] offset : new int[][]{
                    {radius, 0}, {-radius, 0}, {0, radius}, {0, -radius},
                    {radius, radius}, {-radius, radius}, {radius, -radius}, {-radius, -radius}}) {
                class_243 safe = class_5275.method_30769(passenger.method_5864(), method_37908(),
                        method_24515().method_10069(offset[0], y, offset[1]), true);
                if (safe != null) return safe;
            }
        }
        return super.method_24829(passenger);
    }

    /**
     * Clearing controls and recomputing goal controls right after a passenger leaves lets the Pal
     * resume AI without waiting for the next tick.
     */
    @Override protected void method_5793(class_1297 passenger) {
        super.method_5793(passenger);
        clearMountControls();
        if (!method_37908().field_9236) method_20417();
    }

    /**
     * Server only and ignores zero or negative amounts; PalProgression.advance works out the new
     * level and leftover experience.
     */
    public void addExperience(int amount) {
        if (method_37908().field_9236 || amount <= 0) return;
        int previousLevel = getLevel();
        PalProgression.Progress progress = PalProgression.advance(
                previousLevel,
                getExperience(),
                amount
        );
        this.field_6011.method_12778(LEVEL, progress.level());
        this.field_6011.method_12778(EXPERIENCE, progress.experience());
        // On a level-up the maximum health rises, and current health grows by the same amount, so
        // going from 20 to 24 maximum heals 4.
        if (getLevel() > previousLevel) {
            float oldMax = method_6063();
            updateLevelAttributes();
            method_6025(method_6063() - oldMax);
            if (method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_14199(
                        class_2398.field_11211,
                        method_23317(),
                        method_23323(0.7),
                        method_23321(),
                        12,
                        0.4,
                        0.4,
                        0.4,
                        0.05
                );
            }
            // The level-up message goes only to a player returned by method_35057.
            if (method_35057() instanceof class_1657 player) {
                player.method_7353(class_2561.method_43470(
                        species.displayName() + " reached level " + getLevel() + "!"
                ), true);
            }
        }
    }

    /**
     * Sets the clamped level directly, discards experience and fills health to the new maximum.
     */
    public void setLevel(int level) {
        this.field_6011.method_12778(LEVEL, PalProgression.clampLevel(level));
        this.field_6011.method_12778(EXPERIENCE, 0);
        updateLevelAttributes();
        method_6033(method_6063());
    }

    /**
     * Overwrites the base values from the species and level, so repeated calls do not stack.
     */
    private void updateLevelAttributes() {
        method_5996(class_5134.field_23716).method_6192(
                PalProgression.maxHealth(species, getLevel())
        );
        method_5996(class_5134.field_23721).method_6192(
                PalProgression.attackDamage(species, getLevel())
        );
    }

    /**
     * Passing the same non-null anchor keeps the running job; null or a different anchor drops
     * cargo, clears the job and any pin, and resets status to "Following".
     */
    public void setWorkAnchor(@Nullable class_2338 anchor) {
        if (anchor == null || !Objects.equals(anchor, this.workAnchor)) {
            // Changing or clearing the assignment drops any carried cargo and
            // resets the job.
            dropWorkCargo();
            this.work.clearJob();
            this.work.pinned = null;
            this.work.status = "Following";
            syncWork();
        }
        // Stores method_10062 of the anchor, and the dimension where it was set, so method_5958
        // can spot a later change of dimension.
        this.workAnchor = anchor == null ? null : anchor.method_10062();
        this.workDimension = anchor == null
                ? "" : method_37908().method_27983().method_29177().toString();
        setWorking(anchor != null);
    }

    /**
     * Working is only enabled with an anchor, when tamed and carrying no passenger, so a true
     * request can still store false.
     */
    public void setWorking(boolean working) {
        boolean enabled = working && workAnchor != null && method_6181() && !method_5782();
        this.field_6011.method_12778(WORKING, enabled);
        method_5942().method_6340();
        method_5980(null);
        if (enabled) {
            method_24346(false);
            method_6179(false);
            // When enabled, the Pal stops sitting and the anchor is passed to method_18408 with
            // 24; otherwise method_35055 runs.
            method_18408(workAnchor, 24);
        } else {
            method_35055();
        }
    }

    /** Clears work, follow routes, sitting and combat while preserving mount state. */
    public void resetAfterDeployment() {
        clearMountControls();
        setWorkAnchor(null);
        method_24346(false);
        method_6179(false);
        method_5980(null);
        method_6015(null);
        method_5942().method_6340();
        // method_5971 only runs for tamed Pals.
        if (method_6181()) method_5971();
    }

    /**
     * Runs after the superclass update each server AI step, checking the dimension first so a
     * stale anchor is cleared before the distance check uses it.
     */
    @Override protected void method_5958() {
        super.method_5958();
        if (isWorking() && !workDimension.equals(
                method_37908().method_27983().method_29177().toString())) {
            setWorkAnchor(null);
        }
        // A working Pal more than 10 blocks from its anchor (squared distance over 100) drops its
        // targets and returns to work.
        if (isWorking() && workAnchor != null && method_5968() != null
                && method_5707(class_243.method_24953(workAnchor)) > 100) {
            method_5980(null);
            method_6015(null);
        }
    }

    /**
     * Checked in order: captured Pals swallow every interaction, then suitability potions, mount
     * gear, treats, an empty hand, and finally the superclass.
     */
    @Override public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (isCapturing()) {
            return class_1269.field_5814;
        }
        if (stack.method_7909() instanceof SuitabilityPotionItem potion) {
            return potion.method_7847(stack, player, this, hand);
        }
        if (stack.method_7909() instanceof MountGearItem gear) {
            if (!method_37908().field_9236) {
                if (!method_6181() || !method_6171(player)) {
                    player.method_7353(class_2561.method_43470(
                            "You can only equip and ride your own tamed Pals."), true);
                } else if (!gear.mount().species().equals(species.id())) {
                    player.method_7353(class_2561.method_43470(
                            "That mount gear does not fit " + species.displayName() + "."), true);
                } else if (method_6109()) {
                    player.method_7353(class_2561.method_43470(
                            "Your Pal must grow up before it can wear mount gear."), true);
                } else {
                    // Equipping is skipped when gear is already on, so using a second gear item
                    // only rides or reports and consumes nothing.
                    if (!isMountEquipped()) equipMount(player, stack);
                    // Sneaking with gear equips without riding.
                    if (!player.method_5715()) {
                        startMount(player);
                    } else {
                        player.method_7353(class_2561.method_43470(
                                species.displayName() + " has its mount gear equipped."), true);
                    }
                }
            }
            return class_1269.method_29236(method_37908().field_9236);
        }
        if (method_6171(player) && stack.method_31574(ModItems.PAL_TREAT)) {
            if (!method_37908().field_9236) {
                // A treat is refused only when health is full and the level is at
                // PalProgression.MAX_LEVEL; otherwise it always heals 8 and gives 10 experience.
                if (method_6032() >= method_6063() && getLevel() >= PalProgression.MAX_LEVEL) {
                    player.method_7353(class_2561.method_43470(
                            species.displayName() + " is fully rested and at maximum level."), true);
                    return class_1269.field_21466;
                }
                if (!player.method_31549().field_7477) stack.method_7934(1);
                method_6025(8.0f);
                addExperience(10);
                method_37908().method_8421(this, (byte) 7);
                method_5783(class_3417.field_20614, 0.7f, 1.2f);
            }
            return class_1269.method_29236(method_37908().field_9236);
        }
        // With an empty hand the owner rides when not sneaking and gear is on, recalls a working
        // Pal when sneaking, and otherwise toggles sitting, which also clears any work anchor.
        if (method_6171(player) && stack.method_7960()) {
            if (!method_37908().field_9236) {
                if (!player.method_5715() && isMountEquipped()) {
                    startMount(player);
                } else if (player.method_5715() && isWorking()) {
                    resetAfterDeployment();
                    player.method_7353(class_2561.method_43470(
                            species.displayName() + " is following you."), true);
                } else {
                    // The new sitting value is the opposite of method_24345, so each plain click
                    // flips between staying and following.
                    boolean sitting = !method_24345();
                    setWorkAnchor(null);
                    method_24346(sitting);
                    method_6179(sitting);
                    method_5980(null);
                    method_5942().method_6340();
                    player.method_7353(class_2561.method_43470(species.displayName()
                            + (sitting ? " is staying here." : " is following you.")), true);
                }
            }
            return class_1269.method_29236(method_37908().field_9236);
        }
        return super.method_5992(player, hand);
    }

    @Override public boolean method_5643(class_1282 source, float amount) {
        // A captured Pal ignores all damage.
        if (isCapturing()) return false;
        boolean damaged = super.method_5643(source, amount);
        // Only successful damage from a living attacker other than the owner makes the Pal stop
        // sitting, so it can fight back.
        if (damaged && !method_37908().field_9236
                && source.method_5529() instanceof class_1309 attacker
                && !method_6171(attacker)) {
            method_24346(false);
            method_6179(false);
        }
        return damaged;
    }

    /**
     * Element effects and experience apply only when the hit lands on a living target on the
     * server; a Pal carrying a passenger never attacks.
     */
    @Override public boolean method_6121(class_1297 target) {
        if (method_5782()) return false;
        boolean hit = super.method_6121(target);
        if (hit && !method_37908().field_9236 && target instanceof class_1309 living) {
            if (species.hasElement("Fire")) living.method_5639(3.0f);
            if (species.hasElement("Ice")) living.method_37222(
                    new class_1293(class_1294.field_5909, 60, 0), this);
            if (species.hasElement("Electric")) living.method_37222(
                    new class_1293(class_1294.field_5909, 30, 1), this);
            if (species.hasElement("Dark")) living.method_37222(
                    new class_1293(class_1294.field_5911, 40, 0), this);
            // Tamed Pals gain 2 experience per hit, or 15 when the hit leaves the target no longer
            // method_5805.
            if (method_6181()) addExperience(living.method_5805() ? 2 : 15);
        }
        return hit;
    }

    public boolean method_5974(double distanceSquared) {
        // Only wild, non-captured Pals where method_16914 is false can despawn, and the distance
        // is not used.
        return !isCapturing() && !method_6181() && !method_16914();
    }

    @Override public void method_6078(class_1282 source) {
        // Cargo is dropped before the superclass death handling runs.
        dropWorkCargo();
        super.method_6078(source);
    }

    @Override public boolean method_17326() {
        return method_6181() || super.method_17326();
    }

    /**
     * Breeding is disabled: no item counts as food for it and no offspring is produced.
     */
    public boolean method_6481(class_1799 stack) { return false; }
    @Nullable public class_1296 method_5613(class_3218 world, class_1296 entity) { return null; }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10582("PalSuitabilities", this.field_6011.method_12789(SUITABILITIES));
        this.work.write(nbt, method_56673());
        // A save taken mid-capture records the pre-capture flag under NoAI instead of the forced
        // capture value.
        if (isCapturing()) nbt.method_10556("NoAI", capturePriorNoAI);
        nbt.method_10569("PalLevel", getLevel());
        nbt.method_10569("PalExperience", getExperience());
        nbt.method_10556("PalWorking", isWorking());
        nbt.method_10556("PalMountEquipped", isMountEquipped());
        if (this.workAnchor != null) {
            // The anchor is saved as a packed long and only when set; method_5749 reads it back
            // only when the tag has type 4.
            nbt.method_10544("PalWorkAnchor", this.workAnchor.method_10063());
            nbt.method_10582("PalWorkDimension", this.workDimension);
        }
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.field_6011.method_12778(SUITABILITIES, nbt.method_10558("PalSuitabilities"));
        this.work.read(nbt, method_56673());
        syncWork();
        // Advancing by 0 experience runs stored level and experience through the same
        // normalization as gameplay, so out-of-range saved values are corrected on load.
        PalProgression.Progress progress = PalProgression.advance(
                nbt.method_10550("PalLevel"),
                nbt.method_10550("PalExperience"),
                0
        );
        this.field_6011.method_12778(LEVEL, progress.level());
        this.field_6011.method_12778(EXPERIENCE, progress.experience());
        // Never grant mount behavior without a registered species profile.
        this.field_6011.method_12778(MOUNT_EQUIPPED,
                nbt.method_10577("PalMountEquipped")
                        && PalMount.forSpecies(species).isPresent());
        // Loaded entities never resume a ride's input or flight state.
        clearMountControls();
        updateLevelAttributes();
        // Health is clamped after the level attributes are applied, because the saved health may
        // exceed the recalculated maximum.
        method_6033(class_3532.method_15363(method_6032(), 0.0f, method_6063()));
        this.workAnchor = nbt.method_10573("PalWorkAnchor", 4)
                ? class_2338.method_10092(nbt.method_10537("PalWorkAnchor")) : null;
        this.workDimension = nbt.method_10558("PalWorkDimension");
        // Working resumes only with a valid anchor, and setWorking also requires tamed and no
        // passenger.
        setWorking(nbt.method_10577("PalWorking") && workAnchor != null);
    }

    public static boolean canSpawnNaturally(
            class_1299<PalEntity> type,
            class_5425 world,
            class_3730 reason,
            class_2338 pos,
            class_5819 random
    ) {
        // Natural spawns need the block below to match one of three tags or three specific blocks,
        // and method_39448 must also pass.
        class_2680 floor = world.method_8320(pos.method_10074());
        boolean ground = floor.method_26164(class_3481.field_35567)
                || floor.method_26164(class_3481.field_15466)
                || floor.method_26164(class_3481.field_25806)
                || floor.method_27852(class_2246.field_10491)
                || floor.method_27852(class_2246.field_10415)
                || floor.method_27852(class_2246.field_10255);
        return ground && method_39448(world, pos);
    }

    @Override protected class_3414 method_5994() {
        // Species is null only while the superclass constructor runs; unlisted species return
        // null.
        if (species == null) return class_3417.field_18056;
        return switch (species.baseId()) {
            case "pengullet", "chikipi", "tocotoco" -> class_3417.field_14871;
            case "foxparks", "rooby", "vixy", "foxcicle" -> class_3417.field_18056;
            case "cattiva", "mau", "grintale", "katress" -> class_3417.field_15051;
            case "lamball", "melpaca", "cremis", "woolipop" -> class_3417.field_14603;
            default -> null;
        };
    }

    @Override protected class_3414 method_6011(class_1282 source) { return class_3417.field_18061; }
    @Override protected class_3414 method_6002() { return class_3417.field_18059; }
    @Override protected float method_6107() { return 0.45f; }
    @Override public class_1924 method_48926() { return super.method_37908(); }
    @Override @Nullable public class_1309 method_5642() { return getControllingPassenger(); }

    /**
     * Claims two goal controls and runs while working, not sitting, not captured, with no target
     * and with an approach position set by the job.
     */
    private final class WorkNearAnchorGoal extends class_1352 {
        WorkNearAnchorGoal() {
            method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override public boolean method_6264() {
            return isWorking() && !method_24345() && !isCapturing()
                    && method_5968() == null && work.approach != null;
        }

        @Override public boolean method_6266() {
            // Uses the same test as starting, so the goal stops as soon as any of those conditions
            // fails.
            return method_6264();
        }

        @Override public boolean method_38846() {
            return true;
        }

        @Override public void method_6268() {
            if (work.target != null) {
                // Focus point is the target block's center raised by 0.3.
                class_243 focus = class_243.method_24953(work.target).method_1031(0, 0.3, 0);
                class_2680 state = method_37908().method_8320(work.target);
                if (state.method_26204() instanceof WorkstationBlock) {
                    // For a workstation the focus moves halfway toward its part 5 in the FACING
                    // direction, for example 2.5 blocks along that axis when the part is 5 blocks
                    // away.
                    class_2338 end = WorkstationBlock.partPos(
                            work.target,
                            state.method_11654(WorkstationBlock.FACING),
                            5
                    );
                    // Look halfway between the workstation's main tile and its far part.
                    focus = focus.method_1031(
                            (end.method_10263() - work.target.method_10263()) * 0.5,
                            0,
                            (end.method_10260() - work.target.method_10260()) * 0.5
                    );
                }
                // The Pal turns at most 10 degrees per tick toward the focus, and only while
                // performing work with navigation idle, so walking is not disturbed.
                if (work.performing && method_5942().method_6357()) {
                    // atan2 of the z and x offsets minus 90 converts to yaw: a focus straight
                    // along +z gives 90 - 90 = 0.
                    float facing = (float) Math.toDegrees(Math.atan2(focus.field_1350 - method_23321(), focus.field_1352 - method_23317())) - 90;
                    method_36456(class_3532.method_15388(method_36454(), facing, 10));
                    method_5636(method_36454());
                }
                method_5988().method_20248(focus.field_1352, focus.field_1351, focus.field_1350);
            }
            // Paths toward the center of the approach block's bottom while the squared distance
            // exceeds 1.4 (about 1.18 blocks), repathing only every 20 ticks; once close enough
            // navigation is stopped.
            if (work.approach != null && method_5707(class_243.method_24955(work.approach)) > 1.4) {
                if (field_6012 % 20 == 0) {
                    method_5942().method_6337(work.approach.method_10263() + 0.5, work.approach.method_10264(), work.approach.method_10260() + 0.5, 0.95);
                }
            } else {
                method_5942().method_6340();
            }
        }

        /**
         * Stops navigation so a path toward the approach block does not continue after the goal
         * ends.
         */
        @Override public void method_6270() {
            method_5942().method_6340();
        }
    }
}
