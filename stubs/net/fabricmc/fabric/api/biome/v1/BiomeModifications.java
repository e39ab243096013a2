// Stand-in for Fabric API's BiomeModifications: records feature and spawn additions per selector.
// There is no world generation in the host, so nothing consumes them beyond reading them back.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2893;
import net.minecraft.class_5321;

public final class BiomeModifications {
    public record Feature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<?> feature) {}
    public record Spawn(Predicate<BiomeSelectionContext> selector, class_1311 group, class_1299<?> type, int weight, int minGroup, int maxGroup) {}

    /**
     * These public lists only record the calls. Fabric API has no such lists and applies the
     * additions to matching biomes.
     */
    public static final List<Feature> FEATURES = new ArrayList<>();
    public static final List<Spawn> SPAWNS = new ArrayList<>();

    private BiomeModifications() {}

    public static void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<?> feature) {
        FEATURES.add(new Feature(selector, step, feature));
    }

    public static void addSpawn(Predicate<BiomeSelectionContext> selector, class_1311 group, class_1299<?> type, int weight, int minGroup, int maxGroup) {
        SPAWNS.add(new Spawn(selector, group, type, weight, minGroup, maxGroup));
    }
}
