/*
 * Runs a two-parent breeding cycle on the server. While idle, the entity probes once per
 * IDLE_PROBE_INTERVAL ticks and calls flushPending; it stops there if that returns false.
 * Otherwise, when both parent slots hold a pair with possible children and storage exists above,
 * it takes one cake from that storage and stores the cake's id. Each later tick raises progress
 * until the cake's cycleTicks is reached. It then adds eggs to pending and resets. A missing
 * parent, a parent change or an unresolvable cake id cancels the cycle. Only the cake id and
 * progress are saved.
 */
package dev.evbeza.block;

import dev.evbeza.gameplay.BreedingRules;
import dev.evbeza.gameplay.Cakes;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.PalEggItem;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public final class BreedingFarmBlockEntity extends PalPenBlockEntity {
    public static final int PARENT_SLOTS = 2;
    /**
     * After a probe the timer is set to 19 and counts down to 0, so with 20 a probe runs once
     * every 20 idle ticks.
     */
    public static final int IDLE_PROBE_INTERVAL = 20;

    /**
     * An empty string means no cycle is running; isBreeding and activeCake both depend on it.
     */
    private String activeCakeId = "";
    private int progress;
    /**
     * The timer is zeroed by resetCycle, changed and loading, so the next idle tick probes at
     * once.
     */
    private int idleTimer;
    // 缓存父母配对的子代列表，仅在父母品种变化时重算
    private PalSpecies cachedParentA;
    private PalSpecies cachedParentB;
    private List<PalSpecies> cachedChildren = List.of();

    public BreedingFarmBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.BREEDING_FARM, pos, state, PARENT_SLOTS);
    }

    public boolean isBreeding() {
        return !activeCakeId.isEmpty();
    }

    public int progress() {
        return progress;
    }

    public List<class_1799> pendingEggs() {
        return pendingProducts();
    }

    @Nullable
    public Cakes.Cake activeCake() {
        return Cakes.byId(activeCakeId).orElse(null);
    }

    @Override
    protected boolean canAccept(PalSpecies species, class_1657 player) {
        return true;
    }

    /**
     * The children are recomputed only when either species differs by reference from the cached
     * pair; the null cache after construction or load forces a fresh lookup.
     */
    private List<PalSpecies> children(Occupant a, Occupant b) {
        if (a.species() != cachedParentA || b.species() != cachedParentB) {
            cachedParentA = a.species();
            cachedParentB = b.species();
            cachedChildren = BreedingRules.children(a.species(), b.species());
        }
        return cachedChildren;
    }

    @Override
    public void serverTick() {
        // Breeding ticks only on a server level, which also supplies the random source used for
        // eggs.
        if (!(field_11863 instanceof class_3218 serverLevel)) return;
        // 没有激活蛋糕时，低频率探测新蛋糕，避免每 tick 扫描仓储。
        if (!isBreeding()) {
            idleTick();
            return;
        }
        Occupant a = occupant(0);
        Occupant b = occupant(1);
        // 父母缺失 → 重置激活状态
        if (a == null || b == null) {
            resetCycle();
            return;
        }
        // Without storage above, the cycle pauses instead of resetting: progress is kept and
        // statusDetail reports paused.
        if (!hasStorageBlockAbove()) return;

        Cakes.Cake cake = activeCake();
        if (cake == null) { resetCycle(); return; }

        progress++;
        if (progress < cake.cycleTicks()) {
            // During a cycle method_5431 is called only every 20 ticks, so saved progress can
            // trail the live value by up to 19 ticks.
            if (progress % 20 == 0) method_5431();
            return;
        }

        // 周期完成：产蛋放入 pending，然后清空激活蛋糕。
        Random random = new Random(serverLevel.field_9229.method_43055());
        int level = BreedingRules.childLevel(cake, a.level(), b.level());
        List<PalSpecies> children = children(a, b);
        // An empty child list adds no eggs, but the cycle still resets and the cake is still
        // spent.
        for (int egg = 0; egg < cake.eggs() && !children.isEmpty(); egg++) {
            // A single candidate needs no draw; otherwise each egg picks uniformly on its own,
            // e.g. children [X, Y] with 3 eggs make three separate picks.
            PalSpecies child = children.size() == 1 ? children.getFirst() : children.get(random.nextInt(children.size()));
            // A chance of 0 skips the draw; with 0.25, an egg mutates when nextDouble returns
            // below 0.25.
            boolean mutated = cake.mutationChance() > 0 && random.nextDouble() < cake.mutationChance();
            PalSpecies result = mutated ? BreedingRules.mutate(child, random) : child;
            // The egg's mutated flag is true only when mutate returned a species different from
            // the picked child.
            pending.add(PalEggItem.create(result, level, mutated && result != child));
        }
        // The reset comes before flushing, so the block is idle even if eggs stay pending;
        // idleTick then refuses a new cake until flushPending succeeds.
        resetCycle();
        // 立即尝试把产物放进仓储
        flushPending();
    }

    private void idleTick() {
        if (idleTimer > 0) { idleTimer--; return; }
        idleTimer = IDLE_PROBE_INTERVAL - 1;
        // 简单背压：pending 还没落完就不启动下一轮
        if (!flushPending()) return;
        Occupant a = occupant(0);
        Occupant b = occupant(1);
        // A pair with no possible child never consumes a cake.
        if (a == null || b == null || children(a, b).isEmpty()) return;
        if (!hasStorageBlockAbove()) return;
        class_1263 storage = storageAbove();
        if (storage == null) return;
        // The cake is taken only after every other check passes, so a refused start costs no item.
        Cakes.Cake cake = takeCake(storage);
        if (cake == null) return;
        activeCakeId = cake.id();
        progress = 0;
        method_5431();
    }

    /** 重置当前配种会话 */
    private void resetCycle() {
        activeCakeId = "";
        progress = 0;
        idleTimer = 0;
        method_5431();
    }

    @Override
    protected void changed() {
        // 父母变化时立即取消进行中的周期。
        if (isBreeding()) resetCycle();
        super.changed();
        // The timer is cleared after super.changed so the next idle tick probes right away with
        // the new parents.
        idleTimer = 0;
    }

    @Nullable
    private static Cakes.Cake takeCake(class_1263 storage) {
        for (int slot = 0; slot < storage.method_5439(); slot++) {
            class_1799 stack = storage.method_5438(slot);
            if (stack.method_7960()) continue;
            // A stack is matched by its registry item id string; the first matching slot in index
            // order wins.
            Cakes.Cake cake = Cakes.byItemId(class_7923.field_41178.method_10221(stack.method_7909()).toString()).orElse(null);
            if (cake == null) continue;
            // One item is removed, and a stack that runs out is replaced with the empty stack
            // constant.
            stack.method_7934(1); if (stack.method_7960()) storage.method_5447(slot, class_1799.field_8037);
            storage.method_5431();
            return cake;
        }
        return null;
    }

    @Override
    @Nullable
    protected class_2561 statusDetail() {
        if (!pending.isEmpty()) return class_2561.method_43469("message.evbeza.pen.status.pending", pending.size());
        Occupant a = occupant(0), b = occupant(1);
        if (a == null || b == null) return class_2561.method_43471("message.evbeza.pen.status.need_parents");
        if (children(a, b).isEmpty()) return class_2561.method_43469("message.evbeza.pen.status.cannot_breed", a.species().displayName(), b.species().displayName());
        boolean container = hasStorageBlockAbove();
        Cakes.Cake cake = activeCake();
        if (cake != null) {
            // The percentage divides by at least 1 and is capped at 100, e.g. progress 150 of 600
            // ticks shows 25.
            int percent = Math.min(100, progress * 100 / Math.max(1, cake.cycleTicks()));
            return container ? class_2561.method_43469("message.evbeza.pen.status.breeding", cake.name(), percent)
                    : class_2561.method_43469("message.evbeza.pen.status.paused", percent);
        }
        return container ? class_2561.method_43471("message.evbeza.pen.status.waiting_cake") : class_2561.method_43469("message.evbeza.pen.status.no_container", penName());
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10582("ActiveCake", activeCakeId);
        nbt.method_10569("Progress", progress);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // 重新加载后清除子代配对缓存。
        idleTimer = 0;
        cachedParentA = null;
        cachedParentB = null;
        cachedChildren = List.of();
        activeCakeId = nbt.method_10558("ActiveCake");
        // Negative saved progress becomes 0, and a cake id that no longer resolves clears the
        // cycle.
        progress = Math.max(0, nbt.method_10550("Progress"));
        if (Cakes.byId(activeCakeId).isEmpty()) {
            activeCakeId = ""; progress = 0;
        }
    }
}
