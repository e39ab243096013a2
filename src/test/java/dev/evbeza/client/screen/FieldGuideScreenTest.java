package dev.evbeza.client.screen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The guide fills a 960 by 540 window: its 620 by 380 panel's top left corner is at (170, 80). */
class FieldGuideScreenTest {
    private Launcher.Host host;

    @BeforeEach
    void open() {
        host = Launcher.startServer();
        class_310.method_1551().method_1507(new FieldGuideScreen());
    }

    private List<String> drawn() {
        host.tick(1);
        return host.client().frame().texts();
    }

    @Test
    void notesPagesTurnBothWaysAndWrap() {
        host.client().click(200, 440, 0);  // "Getting started"
        assertTrue(drawn().contains("1 / 5"));
        host.client().click(760, 130, 0);  // ">"
        assertTrue(drawn().containsAll(List.of("2 / 5", "02 / TRAVEL TOGETHER")));
        host.client().click(190, 130, 0);  // "<"
        host.client().click(190, 130, 0);
        assertTrue(drawn().containsAll(List.of("5 / 5", "05 / BREED AND RANCH")));
    }

    @Test
    void rosterListsTheSpeciesAndItsSearchFieldFilters() {
        List<String> all = List.of("Lamball", "Cattiva", "Foxparks", "Pengullet", "Frost Foxparks");
        assertTrue(drawn().containsAll(all));
        assertTrue(drawn().contains("5 results / page 1 of 1"));
        host.client().click(200, 130, 0);  // the search field
        host.client().type("fox");
        List<String> found = drawn();
        assertTrue(found.containsAll(List.of("fox", "Foxparks", "Frost Foxparks", "2 results / page 1 of 1")));
        assertFalse(found.contains("Lamball"));
    }
}
