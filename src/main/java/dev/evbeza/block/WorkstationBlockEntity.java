/*
 * Runs a work site that reads a recipe from the stack in slot 0 and turns worker effort into
 * results placed in slots 1 to 26. Each server tick, serverTick resets progress if the recipe's
 * template changed, retries any pending result, and recounts qualifying pals through workers(). It
 * then adds each worker's contribution and, once progress reaches the recipe's tick count, inserts
 * a possibly doubled result through insertOutput. Owner, progress, template stamp, worker counts
 * and the pending stack are written to NBT and read back, and sync() pushes changes to clients.
 */
package dev.evbeza.block;

import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.WorkPerks;
import dev.evbeza.work.PalWorkManager;
import dev.evbeza.work.SiteRecipes;
import dev.evbeza.work.WorkType;
import dev.evbeza.work.WorkstationScreenHandler;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1278;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3908;
import net.minecraft.class_7225;

public final class WorkstationBlockEntity extends class_2586 implements class_1278, class_3908 {
    /**
     * Slot 0 holds the single template stack and slots 1 to 26 receive output; insertOutput,
     * hasOutputSpace and the side slot list all start at index 1.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(27, class_1799.field_8037);
    private UUID owner;
    /**
     * Accumulated contribution measured against the recipe's tick count, not a fraction;
     * progress() turns it into 0..1.
     */
    private double progress;
    /**
     * Result that did not fully fit. While it is non-empty, hasOutputSpace is false, so
     * activeWorkers is zero and no new progress accrues.
     */
    private class_1799 pending = class_1799.field_8037;
    /**
     * Template of the recipe last seen by serverTick; a mismatch with the current recipe zeroes
     * progress so effort never carries over to another recipe.
     */
    private String templateStamp = "";
    public boolean suppressBlockDrop;
    public boolean dropping; // guards against dropping the contents more than once
    /**
     * Workers counted only when production can run; bonusWorkers counts high-suitability pals even
     * while the site is stalled.
     */
    private int activeWorkers;
    private int bonusWorkers;

    public WorkstationBlockEntity(class_2338 pos, class_2680 state) { super(ModBlockEntities.WORKSTATION, pos, state); }

    public boolean logging() { return ((WorkstationBlock) method_11010().method_26204()).logging(); }
    public WorkType workType() { return logging() ? WorkType.LUMBERING : WorkType.MINING; }
    public SiteRecipes.Recipe recipe() { return SiteRecipes.find(logging(), method_5438(0)); }
    public void setOwner(UUID owner) { this.owner = owner; method_5431(); }
    /**
     * A site with no owner accepts every trainer.
     */
    public boolean permits(UUID trainer) { return owner == null || owner.equals(trainer); }
    public int activeWorkers() { return activeWorkers; }
    public int bonusWorkers() { return bonusWorkers; }
    /**
     * Clamped ratio of progress to recipe ticks, e.g. progress 150 against 100 ticks shows 1.0,
     * and no recipe shows 0.
     */
    public double progress() { return recipe() == null ? 0.0 : Math.clamp(progress / recipe().ticks(), 0.0, 1.0); }
    /**
     * True when nothing is pending and some output slot is empty or below its own max count; the
     * stack's item is not compared with the recipe result.
     */
    public boolean hasOutputSpace() {
        if (!pending.method_7960()) return false;
        for (int index = 1; index < method_5439(); index++) {
            if (method_5438(index).method_7960() || method_5438(index).method_7947() < method_5438(index).method_7914()) return true;
        }
        return false;
    }

    /**
     * Selects pals that are alive, working and not capturing, assigned to this block's position
     * with the matching work type and performing. Each must be within squared distance 2.25 of its
     * approach point, and its UUID must resolve through the server lookup and pass permits.
     * Sorting by UUID before the SITE_CAPACITY limit keeps the same pals chosen each tick when
     * more qualify.
     */
    public List<PalEntity> workers() {
        // Off the server there is no pal list, so clients always see no workers.
        if (!(field_11863 instanceof class_3218 server)) return List.of();
        return PalWorkManager.pals(server).stream()
                .filter(p -> p.method_5805() && p.isWorking() && !p.method_24345() && !p.method_5782() && !p.method_5765() && !p.isCapturing()
                        && p.method_5968() == null && p.work.active == workType()
                        && p.suitability(workType()) > 0 && p.method_6139() != null
                        && server.method_8503().method_3760().method_14602(p.method_6139()) != null
                        && field_11867.equals(p.work.target) && p.work.performing && p.work.approach != null
                        && p.method_5707(class_243.method_24955(p.work.approach)) < 2.25 && permits(p.method_6139()))
                .sorted(Comparator.comparing(class_1297::method_5667)).limit(WorkPerks.SITE_CAPACITY).toList();
    }

