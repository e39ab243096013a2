/*
 * Drives a running host world through a simulated player, using the input, hold, host, spawn and
 * message helpers inherited from HostTest, and then checks entity state and chat lines. Each test
 * spawns its own Pals at fixed coordinates, issues uses, attacks or key presses, and ticks the
 * host wherever the result needs server ticks to appear. Interactions are checked end to end: sit
 * and follow toggles, treats, potions, mount gear and riding, combat by the player's Pals, saving
 * through NBT and through a capture sphere, spawn eggs and the natural spawn rule.
 */
package dev.evbeza.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.capture.CaptureService;
import dev.evbeza.HostTest;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import dev.evbeza.work.WorkType;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import org.joml.Quaternionf;
import org.lwjgl.glfw.GLFW;
import org.junit.jupiter.api.Test;

class PalJobsTest extends HostTest {
    /**
     * Resolved once when the class initialises; orElseThrow means a roster without
     * "foxparks_cryst" fails every test in the class, not just the ones that use FROST.
     */
    private static final PalSpecies FROST = PalSpecies.byId("foxparks_cryst").orElseThrow();
    @Test
    void emptyHandTogglesSittingAndFollowing() {
        PalEntity pal = spawn(PalSpecies.LAMBALL, 0.5, 2.5, true);
        // Two empty-hand uses must bring method_24345 back to false, so the use is a toggle; the
        // chat line is checked after each use because it shows the player which way it flipped.
        input.useOnEntity(pal);
        assertTrue(pal.method_24345());
        assertEquals("Lamball is staying here.", lastMessage());
        input.useOnEntity(pal);
        assertFalse(pal.method_24345());
        assertEquals("Lamball is following you.", lastMessage());
    }

    @Test
    void treatHealsAndTeachesUntilFullAtTheTopLevel() {
        PalEntity pal = spawn(PalSpecies.LAMBALL, 0.5, 2.5, true);
        // method_6033(2) makes the heal measurable: one treat brings method_6032 to 10 and adds 10
        // experience, and the single held treat is used up, so the stack from method_6047 is empty
        // afterwards.
        pal.method_6033(2);
        hold(ModItems.PAL_TREAT);
        input.useOnEntity(pal);
        assertEquals(10, pal.method_6032());
        assertEquals(10, pal.getExperience());
        assertTrue(host.player().method_6047().method_7960());
        // At level 50, with method_6032 already back at 10, the treat is refused: method_7947
        // stays 1 and the chat line names both reasons.
        pal.setLevel(50);
        hold(ModItems.PAL_TREAT);
        input.useOnEntity(pal);
        assertEquals(1, host.player().method_6047().method_7947());
        assertEquals("Lamball is fully rested and at maximum level.", lastMessage());
    }

    @Test
    void experiencePastTheThresholdRaisesLevelAndMaxHealth() {
        PalEntity pal = spawn(PalSpecies.LAMBALL, 0.5, 2.5, true);
        float maxHealth = pal.method_6063();
        // Adding exactly getExperienceToNextLevel moves level 1 to 2, and method_6063 must then be
        // above the snapshot taken at level 1.
        pal.addExperience(pal.getExperienceToNextLevel());
        assertEquals(2, pal.getLevel());
        assertTrue(pal.method_6063() > maxHealth);
        assertEquals("Lamball reached level 2!", lastMessage());
    }

