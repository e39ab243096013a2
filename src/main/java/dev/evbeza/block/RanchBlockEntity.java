package dev.evbeza.block;

import dev.evbeza.gameplay.PalRanch;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.gameplay.WorkPerks;
import dev.evbeza.work.PalStorage;
import dev.evbeza.work.WorkType;

import java.util.Iterator;
import java.util.Random;
import java.util.stream.IntStream;

import net.minecraft.class_124;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * The Ranch's block entity: Farming Pals housed here produce passively. Every
 * {@link #CYCLE_TICKS}, each occupant rolls its species' {@link PalRanch} table on its own level
 * row and the product goes to the storage above or into the output slots, which hoppers can
 * extract from. XP is given to a Pal only for a product that was actually stored. Full output
 * pauses production rather than discarding products.
 */
public final class RanchBlockEntity extends PalPenBlockEntity implements class_1278 {
    public static final int SLOTS = 4;
    /** Ticks between production cycles (10 seconds). */
    private static final int CYCLE_TICKS = 200;

    private final class_2371<class_1799> outputs = class_2371.method_10213(9, class_1799.field_8037);
    private int timer;

    public RanchBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.RANCH, pos, state, SLOTS);
    }

    @Override
    protected boolean canAccept(PalSpecies species, class_1657 depositor) {
        // Both a Farming suitability and a non-empty ranch table are required; otherwise the
        // depositor is told why and the Pal is refused.
        if (!species.workSuitability().containsKey("Farming") || PalRanch.tableFor(species).isEmpty()) {
            message(depositor, class_2561.method_43469("message.evbeza.pen.not_farming", species.displayName())
                    .method_27692(class_124.field_1061));
            return false;
        }
        return true;
    }

    @Override
    public void serverTick() {
        // Pending products are retried every 20 world ticks, independently of the 200-tick cycle
        // timer.
        if (field_11863 != null && field_11863.method_8510() % 20 == 0) flushProducts(); // retry pending products every ~1s
        if (++timer < CYCLE_TICKS) return;
        timer = 0;
        cycle();
    }

    /** One production cycle: every occupant rolls its table, and products enter the output slots. */
    public int cycle() {
        // No cycle without a server world or occupants; returns how many products were stored.
        if (!(this.field_11863 instanceof class_3218 serverWorld) || occupantCount() == 0) return 0;
        flushProducts();
        // Flushing first frees space. If output is still full, the whole cycle is skipped and the
        // timer still resets.
        if (!hasOutputSpace()) return 0; // back-pressure: Pals idle rather than overwrite

        // Farming suitability gives a chance to double each product.
        int produced = 0;
        // A fresh generator is seeded from the world random each cycle.
        Random random = new Random(serverWorld.field_9229.method_43055());
        for (Occupant occupant : occupants()) {
            // Rechecked for every occupant, because a product that overflowed into pending ends
            // the cycle.
            if (!hasOutputSpace()) break;
            PalRanch.Table table = PalRanch.tableFor(occupant.species()).orElse(null);
            if (table == null) continue;
            PalRanch.Roll roll = PalRanch.roll(table.rowFor(occupant.level()), random).orElse(null);
            if (roll == null) continue;
            class_1799 output = new class_1799(
                    class_7923.field_41178.method_10223(class_2960.method_60654(roll.item())), roll.count());
            if (output.method_7960()) continue; // unknown item ids resolve to air
            if (random.nextDouble() < WorkPerks.ranchDouble(storedSuitability(occupant.slot(), WorkType.FARMING))) {
                // A doubled count may exceed the maximum stack size; returnOutput splits it across
                // slots.
                output.method_7939(output.method_7947() * 2);
            }
            if (acceptOutput(output)) {
                produced++;
                addExperience(occupant.slot(), 1); // XP only for a product that was stored
                serverWorld.method_14199(class_2398.field_11211,
                        field_11867.method_10263() + 0.5, field_11867.method_10264() + 1.2, field_11867.method_10260() + 0.5, 4, 0.3, 0.2, 0.3, 0.01);
            }
        }
        return produced;
    }

    /** Whether there's output space left for a cycle's products. */
    public boolean hasOutputSpace() {
        // While anything is pending, nothing new is accepted, so products stay in order and none
        // are lost.
        if (!pending.isEmpty()) return false; // products still waiting to be stored come first
        for (class_1799 stack : outputs) {
            // One empty or non-full slot counts as space, even if it cannot hold the whole next
            // product.
            if (stack.method_7960() || stack.method_7947() < stack.method_7914()) return true;
        }
        return false;
    }

    /** Stores a Ranch product in the storage above or the output slots, then marks this dirty. */
    public boolean acceptOutput(class_1799 stack) {
        // Past this check the product is always stored or queued, so the result is true whether or
        // not it fit.
        if (!hasOutputSpace()) return false;
        class_1263 storage = storageAbove();
        if (storage != null) PalStorage.insert(storage, stack);
        returnOutput(stack); // fills partial stacks first, then empty slots; never overwrites
        if (!stack.method_7960()) {
            // Whatever didn't fit waits in pending until there is room.
            pending.add(stack.method_7972());
            stack.method_7939(0);
        }
        method_5431();
        return true;
    }

    /**
     * Merges a stack into the output slots, filling matching stacks before empty slots.
     */
    public void returnOutput(class_1799 stack) {
        // Pass 0 tops up matching stacks and pass 1 fills empty slots. Example: 70 of an item with
        // max 64 and two empty slots leaves 64 and 6.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < outputs.size() && !stack.method_7960(); i++) {
                class_1799 existing = outputs.get(i);
                if (pass == 0 && !existing.method_7960() && class_1799.method_31577(existing, stack)) {
                    int n = Math.min(stack.method_7947(), existing.method_7914() - existing.method_7947());
                    existing.method_7933(n);
                    stack.method_7934(n);
                } else if (pass == 1 && existing.method_7960()) {
                    // Splits at most one maximum stack into each empty slot.
                    outputs.set(i, stack.method_7971(Math.min(stack.method_7947(), stack.method_7914())));
                }
            }
        }
        method_5431();
    }

    /** Moves the output slots and pending products into the storage above, then refills the output slots from pending. */
    private void flushProducts() {
        class_1263 storage = storageAbove();
        if (storage != null) {
            // The output slots move into the storage above before pending is tried, freeing slots
            // for it.
            for (class_1799 stack : outputs) {
                if (!stack.method_7960()) PalStorage.insert(storage, stack);
            }
        }
        for (Iterator<class_1799> it = pending.iterator(); it.hasNext(); ) {
            class_1799 stack = it.next();
            if (storage != null) PalStorage.insert(storage, stack);
            returnOutput(stack);
            // Only fully placed pending stacks are removed; partial remainders stay for the next
            // retry.
            if (stack.method_7960()) it.remove();
        }
        method_5431();
    }

    @Override
    public void dropContents() {
        // The output slots are dropped on the server before the superclass drops its own contents.
        if (field_11863 != null && !field_11863.field_9236) class_1264.method_5451(field_11863, field_11867, this);
        super.dropContents();
    }

    // --- SidedInventory: hoppers / Transporting Pals take from the output slots; they never fill them ---

    @Override
    public int method_5439() {
        return outputs.size();
    }

    @Override
    public boolean method_5442() {
        return outputs.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return outputs.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 result = class_1262.method_5430(outputs, slot, amount);
        method_5431();
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 result = class_1262.method_5428(outputs, slot);
        method_5431();
        return result;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        outputs.set(slot, stack);
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return class_1263.method_49105(this, player);
    }

    @Override
    public void method_5448() {
        outputs.clear();
        method_5431();
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        return false; // the output slots are output-only
    }

    @Override
    public int[] method_5494(class_2350 side) {
        // Every output slot is exposed on every side.
        return IntStream.range(0, method_5439()).toArray();
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        // Nothing can be inserted through any side; the slots fill only through production.
        return false;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Extraction is allowed from any slot and any side.
        return true;
    }

    @Override
    @Nullable
    protected class_2561 statusDetail() {
        if (!hasOutputSpace()) return class_2561.method_43470("Output full — extract products to resume");
        return class_2561.method_43470("Produces every 10s • output available to hoppers and Transporting Pals");
    }

    // --- Persistence: the output slots + the cycle timer ---

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11007(nbt, lookup);
        nbt.method_10569("Timer", timer);
        class_2487 products = new class_2487();
        class_1262.method_5426(products, outputs, lookup);
        nbt.method_10566("Output", products);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11014(nbt, lookup);
        outputs.clear();
        class_1262.method_5429(nbt.method_10562("Output"), outputs, lookup);
        // Clamped so a stored timer outside 0..199 cannot delay or skip a cycle.
        timer = Math.clamp(nbt.method_10550("Timer"), 0, CYCLE_TICKS - 1);
    }
}
