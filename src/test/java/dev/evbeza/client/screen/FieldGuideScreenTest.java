/*
 * Opens the field guide in its own server host rather than a HostTest. It clicks fixed window
 * points, typed as offsets from the panel corner given above, and reads the texts of the next
 * frame. drawn() ticks once first, so the clicks and keys just sent take effect before the texts
 * are read. The tests cover the notes pages, roster search, paging, the element filter and a
 * species' detail view.
 */
package dev.evbeza.client.screen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The guide fills a 960 by 540 window: its 620 by 380 panel's top left corner is at (170, 80). */
class FieldGuideScreenTest {
    private Launcher.Host host;

    /**
     * Every test gets a newly built FieldGuideScreen, so page, search and filter state begin
     * fresh.
     */
    @BeforeEach
    void open() {
        host = Launcher.startServer();
        class_310.method_1551().method_1507(new FieldGuideScreen());
    }

    private List<String> drawn() {
        host.tick(1);
        return host.client().frame().texts();
    }

    private void erase(int characters) {
        for (int i = 0; i < characters; i++) host.client().key(GLFW.GLFW_KEY_BACKSPACE);
    }

    @Test
    void notesPagesTurnBothWaysAndWrap() {
        // (200, 440) is 30 px right of and 360 px below the panel's corner at (170, 80).
        host.client().click(200, 440, 0);  // "Getting started"
        assertTrue(drawn().contains("1 / 5"));
        host.client().click(760, 130, 0);  // ">"
        assertTrue(drawn().containsAll(List.of("2 / 5", "02 / TRAVEL TOGETHER")));
        // Two presses from page 2 go back to page 1 and then wrap round to page 5.
        host.client().click(190, 130, 0);  // "<"
        host.client().click(190, 130, 0);
        assertTrue(drawn().containsAll(List.of("5 / 5", "05 / BREED AND RANCH")));
    }

    @Test
    void rosterListsTheSpeciesAndItsSearchFieldFiltersByNameNumberOrDrop() {
        List<String> all = List.of("Lamball", "Cattiva", "Foxparks", "Pengullet", "Frost Foxparks");
        assertTrue(drawn().containsAll(all));
        assertTrue(drawn().contains("5 results / page 1 of 1"));
        host.client().click(200, 130, 0);  // the search field
        // Matching ignores case: "fox" finds both Foxparks and Frost Foxparks, and the query is
        // drawn back in the field.
        host.client().type("fox");
        List<String> found = drawn();
        assertTrue(found.containsAll(List.of("fox", "Foxparks", "Frost Foxparks", "2 results / page 1 of 1")));
        assertFalse(found.contains("Lamball"));
        // Three backspaces clear "fox" before the next query; a leftover character would change
        // the match.
        erase(3);
        host.client().type("#004");
        // A "#"-prefixed number matches the species number.
        assertTrue(drawn().containsAll(List.of("1 results / page 1 of 1", "Pengullet")));
        erase(4);
        // A two-word drop name finds Pengullet and Frost Foxparks but leaves out plain Foxparks.
        host.client().type("ice organ");
        found = drawn();
        assertTrue(found.containsAll(List.of("2 results / page 1 of 1", "Pengullet", "Frost Foxparks")));
        assertFalse(found.contains("Foxparks"));
    }

    @Test
    void prevAndNextTurnPagesAndTheElementButtonCyclesTheFilter() {
        // A 200 px high window leaves one row a page: the panel's top is at y 8 and the pager's at y 132.
        class_310.method_1551().field_1755.init(class_310.method_1551(), 960, 200);
        // Five species at one row a page give five pages.
        assertTrue(drawn().contains("5 results / page 1 of 5"));
        host.client().click(290, 140, 0);  // "Next >"
        assertTrue(drawn().containsAll(List.of("5 results / page 2 of 5", "#002 / Cattiva")));
        host.client().click(200, 140, 0);  // "< Prev", then again on the first page, where it is off
        host.client().click(200, 140, 0);
        assertTrue(drawn().containsAll(List.of("5 results / page 1 of 5", "#001 / Lamball")));
        // The element button cycles All, Neutral, Fire. Two Neutral species at one row a page give
        // "page 1 of 2".
        host.client().click(700, 60, 0);  // "Element: All"
        assertTrue(drawn().containsAll(List.of("Element: Neutral", "2 results / page 1 of 2")));
        host.client().click(700, 60, 0);
        assertTrue(drawn().containsAll(List.of("Element: Fire", "1 results / page 1 of 1", "#003 / Foxparks")));
    }

    @Test
    void selectingASpeciesShowsItsDetails() {
        // Wrapped lines are joined back with spaces.
        assertTrue(String.join(" ", drawn()).contains("RANCH  1-2x Wool (60%), 1x Pal Meat (20%) (more at higher levels)"));
        host.client().click(200, 210, 0);  // the "Foxparks" row
        String shown = String.join(" ", drawn());
        // Item names come from the items themselves, so the expected strings match whatever names
        // those items report.
        String leather = class_1802.field_8745.method_7848().getString(), string = class_1802.STRING.method_7848().getString();
        for (String detail : List.of("#003 / Foxparks Fire BASE STATS  HP 16  ATK 3 Rarity 2 / common",
                "MOUNT  Ground Foxparks Harness Trail gear / rarity 2", "CRAFT  3x " + leather + ", 2x " + string,
                "DROPS ON DEFEAT 1-2x Flame Organ (100%) 1x " + leather + " (50%)", "BREEDING  Egg: Scorching Egg")) {
            assertTrue(shown.contains(detail), detail);
        }
        // Foxparks' details have no RANCH section at all.
        assertFalse(shown.contains("RANCH"));
    }
}
