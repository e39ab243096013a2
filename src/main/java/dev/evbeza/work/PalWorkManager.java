/*
 * Runs the work loop for tamed pals, one world at a time. Fabric entity events keep a per-world
 * set of loaded pals. Every STEP ticks each working pal is checked against its Palbox anchor and
 * its trainer, then given a monitoring stand: a placed one or a synthesized legacy one. findJob or
 * chooseCargoDestination then sets `work.target`, approach() picks a tile to stand on, and once
 * the pal is within 1.5 blocks of it a per-job action runs and returns whether the job is kept.
 * LOADED and LEGACY are shared static caches cleared on server stop, and all per-pal progress
 * lives in `pal.work`.
 */
package dev.evbeza.work;

import dev.evbeza.block.ModBlocks;
import dev.evbeza.block.MonitoringStandBlockEntity;
import dev.evbeza.block.RanchBlockEntity;
import dev.evbeza.block.WorkstationBlockEntity;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalRanch;
import dev.evbeza.gameplay.WorkPerks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1874;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2350;
import net.minecraft.class_2363;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2589;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3956;
import net.minecraft.class_7923;
import net.minecraft.class_8786;
import net.minecraft.class_9696;

public final class PalWorkManager {
	/**
	 * Horizontal reach used in three places: the legacy stand scan, the number of approach rings
	 * searched, and the box for loose-item pickup.
	 */
	public static final int WORK_RADIUS = 5;
	/**
	 * Sets how long farming waits between rolls, how often the legacy ranch fallback runs, and the
	 * watering duration (200 / 5 = 40 ticks).
	 */
	public static final int WORK_INTERVAL_TICKS = 200;
	/**
	 * tick only runs on world ticks divisible by STEP, and the timers in `pal.work` grow by STEP
	 * per run, so they count real world ticks.
	 */
	public static final int STEP = 10;
	/**
	 * Keys are weak, so a dropped world object does not stay pinned. Each LinkedHashSet keeps pals
	 * in load order, and that order decides which pal is processed first and which one kindler()
	 * returns.
	 */
	private static final Map<class_3218, Set<PalEntity>> LOADED = new WeakHashMap<>();

