// Stand-in for Minecraft's BrewingRecipeRegistry (class_1845): the vanilla potion mixes the mod's brewing recipes name.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_1845 {
    /** One brewing step: a bottle of potion from, with the ingredient, becomes potion to. Potions are held by id. */
    private record Mix(String from, class_1792 ingredient, String to) {}

    private final List<Mix> mixes = new ArrayList<>();

    /**
     * Only these base mixes exist; unlike Minecraft, there are no redstone or glowstone upgrades,
     * no fermented spider eye corruptions, and no splash or lingering conversions.
     */
    public class_1845() {
        mix("minecraft:water", class_1802.field_8790, "minecraft:awkward");
        mix("minecraft:awkward", class_1802.field_8479, "minecraft:swiftness");
        mix("minecraft:awkward", class_1802.field_8183, "minecraft:strength");
        mix("minecraft:awkward", class_1802.field_8597, "minecraft:healing");
        mix("minecraft:awkward", class_1802.field_8070, "minecraft:regeneration");
        mix("minecraft:awkward", class_1802.field_8135, "minecraft:fire_resistance");
        mix("minecraft:awkward", class_1802.field_8323, "minecraft:water_breathing");
        mix("minecraft:awkward", class_1802.field_8071, "minecraft:night_vision");
        mix("minecraft:night_vision", class_1802.field_8711, "minecraft:invisibility");
        mix("minecraft:awkward", class_1802.field_8073, "minecraft:leaping");
        mix("minecraft:awkward", class_1802.field_8614, "minecraft:slow_falling");
        mix("minecraft:awkward", class_1802.field_8680, "minecraft:poison");
        mix("minecraft:water", class_1802.field_8711, "minecraft:weakness");
        mix("minecraft:awkward", class_1802.field_8090, "minecraft:turtle_master");
        mix("minecraft:awkward", class_1802.field_20391, "minecraft:infested");
        mix("minecraft:awkward", class_1802.field_8828, "minecraft:oozing");
        mix("minecraft:awkward", class_1802.field_8786, "minecraft:weaving");
        mix("minecraft:awkward", class_1802.field_49821, "minecraft:wind_charged");
    }

    private void mix(String from, class_1792 ingredient, String to) {
        mixes.add(new Mix(from, ingredient, to));
    }

    /** The mix that turns this potion bottle with this ingredient into a potion the host declares. */
    private Optional<Mix> find(class_1799 input, class_1799 ingredient) {
        // Only a plain potion bottle brews here; the game also brews splash and lingering bottles.
        if (!input.method_31574(class_1802.field_8574) || ingredient.method_7960()) return Optional.empty();
        class_1844 contents = input.method_57825(class_9334.field_49651, class_1844.field_49274);
        for (Mix mix : mixes) {
            class_6880<class_1842> from = class_1847.byId(mix.from);
            if (from != null && class_1847.byId(mix.to) != null && contents.method_57401(from) && ingredient.method_31574(mix.ingredient)) return Optional.of(mix);
        }
        return Optional.empty();
    }

    /** Whether the item is the ingredient of some mix. */
    public boolean isIngredient(class_1799 stack) {
        for (Mix mix : mixes) if (stack.method_31574(mix.ingredient)) return true;
        return false;
    }

    public boolean method_8072(class_1799 input, class_1799 ingredient) {
        return find(input, ingredient).isPresent();
    }

    /** The brewed bottle, or the input itself when nothing brews. */
    public class_1799 method_8078(class_1799 ingredient, class_1799 input) {
        Optional<Mix> mix = find(input, ingredient);
        if (mix.isEmpty()) return input;
        class_1799 result = new class_1799(input.method_7909());
        result.method_57379(class_9334.field_49651, new class_1844(class_1847.byId(mix.get().to)));
        return result;
    }
}
