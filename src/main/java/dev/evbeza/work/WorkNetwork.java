/*
 * Handles the Monitoring Stand's traffic between client and server. It registers a request payload
 * that the client sends and a snapshot payload that the server returns, and it answers most
 * accepted requests with a fresh JSON snapshot of the stand. A "link" request does not change the
 * stand at once. It stores a pending selection for the player in LINKS, and the player's next
 * main-hand block use completes it through the UseBlockCallback. Other requests act on pals, or on
 * pen occupants, that are near the stand or anchored to it. LINKS is shared static state and is
 * cleared on disconnect, on a completed pick and on failed expiry, dimension or stand checks.
 */
package dev.evbeza.work;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dev.evbeza.Evbeza;
import dev.evbeza.block.ModBlocks;
import dev.evbeza.block.MonitoringStandBlockEntity;
import dev.evbeza.block.PalPenBlockEntity;
import dev.evbeza.block.PalboxBlock;
import dev.evbeza.block.RanchBlockEntity;
import dev.evbeza.block.WorkstationBlock;
import dev.evbeza.block.WorkstationBlockEntity;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.WorkPerks;
import dev.evbeza.item.SuitabilityPotionItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2589;
import net.minecraft.class_2609;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class WorkNetwork {
    /**
     * Pending block selections, keyed by player UUID, with at most one per player because a new
     * link request overwrites the old one. An entry that is never clicked stays until that
     * player's next intercepted block use or their disconnect.
     */
    private static final Map<UUID, Link> LINKS = new HashMap<>();
    private WorkNetwork() {}
    /**
     * Request sent from client to server. The codec writes pos, then action, target and value as
     * strings with limits of 40, 100 and 100, in the same order as the constructor. Depending on
     * action, target holds a pal UUID, a pen key or a packed position, and value holds a role, a
     * work type id or a recipe id.
     */
    public record Request(class_2338 pos, String action, String target, String value) implements class_8710 { public static final class_8710.class_9154<Request> ID = new class_8710.class_9154<>(Evbeza.id("work_request")); public static final class_9139<class_9129, Request> CODEC = class_9139.method_56905(class_2338.field_48404, Request::pos, class_9135.method_56364(40), Request::action, class_9135.method_56364(100), Request::target, class_9135.method_56364(100), Request::value, Request::new); public class_8710.class_9154<? extends class_8710> method_56479() { return ID; } }
    /**
     * Reply sent from server to client. It carries the stand position, the whole view as the JSON
     * text built by send (string limit 120_000), and opening, which is true from open and false
     * for refreshes after a request.
     */
    public record Snapshot(class_2338 pos, String json, boolean opening) implements class_8710 { public static final class_8710.class_9154<Snapshot> ID = new class_8710.class_9154<>(Evbeza.id("work_snapshot")); public static final class_9139<class_9129, Snapshot> CODEC = class_9139.method_56436(class_2338.field_48404, Snapshot::pos, class_9135.method_56364(120_000), Snapshot::json, class_9135.field_48547, Snapshot::opening, Snapshot::new); public class_8710.class_9154<? extends class_8710> method_56479() { return ID; } }
    /**
     * expires is a world time. The selection lapses once the current world time passes it.
     */
    private record Link(class_2338 stand, String role, String dimension, long expires) {}
    /**
     * Payload types are registered before the receiver that handles them. The disconnect cleanup
     * and the block-use listener that completes links are hooked in afterwards.
     */
    public static void register() {
        WorkstationScreenHandler.register();
        PayloadTypeRegistry.playC2S().register(Request.ID, Request.CODEC);
        PayloadTypeRegistry.playS2C().register(Snapshot.ID, Snapshot.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(Request.ID, (packet, context) -> handle(context.player(), packet));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> LINKS.remove(handler.field_14140.method_5667()));
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Only main-hand uses by server players who have a pending link are intercepted. All
            // other uses return at once and leave LINKS untouched.
            if (hand != class_1268.field_5808 || !LINKS.containsKey(player.method_5667()) || !(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;
            final Link link = LINKS.get(player.method_5667());
            // A link made at world time 1000 lapses after 1600. A click in any other dimension
            // also discards the selection.
            if (world.method_8510() > link.expires || !world.method_27983().method_29177().toString().equals(link.dimension)) { LINKS.remove(player.method_5667()); return class_1269.field_5811; }
            // The stand may have been broken or changed since the link request, so it must still
            // be loaded, still a Monitoring Stand and still permit the player.
            if (!world.method_22340(link.stand) || !(world.method_8321(link.stand) instanceof MonitoringStandBlockEntity stand) || !stand.permits(player)) { LINKS.remove(player.method_5667()); return class_1269.field_5811; }
            // Multi-block targets are reduced to one key. A workstation part maps to its origin,
            // and the upper PalBox half maps to the block below it.
            class_2338 selected = hit.method_17777();
            final var state = world.method_8320(selected);
            if (state.method_26204() instanceof WorkstationBlock) selected = WorkstationBlock.origin(selected, state);
            if (state.method_27852(ModBlocks.PALBOX) && state.method_11654(PalboxBlock.HALF) == class_2756.field_12609) selected = selected.method_10074();
            // A pick that is outside the area or unloaded is refused, but the link is kept, so the
            // player may click again before it expires.
            if (!stand.contains(selected) || !world.method_22340(selected)) { player.method_7353(class_2561.method_43470("Choose a loaded block within the base area."), true); return class_1269.field_5814; }
            final class_2586 be = world.method_8321(selected);
            // Each role accepts different blocks. "pin/<uuid>" roles accept only positions already
            // stored as "station" nodes, and "remove" accepts any block in the area.
            final boolean validBlockLink = switch (link.role) {
                case "base" -> world.method_8320(selected).method_27852(ModBlocks.PALBOX);
                case "station" -> be instanceof WorkstationBlockEntity site && site.permits(player.method_5667()) || be instanceof class_2589 || be instanceof class_2609 || be instanceof RanchBlockEntity;
                case "farm" -> world.method_8320(selected).method_27852(class_2246.field_10362) || world.method_8320(selected).method_26204() instanceof class_2302;
                case "source", "destination", "supply" -> PalStorage.storageAt(serverPlayer.method_51469(), selected) != null;
                case "remove" -> true;
                default -> link.role.startsWith("pin/") ? stand.nodes.containsKey(selected) && stand.nodes.get(selected).equals("station") : false;
            };
            if (!validBlockLink) { player.method_7353(class_2561.method_43470("That block cannot be used as " + link.role + "."), true); return class_1269.field_5814; }
            // "base" moves the stand anchor, "pin/" pins one pal, "remove" clears a node and its
            // brewing state, and any other role records a node.
            if (link.role.equals("base")) stand.anchor = selected; else if (link.role.startsWith("pin/")) {
                    // A malformed UUID after "pin/" throws IllegalArgumentException. The exception
                    // is swallowed, so the click still ends as an accepted update and the link is
                    // consumed.
                    try { final class_1297 entity = serverPlayer.method_51469().method_14190(UUID.fromString(link.role.substring(4)));
                        // Only a pal that passes method_6171 for the player and whose work anchor
                        // equals the stand's anchor is pinned. Its current job is cleared so that
                        // the pin takes effect.
                        if (entity instanceof PalEntity pal && pal.method_6171(player) && Objects.equals(pal.getWorkAnchor(), stand.anchor)) { pal.work.pinned = selected; pal.work.clearJob(); } } catch (IllegalArgumentException ignored) {}
                } else if (link.role.equals("remove")) {
                    // A pending stack in the removed brewing entry is spawned at the block's
                    // centre, one block higher, so it is not discarded with the entry.
                    final var brewing = stand.brewing.remove(selected); if (brewing != null && !brewing.pending.method_7960()) class_1264.method_5449(world, selected.method_10263() + .5, selected.method_10264() + 1, selected.method_10260() + .5, brewing.pending);
                    stand.nodes.remove(selected); stand.brewRecipes.remove(selected);
                } else if (stand.nodes.size() < 128 || stand.nodes.containsKey(selected)) stand.nodes.put(selected.method_10062(), link.role);
                // A full stand takes no new node; the link survives, as for a rejected block.
                else { player.method_7353(class_2561.method_43470("This Monitoring Stand already holds 128 blocks."), true); return class_1269.field_5814; }
            // Reached for every valid pick, including a pin whose pal fails its checks. The stand
            // gets method_5431 and the selection is removed.
            stand.method_5431(); LINKS.remove(player.method_5667()); player.method_7353(class_2561.method_43470("Base updated. Open the Monitoring Stand to manage assignments."), true); return class_1269.field_5812;
        });
    }
    /**
     * A request is ignored unless the player is alive, the distance value to pos is at most 64,
     * and the stand is loaded and permits the player. Link requests return without a snapshot.
     * Every other request ends in a refresh, including one that changed nothing or threw
     * IllegalArgumentException.
     */
    private static void handle(class_3222 player, Request r) {
        final class_3218 world = player.method_51469(); if (!player.method_5805() || player.method_5707(class_243.method_24953(r.pos)) > 64 || !world.method_22340(r.pos) || !(world.method_8321(r.pos) instanceof MonitoringStandBlockEntity stand) || !stand.permits(player)) return;
        try {
            if (r.action.equals("link")) {
                // Unknown roles are ignored. Adding 600 to world time is what the message calls 30
                // seconds.
                if (Set.of("base", "station", "farm", "supply", "source", "destination", "remove").contains(r.value) || r.value.startsWith("pin/")) { LINKS.put(player.method_5667(), new Link(r.pos, r.value, world.method_27983().method_29177().toString(), world.method_8510() + 600)); player.method_7353(class_2561.method_43470("Right-click the " + (r.value.startsWith("pin/") ? "workstation" : r.value) + " to select it. Selection expires in 30 seconds."), true); }
                return;
            }
            // The worker limit cycles 4, 8, 12, 16, 20, 24 and then back to 4. A value off those
            // steps, such as 22, becomes 24.
            if (r.action.equals("limits")) { stand.workerLimit = stand.workerLimit == 24 ? 4 : Math.min(24, stand.workerLimit + 4); stand.method_5431(); }
            // target is a packed position written as decimal text. The recipe is stored only for a
            // loaded node of this stand whose block entity is class_2589, and only when the recipe
            // id is known.
            if (r.action.equals("recipe")) { final class_2338 pos = class_2338.method_10092(Long.parseLong(r.target)); if (stand.nodes.containsKey(pos) && world.method_22340(pos) && world.method_8321(pos) instanceof class_2589 && SuitabilityBrewing.recipeIds().contains(r.value)) { stand.brewRecipes.put(pos, r.value); stand.method_5431(); } }
            // Pen keys go to handlePen. Any other non-empty target, except for recipe requests, is
            // read as a pal UUID. An empty target, as sent with "limits", skips straight to the
            // snapshot.
            if (r.target.startsWith("pen:")) handlePen(player, stand, r); else if (!r.target.isEmpty() && !r.action.equals("recipe")) { final class_1297 entity = world.method_14190(UUID.fromString(r.target));
            // The pal must pass the ownership check, be alive and not be capturing. It must also
            // stand inside the area or share the stand's non-null anchor. An unknown work type id
            // leaves type null.
            if (entity instanceof PalEntity pal && pal.method_6171(player) && pal.method_5805() && !pal.isCapturing() && (stand.contains(pal.method_24515()) || stand.anchor != null && Objects.equals(stand.anchor, pal.getWorkAnchor()))) { final WorkType type = WorkType.byId(r.value).orElse(null);
            switch (r.action) {
                // Pals already working for this anchor are counted, and the assignment happens
                // only below workerLimit. For example, with a limit of 4 and 4 working, nothing
                // changes. An unconfigured pal's first assignment fills its priority with every
                // implemented type that has suitability above 0, in enum order.
                case "assign" -> { final long active = PalWorkManager.pals(world).stream().filter(p -> p.isWorking() && Objects.equals(p.getWorkAnchor(), stand.anchor)).count(); if (stand.anchor != null && world.method_22340(stand.anchor) && world.method_8320(stand.anchor).method_27852(ModBlocks.PALBOX) && !pal.method_5782() && !pal.method_5765() && active < stand.workerLimit) { pal.setWorkAnchor(stand.anchor); pal.work.status = "Looking for work"; if (!pal.work.configured) { pal.work.priority.clear(); for (WorkType defaultType : WorkType.values()) if (defaultType.implemented && pal.suitability(defaultType) > 0) pal.work.priority.add(defaultType); pal.work.configured = true; } } }
                case "release" -> pal.resetAfterDeployment();
                // When remove returns false the type was absent, so it is appended last. The pal
                // is also marked configured, so a later assign keeps this list.
                case "toggle" -> { if (type != null && type.implemented && pal.suitability(type) > 0) { pal.work.configured = true; if (!pal.work.priority.remove(type)) pal.work.priority.add(type); pal.work.clearJob(); } }
                // Moves a type that is already listed to the front. A type that is not listed is
                // ignored.
                case "promote" -> { if (type != null && pal.work.priority.remove(type)) { pal.work.priority.addFirst(type); pal.work.clearJob(); } }
                case "unpin" -> { pal.work.pinned = null; pal.work.clearJob(); }
                // Applies at most one potion: the first inventory slot whose potion matches the
                // type and is accepted by WorkPerks for the pal's current suitability.
                case "potion" -> { if (type != null) for (int i = 0; i < player.method_31548().method_5439(); i++) { final var potion = player.method_31548().method_5438(i); if (potion.method_7909() instanceof SuitabilityPotionItem spi && spi.workType == type && WorkPerks.acceptsPotion(pal.suitability(type), spi.concentrated)) { spi.method_7847(potion, player, pal, class_1268.field_5808); break; } } }
                default -> { }
            }
            // Runs after every action on an accepted pal, including actions that changed nothing.
            pal.syncWork();
            } }
        } catch (IllegalArgumentException ignored) { } send(player, stand, false);
    }
    // Pen targets have the form "pen:<packed pos>:<slot>".
    private static void handlePen(class_3222 player, MonitoringStandBlockEntity stand, Request r) {
        // Any other number of colon-separated parts is ignored. For example, "pen:123456:2" yields
        // packed position 123456 and slot 2. Bad numbers throw into handle's catch, and the
        // refresh still follows.
        final String[] parts = r.target.split(":"); if (parts.length != 3) return; final class_2338 pos = class_2338.method_10092(Long.parseLong(parts[1])); final int slot = Integer.parseInt(parts[2]);
        // The pen must be a loaded node of this stand. The slot must be within capacity and
        // occupied, and its occupant's trainer must be the requester.
        if (!stand.nodes.containsKey(pos) || !player.method_37908().method_22340(pos) || !(player.method_37908().method_8321(pos) instanceof PalPenBlockEntity pen) || slot < 0 || slot >= pen.capacity() || pen.occupant(slot) == null || !player.method_5667().equals(pen.occupant(slot).trainer())) return;
        if (r.action.equals("release")) pen.ejectOne(player, slot);
        // Unknown work type ids do nothing.
        if (r.action.equals("potion")) WorkType.byId(r.value).ifPresent(type -> pen.upgradeSuitability(player, slot, type));
    }
    public static void open(class_3222 player, MonitoringStandBlockEntity stand) { send(player, stand, true); }
    /**
     * Builds limit, radius, anchor text, pal rows, node entries and the recipe catalogue. Owned
     * live pals are added first, and rows stops at 96 for both kinds together, so pals can crowd
     * out stored pen occupants.
     */
    private static void send(class_3222 player, MonitoringStandBlockEntity stand, boolean opening) {
        final JsonObject root = new JsonObject(); root.addProperty("limit", stand.workerLimit); root.addProperty("radius", stand.radius); root.addProperty("anchor", stand.anchor == null ? "Choose a PalBlock" : stand.anchor.method_23854()); final JsonArray rows = new JsonArray();
        // Uses the ownership, alive and area-or-anchor rules that handle also checks, though
        // capturing pals are still listed here.
        for (PalEntity pal : PalWorkManager.pals(player.method_51469())) if (rows.size() < 96 && pal.method_6171(player) && pal.method_5805() && (stand.contains(pal.method_24515()) || stand.anchor != null && Objects.equals(stand.anchor, pal.getWorkAnchor()))) {
            // Each entry in levels sits at the position of its type in WorkType.values(). priority
            // lists type ids in the pal's own order.
            final JsonObject row = new JsonObject(); row.addProperty("id", pal.method_5845()); row.addProperty("name", pal.getSpecies().displayName()); row.addProperty("level", pal.getLevel()); row.addProperty("working", pal.isWorking()); row.addProperty("stored", false); row.addProperty("status", pal.workStatus()); row.addProperty("pin", pal.work.pinned == null ? "Automatic" : pal.work.pinned.method_23854()); final JsonArray levels = new JsonArray(), priority = new JsonArray(); for (var t : WorkType.values()) levels.add(pal.suitability(t)); for (var t : pal.work.priority) priority.add(t.id); row.add("levels", levels); row.add("priority", priority); rows.add(row);
        }
        // Unloaded nodes are named "Unloaded" and get no detail. Workstation detail shows active
        // workers out of 3 and bonus workers times 10; for example, 2 bonus workers gives 20%.
        // This player's pen occupants become stored rows with "pen:<packed pos>:<slot>" ids, the
        // form handlePen parses, and they have an empty priority.
        final JsonArray nodes = new JsonArray(); for (var node : stand.nodes.entrySet()) { final JsonObject n = new JsonObject(); n.addProperty("pos", node.getKey().method_10063()); n.addProperty("role", node.getValue()); n.addProperty("position", node.getKey().method_23854()); final boolean loaded = player.method_37908().method_22340(node.getKey()); final class_2586 be = loaded ? player.method_37908().method_8321(node.getKey()) : null; n.addProperty("name", loaded ? player.method_37908().method_8320(node.getKey()).method_26204().method_9518().getString() : "Unloaded"); if (be instanceof WorkstationBlockEntity site) n.addProperty("detail", site.activeWorkers() + "/3 workers • " + (site.bonusWorkers() * 10) + "% double yield"); if (be instanceof class_2589) { n.addProperty("brew", true); n.addProperty("recipe", stand.brewRecipes.getOrDefault(node.getKey(), "")); } if (be instanceof PalPenBlockEntity pen) for (var occupant : pen.occupants()) if (player.method_5667().equals(occupant.trainer()) && rows.size() < 96) { final JsonObject row = new JsonObject(); row.addProperty("id", "pen:" + node.getKey().method_10063() + ":" + occupant.slot()); row.addProperty("name", occupant.species().displayName()); row.addProperty("level", occupant.level()); row.addProperty("working", true); row.addProperty("stored", true); row.addProperty("status", "Stored in Ranch"); row.addProperty("pin", node.getKey().method_23854()); final JsonArray levels = new JsonArray(); for (var t : WorkType.values()) levels.add(pen.storedSuitability(occupant.slot(), t)); row.add("levels", levels); row.add("priority", new JsonArray()); rows.add(row); } nodes.add(n); }
        root.add("pals", rows); root.add("nodes", nodes); final JsonArray recipes = new JsonArray(); for (String id : SuitabilityBrewing.recipeIds()) { final var recipe = SuitabilityBrewing.recipe(id); final JsonObject row = new JsonObject(); row.addProperty("id", id); row.addProperty("name", SuitabilityBrewing.name(recipe)); row.addProperty("details", SuitabilityBrewing.description(recipe)); recipes.add(row); } root.add("recipes", recipes);
        ServerPlayNetworking.send(player, new Snapshot(stand.method_11016(), root.toString(), opening));
    }
}