	public static void register() {
		// Every PalEntity that loads is added to its world's set, and the set is created on first
		// use.
		ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
			if (entity instanceof PalEntity pal)
				LOADED.computeIfAbsent(world, ignored -> new LinkedHashSet<>()).add(pal);
		});
		// Unloaded entities leave the set. A world that never loaded a pal has no set, hence the
		// null check.
		ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
			var set = LOADED.get(world);
			if (set != null)
				set.remove(entity);
		});
		ServerTickEvents.END_WORLD_TICK.register(PalWorkManager::tick);
		// Clears all three static caches so nothing outlives a server session.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
			LOADED.clear();
			LEGACY.clear();
			MonitoringStandBlockEntity.clearLoaded();
		});
	}

	/**
	 * Returns a fresh list from the tracked set, leaving out any entity that method_31481 reports.
	 * An untracked world gives an empty list.
	 */
	public static List<PalEntity> pals(class_3218 world) {
		return LOADED.getOrDefault(world, Set.of()).stream().filter(pal -> !pal.method_31481()).toList();
	}

	/**
	 * Shows the active job's label, or "Base work" when no job is active.
	 */
	public static class_2561 jobName(PalEntity pal) {
		return class_2561.method_43470(pal.work.active == null ? "Base work" : pal.work.active.label);
	}

	/**
	 * A pal can work only if it is alive, passes the four negated checks and has no method_5968
	 * value. The same test gates both job processing and kindler().
	 */
	private static boolean available(PalEntity p) {
		return p.method_5805() && !p.method_24345() && !p.method_5782()
				&& !p.method_5765() && !p.isCapturing() && p.method_5968() == null;
	}

	/**
	 * Returns the first pal that is actually working the furnace at pos. It must be on KINDLING
	 * with `performing` set, and `performing` only becomes true after arrival during the current
	 * step. It must also be within 1.5 blocks of its approach tile (2.25 squared) and have a
	 * trainer who is in the player list. Returns null if no pal matches.
	 */
	public static PalEntity kindler(class_3218 world, class_2338 pos) {
		return pals(world).stream().filter(p -> available(p)
				&& p.isWorking() && p.work.active == WorkType.KINDLING && p.work.performing
				&& pos.equals(p.work.target) && p.work.approach != null
				&& p.method_5707(class_243.method_24955(p.work.approach)) < 2.25
				&& p.method_6139() != null
				&& world.method_8503().method_3760().method_14602(p.method_6139()) != null)
				.findFirst().orElse(null);
	}

	/**
	 * For example, tick 1230 runs and tick 1235 returns at once.
	 */
	static void tick(class_3218 world) {
		if (world.method_8510() % STEP != 0)
			return;
		for (PalEntity pal : pals(world)) {
			if (!pal.isWorking())
				continue;
			var work = pal.work;
			// Reset on every run, so `performing` stays true only for pals that reach the action
			// switch in this step.
			work.performing = false;
			class_2338 anchor = pal.getWorkAnchor();
			// A missing anchor or a pal failing method_6181 ends base work entirely by clearing
			// the anchor.
			if (anchor == null || !pal.method_6181()) {
				pal.setWorkAnchor(null);
				continue;
			}
			// The anchor is kept while its chunk is unloaded, so work resumes when it loads again.
			if (!world.method_22340(anchor)) {
				work.status = "Base unloaded";
				pal.syncWork();
				continue;
			}
			// Any block other than a Palbox at the anchor releases the pal from base work.
			if (!world.method_8320(anchor).method_27852(ModBlocks.PALBOX)) {
				pal.setWorkAnchor(null);
				continue;
			}
			// Pauses while the pal is busy or its trainer is not in the server's player list. Job
			// state is left as it was.
			if (!available(pal) || pal.method_6139() == null
					|| world.method_8503().method_3760().method_14602(pal.method_6139()) == null) {
				work.status = "Paused";
				pal.syncWork();
				continue;
			}
			// Without a placed stand for this anchor and trainer, a cached synthesized stand is
			// used instead. `legacy` remembers which was chosen.
			var stand = MonitoringStandBlockEntity.find(world, anchor, pal.method_6139());
			boolean legacy = stand == null;
			if (legacy)
				stand = legacy(world, pal);
			// On first configuration the priority list holds only the species' primary job. If
			// that id maps to no WorkType, the list stays empty and findJob finds nothing.
			if (!work.configured) {
				work.priority.clear();
				WorkType.byId(pal.getSpecies().primaryJob()).ifPresent(work.priority::add);
				work.configured = true;
			}
			// Entries hold an expiry tick. A target marked at tick 1000 is skipped until tick
			// 1200, then dropped here.
			work.unreachable.entrySet().removeIf(e -> e.getValue() <= world.method_8510());
			// A target that has unloaded or now lies outside the stand's area is given up.
			if (work.target != null && (!world.method_22340(work.target) || !stand.contains(work.target)))
				work.clearJob();
			// Carried cargo takes precedence: its destination is re-chosen every step before any
			// new job is looked for.
			if (!work.cargo.method_7960())
				chooseCargoDestination(world, stand, pal);
			// New jobs are searched only when the pal has no target and empty hands.
			if (work.target == null && work.cargo.method_7960())
				findJob(world, stand, pal);
			if (work.target == null) {
				// Legacy fallback: a farming pal with no placed stand and no target still rolls
				// ranch output into containers beside the Palbox. Because 200 is a multiple of
				// STEP, this happens once every 200 ticks.
				if (legacy && work.priority.contains(WorkType.FARMING) && world.method_8510() % WORK_INTERVAL_TICKS == 0)
					ranch(world, anchor, pal);
				// While cargo is held, the status set by chooseCargoDestination is kept instead.
				if (work.cargo.method_7960())
					work.status = "No eligible work / check supplies";
				pal.syncWork();
				continue;
			}
			// The approach tile is computed lazily and then reused while the target is unchanged.
			if (work.approach == null)
				work.approach = approach(world, pal, work.target);
			// With no free standing tile, the target is marked unreachable so the next search
			// skips it.
			if (work.approach == null) {
				failPath(world, pal);
				pal.syncWork();
				continue;
			}
			// While the pal is still farther than 1.5 blocks away, travel time accrues and the
			// action waits. After 61 steps (610 ticks) travelTicks passes 600 and the path is
			// declared failed.
			if (pal.method_5707(class_243.method_24955(work.approach)) > 2.25) {
				work.travelTicks += STEP;
				work.status = "Travelling to " + (work.active == null ? "storage" : work.active.label);
				if (work.travelTicks > 600)
					failPath(world, pal);
				pal.syncWork();
				continue;
			}
			// Arrival resets the travel timer, so a later trip gets the full 600 ticks.
			work.travelTicks = 0;
			work.performing = true;
			work.status = "Working: " + work.active.label;
			work.actionTicks += STEP;
			// Each case returns whether to keep the job. FARMING keeps it only while this pal
			// holds a ranch slot, and rolls once actionTicks reaches 200; ranchAt resets
			// actionTicks. PLANTING and GATHERING wait 60 ticks (6 steps) and then act once.
			// actionTicks has just been raised by STEP, so when it starts from zero transportAt
			// runs on the first working step.
			boolean keep = switch (work.active) {
				case FARMING -> ranchReady(world, pal)
						&& (work.actionTicks < WORK_INTERVAL_TICKS || ranchAt(world, pal));
				case WATERING -> waterAt(world, stand, pal);
				case PLANTING -> work.actionTicks < 60 || plantAt(world, stand, pal);
				case GATHERING -> work.actionTicks < 60 || harvestAt(world, stand, pal);
				case MEDICINE -> SuitabilityBrewing.work(world, stand, work.target, pal, STEP);
				case KINDLING -> furnaceReady(world, work.target);
				// Lumbering and mining hold the pal at a station only while it has a recipe and
				// output space and permits the trainer.
				case LUMBERING, MINING -> {
					var site = world.method_8321(work.target) instanceof WorkstationBlockEntity station
							? station : null;
					yield site != null && site.recipe() != null && site.hasOutputSpace()
							&& site.permits(pal.method_6139());
				}
				case TRANSPORTING -> work.actionTicks < STEP || transportAt(world, stand, pal);
				default -> false;
			};
			// A false result drops the job, so the next step searches again.
			if (!keep)
				work.clearJob();
			// Particles appear on ticks divisible by 40, which is every fourth processed step.
			if (work.performing && world.method_8510() % 40 == 0)
				particles(world, pal);
			pal.syncWork();
		}
	}

	/**
	 * The target must be recorded before clearJob, which is called next. It stays skipped for 200
	 * ticks.
	 */
	private static void failPath(class_3218 world, PalEntity pal) {
		pal.work.unreachable.put(pal.work.target, world.method_8510() + 200);
		pal.work.clearJob();
		pal.work.status = "Cannot reach workstation";
	}

	/**
	 * One synthesized stand per Palbox and trainer, so pals of different trainers at the same
	 * anchor do not share nodes.
	 */
	private record LegacyKey(class_2338 anchor, UUID trainer) {
	}

	/**
	 * Weak world keys mirror LOADED. The inner maps are cleared only on server stop.
	 */
	private static final Map<class_3218, Map<LegacyKey, MonitoringStandBlockEntity>> LEGACY = new WeakHashMap<>();

	// Builds a transient stand around the Palbox for pals working without a placed monitoring stand.
	private static MonitoringStandBlockEntity legacy(class_3218 world, PalEntity pal) {
		var key = new LegacyKey(pal.getWorkAnchor(), pal.method_6139());
		// The stand is built only in memory, never placed as a block, and is given the world, the
		// anchor, the trainer as owner and WORK_RADIUS as radius.
		MonitoringStandBlockEntity stand = LEGACY.computeIfAbsent(world, ignored -> new HashMap<>())
				.computeIfAbsent(key, k -> {
					var s = new MonitoringStandBlockEntity(k.anchor(),
							ModBlocks.MONITORING_STAND.method_9564());
					s.method_31662(world);
					s.anchor = k.anchor();
					s.owner = k.trainer();
					s.radius = WORK_RADIUS;
					return s;
				});
		// Rescans every 100 ticks, or at once when empty, over ±5 horizontally and ±3 vertically
		// (11 × 7 × 11 positions). Only the "station", "farm" and "destination" labels are written
		// here.
		if (world.method_8510() % 100 == 0 || stand.nodes.isEmpty()) {
			stand.nodes.clear();
			for (class_2338 q : class_2338.method_25996(stand.anchor, WORK_RADIUS, 3, WORK_RADIUS)) {
				if (!world.method_22340(q))
					continue;
				var be = world.method_8321(q);
				var block = world.method_8320(q).method_26204();
				if (be instanceof class_2609 || be instanceof RanchBlockEntity
						|| be instanceof WorkstationBlockEntity)
					stand.nodes.put(q.method_10062(), "station");
				else if (block == class_2246.field_10362)
					stand.nodes.put(q.method_10062(), "farm");
			}
			// Any storage touching one of the Palbox's six faces becomes a delivery destination.
			for (var direction : class_2350.values())
				if (PalStorage.storageAt(world, stand.anchor.method_10093(direction)) != null)
					stand.nodes.put(stand.anchor.method_10093(direction), "destination");
		}
		return stand;
	}

	/**
	 * Walks the priority list in order. The first type that yields a legal target with spare
	 * capacity wins, nearest target first.
	 */
	static void findJob(class_3218 world, MonitoringStandBlockEntity stand, PalEntity pal) {
		for (var type : pal.work.priority) {
			// Types not yet implemented, or with zero suitability for this pal, are never offered.
			if (!type.implemented || pal.suitability(type) == 0)
				continue;
			// Transport chooses source and destination together, so it bypasses the candidate
			// list. A failure falls through to the next type.
			if (type == WorkType.TRANSPORTING) {
				if (findTransport(world, stand, pal))
					return;
				continue;
			}
			var candidates = new ArrayList<class_2338>();
			// All three field jobs depend on the game rule read here. Each farm node contributes a
			// ±4, ±1, ±4 cube (243 positions), and the list stops growing at 729 entries.
			if (type == WorkType.PLANTING || type == WorkType.GATHERING
					|| type == WorkType.WATERING) {
				if (!world.method_8450().method_8355(class_1928.field_19388))
					continue;
				for (var node : stand.nodes("farm"))
					for (var p : class_2338.method_25996(node, 4, 1, 4)) {
						if (candidates.size() >= 729)
							break;
						if (!world.method_22340(p) || !stand.contains(p))
							continue;
						var state = world.method_8320(p);
						// GATHERING wants a mature crop. PLANTING wants farmland with air above
						// it. WATERING wants farmland with moisture below 7, or, at suitability 5
						// or more, any farmland with a still-growing crop within ±3 blocks.
						if (type == WorkType.GATHERING
								? state.method_26204() instanceof class_2302 crop && crop.method_9825(state)
								: state.method_27852(class_2246.field_10362)
								&& (type == WorkType.PLANTING ? world.method_8320(p.method_10084()).method_26215()
										: state.method_11654(class_2344.field_11009) < 7
										|| pal.suitability(type) >= 5 && hasGrowingCrop(world, p)))
							candidates.add(p.method_10062());
					}
			} else
				candidates.addAll(stand.nodes("station"));
			// Sorted by squared distance from the pal, so the nearest legal target is claimed
			// first.
			candidates.sort(Comparator.comparingDouble(p -> p.method_10262(pal.method_24515())));
			for (var pos : candidates) {
				// A pinned position, when set, restricts the pal to that one target.
				if (!world.method_22340(pos) || pal.work.unreachable.containsKey(pos)
						|| pal.work.pinned != null && !pal.work.pinned.equals(pos))
					continue;
				var be = world.method_8321(pos);
				int capacity = 1;
				// The per-type check only confirms the target can be worked right now. Capacity is
				// checked afterwards.
				boolean legal = switch (type) {
					case LUMBERING, MINING ->
						be instanceof WorkstationBlockEntity station && station.workType() == type
								&& station.recipe() != null && station.hasOutputSpace()
								&& station.permits(pal.method_6139());
					case KINDLING -> furnaceReady(world, pos);
					case PLANTING -> hasSeed(world, stand);
					case WATERING, GATHERING -> true;
					// A brewing stand with no stored recipe is looked up with an empty string. The
					// pal's suitability must reach the recipe's required level.
					case MEDICINE -> be instanceof class_2589 && SuitabilityBrewing
							.recipe(stand.brewRecipes.getOrDefault(pos, "")) != null && pal.suitability(type) >= SuitabilityBrewing
									.recipe(stand.brewRecipes.get(pos)).requiredLevel();
					case FARMING -> be instanceof RanchBlockEntity r && r.hasOutputSpace()
							&& PalRanch.tableFor(pal.getSpecies()).isPresent();
					default -> false;
				};
				if (!legal)
					continue;
				// Workstations take up to WorkPerks.SITE_CAPACITY pals, ranches take their free
				// slots, and everything else takes one.
				if (be instanceof WorkstationBlockEntity)
					capacity = WorkPerks.SITE_CAPACITY;
				if (be instanceof RanchBlockEntity r)
					capacity = Math.max(0, RanchBlockEntity.SLOTS - r.occupantCount());
				// Reservation counts other working pals already targeting pos. For example, a
				// ranch with 3 slots and 1 occupant has capacity 2, so a third arriving pal skips
				// it.
				long reserved = pals(world).stream().filter(p -> p != pal && p.isWorking())
						.filter(p -> pos.equals(p.work.target)).count();
				if (reserved >= capacity)
					continue;
				// The approach may come back null. tick then calls failPath on its next pass.
				pal.work.active = type;
				pal.work.target = pos;
				pal.work.approach = approach(world, pal, pos);
				return;
			}
		}
	}

	/**
	 * Tries rings 1 to 5 out along the four horizontal directions, at heights -1 to 1, giving 60
	 * candidate tiles. A tile needs a block below that passes method_26212. It also needs the
	 * pal's bounding box, moved there, to be free of collisions and to pass the world border
	 * check.
	 */
	private static class_2338 approach(class_3218 world, PalEntity pal, class_2338 target) {
		var options = new ArrayList<class_2338>();
		for (int range = 1; range <= WORK_RADIUS; range++)
			for (var dir : class_2350.class_2353.field_11062)
				for (int y = -1; y <= 1; y++) {
					class_2338 c = target.method_10079(dir, range).method_10086(y);
					if (!world.method_22340(c) || !world.method_8320(c.method_10074())
							.method_26212(world, c.method_10074()))
						continue;
					class_243 p = class_243.method_24955(c);
					var box = pal.method_5829().method_997(p.method_1020(pal.method_19538()));
					if (world.method_8587(pal, box)
							&& world.method_8621().method_11966(box))
						options.add(c);
				}
		// Tiles already claimed as another pal's approach are excluded, and the one closest to
		// this pal is chosen.
		return options.stream().filter(
				c -> pals(world).stream().noneMatch(other -> other != pal && c.equals(other.work.approach)))
				.min(Comparator.comparingDouble(c -> pal.method_5707(class_243.method_24955(c)))).orElse(null);
	}

	/**
	 * A furnace is workable only with an input item in slot 0. The recipe type depends on which of
	 * the two checked block types is at pos, with a third type for any other block.
	 */
	private static boolean furnaceReady(class_3218 world, class_2338 pos) {
		if (!(world.method_8321(pos) instanceof class_2609 furnace) || furnace.method_5438(0).method_7960())
			return false;
		class_3956<? extends class_1874> type = world.method_8320(pos).method_27852(class_2246.field_16333)
				? class_3956.field_17547
				: world.method_8320(pos).method_27852(class_2246.field_16334) ? class_3956.field_17548
						: class_3956.field_17546;
		var in = new class_9696(furnace.method_5438(0));
		var recipe = world.method_8433().method_8132(type, in, world).map(class_8786::comp_1933);
		if (recipe.isEmpty())
			return false;
		// Also needs the furnace to be lit, or slot 1 to hold fuel accepted by method_11195. The
		// result must fit in slot 2: with 60 of the same item there, a 1-item result and a max of
		// 64, it fits, but with 64 already there it does not.
		var out = recipe.get().method_59982(in, world.method_30349());
		var cur = furnace.method_5438(2);
		return (world.method_8320(pos).method_28498(class_2363.field_11105)
				&& world.method_8320(pos).method_11654(class_2363.field_11105)
				|| class_2609.method_11195(furnace.method_5438(1)))
				&& !out.method_7960() && (cur.method_7960() || class_1799.method_31577(cur, out)
						&& cur.method_7947() + out.method_7947() <= cur.method_7914());
	}

	/**
	 * Checks the ±3, ±1, ±3 box for any loaded crop that has not matured yet.
	 */
	private static boolean hasGrowingCrop(class_3218 world, class_2338 center) {
		for (var p : class_2338.method_25996(center, 3, 1, 3))
			if (world.method_22340(p) && world.method_8320(p).method_26204() instanceof class_2302 crop
					&& !crop.method_9825(world.method_8320(p)))
				return true;
		return false;
	}

	/**
	 * Tops farmland moisture up to 7, with update flags 3, each step the pal works it.
	 */
	static boolean waterAt(class_3218 world, MonitoringStandBlockEntity stand, PalEntity pal) {
		class_2338 p = pal.work.target;
		if (!world.method_8450().method_8355(class_1928.field_19388)
				|| !world.method_8320(p).method_27852(class_2246.field_10362))
			return false;
		if (world.method_8320(p).method_11654(class_2344.field_11009) < 7)
			world.method_8652(p, world.method_8320(p).method_11657(class_2344.field_11009, 7), 3);
		// Every 1800 watering ticks, nearby crops may grow one stage, scaled by watering suitability.
		pal.work.wateringTicks += STEP;
		// Subtracting the pulse length, rather than zeroing the counter, carries leftover ticks
		// into the next pulse.
		if (pal.work.wateringTicks >= WorkPerks.WATER_PULSE_TICKS) {
			pal.work.wateringTicks -= WorkPerks.WATER_PULSE_TICKS;
			// A suitability-scaled roll decides whether this pulse grows anything. On success,
			// every crop in range that lies inside the stand, is not mature, can stay at its spot
			// and has light level 9 or more advances one age stage.
			if (world.field_9229.method_43058() < WorkPerks
					.cropGrowth(pal.suitability(WorkType.WATERING)))
				for (var crop : class_2338.method_25996(p, 3, 1, 3))
					if (stand.contains(crop) && world.method_22340(crop)) {
						var state = world.method_8320(crop);
						if (state.method_26204() instanceof class_2302 c && !c.method_9825(state) && state.method_26184(world, crop) && world.method_22335(crop, 0) >= 9)
							world.method_8652(crop, c.method_9828(c.method_9829(state) + 1), 3);
					}
		}
		// Keeps the job while actionTicks is below 40, which is four steps at the plot.
		return pal.work.actionTicks < WORK_INTERVAL_TICKS / 5;
	}

	/**
	 * Maps the four plantable item types to their block states. Any other item gives null, which
	 * marks it as not a seed.
	 */
	private static class_2680 planted(class_1799 s) {
		if (s.method_31574(class_1802.field_8317))
			return class_2246.field_10293.method_9564();
		if (s.method_31574(class_1802.field_8309))
			return class_2246.field_10341.method_9564();
		if (s.method_31574(class_1802.field_8179))
			return class_2246.field_10609.method_9564();
		if (s.method_31574(class_1802.field_8567))
			return class_2246.field_10247.method_9564();
		return null;
	}

	/**
	 * Only storages under "supply" nodes are searched, and a seed counts only if
	 * PalStorage.canTake allows taking it.
	 */
	private static boolean hasSeed(class_3218 world, MonitoringStandBlockEntity stand) {
		for (var pos : stand.nodes("supply")) {
			var inventory = PalStorage.storageAt(world, pos);
			if (inventory == null)
				continue;
			for (int i = 0; i < inventory.method_5439(); i++)
				if (planted(inventory.method_5438(i)) != null && PalStorage.canTake(inventory, i, inventory.method_5438(i)))
					return true;
		}
		return false;
	}

	/**
	 * Plants in the air block above the target farmland. At most one placement happens per call,
	 * because the first usable seed returns. The seed is used up only when placement succeeds and
	 * the seed-saving roll fails. The call always returns false, so the job ends and the next step
	 * searches again.
	 */
	static boolean plantAt(class_3218 world, MonitoringStandBlockEntity stand, PalEntity pal) {
		var pos = pal.work.target.method_10084();
		if (!world.method_8450().method_8355(class_1928.field_19388) || !world.method_8320(pos).method_26215())
			return false;
		for (var source : stand.nodes("supply")) {
			var inventory = PalStorage.storageAt(world, source);
			if (inventory == null)
				continue;
			for (int i = 0; i < inventory.method_5439(); i++) {
				var seed = inventory.method_5438(i);
				var state = planted(seed);
				if (state != null && PalStorage.canTake(inventory, i, seed) && state.method_26184(world, pos)) {
					if (world.method_8652(pos, state, 3)
							&& world.field_9229.method_43058() >= WorkPerks
									.seedSaving(pal.suitability(WorkType.PLANTING))) {
						inventory.method_5434(i, 1);
						inventory.method_5431();
					}
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Loot is computed before the block is broken, while the crop state still exists. The block is
	 * then broken without vanilla drops, and the loot is spawned as tagged item entities.
	 */
	static boolean harvestAt(class_3218 world, MonitoringStandBlockEntity stand, PalEntity pal) {
		var pos = pal.work.target;
		var state = world.method_8320(pos);
		if (!world.method_8450().method_8355(class_1928.field_19388)
				|| !(state.method_26204() instanceof class_2302 crop) || !crop.method_9825(state))
			return false;
		var loot = class_2248.method_9609(state, world, pos, null, pal, class_1799.field_8037);
		// The doubling roll happens once per harvest. It doubles every drop except the two item
		// types that planted() maps first.
		boolean extra = world.field_9229.method_43058() < WorkPerks
				.harvestDouble(pal.suitability(WorkType.GATHERING));
		if (!world.method_8650(pos, false))
			return false;
		for (var drop : loot) {
			if (extra && !drop.method_31574(class_1802.field_8317)
					&& !drop.method_31574(class_1802.field_8309))
				drop.method_7939(drop.method_7947() * 2);
			// Spawns one entity per max-size slice, split off the drop until it is empty. Each
			// entity gets this anchor's farm tag and the trainer as owner, so findTransport can
			// find it and filter it by owner.
			while (!drop.method_7960()) {
				var item = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.2, pos.method_10260() + 0.5,
						drop.method_7971(Math.min(drop.method_7947(), drop.method_7914())));
				item.method_5780("evbeza.farm:" + stand.anchor.method_10063());
				item.method_48349(pal.method_6139());
				world.method_8649(item);
			}
		}
		return false;
	}

	/**
	 * When more pals target a ranch than it has free slots, only the first ones in UUID order keep
	 * working. With 2 free slots and UUIDs a < b < c, pal c gets false and its job is cleared.
	 */
	private static boolean ranchReady(class_3218 world, PalEntity pal) {
		if (!(world.method_8321(pal.work.target) instanceof RanchBlockEntity ranch) || !ranch.hasOutputSpace())
			return false;
		return pals(world).stream().filter(p -> p.isWorking() && p.work.active == WorkType.FARMING
				&& pal.work.target.equals(p.work.target))
				.sorted(Comparator.comparing(class_1297::method_5667))
				.limit(Math.max(0, RanchBlockEntity.SLOTS - ranch.occupantCount()))
				.anyMatch(p -> p == pal);
	}

	/**
	 * Rolls from the table row for the pal's level, using a Random seeded from the world's random.
	 * The doubling roll is scaled by farming suitability. actionTicks is reset so the next roll
	 * comes 200 ticks later, and the job is kept even when the roll yields nothing.
	 */
	private static boolean ranchAt(class_3218 world, PalEntity pal) {
		if (!(world.method_8321(pal.work.target) instanceof RanchBlockEntity ranch) || !ranch.hasOutputSpace())
			return false;
		var table = PalRanch.tableFor(pal.getSpecies()).orElse(null);
		if (table == null)
			return false;
		var result = PalRanch.roll(table.rowFor(pal.getLevel()), new Random(world.field_9229.method_43055()))
				.orElse(null);
		if (result != null) {
			var output = new class_1799(class_7923.field_41178
					.method_10223(class_2960.method_60654(result.item())), result.count());
			if (world.field_9229.method_43058() < WorkPerks.ranchDouble(pal.suitability(WorkType.FARMING)))
				output.method_7939(output.method_7947() * 2);
			ranch.acceptOutput(output);
		}
		pal.work.actionTicks = 0;
		return true;
	}

	/**
	 * Picks the nearest "destination" storage that is not the cargo source and not marked
	 * unreachable. Inbound is the total cargo other pals are bringing there, counting 16 for a pal
	 * still empty-handed. For example, capacity 40 against inbound 16 + 10 = 26 is accepted.
	 */
	private static class_2338 destination(class_3218 world, MonitoringStandBlockEntity stand, PalEntity pal, class_1799 stack) {
		return stand.nodes("destination").stream()
				.filter(d -> !d.equals(pal.work.cargoSource) && !pal.work.unreachable.containsKey(d))
				.filter(d -> {
					var inv = PalStorage.storageAt(world, d);
					if (inv == null)
						return false;
					int inbound = pals(world).stream().filter(p -> p != pal && d.equals(p.work.cargoDestination))
							.mapToInt(p -> p.work.cargo.method_7960() ? 16 : p.work.cargo.method_7947()).sum();
					return PalStorage.matchingCapacity(inv, stack) > inbound;
				})
				.min(Comparator.comparingDouble(d -> d.method_10262(pal.method_24515())))
				.orElse(null);
	}

	/**
	 * A pal already carrying something succeeds only if it has a target. Otherwise sources are the
	 * "source" nodes plus every station node holding a workstation or ranch.
	 */
	private static boolean findTransport(class_3218 world, MonitoringStandBlockEntity stand, PalEntity pal) {
		if (!pal.work.cargo.method_7960())
			return pal.work.target != null;
		var sources = new ArrayList<>(stand.nodes("source"));
		for (var node : stand.nodes("station"))
			if (world.method_22340(node) && (world.method_8321(node) instanceof WorkstationBlockEntity
					|| world.method_8321(node) instanceof RanchBlockEntity))
				sources.add(node);
		for (var source : sources) {
			if (pal.work.unreachable.containsKey(source))
				continue;
			var inv = PalStorage.storageAt(world, source);
			if (inv == null)
				continue;
			for (int i = 0; i < inv.method_5439(); i++) {
				var stack = inv.method_5438(i);
				if (stack.method_7960() || !PalStorage.canTake(inv, i, stack))
					continue;
				// cargoSource is set before destination() runs, so the source itself is excluded
				// as a destination.
				pal.work.cargoSource = source;
				var d = destination(world, stand, pal, stack);
				if (d != null) {
					pal.work.cargoDestination = d;
					pal.work.target = source;
					pal.work.active = WorkType.TRANSPORTING;
					pal.work.itemTarget = null;
					return true;
				}
			}
		}
		// Falls back to loose items tagged for this anchor, within the stand's radius and 8 blocks
		// vertically. Items whose Owner tag names another trainer are skipped.
		for (var item : world.method_8390(class_1542.class,
				new class_238(stand.anchor).method_1009(stand.radius, 8, stand.radius),
				e -> e.method_5805() && e.method_5752().contains("evbeza.farm:" + stand.anchor.method_10063()))) {
			var data = item.method_5647(new class_2487());
			if (data.method_25928("Owner")
					&& !pal.method_6139().equals(data.method_25926("Owner")))
				continue;
			pal.work.cargoSource = item.method_24515();
			var d = destination(world, stand, pal, item.method_6983());
			if (d != null) {
				pal.work.itemTarget = item.method_5667();
				pal.work.cargoDestination = d;
				pal.work.target = item.method_24515();
				pal.work.active = WorkType.TRANSPORTING;
				return true;
			}
		}
		// Nothing to move, so any stale destination is cleared.
		pal.work.cargoDestination = null;
		return false;
	}

	/**
	 * Prefers a destination with room. Failing that, it sends the cargo back to its source if that
	 * source is still a loaded storage. The job is only reset when the destination changes, so
	 * travel progress and the approach tile survive from step to step. With no destination the
	 * target becomes null and the holding status remains.
	 */
	private static void chooseCargoDestination(class_3218 world, MonitoringStandBlockEntity stand, PalEntity pal) {
		class_2338 d = destination(world, stand, pal, pal.work.cargo);
		boolean returning = false;
		if (d == null && pal.work.cargoSource != null && world.method_22340(pal.work.cargoSource)
				&& PalStorage.storageAt(world, pal.work.cargoSource) != null) {
			d = pal.work.cargoSource;
			returning = true;
		}
		if (!Objects.equals(d, pal.work.target)) {
			pal.work.clearJob();
			pal.work.target = d;
		}
		pal.work.returning = returning;
		pal.work.cargoDestination = returning ? null : d;
		pal.work.active = WorkType.TRANSPORTING;
		if (d == null)
			pal.work.status = "Holding cargo: no matching container";
	}

	/**
	 * With cargo, the pal deposits into the target. A returning pal gives it back as workstation
	 * or ranch output, or plainly inserts it. A pal that is not returning inserts only into
	 * matching storage. Source and destination are forgotten only when everything fits. Without
	 * cargo, the pal picks up at most 16, capped by the destination's matching capacity. Every
	 * path returns false, and tick then routes a non-empty cargo through chooseCargoDestination.
	 */
	static boolean transportAt(class_3218 world, MonitoringStandBlockEntity stand, PalEntity pal) {
		var w = pal.work;
		if (!w.cargo.method_7960()) {
			var inv = PalStorage.storageAt(world, w.target);
			if (inv != null) {
				if (w.returning && inv instanceof WorkstationBlockEntity station)
					station.returnOutput(w.cargo);
				else if (w.returning && inv instanceof RanchBlockEntity ranch)
					ranch.returnOutput(w.cargo);
				else if (w.returning)
					PalStorage.insert(inv, w.cargo);
				else
					PalStorage.insertMatching(inv, w.cargo);
			}
			if (w.cargo.method_7960()) {
				w.cargoDestination = w.cargoSource = null;
				w.itemTarget = null;
			} else
				w.status = "Holding cargo: output full";
			return false;
		}
		var dst = w.cargoDestination == null ? null : PalStorage.storageAt(world, w.cargoDestination);
		if (dst == null)
			return false;
		if (w.itemTarget != null) {
			var given = world.method_14190(w.itemTarget);
			// The item must still be alive and within 8 blocks (64 squared). The remainder is set
			// back on the entity, or the entity is removed once it is empty.
			if (given instanceof class_1542 item && item.method_5805()
					&& item.method_5858(pal) < 64) {
				int total = Math.min(16, Math.min(item.method_6983().method_7947(),
						PalStorage.matchingCapacity(dst, item.method_6983())));
				if (total > 0) {
					w.cargo = item.method_6983().method_7971(total);
					if (item.method_6983().method_7960())
						item.method_31472();
					else
						item.method_6979(item.method_6983());
				}
			}
		} else {
			var src = PalStorage.storageAt(world, w.target);
			// Taking from the same storage the cargo would go to is refused.
			if (src == null || src == dst)
				return false;
			for (int i = 0; i < src.method_5439(); i++) {
				var stack = src.method_5438(i);
				if (stack.method_7960() || !PalStorage.canTake(src, i, stack))
					continue;
				int total = Math.min(16, Math.min(stack.method_7947(), PalStorage.matchingCapacity(dst, stack)));
				if (total > 0) {
					w.cargo = src.method_5434(i, total);
					src.method_5431();
					break;
				}
			}
		}
		return false;
	}

	/**
	 * Three particles at the target's centre, 0.8 above its base, chosen by job type.
	 */
	private static void particles(class_3218 world, PalEntity pal) {
		var pos = pal.work.target;
		if (pos == null)
			return;
		var particle = switch (pal.work.active) {
			case LUMBERING, MINING -> class_2398.field_11205;
			case WATERING -> class_2398.field_11202;
			case KINDLING -> class_2398.field_11240;
			case MEDICINE -> class_2398.field_11249;
			default -> class_2398.field_11211;
		};
		world.method_14199(particle, pos.method_10263() + 0.5, pos.method_10264() + 0.8,
				pos.method_10260() + 0.5, 3, 0.2, 0.2, 0.2, 0.01);
	}

	/**
	 * Legacy ranching always uses the level-1 row. It succeeds only if some of the rolled stack
	 * fits into storage next to the anchor.
	 */
	static boolean ranch(class_3218 world, class_2338 anchor, PalEntity pal) {
		var table = PalRanch.tableFor(pal.getSpecies()).orElse(null);
		if (table == null)
			return false;
		var result = PalRanch.roll(table.rowFor(1),
				new Random(world.field_9229.method_43055()));
		if (result.isEmpty())
			return false;
		return insertAdjacent(world, anchor, new class_1799(class_7923.field_41178
				.method_10223(class_2960.method_60654(result.get().item())), result.get().count())) > 0;
	}

	/**
	 * Moves one ground item per call. The item must lie within WORK_RADIUS, pass the method_6977
	 * check, have a method_6985 value of at least 40, and be unowned or owned by the trainer. At
	 * most 16 from a copy are offered to adjacent storages. Only the count actually moved is
	 * removed from the real entity.
	 */
	static boolean transport(class_3218 world, class_2338 anchor, PalEntity pal) {
		var items = world.method_8390(class_1542.class, new class_238(anchor).method_1014(WORK_RADIUS),
				e -> e.method_5805() && !e.method_6977() && e.method_6985() >= 40);
		for (var item : items) {
			var data = item.method_5647(new class_2487());
			if (data.method_25928("Owner")
					&& !pal.method_6139().equals(data.method_25926("Owner")))
				continue;
			class_1799 stack = item.method_6983().method_7972();
			int total = Math.min(16, stack.method_7947());
			class_1799 offer = stack.method_46651(total);
			int moved = 0;
			for (var direction : class_2350.values()) {
				var inv = PalStorage.storageAt(world, anchor.method_10093(direction));
				if (inv != null)
					moved += PalStorage.insertMatching(inv, offer);
			}
			if (moved > 0) {
				item.method_6983().method_7934(moved);
				if (item.method_6983().method_7960())
					item.method_31472();
				else
					item.method_6979(item.method_6983());
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when a pal stands at this furnace as kindler and the furnace can currently
	 * progress.
	 */
	static boolean kindle(class_3218 world, class_2338 anchor) {
		return kindler(world, anchor) != null && furnaceReady(world, anchor);
	}

	/**
	 * Moistens at most one farmland per call, the first found in scan order within ±5, ±3, ±5.
	 */
	static boolean water(class_3218 world, class_2338 anchor) {
		if (!world.method_8450().method_8355(class_1928.field_19388))
			return false;
		for (var pos : class_2338.method_25996(anchor, WORK_RADIUS, 3, WORK_RADIUS))
			if (world.method_22340(pos) && world.method_8320(pos).method_27852(class_2246.field_10362)
					&& world.method_8320(pos).method_11654(class_2344.field_11009) < 7) {
				world.method_8652(pos, world.method_8320(pos).method_11657(class_2344.field_11009, 7),
						3);
				return true;
			}
		return false;
	}

	/**
	 * Fills neighbours in direction order. The result is the drop in the stack's count, so 10
	 * before and 4 after gives 6.
	 */
	static int insertAdjacent(class_3218 world, class_2338 anchor, class_1799 stack) {
		int before = stack.method_7947();
		for (var direction : class_2350.values()) {
			var inv = PalStorage.storageAt(world, anchor.method_10093(direction));
			if (inv != null)
				PalStorage.insert(inv, stack);
		}
		return before - stack.method_7947();
	}

	/**
	 * Stops at the first neighbour, in direction order, that gives up the item.
	 */
	static boolean takeAdjacent(class_3218 world, class_2338 anchor, class_1792 item) {
		for (var direction : class_2350.values()) {
			var inv = PalStorage.storageAt(world, anchor.method_10093(direction));
			if (inv != null && PalStorage.take(inv, item))
				return true;
		}
		return false;
	}

	/**
	 * Holds only static state and methods, so it is never instantiated.
	 */
	private PalWorkManager() {
	}
}
