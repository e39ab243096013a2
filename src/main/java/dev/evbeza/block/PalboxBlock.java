/*
 * Implements a two-cell block whose halves are kept together. Placement checks and fills the cell
 * above, and breaking or replacing either half removes the other. Only the lower half collides.
 * Right-clicks on either half resolve to the lower cell, which serves as the work anchor stored on
 * Pals. On the server, Shift-use clears that anchor from the player's Pals. Plain use counts the
 * living Pals anchored there and, below MAX_WORKERS, anchors the closest eligible owned Pal,
 * reporting the outcome in the action bar.
 */
package dev.evbeza.block;

import com.mojang.serialization.MapCodec;

import dev.evbeza.entity.PalEntity;
import dev.evbeza.work.PalWorkManager;

import java.util.Comparator;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * A two-block "Pal Box" ({@link #HALF lower/upper} parts). Right-clicking it assigns the nearest
 * idle Pal you own that has a job to work from this box (Shift+right-click recalls every Pal you
 * assigned here). Breaking either half breaks the other.
 */
public final class PalboxBlock extends class_2248 {
    /**
     * The lower half is field_12607 and the upper half is field_12609, as the canonicalization in
     * the use handler shows.
     */
    public static final class_2754<class_2756> HALF = class_2741.field_12533;
    public static final class_2753 FACING = class_2741.field_12481;

    public static final MapCodec<PalboxBlock> CODEC = method_54094(PalboxBlock::new);

    /** Most Pals that can be assigned to one box. */
    public static final int MAX_WORKERS = 4;

    /** Search radius around the box for a Pal to assign. */
    public static final int ASSIGNMENT_RADIUS = 8;

    public PalboxBlock(class_4970.class_2251 settings) {
        super(settings);
        // New boxes default to the lower half facing field_11043; the upper half's state is
        // derived from this one at placement.
        method_9590(method_9595().method_11664()
                .method_11657(HALF, class_2756.field_12607)
                .method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(HALF, FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2338 pos = ctx.method_8037();
        // Refuses placement when y + 1 would reach method_31600(), since that would leave no cell
        // for the upper half.
        if (pos.method_10264() >= ctx.method_8045().method_31600() - 1) return null;
        // The cell above must also be replaceable by this placement, or nothing is placed.
        if (!ctx.method_8045().method_8320(pos.method_10084()).method_26166(ctx)) return null;
        // FACING is the reverse of the placer's horizontal facing, so the box turns toward them.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        // The upper half copies the placed state, FACING included, with only HALF changed; flag 3
        // notifies neighbours and sends the change to clients.
        world.method_8652(pos.method_10084(), state.method_11657(HALF, class_2756.field_12609), 3);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Coordinates are sixteenths of a block: the lower half fills 1..15 across at full height,
        // and the upper half is a narrower 2..14 box from 1 to 15.
        return state.method_11654(HALF) == class_2756.field_12607
                ? class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 16.0, 15.0)
                : class_2248.method_9541(2.0, 1.0, 2.0, 14.0, 15.0, 14.0);
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Only the lower half has collision; the upper half keeps its outline for targeting but
        // collides with nothing.
        return state.method_11654(HALF) == class_2756.field_12607 ? method_9530(state, world, pos, context) : class_259.method_1073();
    }

    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // When a player breaks the upper half on the server, the lower half is broken on the
        // player's behalf. Items drop only if the player is not in creative and can harvest the
        // state.
        if (!world.field_9236 && state.method_11654(HALF) == class_2756.field_12609) {
            class_2338 lower = pos.method_10074();
            if (world.method_8320(lower).method_27852(this)) {
                world.method_8651(lower, !player.method_7337() && player.method_7305(state), player);
            }
        }
        return super.method_9576(world, pos, state, player);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Runs only when the block itself is replaced, not when just its properties change.
        if (!state.method_27852(newState.method_26204())) {
            boolean lower = state.method_11654(HALF) == class_2756.field_12607;
            class_2338 other = lower ? pos.method_10084() : pos.method_10074();
            class_2680 otherState = world.method_8320(other);
            // Requiring the opposite HALF keeps a separately placed box stacked next to this one
            // from being removed.
            if (otherState.method_27852(this) && otherState.method_11654(HALF) != state.method_11654(HALF)) {
                // Drops are on only when the upper half was removed and the lower one is being
                // broken, so the lower half is the one that yields items.
                world.method_22352(other, !lower);
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // About one tick in five on the upper half, this emits a particle at a random spot in the
        // middle of the block (x and z between +0.25 and +0.75), drifting upward at 0.018.
        if (state.method_11654(HALF) == class_2756.field_12609 && random.method_43048(5) == 0) {
            world.method_8406(class_2398.field_11207, pos.method_10263() + 0.25 + random.method_43058() * 0.5,
                    pos.method_10264() + 0.15, pos.method_10260() + 0.25 + random.method_43058() * 0.5, 0.0, 0.018, 0.0);
        }
    }

    @Override
    public MapCodec<PalboxBlock> method_53969() {
        return CODEC;
    }

    /**
     * Assigns the nearest idle Pal owned by the player that has a job as a worker of this box, or
     * recalls them all with Shift.
     */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 clicked, class_1657 player, class_3965 hit) {
        class_2338 pos = state.method_11654(HALF) == class_2756.field_12609 ? clicked.method_10074() : clicked; // canonicalize to the lower half

        // All assignment logic runs on the server; the client takes the field_5812 return below.
        if (world instanceof class_3218 serverWorld) {
            if (player.method_5715()) {
                // Recall every Pal assigned here by this owner.
                int recalled = 0;
                // Scans every entity in the world, so Pals anchored here are recalled however far
                // away they are. The count is reported even when it is zero.
                for (class_1297 entity : serverWorld.method_27909()) {
                    if (entity instanceof PalEntity pal
                            && pal.method_6171(player)
                            && pos.equals(pal.getWorkAnchor())) {
                        // Clearing the anchor and resetting the sitting flag releases the Pal from
                        // this box.
                        pal.setWorkAnchor(null);
                        pal.method_24346(false);
                        recalled++;
                    }
                }
                player.method_7353(class_2561.method_43469("message.evbeza.palbox.recalled", recalled)
                        .method_27692(class_124.field_1075), true);
                return class_1269.field_21466;
            }

            // Cap the number of living Pals working this box.
            int assigned = 0;
            // Counts every living Pal anchored here whatever its owner, so other players' workers
            // also use up slots.
            for (class_1297 entity : serverWorld.method_27909()) {
                if (entity instanceof PalEntity pal && pal.method_5805() && pos.equals(pal.getWorkAnchor())) assigned++;
            }
            // With MAX_WORKERS at 4, a fifth assignment is refused and nothing changes.
            if (assigned >= MAX_WORKERS) {
                player.method_7353(class_2561.method_43469("message.evbeza.palbox.full", MAX_WORKERS)
                        .method_27692(class_124.field_1054), true);
                return class_1269.field_21466;
            }

            // Nearest owned, unassigned Pal with a job that isn't sitting, carrying or riding anything.
            PalEntity worker = serverWorld.method_8390(PalEntity.class,
                            new class_238(pos).method_1014(ASSIGNMENT_RADIUS),
                            pal -> pal.method_5805() && pal.method_6171(player)
                                    && !pal.method_24345()
                                    && !pal.method_5782() && !pal.method_5765()
                                    && !pal.getSpecies().primaryJob().equals("none")
                                    && pal.getWorkAnchor() == null
                                    && pal.method_5707(class_243.method_24953(pos)) <= 64.0)
                    .stream()
                    .min(Comparator.comparingDouble(pal -> pal.method_5707(class_243.method_24953(pos))))
                    .orElse(null);

            // Reached when no Pal passes the filter. The box query reaches 8 blocks along each
            // axis, but the squared-distance test also drops its corners. For example, a Pal 7
            // blocks away horizontally and 4 up gives 49 + 16 = 65, which exceeds 64.
            if (worker == null) {
                player.method_7353(class_2561.method_43469("message.evbeza.palbox.no_pal", ASSIGNMENT_RADIUS)
                        .method_27692(class_124.field_1054), true);
                return class_1269.field_21466;
            }

            // The anchor is stored as an immutable copy of the lower cell, so it matches the
            // pos.equals checks used for recall and for the worker count.
            worker.setWorkAnchor(pos.method_10062());
            worker.method_24346(false);
            worker.method_5980(null); // clear any current target
            // Stopping navigation along with clearing the target makes the Pal abandon whatever it
            // was heading for before it starts working from the box.
            worker.method_5942().method_6340();
            // The reported count is assigned + 1 because the new worker was not among those
            // counted above.
            player.method_7353(class_2561.method_43469("message.evbeza.palbox.assigned", worker.method_5476(),
                            PalWorkManager.jobName(worker), assigned + 1, MAX_WORKERS)
                    .method_27692(class_124.field_1075), true);
            // A null player makes the sound heard by everyone nearby, including the user.
            world.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245,
                    0.7f, 1.3f);
            return class_1269.field_21466;
        }
        // This is the client-side result; the server decides what actually happens.
        return class_1269.field_5812;
    }
}
