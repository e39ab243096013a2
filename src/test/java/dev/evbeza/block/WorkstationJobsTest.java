/*
 * Exercises the logging farm, a workstation built of six blocks. Placement fails if the space is
 * blocked, and breaking any part removes all six and drops the contents and one station. Any part
 * opens the station screen, and a Pal assigned through a nearby Pal Box produces into the output
 * slots. Parts are found with WorkstationBlock.partPos from the origin, a facing and a part index
 * from 0 to 5.
 */
package dev.evbeza.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.HostTest;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import dev.evbeza.work.PalStorage;
import dev.evbeza.work.WorkType;
import net.minecraft.class_1263;
import net.minecraft.class_1542;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class WorkstationJobsTest extends HostTest {
    private static final class_2338 ORIGIN = new class_2338(2, 64, 2);

    private void place(class_2338 on) {
        hold(ModItems.LOGGING_FARM);
        input.useOnBlock(on, class_2350.field_11036);
    }

    @Test
    void placingBuildsSixPartsUnlessBlockedAndBreakingAnyPartRemovesAll() {
        // The block set at (8, 65, 9) is enough to stop placement on (8, 63, 8), so even the
        // origin at (8, 64, 8) stays empty.
        host.overworld().method_8652(new class_2338(8, 65, 9), class_2246.field_10340.method_9564(), 3);
        place(new class_2338(8, 63, 8));
        assertTrue(host.overworld().method_8320(new class_2338(8, 64, 8)).method_26215());
        place(ORIGIN.method_10074());
        int parts = 0;
        // Counts station blocks at y 64 over x 0 to 4 and z -1 to 4; all six parts must fall in
        // that area.
        for (int x = 0; x < 5; x++) for (int z = -1; z < 5; z++) {
            if (host.overworld().method_8320(new class_2338(x, 64, z)).method_27852(ModBlocks.LOGGING_FARM)) parts++;
        }
        assertEquals(6, parts);
        WorkstationBlockEntity station = (WorkstationBlockEntity) host.overworld().method_8321(ORIGIN);
        // Three treats in slot 5 are the contents that must drop when the station breaks.
        station.method_5447(5, new class_1799(ModItems.PAL_TREAT, 3));
        // Part 5 is found from the origin's stored FACING and broken instead of the origin.
        class_2338 part = WorkstationBlock.partPos(ORIGIN, host.overworld().method_8320(ORIGIN).method_11654(WorkstationBlock.FACING), 5);
        input.breakBlock(part);
        // Each part position is checked with facing field_11043, on the expectation that the
        // station was placed facing that way.
        for (int n = 0; n < 6; n++) assertTrue(host.overworld().method_8320(WorkstationBlock.partPos(ORIGIN, class_2350.field_11043, n)).method_26215());
        assertEquals(1, host.overworld().method_8390(class_1542.class, host.player().method_5829().method_1014(9),
                item -> item.method_6983().method_31574(ModItems.PAL_TREAT)).size());
        // Only the origin's loot table rolls, so the station comes back once.
        assertEquals(1, host.overworld().method_8390(class_1542.class, host.player().method_5829().method_1014(9),
                item -> item.method_6983().method_31574(ModItems.LOGGING_FARM)).size());
    }

    @Test
    void useOpensTheStationScreenWhoseFirstSlotTakesOneTemplate() {
        place(ORIGIN.method_10074());
        hold(null);
        // Using part 3, not the origin, still opens the station's screen.
        input.useOnBlock(WorkstationBlock.partPos(ORIGIN, class_2350.field_11043, 3), class_2350.field_11036);
        class_1703 handler = host.player().currentScreenHandler;
        assertEquals("evbeza:workstation", class_7923.field_41187.method_10221(handler.getType()).toString());
        // After the 36 player slots, the handler has 27 slots of its own.
        assertEquals(27, handler.field_7761.size() - 36);
        // Slot 0 is the template slot: it takes field_10394 but not field_10340, slot 1 refuses
        // field_10394, and slot 0 holds at most one item.
        assertTrue(handler.method_7611(0).method_7680(new class_1799(class_2246.field_10394)));
        assertFalse(handler.method_7611(0).method_7680(new class_1799(class_2246.field_10340)));
        assertFalse(handler.method_7611(1).method_7680(new class_1799(class_2246.field_10394)));
        assertEquals(1, handler.method_7611(0).method_7675());
    }

    @Test
    void lumberingPalsAtTheStationProduceIntoItsOutputSlots() {
        place(ORIGIN.method_10074());
        WorkstationBlockEntity station = (WorkstationBlockEntity) host.overworld().method_8321(ORIGIN);
        // The template in slot 0 is set before any work; the output is later checked against the
        // item of field_10431.
        station.method_5447(0, new class_1799(class_2246.field_10394));
        PalEntity pal = spawn(PalSpecies.FOXPARKS, 6.5, 5.5, true);
        // LUMBERING is added to the Pal's priorities, and configured is set so that this list is
        // used as given.
        pal.work.priority.add(WorkType.LUMBERING);
        pal.work.configured = true;
        // A Pal Box is placed at (6, 64, 3) and then used with an empty hand, which assigns the
        // nearby owned Foxparks.
        hold(ModItems.PALBOX);
        input.useOnBlock(new class_2338(6, 63, 3), class_2350.field_11036);
        hold(null);
        input.useOnBlock(new class_2338(6, 64, 3), class_2350.field_11036);
        // After 1200 ticks, slot 1 read through the station and slot 1 read through part 4's
        // storage both hold the log item.
        host.tick(1200);
        class_1263 part = PalStorage.storageAt(host.overworld(), WorkstationBlock.partPos(ORIGIN, class_2350.field_11043, 4));
        assertTrue(station.method_5438(1).method_31574(class_2246.field_10431.method_8389()));
        assertTrue(part.method_5438(1).method_31574(class_2246.field_10431.method_8389()));
    }
}
