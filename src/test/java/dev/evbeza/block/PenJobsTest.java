/*
 * Covers the two pens, the Ranch and the Breeding Farm, through player input. The tests place a
 * pen, fill it with spheres or with nearby owned Pals, and read its status from an empty-hand use.
 * They also save and read back its occupants, watch it produce into its slots or a container
 * above, and breed eggs. Because results are read with lastMessage, each check depends on the use
 * just before it.
 */
package dev.evbeza.block;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.HostTest;
import dev.evbeza.capture.CaptureService;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import dev.evbeza.item.PalEggItem;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_5455;
import org.junit.jupiter.api.Test;

class PenJobsTest extends HostTest {
    private static final class_2338 PEN = new class_2338(2, 64, 2);

    /**
     * The block entity at PEN is cast to whatever type the caller assigns it to. The cast is
     * unchecked, so a wrong type fails with ClassCastException only at the caller's assignment.
     */
    private <T> T place(class_1792 pen) {
        hold(pen);
        input.useOnBlock(PEN.method_10074(), class_2350.field_11036);
        @SuppressWarnings("unchecked") T entity = (T) host.overworld().method_8321(PEN);
        return entity;
    }

    private void setBlock(class_2338 pos, class_2680 state) {
        host.overworld().method_8652(pos, state, 3);
    }

    /** A sphere of the player's (or another trainer's) Pal of that species, used on the pen. */
    private void deposit(PalSpecies species, class_3222 trainer) {
        // The Pal is spawned unowned at (9.5, 9.5), out of the pen's way, and made into a sphere
        // recorded for the given trainer.
        class_1799 sphere = CaptureService.toSphere(trainer, spawn(species, 9.5, 9.5, false));
        // The hand is set directly rather than through hold, because hold can only build a new
        // stack from an item.
        host.player().setStackInHand(class_1268.field_5808, sphere);
        input.useOnBlock(PEN, class_2350.field_11043);
    }

    private void status() {
        hold(null);
        input.useOnBlock(PEN, class_2350.field_11043);
    }

    @Test
    void ranchTakesOwnFarmingSpheresInOrderOfItsRefusals() {
        RanchBlockEntity ranch = place(ModItems.RANCH);
        hold(ModItems.CAPTURED_PAL);
        // A captured-pal item with no Pal in it is the first thing refused.
        input.useOnBlock(PEN, class_2350.field_11043);
        assertEquals("That sphere holds no Pal.", lastMessage());
        // A sphere filled by another trainer is refused next, even though Lamball can do Farming
        // work.
        deposit(PalSpecies.LAMBALL, new class_3222(host.server(), host.overworld(), "Other"));
        assertEquals("Only spheres you filled yourself can go in here.", lastMessage());
        deposit(PalSpecies.CATTIVA, host.player());
        assertEquals("Cattiva cannot do Farming work.", lastMessage());
        // Five Lamball deposits against room for four: the fifth is refused and the count stays at
        // 4.
        for (int i = 0; i < 5; i++) deposit(PalSpecies.LAMBALL, host.player());
        assertEquals("Ranch is full (4 Pals).", lastMessage());
        assertEquals(4, ranch.occupantCount());
        status();
        assertTrue(lastMessage().startsWith("Ranch: Lamball Lv. 1, Lamball Lv. 1"), lastMessage());
        // The ranch is saved and read into a new entity at the same position; the occupants must
        // come through unchanged.
        class_2487 saved = ranch.method_38244(class_5455.EMPTY);
        RanchBlockEntity copy = new RanchBlockEntity(PEN, host.overworld().method_8320(PEN));
        copy.read(saved, class_5455.EMPTY);
        assertEquals(ranch.occupants(), copy.occupants());
        // Breaking the pen drops each of the four occupants as a sphere and drops the ranch itself
        // once.
        input.breakBlock(PEN);
        assertEquals(4, host.overworld().method_8390(class_1542.class, host.player().method_5829().method_1014(9),
                item -> item.method_6983().method_31574(ModItems.CAPTURED_PAL)).size());
        assertEquals(1, host.overworld().method_8390(class_1542.class, host.player().method_5829().method_1014(9),
                item -> item.method_6983().method_31574(ModItems.RANCH)).size());
    }

    @Test
    void emptyHandPullsTheNearestOwnPalAndSneakingEjectsSpheres() {
        BreedingFarmBlockEntity farm = place(ModItems.BREEDING_FARM);
        PalEntity pal = spawn(PalSpecies.FOXPARKS, 4.5, 2.5, true);
        status();
        // The owned Foxparks 2.5 blocks away is removed from the world and counted as the farm's
        // one occupant.
        assertTrue(pal.method_31481());
        assertEquals(1, farm.occupantCount());
        input.sneak(true);
        input.useOnBlock(PEN, class_2350.field_11043);
        assertEquals("Released 1 Pals.", lastMessage());
        assertEquals(0, farm.occupantCount());
        // The ejected sphere goes to inventory slot 0, which is free because status emptied the
        // hand.
        assertTrue(host.player().method_31548().method_5438(0).method_31574(ModItems.CAPTURED_PAL));
    }

