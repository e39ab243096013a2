/*
 * Builds a base scene on top of HostTest. It places blocks as the player would, sends stand
 * requests from the player's client, and records every WorkNetwork snapshot the server sends that
 * player. Tests call base() first, because request() and open() target the stand it places. They
 * then link blocks in named roles, assign workers, tick through statuses(), and read the latest
 * snapshot with snapshot() and row().
 */
package dev.evbeza.work;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.evbeza.HostTest;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import org.junit.jupiter.api.BeforeEach;

/** A base scene for the work jobs: blocks placed by the player, requests from its client and the snapshots it receives. */
public abstract class WorkHostTest extends HostTest {
    /**
     * Filled in arrival order by captureSnapshots; snapshot() reads only the last one.
     */
    protected final List<WorkNetwork.Snapshot> snapshots = new ArrayList<>();
    protected class_2338 box;
    /**
     * Set by base(); request() and open() use it, so a test must call base() before them.
     */
    protected class_2338 stand;

    @BeforeEach
    void captureSnapshots() {
        // The existing sink is kept and called first, so normal delivery is unchanged; the wrapper
        // also records snapshots sent to the host player and no one else.
        var client = ServerPlayNetworking.clientSink;
        ServerPlayNetworking.clientSink = (player, payload) -> {
            client.accept(player, payload);
            if (player == host.player() && payload instanceof WorkNetwork.Snapshot snapshot) snapshots.add(snapshot);
        };
    }

    /** Places the item's block on the floor at (x, z) as the player does. */
    protected class_2338 place(class_1935 item, int x, int z) {
        hold(item);
        // The click lands on the top face at y 63, so the block is placed at y 64, the position
        // returned.
        input.useOnBlock(new class_2338(x, 63, z), class_2350.field_11036);
        return new class_2338(x, 64, z);
    }

    /** Sets a block at (x, y, z) and returns its inventory, if it has one, filled with the stacks. */
    protected class_1263 block(class_2248 block, int x, int y, int z, class_1799... stacks) {
        return block(block, new class_2338(x, y, z), stacks);
    }

    protected class_1263 block(class_2248 block, class_2338 pos, class_1799... stacks) {
        host.overworld().method_8652(pos, block.method_9564(), 3);
        // Called with no stacks, fill only looks up the inventory, or returns null for a block
        // without one.
        return fill(pos, stacks);
    }

    /** The inventory of the block entity at pos, if it is one, with the stacks put in from its first slot. */
    protected class_1263 fill(class_2338 pos, class_1799... stacks) {
        // Returns null when the block entity at pos is not an inventory; stacks go into slots 0,
        // 1, 2 and so on, replacing what was there.
        if (!(host.overworld().method_8321(pos) instanceof class_1263 inventory)) return null;
        for (int i = 0; i < stacks.length; i++) inventory.method_5447(i, stacks[i]);
        return inventory;
    }

    /** A Pal Box at (0, 4) with the player's Monitoring Stand beside it. */
    protected void base() {
        // This puts the box at (0, 64, 4) and the stand at (3, 64, 0), since place() returns the
        // position above the floor.
        box = place(ModItems.PALBOX, 0, 4);
        stand = place(ModItems.MONITORING_STAND, 3, 0);
    }

    /** Sends a request from the player's client to the stand. */
    protected void request(String action, String target, String value) {
        ClientPlayNetworking.send(new WorkNetwork.Request(stand, action, target, value));
    }

    /** Uses the stand with an empty hand. */
    protected void open() {
        hold(null);
        input.useOnBlock(stand, class_2350.field_11036);
    }

    /** Asks for a link, then clicks the block with an empty hand. */
    protected void link(String role, class_2338 pos) {
        // The request has to come before the click; the click then gives pos as the block to link
        // in that role.
        request("link", "", role);
        hold(null);
        input.useOnBlock(pos, class_2350.field_11036);
    }

    /** The player's Pal of the species at (x, z), assigned at the stand with the type first in its work order. */
    protected PalEntity worker(PalSpecies species, WorkType type, double x, double z) {
        // The Pal is spawned as the player's, and the assign and promote requests name it by its
        // method_5845() id.
        PalEntity pal = spawn(species, x, z, true);
        request("assign", pal.method_5845(), "");
        request("promote", pal.method_5845(), type.id);
        return pal;
    }

    /** Ticks the server, at most the given ticks or until done, and returns the statuses the Pal shows on the way, in order. */
    protected Set<String> statuses(PalEntity pal, int ticks, BooleanSupplier done) {
        Set<String> seen = new LinkedHashSet<>();
        // done is checked before each tick, so a condition that already holds returns an empty
        // set; the LinkedHashSet keeps statuses in first-seen order and drops repeats.
        for (int i = 0; i < ticks && !done.getAsBoolean(); i++) {
            host.tick(1);
            seen.add(pal.workStatus());
        }
        return seen;
    }

    protected Set<String> statuses(PalEntity pal, int ticks) {
        return statuses(pal, ticks, () -> false);
    }

    /** The last snapshot the client decoded, as JSON. */
    protected JsonObject snapshot() {
        // getLast throws when no snapshot has arrived yet.
        return JsonParser.parseString(snapshots.getLast().json()).getAsJsonObject();
    }

    /** The snapshot row with this id, or null. */
    protected JsonObject row(String id) {
        // Matches the id exactly against the latest snapshot's pals array; pen occupants have ids
        // of the form pen:<position>:<slot>.
        for (JsonElement row : snapshot().getAsJsonArray("pals")) if (row.getAsJsonObject().get("id").getAsString().equals(id)) return row.getAsJsonObject();
        return null;
    }
}
