/*
 * Drives the two-block Pal Box through player input: placing it, breaking either half, rebuilding
 * the upper half when its chunk loads, and using the box to assign or release worker Pals. Each
 * test places the box by using the held item on the top face of the block under BOX. It then reads
 * the block state at BOX and at the block above it.
 */
package dev.evbeza.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.HostTest;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import net.minecraft.class_1542;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import org.junit.jupiter.api.Test;

class PalboxJobsTest extends HostTest {
    /**
     * The position of the lower half; place is aimed at the block below it.
     */
    private static final class_2338 BOX = new class_2338(2, 64, 2);

    private class_2680 at(class_2338 pos) {
        return host.overworld().method_8320(pos);
    }

    private void place(class_2338 on) {
        hold(ModItems.PALBOX);
        // Using the top face of the given block puts the box one block higher, with its upper half
        // above that.
        input.useOnBlock(on, class_2350.field_11036);
    }

    @Test
    void placingSetsBothHalvesFacingThePlayerUnlessBlocked() {
        place(BOX.method_10074());
        // The two halves must get different HALF values, and the upper half must record FACING
        // field_11043.
        assertEquals(class_2756.field_12607, at(BOX).method_11654(PalboxBlock.HALF));
        assertEquals(class_2756.field_12609, at(BOX.method_10084()).method_11654(PalboxBlock.HALF));
        assertEquals(class_2350.field_11043, at(BOX.method_10084()).method_11654(PalboxBlock.FACING));
        // The block set at y 65 fills the space the upper half would need, so placing on (5, 63,
        // 5) must leave (5, 64, 5) empty.
        host.overworld().method_8652(new class_2338(5, 65, 5), class_2246.field_10340.method_9564(), 3);
        place(new class_2338(5, 63, 5));
        assertTrue(at(new class_2338(5, 64, 5)).method_26215());
        // top is the value from method_31600 minus 2, so the box would go one below that value and
        // its upper half at the value itself; the assertion expects no box there.
        class_2338 top = new class_2338(7, host.overworld().method_31600() - 2, 7);
        host.overworld().method_8652(top, class_2246.field_10340.method_9564(), 3);
        place(top);
        assertTrue(at(top.method_10084()).method_26215());
    }

    @Test
    void breakingEitherHalfRemovesBothAndDropsOneBox() {
        place(BOX.method_10074());
        // Breaking only the upper half must clear both halves.
        input.breakBlock(BOX.method_10084());
        assertTrue(at(BOX).method_26215() && at(BOX.method_10084()).method_26215());
        var drops = host.overworld().method_8390(class_1542.class, host.player().method_5829().method_1014(8), e -> true);
        // Exactly one dropped item within 8 blocks: breaking one half must not give a second box
        // for the other half.
        assertEquals(1, drops.size());
        assertTrue(drops.getFirst().method_6983().method_31574(ModItems.PALBOX));
    }

    @Test
    void chunkLoadRepairsAMissingUpperHalf() {
        // Only the lower half is set, without going through placement, so loadChunk must add the
        // upper half itself.
        host.overworld().method_8652(BOX, ModBlocks.PALBOX.method_9564(), 3);
        host.overworld().loadChunk(BOX);
        assertEquals(class_2756.field_12609, at(BOX.method_10084()).method_11654(PalboxBlock.HALF));
    }

    @Test
    void useAssignsNearbyWorkersUpToFourAndSneakUseRecallsThem() {
        place(BOX.method_10074());
        hold(null);
        input.useOnBlock(BOX, class_2350.field_11043);
        assertEquals("No Pal of yours is within 8 blocks to assign.", lastMessage());
        PalEntity first = spawn(PalSpecies.LAMBALL, 4.5, 4.5, true);
        // At x 20.5 the Cattiva is more than 8 blocks from the box, so it is not assigned and the
        // count reads 1/4.
        spawn(PalSpecies.CATTIVA, 20.5, 4.5, true);
        // Using the upper half works like using the lower one, and the anchor stored is still BOX,
        // the lower position.
        input.useOnBlock(BOX.method_10084(), class_2350.field_11043);
        assertEquals(BOX, first.getWorkAnchor());
        assertTrue(lastMessage().endsWith("(1/4 workers)."), lastMessage());
        for (int i = 0; i < 3; i++) spawn(PalSpecies.FOXPARKS, 3.5, 0.5 + i, true);
        // Four uses with three more owned Pals close by: by the last use the box holds four
        // workers and turns the next one down.
        for (int i = 0; i < 4; i++) input.useOnBlock(BOX, class_2350.field_11043);
        assertEquals("This Pal Box already has 4 workers.", lastMessage());
        input.sneak(true);
        input.useOnBlock(BOX, class_2350.field_11043);
        // A sneaking use releases every worker and clears each one's anchor.
        assertEquals("Released 4 workers from this Pal Box.", lastMessage());
        assertNull(first.getWorkAnchor());
        assertFalse(first.method_24345());
    }
}
