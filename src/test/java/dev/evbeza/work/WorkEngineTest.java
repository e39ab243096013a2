/*
 * Runs each work type end to end in a host world. A Pal Box and Monitoring Stand form the base,
 * and blocks are linked to the stand in roles such as farm, supply, source, destination and
 * station. A Pal is then assigned through stand requests with the tested type promoted first. Each
 * test ticks the server and checks the statuses the Pal passes through and the blocks or
 * inventories it changed. Later tests cover gating by supplies and game rule, brewing recipes
 * chosen at the stand, skipping an unreachable target, and a Pal Box with no stand.
 */
package dev.evbeza.work;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import dev.evbeza.mixin.BrewingStandAccess;
import java.util.Set;
import java.util.stream.IntStream;
import net.minecraft.class_1263;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

class WorkEngineTest extends WorkHostTest {
    private class_2680 state(int x, int y, int z) {
        return host.overworld().method_8320(new class_2338(x, y, z));
    }

    /** Fills every cell a Pal could stand in to work at pos, two blocks high, with the block. */
    private void surround(class_2338 pos, class_2248 block) {
        // For each side and each range from 1 to 5, both the cell and the cell above it get the
        // block: two cells for each of the five steps on every side.
        for (class_2350 side : class_2350.class_2353.field_11062) for (int range = 1; range <= 5; range++) {
            block(block, pos.method_10079(side, range));
            block(block, pos.method_10079(side, range).method_10084());
        }
    }

    @Test
    void wateringPalTravelsToDryFarmlandAndPulsesItsCrops() {
        base();
        block(class_2246.field_10362, 6, 63, 6);
        block(class_2246.field_10362, 7, 63, 6);
        block(class_2246.field_10293, 7, 64, 6);
        link("farm", new class_2338(6, 63, 6));
        PalEntity pal = worker(PalSpecies.PENGULLET, WorkType.WATERING, -4.5, -4.5);
        // Starting from (-4.5, -4.5), the Pal must show exactly these three statuses within 200
        // ticks and no other, and the linked block must then read 7.
        assertEquals(Set.of("Looking for work", "Travelling to Watering", "Working: Watering"), statuses(pal, 200));
        assertEquals(7, state(6, 63, 6).method_11654(class_2344.field_11009));
        // Level 10 watering is set before pulsing the crop placed above the second block.
        pal.setSuitability(WorkType.WATERING, 10);
        for (int pulse = 0; pulse < 100 && state(7, 64, 6).method_11654(class_2302.AGE) == 0; pulse++) {
            // wateringTicks is reset before each 10-tick step, and the loop ends once the crop's
            // AGE leaves 0 or after 100 tries, so a failure shows up in the assert below rather
            // than as an endless loop.
            pal.work.wateringTicks = 1790;
            host.tick(10);
        }
        assertEquals(1, state(7, 64, 6).method_11654(class_2302.AGE));
    }

    @Test
    void plantingPalSowsSeedsFromSupplyWhileMobGriefingIsOn() {
        base();
        block(class_2246.field_10362, 6, 63, 6);
        link("farm", new class_2338(6, 63, 6));
        class_1263 supply = block(class_2246.CHEST, 3, 64, 7, new class_1799(class_1802.field_8317, 4));
        link("supply", new class_2338(3, 64, 7));
        // With the game rule set false, the Pal reports no eligible work for 100 ticks; setting it
        // true lets planting run.
        host.overworld().method_8450().set(class_1928.field_19388, false);
        PalEntity pal = worker(PalSpecies.LAMBALL, WorkType.PLANTING, 2.5, 2.5);
        host.tick(100);
        assertEquals("No eligible work / check supplies", pal.workStatus());
        host.overworld().method_8450().set(class_1928.field_19388, true);
        assertTrue(statuses(pal, 200).contains("Working: Planting"));
        assertTrue(state(6, 64, 6).method_27852(class_2246.field_10293));
        // One of the four items in supply slot 0 is used for the sowing, which leaves 3.
        assertEquals(3, supply.method_5438(0).method_7947());
    }