    @Test
    void suitabilityPotionRaisesWithinItsWindowOnly() {
        PalEntity pal = spawn(PalSpecies.LAMBALL, 0.5, 2.5, true);
        hold(ModItems.suitabilityPotion(WorkType.FARMING, false));
        input.useOnEntity(pal);
        // Farming reads 2 after the potion, and inventory slot 0 must then hold
        // class_1802.field_8469.
        assertEquals(2, pal.suitability(WorkType.FARMING));
        assertTrue(host.player().method_31548().method_5438(0).method_31574(class_1802.field_8469));
        hold(ModItems.suitabilityPotion(WorkType.MEDICINE, false));
        host.tick(1);
        // The Medicine potion is refused with a chat line naming its window of current levels 1–4,
        // and the suitability read afterwards is 5.
        input.useOnEntity(pal);
        assertEquals(5, pal.suitability(WorkType.MEDICINE));
        assertTrue(received("Medicine Production 5: requires a current level of 1–4."));
        // The client takes the refusal as used, so the empty off hand does not make it sit.
        assertFalse(pal.method_24345());
    }

    @Test
    void gearEquipsMountsTakesControlsAndSneakingDismounts() {
        PalEntity pal = spawn(FROST, 0.5, 2.5, true);
        // Sneaking while using the gear equips it instead of mounting; sneak is released before
        // the next use so that the empty-hand use takes the mounting path.
        hold(ModItems.mountGear(FROST));
        input.sneak(true);
        input.useOnEntity(pal);
        input.sneak(false);
        assertTrue(pal.isMountEquipped());
        hold(null);
        input.useOnEntity(pal);
        // method_5854 on the player must return this very Pal, checked by identity rather than
        // equality.
        assertSame(pal, host.player().method_5854());
        host.client().hold(GLFW.GLFW_KEY_SPACE, true);
        // Holding space for two ticks must be enough to switch the Pal into flight.
        host.tick(2);
        assertTrue(pal.isFlightActive());
        // Snapshot before turning; the comparison after five ticks of the right key uses a 1e-3
        // tolerance, so the turn must change the orientation by more than that.
        Quaternionf level = pal.getFlightOrientation(1);
        host.client().hold(GLFW.GLFW_KEY_RIGHT, true);
        host.tick(5);
        assertFalse(pal.getFlightOrientation(1).equals(level, 1e-3f));
        host.client().hold(GLFW.GLFW_KEY_SPACE, false);
        // With space released, method_5814 places the Pal at (0.5, 90, 2.5), far above the y 63
        // floor other tests build on; one sneaking tick must leave method_5854 on the player null
        // and the effect class_1294.field_5906 present.
        pal.method_5814(0.5, 90, 2.5);
        input.sneak(true);
        host.tick(1);
        assertNull(host.player().method_5854());
        assertNotNull(host.player().effect(class_1294.field_5906));
    }

    @Test
    void tamedPalsHitTheOwnersTargetAndAttackerWithTheirElements() {
        // Foxparks is spawned with the true flag and the target with false; after the player
        // attacks the target, 40 ticks must be enough for Foxparks to set it burning and to gain
        // experience.
        PalEntity foxparks = spawn(PalSpecies.FOXPARKS, 0.5, 1.5, true);
        PalEntity target = spawn(PalSpecies.LAMBALL, 0.5, 3.5, false);
        input.attack(target);
        host.tick(40);
        assertTrue(target.fireTicks() > 0);
        assertTrue(foxparks.getExperience() > 0);
        spawn(FROST, 0.5, 1.5, true);
        spawn(PalSpecies.CATTIVA, 0.5, 5.5, true);
        PalEntity wild = spawn(PalSpecies.PENGULLET, 0.5, 3.5, false);
        // method_6015 is called on the wild Pengullet and on the player, each with the other, so
        // this phase covers the Pals reacting without the player striking first.
        wild.method_6015(host.player());
        host.player().method_6015(wild);
        host.tick(40);
        // After another 40 ticks, class_1294.field_5909 must have amplifier exactly 1, while
        // class_1294.field_5911 is only checked for presence.
        assertEquals(1, wild.effect(class_1294.field_5909).amplifier());
        assertNotNull(wild.effect(class_1294.field_5911));
    }

