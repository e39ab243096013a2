package dev.evbeza.block;

import dev.evbeza.capture.CaptureService;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalProgression;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.gameplay.WorkPerks;
import dev.evbeza.item.ModItems;
import dev.evbeza.item.SuitabilityPotionItem;
import dev.evbeza.work.PalStorage;
import dev.evbeza.work.WorkType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * A pen holding captured Pals as their sphere item stacks, so no stored data is lost. Products that
 * cannot be moved into the storage above wait in a pending buffer, which is dropped together with
 * the spheres when the pen is broken.
 *
 * Right-click with a sphere deposits it (only the player's own Pals are accepted), sneak-right-click
 * with an empty hand releases all of the player's Pals, and right-click with an empty hand pulls in
 * the nearest of the player's own Pals, or shows the status if there is none. Single occupants can
 * be ejected, and a matching suitability potion raises one occupant's suitability for its work type.
 */
public abstract class PalPenBlockEntity extends class_2586 {
    /**
     * The squared-distance check in pullNearest is written as 64.0 (8 * 8), so it must be kept in
     * step with this value.
     */
    public static final int PULL_RADIUS = 8;

    private final class_2371<class_1799> slots;
    /**
     * Cache of the parsed {@link Occupant} per slot, so the sphere data is not parsed again on every
     * call. The cache is dropped on every slot mutation.
     */
    private final Occupant[] occupantCache;
    /**
     * This is a separate flag because null is a valid cached result, for an empty slot or an
     * unknown species.
     */
    private final boolean[] occupantCached;
    /** Products without room in storage; flushed into the storage above once it is reachable. */
    protected final List<class_1799> pending = new ArrayList<>();
    /**
     * Occupant species as last synced from the server: read on the client, where touching
     * {@link #slots} would race the server's slot mutations.
     */
    private List<PalSpecies> clientOccupants = List.of();

    /** Profile of the Pal in a slot. */
    public record Occupant(int slot, PalSpecies species, int level, UUID trainer) {}

    protected PalPenBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state, int capacity) {
        super(type, pos, state);
        // Capacity is fixed here, and slots hold empty stacks rather than null.
        this.slots = class_2371.method_10213(capacity, class_1799.field_8037);
        this.occupantCache = new Occupant[capacity];
        this.occupantCached = new boolean[capacity];
    }

    /** Whether this pen accepts the species. */
    protected abstract boolean canAccept(PalSpecies species, class_1657 player);

    /** Extra text appended to the status line (null if there is none). */
    @Nullable
    protected abstract class_2561 statusDetail();

    /** Server-side tick. */
    public abstract void serverTick();

    public int capacity() {
        return slots.size();
    }

    public class_1799 slot(int index) {
        return slots.get(index);
    }

    public List<class_1799> pendingProducts() {
        return List.copyOf(pending);
    }

    public class_2561 penName() {
        return method_11010().method_26204().method_9518();
    }

    public int occupantCount() {
        int count = 0;
        for (class_1799 sphere : slots) {
            if (!sphere.method_7960()) count++;
        }
        return count;
    }

    public List<Occupant> occupants() {
        List<Occupant> result = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) {
            Occupant occupant = occupant(i);
            if (occupant != null) result.add(occupant);
        }
        return result;
    }

    /**
     * The occupant in one slot (null if empty, not a Pal sphere, or of an unknown species). Memoized
     * per slot.
     */
    @Nullable
    public Occupant occupant(int i) {
        if (!occupantCached[i]) {
            occupantCache[i] = deriveOccupant(i);
            occupantCached[i] = true;
        }
        return occupantCache[i];
    }

    @Nullable
    private Occupant deriveOccupant(int i) {
        class_1799 sphere = slots.get(i);
        class_2487 data = storedData(sphere);
        if (data == null) return null;
        PalSpecies species = PalSpecies.byId(data.method_10558("Species")).orElse(null);
        if (species == null) return null;
        // Tag type 3 is an int. A missing or differently typed Level counts as 1 before clamping.
        int level = PalProgression.clampLevel(data.method_10573("Level", 3)
                ? data.method_10550("Level") : 1);
        // Trainer may be null. The player equality checks in the eject methods then never match,
        // so such a Pal can't be ejected by anyone.
        UUID trainer = data.method_25928("Trainer")
                ? data.method_25926("Trainer") : null;
        return new Occupant(i, species, level, trainer);
    }

    /** Drops the cached occupants of all slots. */
    protected void invalidateOccupants() {
        Arrays.fill(occupantCached, false);
        Arrays.fill(occupantCache, null);
    }

    /**
     * The occupants' species. On the client this is the list last synced from the server, so that
     * rendering never iterates the server-owned {@link #slots}.
     */
    public List<PalSpecies> occupantSpecies() {
        if (field_11863 != null && field_11863.field_9236) return clientOccupants;
        return occupants().stream().map(Occupant::species).toList();
    }

    /** The storage at the block directly above this one (null if none, or not on the server). */
    @Nullable
    public class_1263 storageAbove() {
        if (!(field_11863 instanceof class_3218 server)) return null;
        return PalStorage.storageAt(server, field_11867.method_10084());
    }

    protected boolean hasStorageBlockAbove() {
        return field_11863 instanceof class_3218 server
                && PalStorage.isStorageBlock(server, field_11867.method_10084());
    }

    @Nullable
    static class_2487 storedData(class_1799 sphere) {
        // The returned tag is a copy of the component data. Changes reach the stack only by
        // setting the component again, as addExperience and upgradeSuitability do.
        if (sphere.method_7960() || !sphere.method_31574(ModItems.CAPTURED_PAL)) return null;
        class_9279 component = sphere.method_57824(class_9334.field_49628);
        return component == null ? null : component.method_57461();
    }

    private int freeSlot() {
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).method_7960()) return i;
        }
        return -1;
    }

    // --- insert / eject ---

    public boolean insertSphere(class_1657 player, class_1799 sphere) {
        if (!(field_11863 instanceof class_3218)) return false;
        class_2487 data = storedData(sphere);
        PalSpecies species = data == null ? null
                : PalSpecies.byId(data.method_10558("Species")).orElse(null);
        // Tag type 10 is a compound. The nested Pal data is required because the suitability and
        // experience code reads from it.
        if (species == null || !data.method_10573("Pal", 10)) {
            message(player, class_2561.method_43471("message.evbeza.pen.invalid_sphere").method_27692(class_124.field_1061));
            return false;
        }
        // Only the player's own spheres are accepted. A sphere with no Trainer is rejected as
        // foreign.
        if (!data.method_25928("Trainer")
                || !player.method_5667().equals(data.method_25926("Trainer"))) {
            message(player, class_2561.method_43471("message.evbeza.pen.foreign_trainer").method_27692(class_124.field_1061));
            return false;
        }
        if (!canAccept(species, player)) return false;
        int slot = freeSlot();
        if (slot < 0) {
            message(player, class_2561.method_43469("message.evbeza.pen.full", penName(), capacity())
                    .method_27692(class_124.field_1054));
            return false;
        }
        // Only one sphere is stored and one is taken from the held stack, so a stack of several
        // spheres inserts one per use.
        slots.set(slot, sphere.method_46651(1));
        sphere.method_7934(1);
        // changed() drops the occupant cache and sends a block update, so the synced species list
        // follows.
        changed();
        announceInsert(player, species);
        return true;
    }

    /**
     * Pulls the nearest of the player's own Pals into the pen (empty-handed right-click). Returns false
     * if no such Pal is in reach.
     */
    public boolean pullNearest(class_1657 player) {
        if (!(field_11863 instanceof class_3218 server) || !(player instanceof class_3222 serverPlayer)) return false;
        // The box reaches 8 blocks out on each axis, up to about 13.9 blocks at its corners. The
        // squared-distance check below trims it to a sphere of radius 8 around the pen's center.
        PalEntity target = server.method_8390(PalEntity.class, new class_238(field_11867).method_1014(PULL_RADIUS),
                pal -> pal.method_5805() && !pal.method_31481() && pal.method_6171(player)
                        && !pal.method_24345() && !pal.method_5782() && !pal.method_5765()
                        // not currently bound to a work anchor
                        && pal.getWorkAnchor() == null
                        // within PULL_RADIUS blocks of the pen's center
                        && pal.method_5707(class_243.method_24953(field_11867)) <= 64.0)
                .stream().min(Comparator.comparingDouble(pal -> pal.method_5707(class_243.method_24953(field_11867)))).orElse(null);
        if (target == null) return false;
        // This returns true on refusal as well, so the caller does not show the status on top of
        // it.
        if (!canAccept(target.getSpecies(), player)) return true;
        int slot = freeSlot();
        if (slot < 0) {
            message(player, class_2561.method_43469("message.evbeza.pen.full", penName(), capacity())
                    .method_27692(class_124.field_1054));
            return true;
        }
        // The sphere is built from the living entity before it is discarded below.
        slots.set(slot, CaptureService.toSphere(serverPlayer, target));
        changed();
        server.method_14199(class_2398.field_11214, target.method_23317(), target.method_23323(0.5),
                target.method_23321(), 28, 0.4, 0.4, 0.4, 0.08);
        target.method_31472();
        announceInsert(player, target.getSpecies());
        return true;
    }

    private void announceInsert(class_1657 player, PalSpecies species) {
        message(player, class_2561.method_43469("message.evbeza.pen.inserted",
                        species.displayName(), penName(), occupantCount(), capacity())
                .method_27692(class_124.field_1075));
        field_11863.method_8396(null, field_11867, class_3417.field_26980, class_3419.field_15245, 0.7F, 1.3F);
    }

    /** Ejects the trainer's own Pals as spheres. Returns how many were released. */
    public int ejectAll(class_1657 player) {
        if (!(field_11863 instanceof class_3218 server)) return 0;
        List<class_1799> ejected = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) {
            Occupant occupant = occupant(i);
            // Spheres of other trainers, and those with no trainer, stay in the pen.
            if (occupant != null && player.method_5667().equals(occupant.trainer())) {
                ejected.add(slots.get(i));
                // Slots are emptied during the loop, and changed() runs once after it.
                slots.set(i, class_1799.field_8037);
            }
        }
        if (ejected.isEmpty()) {
            message(player, class_2561.method_43469("message.evbeza.pen.none_yours", penName())
                    .method_27692(class_124.field_1054));
            return 0;
        }
        changed();
        for (class_1799 sphere : ejected) deliver(server, player, sphere);
        message(player, class_2561.method_43469("message.evbeza.pen.ejected", ejected.size())
                .method_27692(class_124.field_1060));
        field_11863.method_8396(null, field_11867, class_3417.field_14627, class_3419.field_15245, 0.8F, 1.25F);
        return ejected.size();
    }

    private void deliver(class_3218 server, class_1657 player, class_1799 sphere) {
        // A value of -1 means the main inventory is full.
        int empty = player.method_31548().method_7376();
        if (empty >= 0) {
            player.method_31548().method_5447(empty, sphere);
            player.method_31548().method_5431();
        } else {
            // With a full inventory the sphere is dropped by the living player. If the player is
            // dead or no item entity results, it is scattered above the pen.
            class_1542 drop = player.method_5805() ? player.method_7328(sphere, false) : null;
            if (drop != null) drop.method_48349(player.method_5667());
            else class_1264.method_5449(server, field_11867.method_10263() + 0.5,
                    field_11867.method_10264() + 1.0, field_11867.method_10260() + 0.5, sphere);
        }
    }

    public void dropContents() {
        // The client never drops anything, so items are not duplicated.
        if (field_11863 == null || field_11863.field_9236) return;
        for (int i = 0; i < slots.size(); i++) {
            class_1799 stack = slots.get(i);
            if (!stack.method_7960()) {
                class_1264.method_5449(field_11863, field_11867.method_10263() + 0.5,
                        field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5, stack);
            }
            // Slots and pending are cleared after dropping, so a second call drops nothing.
            slots.set(i, class_1799.field_8037);
        }
        invalidateOccupants();
        for (class_1799 stack : pending) {
            class_1264.method_5449(field_11863, field_11867.method_10263() + 0.5,
                    field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5, stack);
        }
        pending.clear();
    }

    // --- suitabilities ---

    /** Stored suitability level for a slot and work type (the species base if none is stored). */
    public int storedSuitability(int slot, WorkType type) {
        Occupant occupant = occupant(slot);
        if (occupant == null) return 0;
        // A species with no base suitability for the type always reads 0, whatever is stored.
        int base = occupant.species().workSuitability().getOrDefault(type.label, 0);
        if (base == 0) return 0;
        class_2487 data = storedData(slots.get(slot));
        String levels = data.method_10562("Pal")
                .method_10558("PalSuitabilities");
        // The format is comma-separated, indexed by WorkType ordinal. For example, "2,0,3" gives 3
        // for ordinal 2. Reordering WorkType changes the meaning of stored strings.
        String[] entries = levels.split(",");
        if (type.ordinal() < entries.length) {
            try {
                // Values are clamped to [base, 10]. With base 2, a stored 1 reads 2 and a stored
                // 12 reads 10. Missing or unparsable entries read base.
                return Math.clamp(Integer.parseInt(entries[type.ordinal()]), base, WorkPerks.MAX_SUITABILITY);
            } catch (NumberFormatException ignored) {
                return base;
            }
        }
        return base;
    }

    /**
     * Uses one matching suitability potion from the player's inventory on the Pal in the slot,
     * raising its suitability for that work type by one.
     */
    public void upgradeSuitability(class_3222 player, int slot, WorkType type) {
        Occupant occupant = occupant(slot);
        if (occupant == null || !player.method_5667().equals(occupant.trainer())) return;
        int current = storedSuitability(slot, type);
        // The first matching potion in inventory order is used.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 potion = player.method_31548().method_5438(i);
            if (potion.method_7909() instanceof SuitabilityPotionItem item
                    && item.workType == type && WorkPerks.acceptsPotion(current, item.concentrated)) {
                int[] levels = new int[WorkType.values().length];
                // All types are rewritten, so entries that were missing or out of range are stored
                // as their effective values.
                for (WorkType t : WorkType.values()) levels[t.ordinal()] = storedSuitability(slot, t);
                levels[type.ordinal()] = current + 1;
                class_2487 data = storedData(slots.get(slot));
                class_2487 pal = data.method_10562("Pal");
                pal.method_10582("PalSuitabilities",
                        Arrays.stream(levels).mapToObj(Integer::toString).collect(Collectors.joining(",")));
                data.method_10566("Pal", pal);
                slots.get(slot).method_57379(class_9334.field_49628, class_9279.method_57456(data));
                potion.method_7934(1);
                class_1799 bottle = new class_1799(class_1802.field_8469);
                // The empty bottle goes into the inventory, or is dropped when there is no room.
                if (!player.method_31548().method_7394(bottle)) player.method_7328(bottle, false);
                changed();
                message(player, class_2561.method_43470(type.label + " " + current + " \u2192 " + (current + 1)));
                return;
            }
        }
        message(player, class_2561.method_43470("No suitable potion in your inventory."));
    }

    /** Ejects a single occupant. Only your own. */
    public void ejectOne(class_1657 player, int slot) {
        // The slot index comes from outside, so it is range-checked before occupant() indexes the
        // arrays.
        if (!(field_11863 instanceof class_3218 server) || slot < 0 || slot >= capacity()) return;
        Occupant occupant = occupant(slot);
        if (occupant != null && player.method_5667().equals(occupant.trainer())) {
            class_1799 sphere = slots.get(slot);
            slots.set(slot, class_1799.field_8037);
            changed();
            deliver(server, player, sphere);
        }
    }

    // --- caretaking ---

    /**
     * Moves pending products into the storage above, if there is one. True when the buffer is empty
     * afterwards.
     */
    protected boolean flushPending() {
        // An empty buffer counts as flushed, even with no storage above.
        if (pending.isEmpty()) return true;
        class_1263 storage = storageAbove();
        if (storage == null) return false;
        boolean moved = false;
        for (Iterator<class_1799> iterator = pending.iterator(); iterator.hasNext(); ) {
            class_1799 stack = iterator.next();
            // This relies on insert shrinking the stack in place. Fully moved stacks become empty
            // and are removed, while partly moved ones stay.
            moved |= PalStorage.insert(storage, stack) > 0;
            if (stack.method_7960()) iterator.remove();
        }
        // The entity is marked dirty only when something actually moved.
        if (moved) method_5431();
        return pending.isEmpty();
    }

    /** Adds work experience to an occupant and writes the progress into the sphere data. */
    protected void addExperience(int slot, int amount) {
        class_1799 sphere = slots.get(slot);
        class_2487 data = storedData(sphere);
        if (data == null || amount <= 0) return;
        class_2487 pal = data.method_10562("Pal");
        PalProgression.Progress progress = PalProgression.advance(
                pal.method_10550("PalLevel"),
                pal.method_10550("PalExperience"), amount);
        pal.method_10569("PalLevel", progress.level());
        pal.method_10569("PalExperience", progress.experience());
        data.method_10566("Pal", pal);
        // The top-level Level mirrors PalLevel, so deriveOccupant and the status line see the new
        // level.
        data.method_10569("Level", progress.level());
        PalSpecies species = PalSpecies.byId(data.method_10558("Species")).orElse(null);
        sphere.method_57379(class_9334.field_49628, class_9279.method_57456(data));
        if (species != null) {
            // The sphere's display name is updated to show the new level.
            sphere.method_57379(class_9334.field_49631, CaptureService.sphereName(species, progress.level()));
        }
        // Only this slot's cache is dropped, and no block update is sent, because the synced
        // species list does not depend on level.
        occupantCached[slot] = false;
        occupantCache[slot] = null;
        method_5431();
    }

    public void status(class_1657 player) {
        List<Occupant> occupants = occupants();
        if (occupants.isEmpty()) {
            message(player, class_2561.method_43469("message.evbeza.pen.status.empty", penName())
                    .method_27692(class_124.field_1054));
            return;
        }
        String names = occupants.stream()
                .map(occupant -> occupant.species().displayName() + " Lv. " + occupant.level())
                .collect(Collectors.joining(", "));
        class_2561 detail = statusDetail();
        class_2561 line = class_2561.method_43469("message.evbeza.pen.status.occupants", penName(), names)
                .method_27692(class_124.field_1075);
        message(player, detail == null ? line
                : line.method_27661().method_27693(" ").method_10852(detail.method_27661().method_27692(class_124.field_1054)));
    }

    protected static void message(class_1657 player, class_2561 text) {
        // The message is shown in the action bar rather than in chat.
        player.method_7353(text, true);
    }

    protected void changed() {
        invalidateOccupants();
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            // Flag 2 notifies listeners, which sends the update packet built from method_16887 to
            // clients.
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
        }
    }

    // --- NBT ---

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        // Items is written even when every slot is empty, so a reload clears the slots instead of
        // skipping them.
        class_1262.method_5427(nbt, slots, true, registries);
        class_2499 pendingNbt = new class_2499();
        for (class_1799 stack : pending) {
            // Empty stacks are skipped because an empty ItemStack cannot be encoded.
            if (!stack.method_7960()) pendingNbt.add(stack.method_57358(registries));
        }
        nbt.method_10566("Pending", pendingNbt);
        // The occupant list is saved too. On load it only fills clientOccupants.
        nbt.method_10566("Occupants", occupantList());
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // Tag type 9 is a list. The update data carries no Items, so client loads leave slots
        // untouched. Clearing first matters because reading only sets the listed slots.
        if (nbt.method_10573("Items", 9)) {
            slots.clear();
            class_1262.method_5429(nbt, slots, registries);
        }
        invalidateOccupants();
        pending.clear();
        // Entries that fail to decode are dropped rather than kept as empty stacks.
        for (class_2520 tag : nbt.method_10554("Pending", 10)) {
            class_1799.method_57360(registries, tag).ifPresent(pending::add);
        }
        List<PalSpecies> synced = new ArrayList<>();
        // Tag type 8 is a string. Unknown species ids are skipped.
        for (class_2520 tag : nbt.method_10554("Occupants", 8)) {
            PalSpecies.byId(tag.method_10714()).ifPresent(synced::add);
        }
        clientOccupants = List.copyOf(synced);
    }

    /** Occupant species ids as a string list, mirrored to the client for {@link #occupantSpecies}. */
    private class_2499 occupantList() {
        class_2499 list = new class_2499();
        for (Occupant occupant : occupants()) list.add(class_2519.method_23256(occupant.species().id()));
        return list;
    }

    @Nullable
    public class_2596<class_2602> method_38235() {
        // The packet carries method_16887's data, so clients get only species ids, never the
        // spheres themselves.
        return class_2622.method_38585(this);
    }

    /**
     * This holds only the occupant species, which is all that occupantSpecies reads on the client.
     */
    public class_2487 method_16887(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        nbt.method_10566("Occupants", occupantList());
        return nbt;
    }
}