    public void serverTick() {
        var current = recipe();
        String stamp = current == null ? "" : current.template();
        // A new slot-0 item or a removed recipe changes the stamp; resetting here stops progress
        // built for one template from completing another.
        if (!stamp.equals(templateStamp)) {
            progress = 0;
            templateStamp = stamp;
            method_5431();
        }
        // insertOutput shrinks pending in place, so anything that still does not fit waits for a
        // later tick.
        if (!pending.method_7960()) {
            insertOutput(pending);
            method_5431();
        }
        var pals = workers();
        int beforeActive = activeWorkers;
        int beforeBonus = bonusWorkers;
        // Workers only count when a recipe exists, nothing is pending and there is room; otherwise
        // zero stops the progress loop below.
        activeWorkers = current != null && pending.method_7960() && hasOutputSpace() ? pals.size() : 0;
        bonusWorkers = (int) pals.stream().filter(p -> p.suitability(workType()) >= 5).count();
        if (activeWorkers > 0) {
            // Each worker adds its own suitability-based share, e.g. two pals adding 1.0 each
            // finish a 100-tick recipe in 50 ticks.
            for (PalEntity pal : pals) progress += WorkPerks.siteContribution(pal.suitability(workType()));
            if (progress >= current.ticks()) {
                // Subtracting keeps the overshoot, e.g. 101.5 against 100 ticks leaves 1.5 toward
                // the next result.
                progress -= current.ticks();
                pending = current.result();
                // A random draw below the siteDouble chance for the current bonus count doubles
                // the result count, e.g. 3 becomes 6.
                if (field_11863.field_9229.method_43058() < WorkPerks.siteDouble(bonusWorkers)) pending.method_7939(pending.method_7947() * 2);
                // Leftover stays in pending, which blocks production until the next ticks manage
                // to place it.
                insertOutput(pending);
                method_5431();
            }
            // Marks the entity dirty once every 20 world ticks while working so saved progress
            // stays recent.
            if (field_11863.method_8510() % 20 == 0) method_5431();
        }
        // Clients are updated when either count changes, and every 40 ticks while active so
        // displayed progress keeps moving.
        if (activeWorkers != beforeActive || bonusWorkers != beforeBonus || activeWorkers > 0 && field_11863.method_8510() % 40 == 0) sync();
    }

    /**
     * First pass tops up output stacks that can combine with the offered stack, second pass fills
     * empty slots with at most one max-size stack each. The offered stack is reduced in place,
     * e.g. 10 items with a matching 60/64 slot add 4 there and put 6 in the first empty slot.
     */
    private void insertOutput(class_1799 offered) {
        for (int pass = 0; pass < 2; pass++) {
            for (int index = 1; index < method_5439() && !offered.method_7960(); index++) {
                var present = inventory.get(index);
                if (pass == 0 && !present.method_7960() && class_1799.method_31577(present, offered)) {
                    int n = Math.min(offered.method_7947(), present.method_7914() - present.method_7947());
                    present.method_7933(n); offered.method_7934(n);
                } else if (pass == 1 && present.method_7960()) {
                    inventory.set(index, offered.method_7971(Math.min(offered.method_7947(), offered.method_7914())));
                }
            }
        }
    }
    /**
     * Uses the same placement rules and marks the entity dirty; whatever did not fit remains in
     * the passed stack for the caller.
     */
    public void returnOutput(class_1799 offered) { insertOutput(offered); method_5431(); }
    /**
     * The dropping flag makes repeat calls do nothing; inventory contents are scattered first,
     * then any pending stack at the block's center, which is then cleared.
     */
    public void dropContents() {
        if (dropping) return;
        dropping = true;
        class_1264.method_5451(field_11863, field_11867, this);
        if (!pending.method_7960()) { class_1264.method_5449(field_11863, field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5, pending); pending = class_1799.field_8037; }
    }
    /**
     * Marks dirty and issues a block update with unchanged state so clients re-read this entity's
     * data; it does nothing extra when there is no world.
     */
    public void sync() { method_5431(); if (field_11863 != null) field_11863.method_8413(field_11867, method_11010(), method_11010(), 2); }

