/*
 * Draws back a Mega sphere at a wild Cattiva with 5 health and expects the frame text to include
 * the catch chance. The expected text is computed from CaptureRules.chance, multiplied by 100 and
 * printed with one decimal and a percent sign.
 */
package dev.evbeza.client.hud;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.HostTest;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.CaptureRules;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class CaptureAimHudTest extends HostTest {
    @Test
    void drawingBackASphereAtAWildPalShowsTheCatchChance() {
        PalEntity pal = spawn(PalSpecies.CATTIVA, 0.5, 6.5, false);
        pal.method_6033(5);
        hold(ModItems.MEGA_SPHERE);
        input.lookAt(0.5, 64.5, 6.5);
        host.tick(1);
        input.useItem();
        host.tick(1);
        // Locale.ROOT keeps a dot as the decimal separator whatever the JVM's default locale.
        String chance = String.format(Locale.ROOT, "%.1f%%", 100 * CaptureRules.chance(5, pal.method_6063(), pal.getLevel(), true));
        assertTrue(host.client().frame().texts().contains(chance), chance + " in " + host.client().frame().texts());
    }
}
