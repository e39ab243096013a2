/*
 * Holds a work zone: owner UUID, anchor palbox position, radius, worker limit, role-tagged node
 * positions and per-node brewing state. A static per-world set records stands; each server tick
 * adds the stand, and unregister or clearLoaded removes it. find searches that set for a live
 * stand matching an anchor and owner. The zone is a box centred on the anchor, or on the stand
 * when no anchor exists, reaching radius blocks on X and Z and 8 on Y. On load, numbers are
 * clamped, and nodes outside the zone or beyond 128 are dropped.
 */
package dev.evbeza.block;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

/**
 * 监控台：记录主人、锚定的 palbox、工作半径与工作节点。
 */
public final class MonitoringStandBlockEntity extends class_2586 {

    /**
     * The WeakHashMap keys let a world entry go once nothing else refers to that world; stands
     * stay in their set until removed or cleared.
     */
    private static final Map<class_3218, Set<MonitoringStandBlockEntity>> LOADED = new WeakHashMap<>();
    public UUID owner;
    public class_2338 anchor;
    public int radius = 24;
    public int workerLimit = 4;
    /**
     * Insertion order fixes both the order nodes(role) returns and the order rows are saved.
     */
    public final Map<class_2338, String> nodes = new LinkedHashMap<>();
    public final Map<class_2338, String> brewRecipes = new HashMap<>();
    public final Map<class_2338, BrewingWork> brewing = new HashMap<>();