    @Test
    void gatheringPalHarvestsAndItsTaggedDropsAreCarriedToMatchingStorage() {
        base();
        block(class_2246.field_10362, 6, 63, 6);
        host.overworld().method_8652(new class_2338(6, 64, 6), class_2246.field_10293.method_9828(7), 3);
        link("farm", new class_2338(6, 63, 6));
        class_1263 barrel = block(class_2246.BARREL, 3, 64, 7, new class_1799(class_1802.field_8317));
        link("destination", new class_2338(3, 64, 7));
        PalEntity pal = worker(PalSpecies.CATTIVA, WorkType.GATHERING, 2.5, 2.5);
        // The run stops as soon as the check on the crop position passes, so the drop is looked
        // for right after the harvest and before it is carried off.
        assertTrue(statuses(pal, 200, () -> state(6, 64, 6).method_26215()).contains("Working: Gathering"));
        class_1542 drop = host.overworld().method_8390(class_1542.class, pal.method_5829().method_1014(16), e -> true).getFirst();
        assertTrue(drop.method_6983().method_31574(class_1802.field_8317));
        // The drop must carry a farm tag built from the box position, and the Owner in its saved
        // data must match the player.
        assertTrue(drop.method_5752().contains("evbeza.farm:" + box.method_10063()));
        assertEquals(host.player().method_5667(), drop.method_5647(new class_2487()).method_25926("Owner"));
        assertTrue(statuses(pal, 300).contains("Working: Transporting"));
        // The barrel started with one of the item, so a count of 2 shows the harvested drop went
        // to the storage already holding that item.
        assertEquals(2, barrel.method_5438(0).method_7947());
    }

    @Test
    void transportingPalCarriesFromSourceToTheStorageHoldingTheItem() {
        base();
        block(class_2246.CHEST, 3, 64, 7, new class_1799(class_1802.COBBLESTONE, 20));
        link("source", new class_2338(3, 64, 7));
        class_1263 matching = block(class_2246.BARREL, -3, 64, 7, new class_1799(class_1802.COBBLESTONE));
        class_1263 other = block(class_2246.BARREL, -3, 64, 1, new class_1799(class_1802.field_8713));
        link("destination", new class_2338(-3, 64, 7));
        link("destination", new class_2338(-3, 64, 1));
        PalEntity pal = worker(PalSpecies.CATTIVA, WorkType.TRANSPORTING, 2.5, 2.5);
        // Of the two linked destinations, the 20 items go only to the barrel that already held one
        // of them, which makes 21, while the other barrel stays at 1.
        assertTrue(statuses(pal, 600, () -> matching.method_5438(0).method_7947() == 21).contains("Working: Transporting"));
        assertEquals(21, matching.method_5438(0).method_7947());
        assertEquals(1, other.method_5438(0).method_7947());
    }

    @Test
    void farmingPalRollsItsRanchTableIntoTheRanch() {
        base();
        class_2338 ranch = place(ModItems.RANCH, -3, 3);
        link("station", ranch);
        PalEntity pal = worker(PalSpecies.LAMBALL, WorkType.FARMING, 2.5, 2.5);
        // fill with no stacks only returns the ranch's inventory; the run ends once it holds
        // something, and slot 0 must then hold wool or pal meat.
        class_1263 output = fill(ranch);
        assertTrue(statuses(pal, 1000, () -> !output.method_5442()).contains("Working: Farming"));
        assertTrue(output.method_5438(0).method_31574(ModItems.palDrop("wool")) || output.method_5438(0).method_31574(ModItems.palDrop("pal_meat")));
    }

    @Test
    void lumberingAndMiningPalsDriveTheirStations() {
        base();
        class_2338 farm = place(ModItems.LOGGING_FARM, 10, -8);
        class_2338 mine = place(ModItems.PAL_MINE, 10, 8);
        // Each station starts with a stack in slot 0, and the run waits until slot 1 of both
        // fills: logs from the logging farm and cobblestone from the mine.
        class_1263 logs = fill(farm, new class_1799(class_1802.OAK_SAPLING));
        class_1263 stones = fill(mine, new class_1799(class_1802.field_20391));
        link("station", farm);
        link("station", mine);
        // Both Pals are assigned to the same stand and work at the same time, but only the miner's
        // statuses are collected.
        worker(PalSpecies.FOXPARKS, WorkType.LUMBERING, 2.5, 2.5);
        PalEntity miner = worker(PalSpecies.CATTIVA, WorkType.MINING, 2.5, 2.5);
        assertTrue(statuses(miner, 1000, () -> !logs.method_5438(1).method_7960() && !stones.method_5438(1).method_7960()).contains("Working: Mining"));
        assertTrue(logs.method_5438(1).method_31574(class_1802.OAK_LOG) && stones.method_5438(1).method_31574(class_1802.COBBLESTONE));
    }

