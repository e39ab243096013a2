package dev.evbeza.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1278;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2758;
import net.minecraft.class_3726;
import net.minecraft.class_3954;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * A Palwork Station made of six real blocks. The origin cell holds the controller
 * ({@link WorkstationBlockEntity}); the other five cells are part blocks that route use,
 * inventory access and breaking back to the origin. Breaking any part breaks the whole station.
 */
public final class WorkstationBlock extends class_2237 implements class_3954 {
    /** 0 = origin/controller; 1..5 as laid out in {@link #partPos}. */
    public static final class_2758 PART = class_2758.method_11867("part", 0, 5);
    public static final class_2753 FACING = class_2741.field_12481;

    /**
     * One 16×5×16 slab shape is used for every part.
     */
    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 5, 16);

    /** Whether this is the logging variant of the station. */
    private final boolean logging;

    public WorkstationBlock(class_4970.class_2251 settings, boolean logging) {
        super(settings);
        this.logging = logging;
        method_9590(method_9595().method_11664()
                .method_11657(PART, 0).method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        // The codec rebuilds the block with this instance's logging flag.
        return method_54094(settings -> new WorkstationBlock(settings, logging));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(PART, FACING);
    }

    /**
     * World position of part {@code n} (0..5) of a station whose origin sits at {@code origin} and
     * faces {@code facing}: column {@code n % 2} toward {@code facing.method_10170()}, row
     * {@code n / 2} toward {@code facing.method_10153()}.
     */
    public static class_2338 partPos(class_2338 origin, class_2350 facing, int n) {
        // Two columns by three rows. Example: n = 3 is column 1, row 1; n = 5 is column 1, row 2;
        // n = 0 is the origin.
        return origin.method_10079(facing.method_10170(), n % 2).method_10079(facing.method_10153(), n / 2);
    }

    /** The origin (controller) position from any part — subtract the part's column/row offsets. */
    public static class_2338 origin(class_2338 pos, class_2680 state) {
        // Inverse of partPos: for part 5 it steps −1 along the column and −2 along the row back to
        // the origin.
        return pos.method_10079(state.method_11654(FACING).method_10170(), -(state.method_11654(PART) % 2))
                .method_10079(state.method_11654(FACING).method_10153(), -(state.method_11654(PART) / 2));
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2350 facing = ctx.method_8042().method_10153();
        // All six cells must be loaded, replaceable, have air above, and lie inside the world border.
        for (int n = 0; n < 6; n++) {
            class_2338 pos = partPos(ctx.method_8037(), facing, n);
            // Any one failing cell cancels the whole placement, so a station is never half built.
            if (!ctx.method_8045().method_22340(pos)
                    || !ctx.method_8045().method_8320(pos).method_26166(ctx)
                    || !ctx.method_8045().method_8320(pos.method_10084()).method_26215()
                    || !ctx.method_8045().method_8621().method_11952(pos)) {
                return null;
            }
        }
        return method_9564().method_11657(FACING, facing);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        // Parts and the owner are set only on the server.
        if (world.field_9236) return;
        // The owner stays unset when there is no placer.
        if (world.method_8321(pos) instanceof WorkstationBlockEntity station && placer != null) {
            station.setOwner(placer.method_5667());
        }
        for (int n = 1; n < 6; n++) {
            // Parts 1..5 copy the origin's FACING, which origin() needs to find its way back.
            world.method_8652(partPos(pos, state.method_11654(FACING), n), state.method_11657(PART, n), 3);
        }
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Only the origin gets a block entity; parts resolve to it through origin().
        return state.method_11654(PART) == 0 ? new WorkstationBlockEntity(pos, state) : null;
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Ticks only on the server, and only for the workstation type.
        return world.field_9236 ? null
                : method_31618(type, ModBlockEntities.WORKSTATION, (w, p, s, be) -> be.serverTick());
    }

    @Override
    public class_1278 method_17680(class_2680 state, class_1936 world, class_2338 pos) {
        class_2338 o = origin(pos, state);
        // Inventory access through a part yields nothing unless the origin position is loaded.
        return world.method_22340(o) && world.method_8321(o) instanceof WorkstationBlockEntity station ? station : null;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (world.field_9236) return class_1269.field_5812;
        // Use on any part opens the controller's screen, provided the player passes its use check.
        if (world.method_8321(origin(pos, state)) instanceof WorkstationBlockEntity station
                && station.method_5443(player)) {
            player.method_17355(station);
        }
        return class_1269.field_5812;
    }

    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // Remember whether a creative player broke a part, so the origin then breaks without drops.
        if (!world.field_9236 && state.method_11654(PART) != 0) {
            class_2338 o = origin(pos, state);
            if (world.method_8321(o) instanceof WorkstationBlockEntity station) {
                // Breaking the origin directly leaves this flag as it was; only part breaks set
                // it.
                station.suppressBlockDrop = player.method_7337();
            }
        }
        return super.method_9576(world, pos, state, player);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Cascades run only on the server and only when the block really changes.
        if (!state.method_27852(newState.method_26204()) && !world.field_9236) {
            class_2338 o = origin(pos, state);
            if (state.method_11654(PART) == 0) {
                // Controller gone: drop its contents and remove the other five parts.
                if (world.method_8321(pos) instanceof WorkstationBlockEntity station) station.dropContents();
                for (int n = 1; n < 6; n++) {
                    class_2338 part = partPos(o, state.method_11654(FACING), n);
                    // Parts are removed without drops; the station's items come from dropContents
                    // above.
                    if (world.method_8320(part).method_27852(this)) world.method_8650(part, false);
                }
            } else if (world.method_8321(o) instanceof WorkstationBlockEntity station && !station.dropping) {
                // A lone part was removed: break the origin, which takes the rest with it.
                world.method_22352(o, !station.suppressBlockDrop);
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    /** Whether this is the logging variant of the station. */
    public boolean logging() {
        return logging;
    }
}