    @Test
    void savedPalKeepsItsProgressThroughNbtAndASphere() {
        PalEntity pal = spawn(PalSpecies.FOXPARKS, 0.5, 2.5, true);
        // Level 7 with 3 experience, Kindling 4, equipped gear and a work anchor are independent
        // fields that must each survive the save paths below.
        pal.setLevel(7);
        pal.addExperience(3);
        pal.setSuitability(WorkType.KINDLING, 4);
        hold(ModItems.mountGear(PalSpecies.FOXPARKS));
        input.sneak(true);
        input.useOnEntity(pal);
        pal.setWorkAnchor(new class_2338(4, 64, 4));
        class_2487 nbt = new class_2487();
        // method_5647 writes into the fresh compound, and method_5651 on a newly created entity of
        // the same type reads it back.
        pal.method_5647(nbt);
        PalEntity copy = ModEntities.FOXPARKS.method_5883(host.overworld());
        copy.method_5651(nbt);
        // The same checks run on the NBT copy and on a Pal captured into a sphere and then
        // deployed, so both paths must keep level, experience, suitability and gear.
        for (PalEntity loaded : new PalEntity[] {copy, deployed(CaptureService.toSphere(host.player(), pal))}) {
            assertEquals(7, loaded.getLevel());
            assertEquals(3, loaded.getExperience());
            assertEquals(4, loaded.suitability(WorkType.KINDLING));
            assertTrue(loaded.isMountEquipped());
            // Each loaded Pal's method_6032 must equal the original's method_6063.
            assertEquals(pal.method_6063(), loaded.method_6032());
        }
        // Only the NBT copy is checked for the work anchor; the deployed Pal is not required to
        // keep it.
        assertEquals(new class_2338(4, 64, 4), copy.getWorkAnchor());
    }

    /**
     * Puts the sphere in hand class_1268.field_5808, stops sneaking and uses it on the top face of
     * (6, 63, 6); the result is the Pal whose method_24515 is (6, 64, 6) in the player's box grown
     * by method_1014(20), and getFirst throws if none is there.
     */
    private PalEntity deployed(class_1799 sphere) {
        host.player().setStackInHand(class_1268.field_5808, sphere);
        input.sneak(false);
        input.useOnBlock(new class_2338(6, 63, 6), class_2350.field_11036);
        return host.overworld().method_8390(PalEntity.class, host.player().method_5829().method_1014(20), p -> p.method_24515().equals(new class_2338(6, 64, 6))).getFirst();
    }

    @Test
    void spawnEggSpawnsItsSpecies() {
        // The egg is used on the top face of (3, 63, 3) and the first Pal found within the grown
        // box is taken, so the test relies on no other Pal being spawned.
        hold(ModItems.SPAWN_EGGS.get(PalSpecies.PENGULLET));
        input.useOnBlock(new class_2338(3, 63, 3), class_2350.field_11036);
        PalEntity pal = host.overworld().method_8390(PalEntity.class, host.player().method_5829().method_1014(10), p -> true).getFirst();
        assertEquals(PalSpecies.PENGULLET, pal.getSpecies());
    }

    @Test
    void naturalSpawningNeedsAListedFloor() {
        class_2338 pos = new class_2338(2, 64, 2);
        // The block at pos.method_10074() passes as it stands and after class_2246.field_10491 is
        // placed there, but fails after class_2246.field_10161; the null argument and the world's
        // field_9229 are passed straight through.
        assertTrue(PalEntity.canSpawnNaturally(ModEntities.LAMBALL, host.overworld(), null, pos, host.overworld().field_9229));
        host.overworld().method_8652(pos.method_10074(), class_2246.field_10491.method_9564(), 3);
        assertTrue(PalEntity.canSpawnNaturally(ModEntities.LAMBALL, host.overworld(), null, pos, host.overworld().field_9229));
        host.overworld().method_8652(pos.method_10074(), class_2246.field_10161.method_9564(), 3);
        assertFalse(PalEntity.canSpawnNaturally(ModEntities.LAMBALL, host.overworld(), null, pos, host.overworld().field_9229));
    }
}