    @Test
    void kindlingPalWorksAtAFurnaceWhileItIsReady() {
        base();
        class_2338 pos = place(class_1802.BLAST_FURNACE, -4, 4);
        // Once slot 2 holds output, 20 more ticks pass and the Pal must report no eligible work,
        // because the furnace is no longer ready.
        class_1263 furnace = fill(pos, new class_1799(class_1802.field_33400), new class_1799(class_1802.field_8713));
        link("station", pos);
        PalEntity pal = worker(PalSpecies.FOXPARKS, WorkType.KINDLING, 2.5, 2.5);
        assertTrue(statuses(pal, 400, () -> !furnace.method_5438(2).method_7960()).contains("Working: Kindling"));
        host.tick(20);
        assertEquals("No eligible work / check supplies", pal.workStatus());
    }

    @Test
    void medicinePalBrewsTheChosenRecipeFromSupply() {
        base();
        class_2338 pos = new class_2338(-3, 64, 3);
        class_1263 brewer = block(class_2246.BREWING_STAND, -3, 64, 3);
        link("station", pos);
        class_1799 water = new class_1799(class_1802.field_8574);
        water.method_57379(class_9334.field_49651, new class_1844(class_1847.field_8991));
        class_1263 supply = block(class_2246.CHEST, 3, 64, 7, water);
        link("supply", new class_2338(3, 64, 7));
        PalEntity novice = worker(PalSpecies.byId("foxparks_cryst").orElseThrow(), WorkType.MEDICINE, 2.5, 2.5);
        PalEntity pal = worker(PalSpecies.LAMBALL, WorkType.MEDICINE, 2.5, 2.5);
        // With no recipe chosen, the stand offers the Lamball no work.
        host.tick(100);
        assertEquals("No eligible work / check supplies", pal.workStatus());
        // Recipes are chosen per stand, which is named by its packed position as a string.
        request("recipe", String.valueOf(pos.method_10063()), "farming_potion");
        host.tick(100);
        // After farming_potion is chosen, the novice still gets no work, while the Lamball reports
        // that it needs an Awkward Potion.
        assertEquals("No eligible work / check supplies", novice.workStatus());
        assertEquals("Needs Awkward Potion / clear finished bottles", pal.workStatus());
        // The novice is released so that only the Lamball works the stand once the recipe changes.
        request("release", novice.method_5845(), "");
        request("recipe", String.valueOf(pos.method_10063()), "minecraft:swiftness");
        host.tick(200);
        assertEquals("Missing brewing ingredients", pal.workStatus());
        // The water bottle has moved from supply slot 0 into the stand, but the brew waits until
        // supply slots 1 to 3 are filled.
        assertTrue(supply.method_5438(0).method_7960() && brewer.method_5438(0).method_31574(class_1802.field_8574));
        supply.method_5447(1, new class_1799(class_1802.field_8790));
        supply.method_5447(2, new class_1799(class_1802.field_8479));
        supply.method_5447(3, new class_1799(class_1802.field_8183));
        // The run ends once the supply is empty; the brewed bottle must then hold the swiftness
        // potion.
        assertTrue(statuses(pal, 1200, supply::method_5442).contains("Brewing 50%"));
        assertTrue(brewer.method_5438(0).method_57825(class_9334.field_49651, class_1844.field_49274).method_57401(class_1847.byId("minecraft:swiftness")));
        assertEquals(19, ((BrewingStandAccess) brewer).evbeza$getFuel());
    }

