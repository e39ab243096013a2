/*
 * Opens the monitoring stand's screen through WorkHostTest's base() and open(), clicks its buttons
 * at window points, and checks the redrawn texts and a Pal's working state. It then checks that
 * exactly one more snapshot arrives in the 40 ticks that follow. (400, 129) is 245 px right of and
 * 42 px below the panel's corner.
 */
package dev.evbeza.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.work.WorkHostTest;
import java.util.List;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

/** The stand's 650 by 365 panel sits in the 960 by 540 window with its top left corner at (155, 87). */
class MonitoringStandScreenTest extends WorkHostTest {
    private List<String> drawn() {
        host.tick(1);
        return host.client().frame().texts();
    }

    @Test
    void standOpensItsScreenFromTheSnapshotAndItsButtonsSendRequests() {
        base();
        PalEntity pal = spawn(PalSpecies.LAMBALL, 2.5, 2.5, true);
        open();
        List<String> shown = drawn();
        assertTrue(class_310.method_1551().field_1755 instanceof MonitoringStandScreen);
        assertTrue(shown.containsAll(List.of("Pals", "Workers: 4", "> Lamball  1", "Work at base")), shown.toString());
        host.client().click(400, 129, 0);  // "Workers: 4"
        // The workers click raises the count from 4 to 8, and "Work at base" switches the Pal's
        // order so that "Follow" is offered.
        host.client().click(380, 400, 0);  // "Work at base"
        shown = drawn();
        assertTrue(shown.containsAll(List.of("Workers: 8", "Follow", "Planting 2 #1", "Farming 1 #3")), shown.toString());
        host.client().click(400, 228, 0);  // the Planting toggle
        shown = drawn();
        // Turning Planting off drops its "#1", and Farming moves up from #3 to #2.
        assertTrue(shown.containsAll(List.of("Planting 2", "Farming 1 #2")), shown.toString());
        assertTrue(pal.isWorking());
        // The count is taken after the clicks, so the one extra snapshot must come from the ticks
        // alone.
        int received = snapshots.size();
        host.tick(40);
        assertEquals(received + 1, snapshots.size());
    }
}
