/*
 * Places a logging station, uses one of its parts to open WorkstationScreen, and hovers the empty
 * template slot to see the hint. Filling slot 0 on the server must then remove the hint from the
 * next frame.
 */
package dev.evbeza.client.screen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.HostTest;
import dev.evbeza.block.WorkstationBlock;
import dev.evbeza.block.WorkstationBlockEntity;
import dev.evbeza.item.ModItems;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import org.junit.jupiter.api.Test;

class WorkstationScreenTest extends HostTest {
    private static final String HINT = "Reusable template: one sapling for logs, or a supported material block for mining.";

    @Test
    void usingAStationOpensItsScreenWhichHintsAtTheEmptyTemplateSlot() {
        class_2338 origin = new class_2338(2, 64, 2);
        hold(ModItems.LOGGING_FARM);
        // Using the item on the top of the block below origin puts the station's origin at origin.
        input.useOnBlock(origin.method_10074(), class_2350.field_11036);
        hold(null);
        // The click goes on a part found by WorkstationBlock.partPos, not on the origin, and must
        // still open the screen.
        input.useOnBlock(WorkstationBlock.partPos(origin, class_2350.field_11043, 3), class_2350.field_11036);
        host.tick(1);
        assertInstanceOf(WorkstationScreen.class, host.client().minecraft().field_1755);
        // The 176 by 166 screen is centred in the 960 by 540 window: slot 0 is at (399, 204).
        host.client().moveMouse(400, 205);
        host.tick(1);
        assertTrue(host.client().frame().texts().contains(HINT));
        ((WorkstationBlockEntity) host.overworld().method_8321(origin)).method_5447(0, new class_1799(class_2246.field_10394));
        host.tick(1);
        assertFalse(host.client().frame().texts().contains(HINT));
    }
}
