// Stand-in for Minecraft's World (class_1937): blocks by position, block entities, entities, time and rules.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936 {
    /**
     * Seeded with zero, so every world here gives the same random sequence; the game's world
     * random is seeded freshly.
     */
    public final class_5819 field_9229 = class_5819.create(0L);
    public final boolean field_9236;
    private final class_5321<class_1937> registryKey;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_1928 gameRules = new class_1928();
    private final class_2784 border = new class_2784(5.9999968E7);
    private final class_1845 brewing = new class_1845();
    /**
     * Height limits are fixed here, where the game reads them from the dimension type.
     */
    private final int bottomY = -64;
    private final int topY = 320;
    protected long time;
    private class_2680 floorState = class_2246.field_10124.method_9564();
    private int floorTopY = Integer.MIN_VALUE;

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.field_9236 = isClient;
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    public long method_8510() {
        return time;
    }

    public class_1928 method_8450() {
        return gameRules;
    }

    public class_1845 method_59547() {
        return brewing;
    }

    public class_1863 method_8433() {
        return method_8503().recipeManager();
    }

    @Override
    public class_5455 method_30349() {
        return class_5455.EMPTY;
    }

    // Height limits

    @Override
    public int method_31607() {
        return bottomY;
    }

    @Override
    public int method_31600() {
        return topY;
    }

    @Override
    public int method_31604(int sectionIndex) {
        return (bottomY >> 4) + sectionIndex;
    }

    public boolean isOutOfHeightLimit(class_2338 pos) {
        return pos.method_10264() < bottomY || pos.method_10264() >= topY;
    }

    // Blocks

    /** A flat floor: every position from the bottom up to topY holds the state until changed. */
    public void setFloor(class_2680 state, int topY) {
        this.floorState = state;
        this.floorTopY = topY;
    }

    private class_2680 floorAt(class_2338 pos) {
        return pos.method_10264() >= bottomY && pos.method_10264() <= floorTopY ? floorState : class_2246.field_10124.method_9564();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : floorAt(pos);
    }

    /** Every state set in the cube of the given size at the given corner, and the floor's where it reaches. */
    List<class_2680> statesIn(int x, int y, int z, int size) {
        List<class_2680> found = new ArrayList<>();
        if (y <= floorTopY && y + size > bottomY) found.add(floorState);
        blocks.forEach((pos, state) -> {
            if (pos.method_10263() >= x && pos.method_10263() < x + size && pos.method_10264() >= y && pos.method_10264() < y + size
                    && pos.method_10260() >= z && pos.method_10260() < z + size) found.add(state);
        });
        return found;
    }

    /**
     * Stores the state, lets the old state react to its replacement (which removes a block entity the
     * new block does not keep), then creates the block entity the new block asks for.
     */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Flags are ignored: unlike the game, no neighbour updates, client notification or
        // onBlockAdded call follow a change.
        if (isOutOfHeightLimit(pos)) return false;
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state == floorAt(pos)) blocks.remove(pos);
        else blocks.put(pos, state);
        if (!field_9236) old.replaced(this, pos, state, false);
        class_2586 existing = blockEntities.get(pos);
        if (state.method_26204() instanceof class_2343 provider) {
            if (existing == null || existing.method_11015()) {
                class_2586 created = provider.method_10123(pos, state);
                if (created != null) addBlockEntity(created);
            } else {
                existing.setCachedState(state);
            }
        } else if (existing != null) {
            removeBlockEntity(pos);
        }
        return true;
    }

    @Override
    public boolean method_8650(class_2338 pos, boolean move) {
        // Always leaves air, whereas the game leaves the block's fluid behind; the move argument
        // is ignored.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** Breaks the block, dropping its own item when asked to. */
    @Override
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop) class_2248.method_9610(state, this, pos, blockEntities.get(pos));
        // Air replaces the block even where a fluid was, and no break effects or game event occur,
        // unlike the game.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        class_2586 blockEntity = blockEntities.get(pos);
        return blockEntity == null || blockEntity.method_11015() ? null : blockEntity;
    }

    public void addBlockEntity(class_2586 blockEntity) {
        blockEntity.method_31662(this);
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    public void removeBlockEntity(class_2338 pos) {
        class_2586 removed = blockEntities.remove(pos);
        if (removed != null) removed.method_11012();
    }

    public List<class_2586> blockEntities() {
        return List.copyOf(blockEntities.values());
    }

    /**
     * Does nothing here; the game passes the update to its world listeners.
     */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    @Override
    public boolean method_22340(class_2338 pos) {
        return !isOutOfHeightLimit(pos);
    }

    /** There is no lighting: daylight everywhere. */
    @Override
    public int method_22335(class_2338 pos, int ambientDarkness) {
        return 15 - ambientDarkness;
    }

    /** Every solid block counts as a full cube. */
    @Override
    public boolean method_8587(class_1297 entity, class_238 box) {
        // Unlike the game, entities and the world border are not counted, and the entity argument
        // is ignored.
        return !anyBlock(box, this::solid);
    }

    /** The host's collision: a block that is neither air nor a fluid. */
    public boolean solid(class_2338 pos) {
        class_2680 state = method_8320(pos);
        return !state.method_26215() && state.method_26227().method_15769();
    }

    /** Whether any block position the box overlaps passes the test. */
    public boolean anyBlock(class_238 box, Predicate<class_2338> test) {
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++)
                    if (test.test(new class_2338(x, y, z))) return true;
        return false;
    }

    /** The first non-air block the segment enters, checked every 1/32 of a block, hit on the side it came in by; else a miss at the end. */
    public class_3965 raycastBlock(class_243 from, class_243 to) {
        int steps = (int) Math.ceil(Math.sqrt(from.method_1025(to)) * 32);
        class_2338 last = class_2338.ofFloored(from.field_1352, from.field_1351, from.field_1350);
        for (int i = 1; i <= steps; i++) {
            class_243 at = from.method_35590(to, (double) i / steps);
            class_2338 pos = class_2338.ofFloored(at.field_1352, at.field_1351, at.field_1350);
            if (pos.equals(last)) continue;
            if (!method_8320(pos).method_26215()) {
                int dx = last.method_10263() - pos.method_10263(), dy = last.method_10264() - pos.method_10264();
                class_2350 side = dy != 0 ? (dy > 0 ? class_2350.field_11036 : class_2350.field_11033)
                        : dx != 0 ? (dx > 0 ? class_2350.field_11034 : class_2350.field_11039)
                        : last.method_10260() > pos.method_10260() ? class_2350.field_11035 : class_2350.field_11043;
                return new class_3965(at, side, pos, false);
            }
            last = pos;
        }
        return class_3965.missed(to, class_2338.ofFloored(to.field_1352, to.field_1351, to.field_1350));
    }

    @Override
    public class_2784 method_8621() {
        return border;
    }

    // Entities

    public List<class_1297> entities() {
        return entities;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        if (entities.contains(entity)) return false;
        entities.add(entity);
        onEntityAdded(entity);
        return true;
    }

    protected void onEntityAdded(class_1297 entity) {
    }

    public class_1297 findEntity(UUID uuid) {
        for (class_1297 entity : entities) if (entity.method_5667().equals(uuid)) return entity;
        return null;
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : List.copyOf(entities)) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    /**
     * Does nothing here; the game sends the status to clients tracking the entity.
     */
    public void method_8421(class_1297 entity, byte status) {
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }
}
