package dev.evbeza.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.client.screen.FieldGuideScreen;
import dev.evbeza.entity.ModEntities;
import dev.evbeza.gameplay.PalSpecies;
import net.fabricmc.loader.launch.Launcher;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class EvbezaClientTest {
    private Launcher.Host host;

    @BeforeEach
    void start() {
        host = Launcher.startServer();
    }

    @Test
    void guideKeyOpensTheFieldGuideOnTheNextTickAndEscOrTheKeyClosesIt() {
        host.client().key(GLFW.GLFW_KEY_P);
        assertNull(host.client().minecraft().field_1755);
        host.tick(1);
        assertInstanceOf(FieldGuideScreen.class, host.client().minecraft().field_1755);
        assertTrue(host.client().frame().texts().contains("FIELD GUIDE / PALPEDIA"));
        host.client().key(GLFW.GLFW_KEY_ESCAPE);
        assertNull(host.client().minecraft().field_1755);
        host.client().key(GLFW.GLFW_KEY_P);
        host.tick(1);
        host.client().key(GLFW.GLFW_KEY_P);
        host.tick(1);
        assertNull(host.client().minecraft().field_1755);
    }

    @Test
    void targetPanelShowsTheWildPalUnderTheCrosshair() {
        var pal = ModEntities.forSpecies(PalSpecies.LAMBALL).method_5883(host.overworld());
        pal.method_5808(0.5, 64, 2.5, 0, 0);
        host.overworld().method_8649(pal);
        host.tick(1);
        assertTrue(host.client().frame().texts().stream().noneMatch(text -> text.startsWith("Wild")));
        // Looking 30 degrees down puts the crosshair on it.
        host.client().moveMouse(0, 200);
        host.tick(1);
        assertTrue(host.client().frame().texts().contains("Lamball  Lv. " + pal.getLevel()));
        assertTrue(host.client().frame().texts().contains("Wild / Neutral"));
    }
}
