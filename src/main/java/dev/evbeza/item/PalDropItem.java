/*
 * An item made from a PalDrops material. It works out once, at construction, which Pals drop it,
 * and its tooltip shows that list. The tooltip labels the item as a normal drop or as a rare
 * trophy, tags some categories as collectible, and points the player to the field guide.
 */
package dev.evbeza.item;

import dev.evbeza.gameplay.PalDrops;
import dev.evbeza.gameplay.PalSpecies;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public final class PalDropItem extends class_1792 {
    private final PalDrops.Material material;
    private final String sources;
    private final boolean bonusOnly;

    public PalDropItem(PalDrops.Material material, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        // Normal drop sources are tried first. Only if none exist are the bonus sources used, and
        // in that case the item is flagged bonusOnly, which changes its tooltip label to a trophy.
        List<PalSpecies> normal = PalDrops.sources(
                material.id(), false);
        this.bonusOnly = normal.isEmpty();
        List<PalSpecies> pals = bonusOnly
                ? PalDrops.sources(material.id(), true) : normal;
        // At most two species names are shown. Five sources give "A, B +3 more", two give "A, B",
        // and none give an empty string, which hides the "From:" line.
        this.sources = pals.stream().limit(2)
                .map(PalSpecies::displayName)
                .collect(Collectors.joining(", "))
                + (pals.size() > 2 ? " +" + (pals.size() - 2) + " more" : "");
    }

    public PalDrops.Material material() {
        return material;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                              class_1836 type) {
        tooltip.add(class_2561.method_43470(bonusOnly ? "Rare Pal trophy" : "Pal drop")
                .method_27692(class_124.field_1075));
        // An item is tagged collectible if its category is in this list, if its id contains
        // "manual", or if its id ends with "_key".
        if (List.of("manual", "medicine", "weapon", "ammo", "soul", "currency", "seed")
                .contains(material.category())
                || material.id().contains("manual")
                || material.id().endsWith("_key")) {
            tooltip.add(class_2561.method_43470("Collectible material").method_27692(class_124.field_1080));
        }
        if (!sources.isBlank()) {
            tooltip.add(class_2561.method_43470("From: " + sources).method_27692(class_124.field_1080));
        }
        tooltip.add(class_2561.method_43470("See the field guide for drops and crafting")
                .method_27692(class_124.field_1063));
    }
}
