package dev.evbeza.block;

import dev.evbeza.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * Shared behavior for pen blocks: inserting spheres by item use, pulling Pals in, ejecting them and
 * showing the status by empty-handed use, and dropping the contents when the block is replaced.
 */
public abstract class PalPenBlock extends class_2237 {

    protected PalPenBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    /** The block-entity type for this block; overridden by each concrete pen block. */
    protected abstract class_2591<? extends PalPenBlockEntity> blockEntityType();

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Pens tick only on the server. The client gets no ticker, so serverTick never runs there.
        if (world.field_9236) return null;
        // The ticker is returned only when the requested type is this block's entity type, so the
        // lambda only ever sees a pen.
        return method_31618(type, blockEntityType(), (w, pos, s, blockEntity) -> blockEntity.serverTick());
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
            class_1657 player, class_1268 hand, class_3965 hit) {
        // Items other than spheres are passed on to the default interaction.
        if (!stack.method_31574(ModItems.CAPTURED_PAL)) return class_9062.field_47731;
        if (world instanceof class_3218 && world.method_8321(pos) instanceof PalPenBlockEntity pen) {
            pen.insertSphere(player, stack);
            return class_9062.field_47729;
        }
        return class_9062.field_47728;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
            class_1657 player, class_3965 hit) {
        if (!player.method_6047().method_7960()) return class_1269.field_5811;
        if (world instanceof class_3218 && world.method_8321(pos) instanceof PalPenBlockEntity pen) {
            if (player.method_5715()) {
                pen.ejectAll(player);
            } else if (!pen.pullNearest(player)) {
                pen.status(player);
            }
            return class_1269.field_21466;
        }
        return class_1269.field_5812;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Contents drop only when a different block replaces this one, not when the state of the
        // same block changes. This must run before super removes the block entity.
        if (!state.method_27852(newState.method_26204()) && world.method_8321(pos) instanceof PalPenBlockEntity pen) {
            pen.dropContents();
        }
        super.method_9536(state, world, pos, newState, moved);
    }
}
