/*
 * Loads logging and mining work-site recipes from a JSON resource bundled with the code, once,
 * when the class is first initialized. find then looks a recipe up by the item id of a held stack.
 * Each kind's array fills its own insertion-ordered map keyed by template, so a later row with the
 * same template replaces the earlier value.
 */
package dev.evbeza.work;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class SiteRecipes {
    /**
     * Each accessor resolves its id through a registry on every call instead of caching the
     * result.
     */
    public record Recipe(String template, String output, String visual, String foliage, int ticks) {
        public class_1799 result() {
            return new class_1799(class_7923.field_41178.method_10223(
                    class_2960.method_60654(output)));
        }

        public class_2680 display() {
            return class_7923.field_41175.method_10223(class_2960.method_60654(visual)).method_9564();
        }

        public class_2680 leaves() {
            return class_7923.field_41175.method_10223(class_2960.method_60654(foliage)).method_9564();
        }
    }

    private static final Map<String, Recipe> LOGGING = new LinkedHashMap<>();
    private static final Map<String, Recipe> MINING = new LinkedHashMap<>();

    static {
        try (InputStream stream = SiteRecipes.class.getResourceAsStream(
                "/data/evbeza/work_sites.json")) {
            JsonObject root = JsonParser.parseReader(
                    new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String kind : new String[]{"logging", "mining"}) {
                for (JsonElement entry : root.getAsJsonArray(kind)) {
                    JsonObject row = entry.getAsJsonObject();
                    // A row without foliage falls back to minecraft:air, but a missing template,
                    // output, visual or ticks field throws and aborts the whole load.
                    Recipe recipe = new Recipe(
                            row.get("template").getAsString(),
                            row.get("output").getAsString(),
                            row.get("visual").getAsString(),
                            row.has("foliage") ? row.get("foliage").getAsString()
                                    : "minecraft:air",
                            row.get("ticks").getAsInt());
                    // Work cycles shorter than 20 ticks are rejected, which fails the load as
                    // well.
                    if (recipe.ticks < 20) {
                        throw new IllegalArgumentException("Invalid work cycle " + recipe.template);
                    }
                    (kind.equals("logging") ? LOGGING : MINING).put(recipe.template, recipe);
                }
            }
        } catch (Exception failure) {
            // Any failure, a missing resource included, is rethrown from the static initializer,
            // so the class fails to initialize and every later use of it errors.
            throw new IllegalStateException("Invalid work-site recipes", failure);
        }
    }

    /**
     * Returns null for an empty stack, and also for an item id that has no recipe in the chosen
     * map.
     */
    public static Recipe find(boolean logging, class_1799 stack) {
        if (stack.method_7960()) return null;
        return (logging ? LOGGING : MINING).get(
                class_7923.field_41178.method_10221(stack.method_7909()).toString());
    }

    private SiteRecipes() {}
}
