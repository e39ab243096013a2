// Stand-in for Minecraft's TagKey (class_6862): a tag's id in a registry. Members are listed where
// the host declares vanilla content (Blocks, Items, BiomeKeys), and the resources' block and item
// tag files add the ids they list.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class class_6862<T> {
    private final class_2960 id;
    private final Set<T> entries = new HashSet<>();
    private final Map<String, Set<String>> listed = new HashMap<>();

    private class_6862(class_2960 id) {
        this.id = id;
    }

    public static <T> class_6862<T> of(String id) {
        return new class_6862<>(class_2960.method_60654(id));
    }

    @Override
    public String toString() {
        return "#" + id;
    }

    @SafeVarargs
    public final class_6862<T> with(T... values) {
        entries.addAll(java.util.Arrays.asList(values));
        return this;
    }

    /**
     * Minecraft's TagKey holds no members, so membership there comes from registry entries; this
     * stub answers it from its own values and the tag files.
     */
    public boolean contains(T value) {
        if (entries.contains(value)) return true;
        if (value instanceof class_2248 block) return listed("block").contains(class_7923.field_41175.method_10221(block).toString());
        if (value instanceof class_1792 item) return listed("item").contains(class_7923.field_41178.method_10221(item).toString());
        return false;
    }

    /** The ids that every tag file of this tag in the folder lists, read once. */
    private Set<String> listed(String folder) {
        return listed.computeIfAbsent(folder, key -> {
            Set<String> ids = new HashSet<>();
            try {
                for (URL url : Collections.list(class_6862.class.getClassLoader().getResources("data/" + id.getNamespace() + "/tags/" + key + "/" + id.method_12832() + ".json"))) {
                    try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        // Entries starting with # are kept as plain ids rather than expanded as
                        // Minecraft expands tag references, and object entries make getAsString
                        // fail.
                        JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values").forEach(value -> ids.add(value.getAsString()));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return ids;
        });
    }
}
