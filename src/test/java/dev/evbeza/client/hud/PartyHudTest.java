/*
 * Checks the party bar. N hides and shows it and confirms each change in chat, and the bar lists
 * both the player's deployed Pals and captured spheres found in the inventory. The second test
 * also reads the entry list directly through PartyHud.party to compare every field.
 */
package dev.evbeza.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.HostTest;
import dev.evbeza.capture.CaptureService;
import dev.evbeza.entity.ModEntities;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalProgression;
import dev.evbeza.gameplay.PalSpecies;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class PartyHudTest extends HostTest {
    @Test
    void partyKeyTogglesTheBarThatListsDeployedPals() {
        // The true flag makes this an owned Pal, the kind /evbeza pals counts in
        // EvbezaCommandsTest.
        spawn(PalSpecies.CATTIVA, 3.5, 0.5, true);
        host.tick(2);
        assertTrue(host.client().frame().texts().contains("Cattiva"));
        // Each press flips the bar: the first hides the name and the second brings it back.
        host.client().key(GLFW.GLFW_KEY_N);
        host.tick(2);
        assertEquals("Party bar hidden.", host.client().minecraft().field_1724.messages().getLast().text().getString());
        assertFalse(host.client().frame().texts().contains("Cattiva"));
        host.client().key(GLFW.GLFW_KEY_N);
        host.tick(2);
        assertEquals("Party bar shown.", host.client().minecraft().field_1724.messages().getLast().text().getString());
        assertTrue(host.client().frame().texts().contains("Cattiva"));
    }

    @Test
    void barAlsoListsTheCapturedSpheresInTheInventoryWithTheirLevelAndHp() {
        // The Pal is created but never added to the world; toSphere packs it into a sphere placed
        // in inventory slot 4.
        PalEntity pal = ModEntities.forSpecies(PalSpecies.PENGULLET).method_5883(host.overworld());
        pal.setLevel(7);
        pal.method_6033(6);
        host.player().method_31548().method_5447(4, CaptureService.toSphere(host.player(), pal));
        host.tick(2);
        // Name, "Lv." and the level are drawn as separate strings.
        assertTrue(host.client().frame().texts().containsAll(List.of("Pengullet", "Lv.", "7")));
        // With nothing deployed the sphere is the first entry: level 7, health 6, maximum health
        // from PalProgression, and status "In sphere".
        assertEquals(new PartyHud.Entry(PalSpecies.PENGULLET, 7, 6, PalProgression.maxHealth(PalSpecies.PENGULLET, 7), "In sphere", false),
                PartyHud.party(host.client().minecraft()).getFirst());
    }
}
