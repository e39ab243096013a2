package dev.evbeza.client.hud;

import dev.evbeza.entity.ModEntities;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalProgression;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_490;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The six-slot party column at the left edge of the HUD: deployed Pals owned
 * by the player first, then the player's captured-Pal spheres from the main
 * inventory. Per slot: a Pal portrait (falling back to the species spawn egg),
 * a small capture-sphere icon, level, a trimmed name, and a vertical HP bar.
 * Unused slots show a faint numbered tab. A master toggle hides the column.
 */
@Environment(EnvType.CLIENT)
public final class PartyHud {
    /**
     * Shared by tick, render and drawPortrait through loggedFailure. Only the first failure of any
     * kind is logged, and nothing shown here resets the flag, so later failures stay silent even
     * after a world change.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("EvbezaPartyHud");

    /** At most six party-bar slots. */
    public static final int MAX_SLOTS = 6;

    /**
     * One slot pitch is 30 + 4 = 34 px. The full column is 6 * 30 + 5 * 4 = 200 px before scaling.
     */
    static final int SLOT_HEIGHT = 30;
    static final int SLOT_GAP = 4;
    /** Side of the square portrait; its frame adds one pixel on each side. */
    static final int PORTRAIT = 21;

    private static final int MAX_WIDTH = 62;

    /** Beyond this distance a following Pal reads as "Away". */
    private static final double AWAY_DISTANCE = 32.0;

    /** Master toggle; default on. */
    public static boolean visible = true;

    /** Entries drawn by the most recent render. */
    public static int lastRenderedCount;

    /** One rendered slot. */
    @Environment(EnvType.CLIENT)
    public record Entry(PalSpecies species, int level, float health, float maxHealth,
                        String state, boolean deployed) {}

    /** One reusable preview entity per species, aged each tick so its idle
     * animation runs. */
    private static final Map<String, PalEntity> previews = new HashMap<>();
    /**
     * Previews are created in this world. tick compares it by reference and drops every preview
     * once the client's world differs.
     */
    private static class_1937 previewWorld;

    /** After a portrait render failure, portraits fall back to spawn eggs
     * until the world changes — the HUD must never go down with a model. */
    private static boolean portraitsDisabled;
    /** Only the first failure is logged; the strip otherwise stays silent. */
    private static boolean loggedFailure;

    /** Party list cached per tick so the per-frame render reads a stable
     * snapshot instead of scanning the world every frame. */
    private static List<Entry> cached = List.of();

    private PartyHud() {}

    /** Flip the master toggle. */
    public static void toggle() {
        visible = !visible;
    }

    /** Advance the portrait previews; rebuild the party snapshot. */
    public static void tick(class_310 client) {
        // Any world swap, including to null, discards previews made in the old world and
        // re-enables portraits after an earlier failure.
        if (client.field_1687 != previewWorld) {
            previews.clear();
            previewWorld = client.field_1687;
            portraitsDisabled = false;
        }
        // A null value marks a species whose preview could not be created, so it is skipped.
        for (PalEntity preview : previews.values()) {
            if (preview != null) {
                preview.field_6012++;
            }
        }
        try {
            // When hidden, the snapshot is emptied and render returns early, drawing not even the
            // empty tabs.
            cached = visible ? party(client) : List.of();
        } catch (RuntimeException failure) {
            cached = List.of();
            if (!loggedFailure) {
                loggedFailure = true;
                LOGGER.error("Party bar membership failed", failure);
            }
        }
    }