    @Override public int method_5439() { return inventory.size(); }
    @Override public boolean method_5442() { return inventory.stream().allMatch(class_1799::method_7960); }
    @Override public class_1799 method_5438(int slot) { return inventory.get(slot); }
    /**
     * Syncs only when something was actually removed.
     */
    @Override public class_1799 method_5434(int slot, int amount) { class_1799 stack = class_1262.method_5430(inventory, slot, amount); if (!stack.method_7960()) sync(); return stack; }
    @Override public class_1799 method_5441(int slot) { class_1799 stack = class_1262.method_5428(inventory, slot); sync(); return stack; }
    /**
     * Slot 0 is limited to a count of 1 and resets progress and the stamp, so the next serverTick
     * starts fresh for the new template.
     */
    @Override public void method_5447(int slot, class_1799 stack) { inventory.set(slot, stack); stack.method_58408(slot == 0 ? 1 : stack.method_7914()); if (slot == 0) { progress = 0; templateStamp = ""; } sync(); }
    /**
     * Only slot 0 is valid, and only for stacks that have a recipe for this site's work type.
     */
    @Override public boolean method_5437(int slot, class_1799 stack) { return slot == 0 && SiteRecipes.find(logging(), stack) != null; }
    /**
     * Requires both the owner check and the library's reach check.
     */
    @Override public boolean method_5443(class_1657 player) { return permits(player.method_5667()) && class_1263.method_49105(this, player); }
    /**
     * Clearing also drops the pending result and progress, then pushes the empty state to clients.
     */
    @Override public void method_5448() { inventory.clear(); pending = class_1799.field_8037; progress = 0; sync(); }
    /**
     * Side access lists output slots only; the template slot is never exposed.
     */
    @Override public int[] method_5494(class_2350 side) { return IntStream.range(1, method_5439()).toArray(); }
    /**
     * Always refuses, so nothing enters through a side.
     */
    @Override public boolean method_5492(int slot, class_1799 stack, class_2350 side) { return false; }
    /**
     * Any slot above 0 may be taken out.
     */
    @Override public boolean method_5493(int slot, class_1799 stack, class_2350 side) { return slot > 0; }
    @Override public class_2561 method_5476() { return class_2561.method_43470(logging() ? "Logging Farm" : "Pal Mine"); }
    @Override public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) { return new WorkstationScreenHandler(syncId, playerInventory, this); }

    @Override protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries); class_1262.method_5426(nbt, inventory, registries);
        // Owner is written only when set, so reading treats a missing key as an unowned site.
        if (owner != null) nbt.method_25927("Owner", owner); nbt.method_10549("Progress", progress); nbt.method_10582("Template", templateStamp);
        // Pending is stored only when non-empty.
        nbt.method_10569("Active", activeWorkers); nbt.method_10569("Bonus", bonusWorkers); if (!pending.method_7960()) nbt.method_10566("Pending", pending.method_57358(registries));
    }
    @Override protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        // The inventory is cleared before reading so slots absent from the NBT end up empty.
        super.method_11014(nbt, registries); inventory.clear(); class_1262.method_5429(nbt, inventory, registries);
        owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        // A non-finite stored value becomes 0 and any other value is clamped to 0..100000.
        progress = Double.isFinite(nbt.method_10574("Progress")) ? Math.clamp(nbt.method_10574("Progress"), 0.0, 100000.0) : 0;
        templateStamp = nbt.method_10558("Template"); activeWorkers = nbt.method_10550("Active"); bonusWorkers = nbt.method_10550("Bonus");
        // A missing or unreadable pending stack becomes empty.
        pending = nbt.method_10545("Pending") ? class_1799.method_57360(registries, nbt.method_10562("Pending")).orElse(class_1799.field_8037) : class_1799.field_8037;
    }
    /**
     * Initial chunk data carries the full saved NBT, so clients also get worker counts and
     * progress.
     */
    @Override public class_2487 method_16887(class_7225.class_7874 registries) { return method_38244(registries); }
    public class_2622 toUpdatePacket() { return class_2622.method_38585(this); }
    @Override public class_2596 method_38235() { return toUpdatePacket(); }
}
