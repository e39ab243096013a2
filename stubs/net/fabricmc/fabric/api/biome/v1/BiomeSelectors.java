// Stand-in for Fabric API's BiomeSelectors: predicates over a biome's key and tags.
package net.fabricmc.fabric.api.biome.v1;

import java.util.Collection;
import java.util.function.Predicate;
import net.minecraft.class_1959;
import net.minecraft.class_5321;
import net.minecraft.class_6862;

public final class BiomeSelectors {
    private BiomeSelectors() {}

    public static Predicate<BiomeSelectionContext> foundInOverworld() {
        return context -> context.overworld();
    }

    public static Predicate<BiomeSelectionContext> tag(class_6862<class_1959> tag) {
        return context -> context.tags().contains(tag);
    }

    public static Predicate<BiomeSelectionContext> includeByKey(Collection<class_5321<class_1959>> keys) {
        return context -> keys.contains(context.key());
    }
}