    /** A Lamball brews the suitability potion from a supply with an Awkward Potion, blaze powder, the soul, the fragments and these. */
    private class_1263 brewFromSupply(String recipe, class_1799... stacks) {
        base();
        class_2338 pos = new class_2338(-3, 64, 3);
        block(class_2246.BREWING_STAND, -3, 64, 3);
        link("station", pos);
        class_1799 awkward = new class_1799(class_1802.field_8574);
        awkward.method_57379(class_9334.field_49651, new class_1844(class_1847.field_8999));
        class_1263 supply = block(class_2246.CHEST, 3, 64, 7, awkward, new class_1799(class_1802.field_8183),
                new class_1799(ModItems.palDrop("medium_pal_soul")), new class_1799(ModItems.palDrop("paldium_fragment"), 4));
        // Extra stacks start at slot 4, after the four fixed ones, so callers can check slot 4 for
        // their first extra stack.
        for (int i = 0; i < stacks.length; i++) supply.method_5447(4 + i, stacks[i]);
        link("supply", new class_2338(3, 64, 7));
        PalEntity pal = worker(PalSpecies.LAMBALL, WorkType.MEDICINE, 2.5, 2.5);
        request("recipe", String.valueOf(pos.method_10063()), recipe);
        // The run lasts up to 1300 ticks and stops once slot 4 is used up; the Pal must show the
        // half-brewed status along the way.
        assertTrue(statuses(pal, 1300, () -> supply.method_5438(4).method_7960()).contains("Brewing 50%"));
        assertTrue(supply.method_5438(4).method_7960());
        return supply;
    }

    @Test
    void medicineBrewPutsTheHoneyBottlesGlassBackInTheSupply() {
        class_1263 supply = brewFromSupply("farming_potion", new class_1799(class_1802.field_8861, 4), new class_1799(class_1802.field_20417, 2));
        // The two bottles of the second extra stack should come back as two bottles, counted over
        // every supply slot because the slot they land in is not fixed.
        assertEquals(2, IntStream.range(0, supply.method_5439()).map(slot -> supply.method_5438(slot).method_31574(class_1802.field_8469) ? supply.method_5438(slot).method_7947() : 0).sum());
    }

    @Test
    void anyLogsAndAnySaplingsTakeTheHardwoodOnesThroughTheirTags() {
        class_1263 supply = brewFromSupply("lumbering_potion", new class_1799(ModItems.RESOURCE_BLOCKS.get("hardwood_log"), 8),
                new class_1799(ModItems.RESOURCE_BLOCKS.get("hardwood_sapling"), 2));
        // Slot 5 emptying shows that the recipe's saplings were taken from the hardwood stack by
        // tag, as the logs in slot 4 were.
        assertTrue(supply.method_5438(5).method_7960());
    }

    @Test
    void unreachableTargetIsLeftOutFor200Ticks() {
        base();
        class_2338 pos = new class_2338(-6, 64, 6);
        block(class_2246.field_16333, -6, 64, 6, new class_1799(class_1802.field_33400, 8), new class_1799(class_1802.field_8713, 8));
        link("station", pos);
        surround(pos, class_2246.field_10340);
        PalEntity pal = worker(PalSpecies.FOXPARKS, WorkType.KINDLING, 2.5, 2.5);
        // Every standing spot around the station is walled in, so within 20 ticks the Pal reports
        // that it cannot reach it.
        assertTrue(statuses(pal, 20).contains("Cannot reach workstation"));
        surround(pos, class_2246.field_10124);
        // Clearing the walls does not help at once: for 170 more ticks, 190 in all, the Pal shows
        // only no eligible work, because the target stays left out for 200 ticks; it starts
        // travelling within the next 100.
        assertEquals(Set.of("No eligible work / check supplies"), statuses(pal, 170));
        assertTrue(statuses(pal, 100).contains("Travelling to Kindling"));
    }

    @Test
    void palBoxWithoutAStandWorksThroughTheTemporaryStand() {
        // No base() here: the box is placed alone, two owned Pals are spawned, and the box is used
        // twice with an empty hand, so the work runs through the temporary stand.
        box = place(ModItems.PALBOX, 0, 4);
        class_1263 chest = block(class_2246.CHEST, 1, 64, 4);
        block(class_2246.field_10362, 0, 63, 9);
        block(class_2246.field_10362, 0, 63, 11);
        spawn(PalSpecies.LAMBALL, 1.5, 2.5, true);
        PalEntity watering = spawn(PalSpecies.PENGULLET, -1.5, 2.5, true);
        hold(null);
        input.useOnBlock(box, class_2350.field_11036);
        input.useOnBlock(box, class_2350.field_11036);
        assertTrue(statuses(watering, 1000).contains("Working: Watering"));
        // Only the block at z 9 is watered to 7 while the one at z 11 stays 0, and the Lamball's
        // wool goes into the chest beside the box.
        assertEquals(7, state(0, 63, 9).method_11654(class_2344.field_11009));
        assertEquals(0, state(0, 63, 11).method_11654(class_2344.field_11009));
        assertTrue(chest.method_5438(0).method_31574(ModItems.palDrop("wool")));
    }
}