    /**
     * Returns at most MAX_SLOTS entries, deployed Pals always before spheres. The list is empty,
     * never null, when there is no player or world.
     */
    public static List<Entry> party(class_310 client) {
        List<Entry> entries = new ArrayList<>();
        if (client.field_1724 == null || client.field_1687 == null) return entries;

        // Deployed Pals first, ordered by ascending entity id.
        List<PalEntity> deployed = new ArrayList<>();
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity instanceof PalEntity pal && pal.method_5805() && pal.method_6171(client.field_1724)) {
                deployed.add(pal);
            }
        }
        // Sorting by id keeps slot order stable from tick to tick, whatever order the world
        // iterates entities in.
        deployed.sort(Comparator.comparingInt(class_1297::method_5628));
        for (PalEntity pal : deployed) {
            // If six deployed Pals fill the bar, no sphere is listed.
            if (entries.size() >= MAX_SLOTS) break;
            // Checks run in order: Ridden beats Working, which beats Sitting. Distance decides
            // Away only for a Pal in none of those states. Ridden requires this player to be the
            // controlling passenger.
            String state = pal.method_5782() && pal.getControllingPassenger() == client.field_1724
                    ? "Ridden"
                    : pal.isWorking()
                    ? "Working"
                    : pal.method_24345() || pal.method_6172()
                    ? "Sitting"
                    : pal.method_5739(client.field_1724) > AWAY_DISTANCE
                    ? "Away"
                    : "Following";
            entries.add(new Entry(pal.getSpecies(), pal.getLevel(),
                    pal.method_6032(), pal.method_6063(), state, true));
        }

        // Then this player's captured spheres from the 36 main inventory slots.
        class_1661 inventory = client.field_1724.method_31548();
        // Only the first 36 slots are scanned, and scanning stops as soon as the bar is full.
        for (int slot = 0; slot < 36 && entries.size() < MAX_SLOTS; slot++) {
            class_1799 stack = inventory.method_5438(slot);
            class_9279 data = stack.method_57824(class_9334.field_49628);
            // A stack without a Trainer entry, or whose Trainer differs from this player's id, is
            // skipped before sphereEntry runs.
            if (data == null || !data.method_57461().method_25928("Trainer")
                    || !client.field_1724.method_5667().equals(data.method_57461().method_25926("Trainer"))) {
                continue;
            }
            Entry entry = sphereEntry(stack);
            if (entry != null) entries.add(entry);
        }
        return entries;
    }

    /** Slot entry for a captured-Pal sphere, or null when the stack is not one
     * or its stored species is unknown. */
    static Entry sphereEntry(class_1799 stack) {
        // Empty stacks and other items return null, so any inventory stack may be passed in.
        if (stack.method_7960() || !stack.method_31574(ModItems.CAPTURED_PAL)) return null;
        class_9279 data = stack.method_57824(class_9334.field_49628);
        if (data == null) return null;
        class_2487 nbt = data.method_57461();
        PalSpecies species = PalSpecies.byId(nbt.method_10558("Species")).orElse(null);
        if (species == null) return null;
        // NBT type 3 is an int tag. A missing or differently typed Level reads as 1 and is then
        // clamped.
        int level = PalProgression.clampLevel(nbt.method_10573("Level", 3)
                ? nbt.method_10550("Level") : 1);
        float maxHealth = PalProgression.maxHealth(species, level);
        // With no stored Pal compound or float Health (type 5), the sphere shows full HP. A stored
        // value is clamped into [0, maxHealth], so 45 with a max of 40 shows 40.
        float health = maxHealth;
        if (nbt.method_10573("Pal", 10)) {
            class_2487 pal = nbt.method_10562("Pal");
            if (pal.method_10573("Health", 5)) {
                health = class_3532.method_15363(pal.method_10583("Health"), 0.0F, maxHealth);
            }
        }
        return new Entry(species, level, health, maxHealth, "In sphere", false);
    }

    public static void render(class_332 context, class_310 client) {
        // Reset first, so an empty snapshot or a failed frame reports 0.
        lastRenderedCount = 0;
        try {
            List<Entry> entries = cached;
            if (entries.isEmpty()) return;

            int totalHeight = MAX_SLOTS * SLOT_HEIGHT + (MAX_SLOTS - 1) * SLOT_GAP;
            // Scale the column down so all six slots fit the window height,
            // then centre it vertically.
            float scale = Math.min(1.0F, (context.method_51443() - 20.0F) / totalHeight);
            // The offset is in scaled units. At height 180, scale = 160 / 200 = 0.8 and y = (225 -
            // 200) / 2 = 12. At height 300, scale is 1 and y = 50.
            int y = (int) ((context.method_51443() / scale - totalHeight) / 2.0F);
            context.method_51448().method_22903();
            // The pop sits in finally, so a slot that throws cannot leave the matrix stack
            // unbalanced.
            try {
                context.method_51448().method_22905(scale, scale, 1.0F);
                for (int slot = 0; slot < MAX_SLOTS; slot++) {
                    if (slot < entries.size()) {
                        drawSlot(context, client, entries.get(slot), 0, y, MAX_WIDTH);
                    } else {
                        // Empty slot: a faint tab with its slot number.
                        context.method_25294(0, y + 7, 13, y + SLOT_HEIGHT - 8, 0xB522292F);
                        context.method_25294(13, y + 9, 15, y + SLOT_HEIGHT - 10, 0xB53C464D);
                        smallText(context, client, Integer.toString(slot + 1), 4, y + 12, 0xFF7E898E);
                    }
                    y += SLOT_HEIGHT + SLOT_GAP;
                }
            } finally {
                context.method_51448().method_22909();
            }
            lastRenderedCount = entries.size();
        } catch (RuntimeException failure) {
            if (!loggedFailure) {
                loggedFailure = true;
                LOGGER.error("Party bar rendering failed", failure);
            }
        }
    }

    private static void drawSlot(class_332 context, class_310 client, Entry entry,
                                 int x, int y, int width) {
        // Slot frame; deployed entries sit 6px further right.
        int shift = entry.deployed() ? 6 : 0;
        int right = x + 51 + shift;
        context.method_25294(x, y + 2, right - 2, y + SLOT_HEIGHT - 1, 0xDD252C33);
        context.method_25294(right - 2, y + 4, right, y + SLOT_HEIGHT - 3, 0xDD252C33);
        context.method_25294(x, y + 1, right - 3, y + 2, 0xFF56636A);
        context.method_25294(x, y + SLOT_HEIGHT - 1, right - 3, y + SLOT_HEIGHT, 0xFF11181D);

        // Portrait frame: a bordered square with the Pal model on top.
        int px = x + 22 + shift;
        int py = y + 2;
        context.method_25294(px - 1, py - 1, px + PORTRAIT + 1, py + PORTRAIT + 1, 0xFF718188);
        context.method_25294(px, py, px + PORTRAIT, py + PORTRAIT, 0xFF172129);
        if (!drawPortrait(context, client, entry.species(), px, py)) {
            // Fallback: the species spawn egg.
            context.method_51448().method_22903();
            context.method_51448().method_46416(px + 3, py + 3, 0.0F);
            context.method_51427(new class_1799(ModItems.spawnEgg(entry.species())), 0, 0);
            context.method_51448().method_22909();
        }

        // Small capture-sphere icon; its top half is tinted differently for
        // deployed Pals.
        int sx = x + 7 + shift;
        context.method_25294(sx, y + 4, sx + 6, y + 9, 0xFF10171B);
        context.method_25294(sx + 1, y + 4, sx + 5, y + 6,
                entry.deployed() ? 0xFF64D9E0 : 0xFF647883);
        context.method_25294(sx + 1, y + 7, sx + 5, y + 9, 0xFFBBC9C8);
        context.method_25294(sx + 2, y + 6, sx + 4, y + 7, 0xFFF1FFFF);

        smallText(context, client, "Lv.", x + 5 + shift, y + 13, 0xFFABB9BE);
        smallText(context, client, Integer.toString(entry.level()), x + 6 + shift, y + 18, 0xFFF4F7F5);

        // Name, trimmed to fit and drawn at half scale.
        smallText(context, client, trim(client, entry.species().displayName(), 91), x + 2 + shift, y + 25, 0xFFF4F7F5);

        // Vertical HP bar, filled bottom-up; green, amber, then red as health drops.
        float fraction = entry.maxHealth() <= 0 ? 0 : class_3532.method_15363(entry.health() / entry.maxHealth(), 0, 1);
        // The bar interior is 18 px tall. A fraction of 0.5 fills 9 px in amber, because green
        // needs more than half.
        int filled = Math.round(18 * fraction);
        int hpColor = fraction > 0.5F ? 0xFF7CB853 : fraction > 0.2F ? 0xFFE4BD50 : 0xFFD35E53;
        int bx = x + 46 + shift;
        context.method_25294(bx - 1, y + 4, bx + 3, y + SLOT_HEIGHT - 6, 0xFF111B20);
        context.method_25294(bx, y + 5, bx + 2, y + SLOT_HEIGHT - 7, 0xFF485449);
        context.method_25294(bx, y + SLOT_HEIGHT - 7 - filled, bx + 2, y + SLOT_HEIGHT - 7, hpColor);
    }

    /** Draws shadowed text at half scale. */
    private static void smallText(class_332 context, class_310 client, String text,
                                  int x, int y, int color) {
        // Push and pop keep the translate and half scale from leaking into later draws.
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0.0F);
        context.method_51448().method_22905(0.5F, 0.5F, 1.0F);
        context.method_51433(client.field_1772, text, 0, 0, color, true);
        context.method_51448().method_22909();
    }

    /** Draw the Pal model as the slot portrait, scaled to fit the frame.
     * Returns false when the caller should draw the fallback instead. */
    private static boolean drawPortrait(class_332 context, class_310 client,
                                        PalSpecies species, int x, int y) {
        // Once disabled, every portrait uses the egg until tick sees a new world.
        if (portraitsDisabled || client.field_1687 == null) return false;
        PalEntity preview = previews.get(species.id());
        if (preview == null) {
            // A key mapped to null records a failed creation, so it is not retried every frame.
            if (previews.containsKey(species.id())) return false;
            preview = ModEntities.forSpecies(species).method_5883(client.field_1687);
            previews.put(species.id(), preview);
            if (preview == null) return false;
        }
        context.method_51448().method_22903();
        // For previewWidth 1.0 and previewHeight 1.5, the two limits are 20.9 / 0.6 = 34.8 and
        // 20.9 / 1.5 = 13.9, giving unitScale 13. Its z lift is then max(200, 26) = 200.
        try {
            // Scale by the tighter of the two bounding-box axes so the whole
            // model fits the frame.
            int unitScale = Math.max(2, (int) Math.min(
                    20.900000000000002 / Math.max(0.6, species.previewWidth() * 0.4),
                    20.900000000000002 / Math.max(0.6, species.previewHeight())));
            // Lift the model in z, further for wide Pals.
            context.method_51448().method_46416(0.0F, 0.0F, Math.max(200.0F, unitScale * species.previewWidth() * 2.0F));
            float cx = x + PORTRAIT / 2.0F;
            float cy = y + PORTRAIT / 2.0F;
            // Fixed look target so the pose does not follow the cursor.
            class_490.method_2486(context, x, y, x + PORTRAIT, y + PORTRAIT, unitScale, 0.04F,
                    cx - 18, cy + 4, preview);
            return true;
        } catch (Throwable failure) {
            if (!loggedFailure) {
                loggedFailure = true;
                LOGGER.error("Party bar portrait rendering failed; falling back to species colors", failure);
            }
            portraitsDisabled = true;
            return false;
        } finally {
            context.method_51448().method_22909();
        }
    }

    private static String trim(class_310 client, String text, int width) {
        if (client.field_1772.method_1727(text) <= width) return text;
        String cut = text;
        // Drops one character at a time until the text plus ellipsis fits. It never goes below one
        // character, so a very narrow width can still be exceeded.
        while (cut.length() > 1 && client.field_1772.method_1727(cut + "\u2026") > width) {
            cut = cut.substring(0, cut.length() - 1);
        }
        return cut + "\u2026";
    }
}