    public MonitoringStandBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.MONITORING_STAND, pos, state);
    }

    public void initialize(UUID owner) {
        this.owner = owner;
        // The search covers 8 blocks horizontally and 4 vertically around the stand and stops at
        // the first loaded palbox cell; with no hit, anchor keeps its previous value.
        for (class_2338 p : class_2338.method_25996(field_11867, 8, 4, 8))
            if (field_11863.method_22340(p) && field_11863.method_8320(p).method_27852(ModBlocks.PALBOX)) {
                // An upper-half hit anchors at the block below, so either half yields the same
                // lower position.
                anchor = field_11863.method_8320(p).method_11654(PalboxBlock.HALF) == class_2756.field_12609 ? p.method_10074().method_10062() : p.method_10062();
                break;
            }
        method_5431();
    }

    /**
     * A stand without an owner permits no player.
     */
    public boolean permits(class_1657 player) { return owner != null && owner.equals(player.method_5667()); }

    public boolean contains(class_2338 p) {
        class_2338 center = anchor == null ? field_11867 : anchor;
        // Example: with the centre at x 100 and radius 24, x 76 through 124 pass; Y allows 8
        // either way whatever the radius.
        return Math.abs(p.method_10263() - center.method_10263()) <= radius
                && Math.abs(p.method_10260() - center.method_10260()) <= radius
                && Math.abs(p.method_10264() - center.method_10264()) <= 8;
    }

    public List<class_2338> nodes(String role) {
        return nodes.entrySet().stream()
                .filter(e -> e.getValue().equals(role) && contains(e.getKey()) && field_11863 != null && field_11863.method_22340(e.getKey()))
                .map(Map.Entry::getKey).toList();
    }

    /** 每 tick 把自己登记到所在世界的已加载列表。 */
    public void serverTick() {
        // Adding every tick is harmless for a set and re-registers the stand after clearLoaded.
        if (field_11863 instanceof class_3218 server) LOADED.computeIfAbsent(server, w -> new LinkedHashSet<>()).add(this);
    }

    public void unregister() {
        if (field_11863 instanceof class_3218 server) {
            Set<MonitoringStandBlockEntity> set = LOADED.get(server);
            if (set != null) set.remove(this);
        }
    }

    @Override public void method_11012() { unregister(); super.method_11012(); }
    public static void clearLoaded() { LOADED.clear(); }

    /** 返回仍注册且同 palbox/owner 的监控台；被移除或更换主人的台不可继续执行旧工作。 */
    public static MonitoringStandBlockEntity find(class_3218 world, class_2338 anchor, UUID trainer) {
        // Removed stands, stands in unloaded chunks and stands with a different anchor or owner
        // are skipped; among several matches the earliest added wins.
        return LOADED.getOrDefault(world, Set.of()).stream()
                .filter(s -> !s.method_11015() && world.method_22340(s.field_11867) && Objects.equals(s.anchor, anchor) && Objects.equals(s.owner, trainer))
                .findFirst().orElse(null);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        if (owner != null) nbt.method_25927("Owner", owner);
        if (anchor != null) nbt.method_10544("Anchor", anchor.method_10063());
        nbt.method_10569("Radius", radius); nbt.method_10569("WorkerLimit", workerLimit);
        class_2499 list = new class_2499();
        // Each row carries the node's recipe, empty when none is set, and a Brew compound only
        // when brewing has that position.
        nodes.forEach((p, role) -> { class_2487 row = new class_2487(); row.method_10544("Pos", p.method_10063()); row.method_10582("Role", role); row.method_10582("Recipe", brewRecipes.getOrDefault(p, "")); if (brewing.containsKey(p)) row.method_10566("Brew", brewing.get(p).write(registries)); list.add(row); });
        nbt.method_10566("Nodes", list);
    }
    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        // Tag type 4 is a long, matching the packed position written on save.
        anchor = nbt.method_10573("Anchor", 4) ? class_2338.method_10092(nbt.method_10537("Anchor")) : null;
        // Radius is clamped to 8..32 and worker limit to 1..24, and missing keys fall back to 24
        // and 4.
        radius = nbt.method_10545("Radius") ? Math.clamp(nbt.method_10550("Radius"), 8, 32) : 24;
        workerLimit = nbt.method_10545("WorkerLimit") ? Math.clamp(nbt.method_10550("WorkerLimit"), 1, 24) : 4;
        nodes.clear(); brewRecipes.clear(); brewing.clear();
        // Nodes load after anchor and radius because contains uses both; rows outside the zone or
        // past 128 kept nodes are dropped along with their brew data.
        for (class_2520 raw : nbt.method_10554("Nodes", 10)) { class_2487 n = (class_2487) raw; class_2338 p = class_2338.method_10092(n.method_10537("Pos")); if (nodes.size() < 128 && contains(p)) { nodes.put(p, n.method_10558("Role")); brewRecipes.put(p, n.method_10558("Recipe")); if (n.method_10545("Brew")) brewing.put(p, BrewingWork.read(n.method_10562("Brew"), registries)); } }
    }

    /** 单个节点上的酿造进度。 */
    public static final class BrewingWork {
        /**
         * pending starts as the empty stack and is written only when it holds items.
         */
        public String recipe = ""; public int progress; public int duration; public class_1799 pending = class_1799.field_8037;
        public class_2487 write(class_7225.class_7874 r) { class_2487 n = new class_2487(); n.method_10582("Recipe", recipe); n.method_10569("Progress", progress); n.method_10569("Duration", duration); if (!pending.method_7960()) n.method_10566("Pending", pending.method_57358(r)); return n; }
        /**
         * Progress is clamped to 0..2400 and duration to 1..2400, so duration never reads back as
         * 0; a Pending stack that fails to decode becomes empty.
         */
        public static BrewingWork read(class_2487 n, class_7225.class_7874 r) { BrewingWork b = new BrewingWork(); b.recipe = n.method_10558("Recipe"); b.progress = Math.clamp(n.method_10550("Progress"), 0, 2400); b.duration = Math.clamp(n.method_10550("Duration"), 1, 2400); b.pending = n.method_10545("Pending") ? class_1799.method_57360(r, n.method_10562("Pending")).orElse(class_1799.field_8037) : class_1799.field_8037; return b; }
    }
}
