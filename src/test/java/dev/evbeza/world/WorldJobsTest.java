/*
 * Checks the mod's world behaviour through the in-process host that HostTest provides. The first
 * and third tests act as the player through hold and input, then read the overworld and the player
 * back. The second calls OilDepositFeature.generatePocket directly and checks both its result and
 * the blocks it leaves.
 */
package dev.evbeza.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.HostTest;
import dev.evbeza.item.ModItems;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.class_1542;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

class WorldJobsTest extends HostTest {
    @Test
    void crudeOilBucketPoursOilWhereThePlayerLooks() {
        hold(ModItems.CRUDE_OIL_BUCKET);
        // The aim point lies inside the column x 0, z 2, just under y 64, and the oil is expected
        // at (0, 64, 2).
        input.lookAt(0.5, 63.9, 2.5);
        input.useItem();
        assertTrue(host.overworld().method_8320(new class_2338(0, 64, 2)).method_27852(ModResources.CRUDE_OIL));
        assertTrue(host.player().method_6047().method_31574(class_1802.field_8550));
    }

    @Test
    void oilPocketFillsOnlyAWholeStoneRegion() {
        class_2338 center = new class_2338(20, 40, 20);
        assertTrue(OilDepositFeature.generatePocket(host.overworld(), center, 3));
        assertTrue(host.overworld().method_8320(center).method_27852(ModResources.CRUDE_OIL));
        assertTrue(host.overworld().method_8320(center.method_10084()).method_27852(class_2246.field_10543));
        class_2338 nearTop = new class_2338(40, 61, 40);
        // With the same radius 3 but centred at y 61, the call must return false and the centre
        // must still hold field_10340, so a rejected pocket places no oil there.
        assertEquals(false, OilDepositFeature.generatePocket(host.overworld(), nearTop, 3));
        assertTrue(host.overworld().method_8320(nearTop).method_27852(class_2246.field_10340));
    }

    @Test
    void brokenOreDropsItself() {
        class_2338 pos = new class_2338(1, 64, 2);
        host.overworld().method_8652(pos, ModResources.ORES.get("deepslate_sulfur_ore").method_9564(), 3);
        input.breakBlock(pos);
        // Any other class_1542 entity in the searched region also counts, so the size check needs
        // the ore's drop to be the only one there.
        var drops = host.overworld().method_8390(class_1542.class, host.player().method_5829().method_1014(8), item -> true);
        assertEquals(1, drops.size());
        assertTrue(drops.getFirst().method_6983().method_31574(ModItems.RESOURCE_BLOCKS.get("deepslate_sulfur_ore")));
    }

    @Test
    void hardwoodIsFlammable() {
        // Fails if the planks were given any pair other than (5, 20), or none, in the default
        // instance.
        assertEquals(new FlammableBlockRegistry.Entry(5, 20), FlammableBlockRegistry.getDefaultInstance().get(ModResources.HARDWOOD_PLANKS));
    }
}
