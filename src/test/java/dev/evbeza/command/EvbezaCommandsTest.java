/*
 * Runs /evbeza subcommands as the test player and checks the chat lines each one sends back, the
 * items it gives, and its effect on nearby Pals. run() keeps only the messages added by that
 * command, so earlier output never leaks into an assertion. lastIsRed and count inspect the last
 * message's formatting and the inventory totals. The tests also lower the player's permission
 * level to check which subcommands are restricted to operators.
 */
package dev.evbeza.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.HostTest;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import java.util.List;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_5250;
import org.junit.jupiter.api.Test;

class EvbezaCommandsTest extends HostTest {
    /** Runs the line as the player's command and returns the texts it sent back. */
    private List<String> run(String line) {
        // The message count before the command marks where its output starts; the slice is copied
        // by toList.
        int before = host.player().messages().size();
        host.command(line);
        return host.player().messages().subList(before, host.player().messages().size()).stream()
                .map(message -> message.text().getString()).toList();
    }

    private boolean lastIsRed() {
        List<class_1657.Message> messages = host.player().messages();
        // Casts the last message's text to class_5250 and checks its formatting for
        // class_124.field_1061.
        return ((class_5250) messages.getLast().text()).formatting().contains(class_124.field_1061);
    }

    private int count(class_1792 item) {
        int total = 0;
        // Adds up the counts of every matching stack across all slots, so an item split over
        // several stacks is counted in full.
        for (int slot = 0; slot < host.player().method_31548().method_5439(); slot++) {
            class_1799 stack = host.player().method_31548().method_5438(slot);
            if (stack.method_31574(item)) total += stack.method_7947();
        }
        return total;
    }

    @Test
    void helpListsTheCommandsWithTheSpeciesCount() {
        List<String> bare = run("/evbeza");
        assertEquals("EVBEZA · 5 creatures", bare.getFirst());
        // Header plus eight lines, and "help" gives the same nine lines.
        assertEquals(9, bare.size());
        assertEquals(bare, run("/evbeza help"));
    }

    @Test
    void rosterShowsAPageClampedToTheLast() {
        List<String> first = run("/evbeza roster");
        assertEquals("Evbeza roster 1/1 · 5 entries", first.getFirst());
        assertEquals("#001 Lamball · Neutral · lamball", first.get(1));
        assertEquals("#004 Pengullet · Water / Ice · pengullet", first.get(4));
        // Header plus five species lines. With a single page, page 2 clamps back to page 1, while
        // 0 is refused by the integer argument itself.
        assertEquals(6, first.size());
        assertEquals(first, run("/evbeza roster 2"));
        assertEquals(List.of("Integer must not be less than 1, found 0"), run("/evbeza roster 0"));
    }

    @Test
    void movesListsTheLearnsetAndRejectsUnknownIds() {
        assertEquals(List.of("Foxparks / original level-up moves (animation previews)",
                "Lv. 1 / Roly Poly / roly_poly", "Lv. 5 / Ember Shot / ember_shot"), run("/evbeza moves foxparks"));
        assertEquals(List.of("Unknown Pal ID."), run("/evbeza moves nosuch"));
        // An unknown id gets a single error line in red.
        assertTrue(lastIsRed());
    }

    @Test
    void eggGearAndStarterGiveItemsToOperatorsOnly() {
        run("/evbeza egg lamball");
        assertEquals(1, count(ModItems.LAMBALL_SPAWN_EGG));
        run("/evbeza gear foxparks");
        assertEquals(1, count(ModItems.mountGear(PalSpecies.FOXPARKS)));
        assertEquals(List.of("This Pal has no mount gear. Use tab completion for rideable Pals."), run("/evbeza gear lamball"));
        assertTrue(lastIsRed());
        // The starter kit adds 16 spheres, 8 Mega spheres and one more egg, taking the egg total
        // to 2.
        assertEquals(List.of("Evbeza starter kit received. Press P for the field guide."), run("/evbeza starter"));
        assertEquals(16, count(ModItems.PAL_SPHERE));
        assertEquals(8, count(ModItems.MEGA_SPHERE));
        assertEquals(2, count(ModItems.LAMBALL_SPAWN_EGG));

        // At permission level 0 all four operator subcommands are unknown and give nothing, while
        // roster still answers.
        host.player().permissionLevel = 0;
        for (String line : List.of("/evbeza egg lamball", "/evbeza gear foxparks", "/evbeza starter", "/evbeza animate @e stop")) {
            assertEquals(List.of("Unknown or incomplete command, see below for error"), run(line), line);
        }
        assertEquals(2, count(ModItems.LAMBALL_SPAWN_EGG));
        assertEquals("Evbeza roster 1/1 · 5 entries", run("/evbeza roster").getFirst());
    }

    @Test
    void palsListsOnlyThePlayersOwnPalsNearby() {
        assertEquals(List.of("Your deployed Pals within 128 blocks: 0"), run("/evbeza pals"));
        spawn(PalSpecies.LAMBALL, 3.5, 0.5, true);
        spawn(PalSpecies.CATTIVA, 5.5, 0.5, false);
        // Only the owned Lamball counts: the Cattiva is not owned, and the Foxparks at x 300.5 is
        // beyond 128 blocks.
        spawn(PalSpecies.FOXPARKS, 300.5, 0.5, true);
        List<String> lines = run("/evbeza pals");
        assertEquals("Your deployed Pals within 128 blocks: 1", lines.getFirst());
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).startsWith("• Lamball Lv.1 · "), lines.get(1));
        // The Lamball spawned at 3.5, 0.5 is listed at the whole-block position 3, 64, 0.
        assertTrue(lines.get(1).endsWith(" · 3, 64, 0"), lines.get(1));
    }

    @Test
    void animatePreviewsOnPalsThatKnowTheMoveAndStops() {
        // With no Pals spawned yet, nothing is eligible and the reply is a red error.
        assertEquals(List.of("No eligible Pals: choose an unmounted Pal whose original learnset contains this move."),
                run("/evbeza animate @e roly_poly"));
        assertTrue(lastIsRed());
        PalEntity foxparks = spawn(PalSpecies.FOXPARKS, 3.5, 0.5, false);
        PalEntity cattiva = spawn(PalSpecies.CATTIVA, 5.5, 0.5, false);
        // Only Foxparks has roly_poly in its learnset, so one Pal is previewed and the Cattiva
        // keeps no animation.
        assertEquals(List.of("Previewing Roly Poly on 1 Pals (visuals only)."), run("/evbeza animate @e roly_poly"));
        assertNotNull(foxparks.getMoveAnimation(0));
        assertNull(cattiva.getMoveAnimation(0));
        // stop counts every Pal it reaches, two here, even though only one was animated.
        assertEquals(List.of("Stopped animation on 2 Pals."), run("/evbeza animate @e stop"));
        assertNull(foxparks.getMoveAnimation(0));
        // An unknown move gives one red line and starts nothing on the Cattiva.
        assertEquals(1, run("/evbeza animate @e nosuch").size());
        assertTrue(lastIsRed());
        assertNull(cattiva.getMoveAnimation(0));
    }
}
