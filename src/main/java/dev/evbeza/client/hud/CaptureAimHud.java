/*
 * Shows capture odds while the player is actively using a sphere item. target casts along the look
 * direction, up to 40 blocks or the first block hit, whichever comes first, for a living, unbonded
 * Pal that is not being captured. render draws four corner brackets around screen center with the
 * chance as a percentage below them. Its boolean result tells the HUD callback in EvbezaClient
 * whether to skip its own info card.
 */
package dev.evbeza.client.hud;

import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.CaptureRules;
import dev.evbeza.item.ModItems;
import dev.evbeza.item.PalSphereItem;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1675;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;

@Environment(EnvType.CLIENT)
public final class CaptureAimHud {
    private CaptureAimHud() {}

    /**
     * Returns null when there is no player or world. The entity search box is the player's box
     * stretched 40 blocks along the look vector and grown by 1. The last argument caps hits at the
     * distance to the block ray hit, so Pals behind walls are ignored.
     */
    public static PalEntity target(class_310 client, float delta) {
        if (client.field_1724 == null || client.field_1687 == null) {
            return null;
        }
        class_243 eye = client.field_1724.method_5836(delta);
        class_243 direction = client.field_1724.method_5828(delta);
        class_243 end = eye.method_1019(direction.method_1021(40));
        class_239 wall = client.field_1724.method_5745(40, delta, false);
        class_3966 hit = class_1675.method_18075(
                client.field_1724,
                eye,
                end,
                client.field_1724.method_5829().method_18804(direction.method_1021(40)).method_1014(1),
                entity -> entity instanceof PalEntity pal
                        && pal.method_5805() && !pal.method_6181() && !pal.isCapturing(),
                eye.method_1025(wall.method_17784()));
        return hit != null && hit.method_17782() instanceof PalEntity pal ? pal : null;
    }

    /** @return true if it drew (or claimed) the HUD this frame */
    public static boolean render(class_332 context, class_310 client, float delta) {
        if (client.field_1724 == null || client.field_1755 != null || client.field_1690.field_1842
                || !client.field_1724.method_6115()
                || !(client.field_1724.method_6030().method_7909() instanceof PalSphereItem)) {
            return false;
        }
        PalEntity pal = target(client, delta);
        // Returning true even with no target keeps the info card hidden while a sphere is in use.
        if (pal == null) {
            return true; // suppress everything else while aiming a sphere
        }
        // The odds come from the target's health, max health and level, plus whether the held
        // sphere is the mega sphere.
        float chance = (float) CaptureRules.chance(
                pal.method_6032(), pal.method_6063(), pal.getLevel(),
                client.field_1724.method_6030().method_31574(ModItems.MEGA_SPHERE));
        int x = context.method_51421() / 2;
        int y = context.method_51443() / 2;
        int color = 0xff98ebff;
        // Corners sit 15 pixels from center on each axis, and each draws a horizontal and a
        // vertical stroke 7 pixels long pointing inward. For dx = -1, the horizontal stroke spans
        // x-15 up to x-8.
        for (int dx : new int[]{-1, 1}) {
            for (int dy : new int[]{-1, 1}) {
                int px = x + dx * 15;
                int py = y + dy * 15;
                context.method_25294(Math.min(px, px - dx * 6), py, Math.max(px, px - dx * 6) + 1, py + 1, color);
                context.method_25294(px, Math.min(py, py - dy * 6), px + 1, Math.max(py, py - dy * 6) + 1, color);
            }
        }
        // The chance is scaled to a percentage with one decimal, so 0.345 shows as 34.5%.
        // Locale.ROOT keeps the decimal separator a dot.
        context.method_25300(client.field_1772,
                String.format(Locale.ROOT, "%.1f%%", chance * 100), x, y + 24, color);
        return true;
    }
}
