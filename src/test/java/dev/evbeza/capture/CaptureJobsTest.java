/*
 * Tests catching and recalling Pals with spheres that are thrown or used. A weakened wild Pal
 * becomes a filled sphere, a strong one breaks free, a miss drops the sphere, owned Pals are
 * recalled and foreign ones refused, and a filled sphere deploys only for its trainer and only
 * where there is room. Because capture can fail at random, throwUntil repeats the whole throw on a
 * new Pal up to ten times. It leaves the last Pal in the shared target field for the checks that
 * follow.
 */
package dev.evbeza.capture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.HostTest;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.CaptureRules;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import java.util.function.Supplier;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2246;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

class CaptureJobsTest extends HostTest {
    private class_1799 slot(int slot) {
        return host.player().method_31548().method_5438(slot);
    }

    /** Holds a sphere back, releases it at the pal and returns the sphere in flight. */
    private SphereEntity throwAt(PalEntity pal, class_1792 sphere) {
        hold(sphere);
        input.lookAt(pal.method_23317(), pal.method_23323(0.5), pal.method_23321());
        input.useItem();
        input.hold(5);
        input.release();
        // Takes the first sphere entity within 5 blocks of the player, on the expectation that
        // only one is in flight.
        return host.overworld().method_8390(SphereEntity.class, host.player().method_5829().method_1014(5), s -> true).getFirst();
    }

    /** Throws spheres at a new wild pal, held still, each time until a sequence ends with the wanted message, at most ten times. */
    private SphereEntity throwUntil(Supplier<PalEntity> wild, class_1792 sphere, String message) {
        for (int attempt = 0; attempt < 10; attempt++) {
            // target is replaced on each attempt, so after a match it holds the Pal from the
            // sequence that matched.
            target = wild.get();
            target.method_5977(true);
            SphereEntity thrown = throwAt(target, sphere);
            input.hold(10);
            // While the sphere is at work, attacking the target must return false.
            assertFalse(input.attack(target));
            input.hold(80);
            // After 80 more ticks the sphere entity must be gone, whatever the outcome.
            assertTrue(thrown.method_31481());
            // The match is by prefix, so text after the wanted message does not matter.
            if (lastMessage().startsWith(message)) return thrown;
            // A failed attempt removes the Pal, so the next attempt starts with a new one.
            target.method_31472();
        }
        // Ten attempts without a match fail the test and name the message that was wanted.
        throw new AssertionError("never " + message);
    }

    /**
     * Set by throwUntil and read afterwards to get the Pal from the final sequence.
     */
    private PalEntity target;

    @Test
    void weakenedWildPalIsCapturedIntoAFilledSphere() {
        SphereEntity sphere = throwUntil(() -> {
            PalEntity pal = spawn(PalSpecies.LAMBALL, 0.5, 4.5, false);
            // Health is set to 1, so the expected chance below is worked out with 1 as the current
            // health.
            pal.method_6033(1);
            return pal;
        }, ModItems.MEGA_SPHERE, "Captured Lamball");
        // The stored chance must equal CaptureRules.chance for health 1, the value of method_6063,
        // level 1 and true. The strong-Pal test passes false with PAL_SPHERE, where this test
        // passes true with MEGA_SPHERE.
        assertEquals(CaptureRules.chance(1, target.method_6063(), 1, true), sphere.chance(), 1e-6);
        assertTrue(target.method_31481());
        class_1799 filled = slot(0);
        assertTrue(filled.method_31574(ModItems.CAPTURED_PAL));
        assertEquals("Lamball · Lv. 1", filled.method_57824(class_9334.field_49631).getString());
        class_2487 stored = filled.method_57824(class_9334.field_49628).method_57461();
        assertEquals("lamball", stored.method_10558("Species"));
        // The trainer's UUID is stored under Trainer, next to Version, Level and the Pal's own
        // data.
        assertEquals(host.player().method_5667(), stored.method_25926("Trainer"));
        assertTrue(stored.method_10545("Version") && stored.method_10545("Level") && stored.method_10545("Pal"));
    }

    @Test
    void strongWildPalBreaksFreeAndStays() {
        SphereEntity sphere = throwUntil(() -> {
            PalEntity pal = spawn(PalSpecies.CATTIVA, 0.5, 4.5, false);
            pal.setLevel(50);
            return pal;
        }, ModItems.PAL_SPHERE, "Cattiva broke free!");
        // This time the current health is used as it is, and level 50 is passed with false.
        assertEquals(CaptureRules.chance(target.method_6032(), target.method_6063(), 50, false), sphere.chance(), 1e-6);
        // After breaking free the Pal is still alive and no longer marked as being captured.
        assertTrue(target.method_5805());
        assertFalse(target.isCapturing());
    }

