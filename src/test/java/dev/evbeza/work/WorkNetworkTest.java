/*
 * Exercises the Monitoring Stand protocol: who owns a stand and who may open it, each request
 * action and the snapshot that shows its effect, and requests aimed at a Pal stored in a Ranch
 * pen. Requests go through request() from WorkHostTest, and results are read back from the latest
 * recorded snapshot.
 */
package dev.evbeza.work;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import dev.evbeza.block.MonitoringStandBlockEntity;
import dev.evbeza.capture.CaptureService;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import java.util.stream.IntStream;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class WorkNetworkTest extends WorkHostTest {
    private void give(WorkType type) {
        // Puts a suitability potion for the type, built with the false flag, into the player's
        // inventory so that a potion request has one to use.
        host.player().method_31548().method_7394(new class_1799(ModItems.suitabilityPotion(type, false)));
    }

    @Test
    void placedStandIsItsPlacersAndOpensOnlyForThem() {
        base();
        MonitoringStandBlockEntity entity = (MonitoringStandBlockEntity) host.overworld().method_8321(stand);
        assertEquals(host.player().method_5667(), entity.owner);
        // The placer becomes the owner, and the box placed just before the stand becomes its
        // anchor.
        assertEquals(box, entity.anchor);
        open();
        assertTrue(snapshots.getLast().opening());
        assertEquals(box.method_23854(), snapshot().get("anchor").getAsString());
        class_3222 other = new class_3222(host.server(), host.overworld(), "Other");
        other.method_5808(2.5, 64, 0.5, 0, 0);
        host.overworld().method_8649(other);
        // Only snapshots for the host player are recorded, so the count staying at 1 shows that
        // the other player's click sent the owner nothing new.
        new Launcher.Host(host.server(), host.overworld(), other, host.client()).input().useOnBlock(stand, class_2350.field_11036);
        assertEquals(1, snapshots.size());
    }

    @Test
    void palRequestsShowInTheNextSnapshot() {
        base();
        class_2338 brewer = new class_2338(-3, 64, 3);
        block(class_2246.BREWING_STAND, -3, 64, 3);
        link("station", brewer);
        assertEquals("Base updated. Open the Monitoring Stand to manage assignments.", lastMessage());
        String id = spawn(PalSpecies.CATTIVA, 2.5, 3.5, true).method_5845();
        request("limits", "", "");
        // No ticks pass between a request and its assertion, so each request's snapshot must
        // already be recorded when the test reads it; the limit reported here is 8.
        assertEquals(8, snapshot().get("limit").getAsInt());
        request("recipe", String.valueOf(brewer.method_10063()), "minecraft:swiftness");
        assertEquals("minecraft:swiftness", snapshot().getAsJsonArray("nodes").get(0).getAsJsonObject().get("recipe").getAsString());
        request("assign", id, "");
        assertTrue(row(id).get("working").getAsBoolean());
        assertEquals("[\"gathering\",\"mining\",\"transporting\"]", row(id).get("priority").toString());
        request("toggle", id, "mining");
        request("promote", id, "transporting");
        // Worked through: the default order ["gathering","mining","transporting"] loses mining to
        // the toggle, and the promote then moves transporting to the front.
        assertEquals("[\"transporting\",\"gathering\"]", row(id).get("priority").toString());
        link("pin/" + id, brewer);
        // The pin role pin/<id> ties that Pal to the brewer, and open() then provides a snapshot
        // to read the pin from.
        open();
        assertEquals(brewer.method_23854(), row(id).get("pin").getAsString());
        request("unpin", id, "");
        assertEquals("Automatic", row(id).get("pin").getAsString());
        give(WorkType.GATHERING);
        request("potion", id, "gathering");
        // After the potion the gathering level reads 3, taken from the levels array at the index
        // given by the WorkType's ordinal.
        assertEquals(3, row(id).getAsJsonArray("levels").get(WorkType.GATHERING.ordinal()).getAsInt());
        request("release", id, "");
        // Release keeps the Pal's row but marks it as not working.
        assertFalse(row(id).get("working").getAsBoolean());
    }

    @Test
    void penRequestsUpgradeAndEjectARanchOccupant() {
        base();
        class_2338 ranch = place(ModItems.RANCH, -3, 3);
        link("station", ranch);
        PalEntity lamball = spawn(PalSpecies.LAMBALL, 2.5, 3.5, true);
        host.player().setStackInHand(class_1268.field_5808, CaptureService.toSphere(host.player(), lamball));
        lamball.method_31472();
        input.useOnBlock(ranch, class_2350.field_11036);
        // The sphere made from the Lamball is used on the ranch, so the occupant's row id is pen:
        // followed by the ranch's packed position and slot 0.
        String id = "pen:" + ranch.method_10063() + ":0";
        give(WorkType.PLANTING);
        request("potion", id, "planting");
        JsonObject row = row(id);
        assertEquals("Stored in Ranch", row.get("status").getAsString());
        assertEquals(3, row.getAsJsonArray("levels").get(WorkType.PLANTING.ordinal()).getAsInt());
        request("release", id, "");
        // Releasing a pen occupant removes its row altogether and puts a captured Pal item
        // somewhere in the player's first 36 slots.
        assertNull(row(id));
        assertTrue(IntStream.range(0, 36).anyMatch(i -> host.player().method_31548().method_5438(i).method_31574(ModItems.CAPTURED_PAL)));
    }
}
