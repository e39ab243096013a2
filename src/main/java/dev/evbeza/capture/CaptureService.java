/*
 * Resolves capture attempts for a server player. capture() rolls CaptureRules odds, skipping the
 * roll when pal.method_6171(player) holds, and completeAttempt() finishes a matching attempt as a
 * success. Both pass through resolve(), which rechecks player and pal, refuses pals of other
 * trainers, reports failures, and on success stores the pal in a filled sphere, plays effects and
 * removes the pal.
 */
package dev.evbeza.capture;

import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.CaptureRules;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class CaptureService {
    private CaptureService() {}

    public static boolean capture(class_3222 player, PalEntity pal, boolean mega) {
        // A pal already in a capture sequence cannot be captured again.
        if (pal.isCapturing()) return false;
        boolean recall = pal.method_6171(player);
        double chance = CaptureRules.chance(pal.method_6032(), pal.method_6063(), pal.getLevel(), mega);
        return resolve(player, pal, recall || CaptureRules.succeeds(chance, pal.method_59922().method_43058()));
    }

    public static boolean completeAttempt(
            class_3222 player, PalEntity pal, UUID attempt) {
        // A mismatched attempt id is rejected before endCapture, so stale or repeated completions
        // change nothing.
        if (!pal.captureMatches(attempt)) return false;
        pal.endCapture(attempt);
        return resolve(player, pal, true);
    }

    private static boolean resolve(class_3222 player, PalEntity pal, boolean success) {
        // Each of these guards fails silently; both must be alive, not removed and in the same
        // world.
        if (!player.method_5805() || player.method_31481() || player.method_37908() != pal.method_37908() || !pal.method_5805()
                || pal.method_31481() || pal.method_5782() || pal.method_5765()) return false;
        if (pal.method_6181() && !pal.method_6171(player)) {
            player.method_7353(class_2561.method_43470("This Pal belongs to another trainer.")
                    .method_27692(class_124.field_1061), true);
            return false;
        }
        boolean recall = pal.method_6171(player);
        if (!success) {
            player.method_7353(class_2561.method_43470(pal.getSpecies().displayName() + " broke free!")
                    .method_27692(class_124.field_1054), true);
            return false;
        }
        // The item is placed or dropped before the pal is removed; if dropping returns null the
        // pal stays and the attempt fails.
        class_1799 filled = toSphere(player, pal);
        int emptySlot = player.method_31548().method_7376();
        if (emptySlot >= 0) {
            player.method_31548().method_5447(emptySlot, filled);
            player.method_31548().method_5431();
        } else {
            class_1542 dropped = player.method_7328(filled, false);
            if (dropped == null) return false;
            // The dropped item is tagged with the capturing player's UUID.
            dropped.method_48349(player.method_5667());
        }
        class_3218 world = (class_3218) pal.method_37908();
        world.method_14199(class_2398.field_11214, pal.method_23317(), pal.method_23323(0.5), pal.method_23321(), 28, 0.4, 0.4, 0.4, 0.08);
        world.method_8396(null, pal.method_24515(), class_3417.field_14627, class_3419.field_15248, 0.8f, 1.25f);
        pal.method_31472();
        player.method_7353(class_2561.method_43470((recall ? "Recalled " : "Captured ") + pal.getSpecies().displayName()
                + "! Use the filled sphere on a block to deploy.").method_27692(class_124.field_1060), true);
        return true;
    }

    /**
     * Saves the pal's entity data, removes the keys tied to its old identity, position and motion,
     * and sets Owner to the capturing player. That data is wrapped with version 1, species id,
     * trainer and level, attached as the item's component data and named by sphereName.
     */
    public static class_1799 toSphere(class_3222 player, PalEntity pal) {
        var entityData = new class_2487();
        pal.method_5647(entityData);
        entityData.method_10551("UUID");
        entityData.method_10551("Pos");
        entityData.method_10551("Motion");
        entityData.method_10551("Leash");
        entityData.method_10551("FallDistance");
        entityData.method_10551("Fire");
        entityData.method_10551("OnGround");
        entityData.method_25927("Owner", player.method_5667());
        var stored = new class_2487();
        stored.method_10569("Version", 1);
        stored.method_10582("Species", pal.getSpecies().id());
        stored.method_25927("Trainer", player.method_5667());
        stored.method_10569("Level", pal.getLevel());
        stored.method_10566("Pal", entityData);
        var filled = new class_1799(ModItems.CAPTURED_PAL);
        filled.method_57379(class_9334.field_49628, class_9279.method_57456(stored));
        filled.method_57379(class_9334.field_49631, sphereName(pal.getSpecies(), pal.getLevel()));
        return filled;
    }

    /**
     * E.g. level 12 gives the species display name followed by " · Lv. 12".
     */
    public static class_2561 sphereName(PalSpecies species, int level) {
        return class_2561.method_43470(species.displayName() + " · Lv. " + level).method_27692(class_124.field_1075);
    }
}