    @Test
    void sphereThatHitsNothingDropsBack() {
        hold(ModItems.PAL_SPHERE);
        input.lookAt(0.5, 64, -6);
        input.useItem();
        // Release follows useItem with no ticks held in between, so the sphere is thrown at once
        // toward (0.5, 64, -6), where there is nothing to hit.
        input.release();
        input.hold(40);
        // The hand is empty, and the sphere is back as a dropped item within 16 blocks.
        assertTrue(slot(0).method_7960());
        class_1542 dropped = host.overworld().method_8390(class_1542.class, host.player().method_5829().method_1014(16), e -> true).getFirst();
        assertTrue(dropped.method_6983().method_31574(ModItems.PAL_SPHERE));
    }

    @Test
    void ownPalIsRecalledByThrowOrUseAndAForeignOneRefused() {
        PalEntity thrownAt = spawn(PalSpecies.FOXPARKS, 0.5, 4.5, false);
        thrownAt.method_6170(host.player());
        // Owned, with method_24346 set, this Pal is recalled once the thrown sphere reaches it.
        thrownAt.method_24346(true);
        throwAt(thrownAt, ModItems.PAL_SPHERE);
        input.hold(20);
        assertTrue(thrownAt.method_31481());
        assertTrue(lastMessage().startsWith("Recalled Foxparks"));
        PalEntity usedOn = spawn(PalSpecies.FOXPARKS, 0.5, 2.5, false);
        usedOn.method_6170(host.player());
        hold(ModItems.PAL_SPHERE);
        // Using a sphere straight on an owned Pal recalls it as well, with no throw.
        input.useOnEntity(usedOn);
        assertTrue(usedOn.method_31481());
        PalEntity foreign = spawn(PalSpecies.FOXPARKS, 0.5, 2.5, false);
        foreign.method_6170(new class_3222(host.server(), host.overworld(), "Other"));
        hold(ModItems.PAL_SPHERE);
        host.tick(20);
        input.useOnEntity(foreign);
        assertTrue(foreign.method_5805());
        assertEquals("This Pal belongs to another trainer.", lastMessage());
        // The refusal must also carry the formatting field_1061.
        assertTrue(((class_5250) host.player().messages().getLast().text()).formatting().contains(class_124.field_1061));
    }

    @Test
    void filledSphereDeploysForItsTrainerWhereThereIsRoom() {
        PalEntity pal = spawn(PalSpecies.PENGULLET, 0.5, 2.5, false);
        pal.method_6170(host.player());
        class_1799 sphere = CaptureService.toSphere(host.player(), pal);
        pal.method_31472();
        // The block set at (3, 64, 3) fills the spot a deploy on (3, 63, 3) would use, so that
        // deploy is refused.
        host.overworld().method_8652(new class_2338(3, 64, 3), class_2246.field_10340.method_9564(), 3);
        host.player().setStackInHand(class_1268.field_5808, sphere);
        input.useOnBlock(new class_2338(3, 63, 3), class_2350.field_11036);
        assertEquals("Your Pal needs more room here.", lastMessage());
        input.useOnBlock(new class_2338(5, 63, 5), class_2350.field_11036);
        // Only Pals for which method_5805 holds are kept, which leaves the one just deployed.
        PalEntity deployed = host.overworld().method_8390(PalEntity.class, host.player().method_5829().method_1014(10), p -> p.method_5805()).getFirst();
        // Deploying on the top face of (5, 63, 5) puts the Pal at (5, 64, 5).
        assertEquals(new class_2338(5, 64, 5), deployed.method_24515());
        assertTrue(deployed.method_6171(host.player()));
        class_3222 other = new class_3222(host.server(), host.overworld(), "Other");
        other.method_5808(0.5, 64, 0.5, 0, 0);
        host.overworld().method_8649(other);
        // The sphere records the first player as trainer but is held by the second player.
        other.setStackInHand(class_1268.field_5808, CaptureService.toSphere(host.player(), deployed));
        // A second Host with the same server and client, but the other player, sends input as that
        // player.
        new Launcher.Host(host.server(), host.overworld(), other, host.client()).input().useOnBlock(new class_2338(7, 63, 7), class_2350.field_11036);
        assertEquals("Only this Pal's trainer can deploy it.", other.messages().getLast().text().getString());
    }
}
