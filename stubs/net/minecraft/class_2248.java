// Stand-in for Minecraft's Block (class_2248): host replacement written from the mod's calls; drops come from the mod's loot tables.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        stateManager = builder.build(class_2680::new);
        defaultState = stateManager.method_11664();
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return new MapCodec<>();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2689<class_2248, class_2680> method_9595() {
        return stateManager;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.BLOCK_ITEMS.getOrDefault(this, class_1802.field_8162);
    }

    public String translationKey() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "block." + id.getNamespace() + "." + id.method_12832();
    }

    public class_5250 method_9518() {
        return class_2561.method_43471(translationKey());
    }

    /** A shape from pixel coordinates (0 to 16). */
    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(List.of(new class_238(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16)));
    }

    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
    }

    /**
     * A block drops what its loot table in the resources says: each pool whose conditions pass rolls its
     * entries, and a block without a table drops nothing. The host ships no vanilla tables, so a vanilla
     * block drops its own item unless its settings say it drops nothing.
     */
    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        class_2248 block = state.method_26204();
        class_2960 id = class_7923.field_41175.method_10221(block);
        if (id.getNamespace().equals("minecraft")) {
            if (block.settings.dropsNothing || block.method_8389() == class_1802.field_8162) return List.of();
            return List.of(new class_1799(block));
        }
        List<class_1799> drops = new ArrayList<>();
        try (InputStream in = class_2248.class.getResourceAsStream("/data/" + id.getNamespace() + "/loot_table/blocks/" + id.method_12832() + ".json")) {
            if (in == null) return drops;
            for (JsonElement element : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("pools")) {
                JsonObject pool = element.getAsJsonObject();
                if (!passes(pool, state, world)) continue;
                JsonArray entries = pool.getAsJsonArray("entries");
                // rolls must be a plain integer here, while the game also accepts number providers
                // such as a uniform range.
                for (int roll = 0; roll < pool.get("rolls").getAsInt(); roll++) {
                    // Every entry weighs the default 1.
                    JsonObject entry = entries.get(world.field_9229.method_43048(entries.size())).getAsJsonObject();
                    // Each pick is exactly one of the item named by the entry; entry functions
                    // such as set_count and non-item entry types, which the game applies, are
                    // ignored.
                    drops.add(new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(entry.get("name").getAsString()))));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return drops;
    }

    /** A pool's conditions: survives_explosion (the host has no explosions), random_chance and block_state_property. */
    private static boolean passes(JsonObject pool, class_2680 state, class_3218 world) {
        if (!pool.has("conditions")) return true;
        for (JsonElement element : pool.getAsJsonArray("conditions")) {
            JsonObject condition = element.getAsJsonObject();
            switch (condition.get("condition").getAsString()) {
                case "minecraft:survives_explosion" -> { }
                case "minecraft:random_chance" -> { if (world.field_9229.method_43058() >= condition.get("chance").getAsDouble()) return false; }
                case "minecraft:block_state_property" -> {
                    for (var wanted : condition.getAsJsonObject("properties").entrySet()) {
                        if (state.values.entrySet().stream().noneMatch(value -> value.getKey().name().equals(wanted.getKey())
                                && String.valueOf(value.getValue()).equals(wanted.getValue().getAsString()))) return false;
                    }
                }
                // An unknown condition throws here, which includes tool conditions such as
                // match_tool that the game evaluates.
                default -> throw new IllegalStateException("Unknown loot condition " + condition);
            }
        }
        return true;
    }

    public static void method_9610(class_2680 state, class_1936 world, class_2338 pos, class_2586 blockEntity) {
        if (world instanceof class_3218 server) {
            for (class_1799 stack : method_9609(state, server, pos, blockEntity, null, class_1799.field_8037)) {
                // The item spawns at the exact block center, with no random offset and no check of
                // the block-drop game rule, both of which the game applies.
                class_1542 item = new class_1542(server, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
                server.method_8649(item);
            }
        }
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