    @Test
    void ranchProducesIntoItsSlotsOrTheChestAboveUntilFull() {
        RanchBlockEntity ranch = place(ModItems.RANCH);
        for (int i = 0; i < 4; i++) deposit(PalSpecies.LAMBALL, host.player());
        // After 1000 ticks with four Lamball inside, output must be in the slots and the occupants
        // must have gained experience.
        host.tick(1000);
        assertFalse(ranch.method_5442());
        int experience = 0;
        // Experience is read from the data stored for each occupant, under Pal then PalExperience,
        // and summed over all four.
        for (int i = 0; i < 4; i++) experience += PalPenBlockEntity.storedData(ranch.slot(i)).method_10562("Pal").method_10550("PalExperience");
        assertTrue(experience > 0);
        int slot = 0;
        while (ranch.method_5438(slot).method_7960()) slot++;
        // All nine slots are offered from below. Taking out from below is allowed, but putting the
        // same stack in from above is not.
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, ranch.method_5494(class_2350.field_11033));
        assertTrue(ranch.method_5493(slot, ranch.method_5438(slot), class_2350.field_11033));
        assertFalse(ranch.method_5492(slot, ranch.method_5438(slot), class_2350.field_11036));
        // With all nine slots full of 64 treats there is nowhere left for output, so cycle()
        // returns 0 and the status line reports the stop.
        for (int i = 0; i < 9; i++) ranch.method_5447(i, new class_1799(ModItems.PAL_TREAT, 64));
        assertEquals(0, ranch.cycle());
        status();
        assertTrue(lastMessage().endsWith("Output full — extract products to resume"), lastMessage());
        // Once the slots are cleared and a chest is placed above, the next 1000 ticks leave the
        // ranch empty and put the products in the chest.
        ranch.method_5448();
        setBlock(PEN.method_10084(), class_2246.CHEST.method_9564());
        host.tick(1000);
        assertTrue(ranch.method_5442());
        assertFalse(((class_1263) host.overworld().method_8321(PEN.method_10084())).method_5442());
    }

    @Test
    void breedingFarmLaysTheChildsEggsWithACakeAndAContainerAbove() {
        BreedingFarmBlockEntity farm = place(ModItems.BREEDING_FARM);
        status();
        // The status lines follow the farm's needs in order: occupants, two parents, a container
        // above, a cake, and then progress.
        assertEquals("Breeding Farm is empty.", lastMessage());
        deposit(PalSpecies.FOXPARKS, host.player());
        status();
        assertTrue(lastMessage().endsWith("Needs two parents."), lastMessage());
        deposit(PalSpecies.PENGULLET, host.player());
        // The block placed here does not count as a container for eggs.
        setBlock(PEN.method_10084(), class_2246.field_16333.method_9564());
        status();
        assertTrue(lastMessage().endsWith("Breeding Farm needs a container above it for eggs."), lastMessage());
        setBlock(PEN.method_10084(), class_2246.CHEST.method_9564());
        status();
        assertTrue(lastMessage().endsWith("Waiting for a cake."), lastMessage());
        class_1263 chest = (class_1263) host.overworld().method_8321(PEN.method_10084());
        // The cake goes into the chest above, which is where the farm takes it from.
        chest.method_5447(0, new class_1799(class_1802.CAKE));
        host.tick(1820);
        status();
        assertTrue(lastMessage().endsWith("Breeding with Plain Cake: 50%"), lastMessage());
        setBlock(PEN.method_10084(), class_2246.field_10124.method_9564());
        status();
        // Taking the container away pauses breeding and keeps the percentage reached.
        assertTrue(lastMessage().endsWith("Paused at 50%: no container for eggs."), lastMessage());
        // A barrel also counts as a container; after another 1800 ticks the egg is in its first
        // slot.
        setBlock(PEN.method_10084(), class_2246.BARREL.method_9564());
        host.tick(1800);
        class_1799 egg = ((class_1263) host.overworld().method_8321(PEN.method_10084())).method_5438(0);
        // Foxparks and Pengullet give a foxparks_cryst egg, and both parents stay in the farm.
        assertEquals("foxparks_cryst", PalEggItem.species(egg).orElseThrow().id());
        assertEquals(2, farm.occupantCount());
    }
}
