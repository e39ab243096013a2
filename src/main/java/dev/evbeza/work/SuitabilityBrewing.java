/*
 * Lets a pal brew at a brewing stand linked to a monitoring stand, making suitability potions or
 * vanilla potions from ingredients held in the stand's linked supply containers. Recipes are built
 * lazily into one ordered map on the first call to recipeIds or recipe. Each call to work advances
 * one brewer's batch, kept on the monitoring stand per brewer position, by the given ticks. Once
 * progress reaches the recipe's duration, it removes the planned supply slots, burns one fuel unit
 * and writes the result into the bottle slot.
 */
package dev.evbeza.work;

import dev.evbeza.block.MonitoringStandBlockEntity;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.item.ModItems;
import dev.evbeza.mixin.BrewingStandAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2589;
import net.minecraft.class_3218;
import net.minecraft.class_3489;
import net.minecraft.class_9334;

public final class SuitabilityBrewing {
    /**
     * A predicate lets one need accept a whole tag, and name is only the display text used by
     * description.
     */
    public record Need(Predicate<class_1799> accepts, int count, String name) {}
    /**
     * special marks suitability potions, which start from an awkward base. stages lists the items
     * a vanilla recipe applies in order and stays empty for special ones.
     */
    public record Recipe(String id, boolean special, int requiredLevel, int ticks,
            List<Need> needs, List<class_1792> stages) {}

    private static final Map<String, Recipe> RECIPES = new LinkedHashMap<>();

    private static Need need(class_1792 item, int count) {
        return new Need(stack -> stack.method_31574(item), count, item.method_7848().getString());
    }
    private static Need drop(String id, int count) { return need(ModItems.palDrop(id), count); }

    private static void load() {
        if (!RECIPES.isEmpty()) return;

        // Each work type yields two recipes. "<id>_potion" needs level 5 and 1200 ticks, while
        // "concentrated_<id>_potion" uses the larger soul and soralite and takes 2400 ticks. Both
        // add the type's two profession needs after the soul and fragment needs.
        for (WorkType type : WorkType.values()) {
            for (boolean concentrated : new boolean[]{false, true}) {
                List<Need> ingredients = new ArrayList<>();
                ingredients.add(drop(concentrated ? "large_pal_soul" : "medium_pal_soul", 1));
                ingredients.add(drop(concentrated ? "soralite" : "paldium_fragment", 4));
                // This switch expression has no default, so Java requires it to cover every work
                // type, and adding a type without a case will not compile.
                List<Need> profession = switch (type) {
                    case KINDLING -> List.of(drop("flame_organ", 4), need(class_1802.field_8713, 4));
                    case WATERING -> List.of(drop("aquatic_pal_fluids", 4), need(class_1802.field_17532, 4));
                    case PLANTING -> List.of(need(class_1802.field_8317, 16),
                            need(class_1802.field_8324, 4));
                    case ELECTRICITY -> List.of(drop("electric_organ", 4), need(class_1802.field_8725, 4));
                    case HANDIWORK -> List.of(need(class_1802.field_8620, 4), need(class_1802.field_8725, 4));
                    case GATHERING -> List.of(need(class_1802.field_8861, 16), need(class_1802.field_16998, 4));
                    case LUMBERING -> List.of(new Need(s -> s.method_31573(class_3489.field_15539), 8, "Any logs"),
                            new Need(s -> s.method_31573(class_3489.field_15528), 2, "Any saplings"));
                    case MINING -> List.of(need(class_1802.field_33400, 4), need(class_1802.field_27063, 4));
                    case MEDICINE -> List.of(need(class_1802.field_8880, 4), need(class_1802.field_8070, 1));
                    case COOLING -> List.of(drop("ice_organ", 4), need(class_1802.field_8543, 4));
                    case TRANSPORTING -> List.of(need(class_1802.field_8745, 4), need(class_1802.field_8479, 4));
                    case FARMING -> List.of(need(class_1802.field_8861, 4), need(class_1802.field_20417, 2));
                };
                ingredients.addAll(profession);
                String id = (concentrated ? "concentrated_" : "") + type.id + "_potion";
                RECIPES.put(id, new Recipe(id, true, 5, concentrated ? 2400 : 1200,
                        List.copyOf(ingredients), List.of()));
            }
        }

        normal("swiftness", class_1802.field_8790, class_1802.field_8479);
        normal("strength", class_1802.field_8790, class_1802.field_8183);
        normal("healing", class_1802.field_8790, class_1802.field_8597);
        normal("regeneration", class_1802.field_8790, class_1802.field_8070);
        normal("fire_resistance", class_1802.field_8790, class_1802.field_8135);
        normal("water_breathing", class_1802.field_8790, class_1802.field_8323);
        normal("night_vision", class_1802.field_8790, class_1802.field_8071);
        normal("invisibility", class_1802.field_8790, class_1802.field_8071, class_1802.field_8711);
        normal("leaping", class_1802.field_8790, class_1802.field_8073);
        normal("slow_falling", class_1802.field_8790, class_1802.field_8614);
        normal("poison", class_1802.field_8790, class_1802.field_8680);
        normal("weakness", class_1802.field_8711);
        normal("turtle_master", class_1802.field_8790, class_1802.field_8090);
        normal("infested", class_1802.field_8790, class_1802.field_20391);
        normal("oozing", class_1802.field_8790, class_1802.field_8828);
        normal("weaving", class_1802.field_8790, class_1802.field_8786);
        normal("wind_charged", class_1802.field_8790, class_1802.field_49821);
    }

    /**
     * Vanilla recipes get a "minecraft:" id, level 1, one of each ingredient and 400 ticks per
     * ingredient, so the three-item invisibility entry takes 1200 ticks.
     */
    private static void normal(String id, class_1792... ingredients) {
        RECIPES.put("minecraft:" + id, new Recipe("minecraft:" + id, false, 1,
                400 * ingredients.length, Arrays.stream(ingredients).map(item -> need(item, 1)).toList(),
                List.of(ingredients)));
    }

    public static List<String> recipeIds() { load(); return List.copyOf(RECIPES.keySet()); }
    public static Recipe recipe(String id) { load(); return RECIPES.get(id); }
    /**
     * Special names come from the matching potion item. Vanilla names strip the prefix to form a
     * translation key, so "minecraft:swiftness" reads "item.minecraft.potion.effect.swiftness".
     */
    public static String name(Recipe recipe) {
        if (recipe.special) return ModItems.SUITABILITY_POTIONS.get(recipe.id).method_7848().getString();
        return class_2561.method_43471("item.minecraft.potion.effect." + recipe.id.substring("minecraft:".length())).getString();
    }
    public static String description(Recipe recipe) {
        String base = recipe.special ? "1 Awkward Potion" : "1 Water Bottle";
        String ingredients = recipe.needs.stream().map(n -> n.count + " " + n.name).collect(Collectors.joining(" + "));
        // Ticks are divided by 20 for the seconds shown, so 1200 ticks reads as 60 seconds.
        return "Medicine Production " + recipe.requiredLevel + "+; " + recipe.ticks / 20 + " seconds per bottle.\n"
                + base + " + " + ingredients + ".\nRequires blaze powder fuel. Put ingredients in linked supply containers; leave the brewing stand's ingredient slot empty.";
    }

    /**
     * Returns true while a batch is under way or a bottle was just finished. It returns false with
     * a status message whenever a check stops the work; the checks run in the order recipe, skill,
     * ingredient slot, bottle, ingredients, fuel.
     */
    public static boolean work(class_3218 world, MonitoringStandBlockEntity stand, class_2338 pos, PalEntity pal, int ticks) {
        if (!(world.method_8321(pos) instanceof class_2589 brewer)) return false;
        String selected = stand.brewRecipes.getOrDefault(pos, "");
        Recipe recipe = recipe(selected);
        if (recipe == null) { pal.work.status = "Choose a brewing recipe"; return false; }
        if (pal.suitability(WorkType.MEDICINE) < recipe.requiredLevel) {
            pal.work.status = "Requires Medicine Production " + recipe.requiredLevel; return false;
        }
        // Work refuses to start while brewer slot 3 holds anything.
        if (!brewer.method_5438(3).method_7960()) {
            pal.work.status = "Clear the brewing ingredient slot"; return false;
        }

        MonitoringStandBlockEntity.BrewingWork batch = stand.brewing.computeIfAbsent(pos, p -> new MonitoringStandBlockEntity.BrewingWork());
        // Switching the stand's selected recipe discards the progress made on the old one.
        if (!batch.recipe.equals(selected)) { batch.recipe = selected; batch.progress = 0; }

        // Prefers a bottle already in slots 0 to 2 with the right base contents, awkward for
        // special recipes and water otherwise. Only when none is found does it fill the first
        // empty slot with one bottle from supply.
        int bottleSlot = -1;
        for (int slot = 0; slot < 3; ++slot) {
            if (brewer.method_5438(slot).method_31574(class_1802.field_8574) && brewer.method_5438(slot)
                    .method_57825(class_9334.field_49651, class_1844.field_49274)
                    .method_57401(recipe.special ? class_1847.field_8999 : class_1847.field_8991)) { bottleSlot = slot; break; }
        }
        if (bottleSlot < 0) for (int slot = 0; slot < 3; ++slot) {
            if (brewer.method_5438(slot).method_7960()) {
                class_1799 supplied = takeBottle(world, stand, recipe.special);
                if (!supplied.method_7960()) { brewer.method_5447(slot, supplied); bottleSlot = slot; break; }
            }
        }
        if (bottleSlot < 0) {
            pal.work.status = recipe.special ? "Needs Awkward Potion / clear finished bottles"
                    : "Needs Water Bottle / clear finished bottles";
            return false;
        }

        // Duplicate inventories are removed, so a container reached through two nodes is planned
        // against only once.
        List<class_1263> sources = stand.nodes("supply").stream()
                .map(p -> PalStorage.storageAt(world, p)).filter(Objects::nonNull).distinct().toList();
        // This first plan only checks that the ingredients exist before any fuel is taken.
        List<Debit> debits = plan(sources, recipe.needs);
        if (debits == null) { pal.work.status = "Missing brewing ingredients"; return false; }

        BrewingStandAccess access = (BrewingStandAccess) brewer;
        // When the brewer has no fuel, one fuel item is taken from the first supply that holds
        // one, and fuel is set to 20. That is enough for 20 finished bottles, since each bottle
        // costs one unit.
        if (access.evbeza$getFuel() <= 0 && sources.stream().anyMatch(source -> PalStorage.take(source, class_1802.field_8183))) {
            access.evbeza$setFuel(20); brewer.method_5431();
        }
        if (access.evbeza$getFuel() <= 0) { pal.work.status = "Out of brewing fuel"; return false; }
        // Planning again is needed because the fuel item may have just been taken from a stack a
        // need relied on, which would leave the earlier debits stale.
        debits = plan(sources, recipe.needs);
        if (debits == null) { pal.work.status = "Missing brewing ingredients"; return false; }

        batch.duration = recipe.ticks;
        batch.progress += ticks;
        stand.method_5431();
        // Example: with 1200 ticks and progress 300 the status shows 25%, and min caps any
        // overshoot at 100.
        pal.work.status = "Brewing " + Math.min(100, batch.progress * 100 / recipe.ticks) + "%";
        if (batch.progress < recipe.ticks) return true;

        class_1799 result;
        // The result is built before any ingredient is removed. Special results are a fresh potion
        // item. Vanilla results start from a copy of the bottle and apply each stage through the
        // world's brewing rules, and any rejected stage resets progress with nothing consumed.
        if (recipe.special) {
            result = new class_1799(ModItems.SUITABILITY_POTIONS.get(recipe.id));
        } else {
            result = brewer.method_5438(bottleSlot).method_7972();
            for (class_1792 ingredient : recipe.stages) {
                class_1799 offered = new class_1799(ingredient);
                if (!world.method_59547().method_8072(result, offered)) {
                    batch.progress = 0; pal.work.status = "Recipe unavailable"; return false;
                }
                result = world.method_59547().method_8078(offered, result);
            }
        }

        // Debits are removed only here. A used item that has a remainder gives back that many
        // remainders to the same container, and whatever insert cannot place is spawned just above
        // the brewing stand.
        for (Debit debit : debits) {
            class_1799 used = debit.inventory.method_5434(debit.slot, debit.count);
            debit.inventory.method_5431();
            if (used.method_7909().method_7857()) {
                class_1799 remainder = new class_1799(used.method_7909().method_7858(), used.method_7947());
                PalStorage.insert(debit.inventory, remainder);
                if (!remainder.method_7960()) {
                    class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, remainder);
                }
            }
        }
        access.evbeza$setFuel(access.evbeza$getFuel() - 1);
        brewer.method_5447(bottleSlot, result);
        brewer.method_5431();
        batch.progress = 0;
        stand.method_5431();
        return true;
    }

    /**
     * One planned removal of count items from a single slot.
     */
    private record Debit(class_1263 inventory, int slot, int count) {}

    /**
     * Works greedily: for each need in order, it takes from each source's slots in turn until the
     * count is met, and returns null when any need falls short. reserved records per slot what
     * earlier debits claimed, keyed by identity, so two needs matching one stack never count the
     * same items twice. Example: needing 4 with 3 in slot 0 and 5 in slot 1 gives debits of 3 and
     * 1.
     */
    private static List<Debit> plan(List<class_1263> sources, List<Need> needs) {
        Map<class_1263, int[]> reserved = new IdentityHashMap<>();
        List<Debit> result = new ArrayList<>();
        for (Need need : needs) {
            int remaining = need.count;
            for (class_1263 inventory : sources) {
                int[] used = reserved.computeIfAbsent(inventory, i -> new int[i.method_5439()]);
                for (int slot = 0; slot < inventory.method_5439() && remaining > 0; ++slot) {
                    class_1799 stack = inventory.method_5438(slot);
                    if (!need.accepts.test(stack) || !PalStorage.canTake(inventory, slot, stack)) continue;
                    int count = Math.min(remaining, stack.method_7947() - used[slot]);
                    if (count > 0) {
                        result.add(new Debit(inventory, slot, count));
                        used[slot] += count; remaining -= count;
                    }
                }
            }
            if (remaining > 0) return null;
        }
        return result;
    }

    /**
     * Removes one bottle with the requested base contents from the first takeable matching slot,
     * searching supply nodes in order. Returns the empty stack when none is found.
     */
    private static class_1799 takeBottle(class_3218 world, MonitoringStandBlockEntity stand, boolean awkward) {
        for (class_2338 pos : stand.nodes("supply")) {
            class_1263 inventory = PalStorage.storageAt(world, pos);
            if (inventory == null) continue;
            for (int i = 0; i < inventory.method_5439(); ++i) {
                if (!inventory.method_5438(i).method_31574(class_1802.field_8574) || !PalStorage.canTake(inventory, i, inventory.method_5438(i))) continue;
                if (inventory.method_5438(i).method_57825(class_9334.field_49651, class_1844.field_49274)
                        .method_57401(awkward ? class_1847.field_8999 : class_1847.field_8991)) {
                    class_1799 stack = inventory.method_5434(i, 1);
                    inventory.method_5431();
                    return stack;
                }
            }
        }
        return class_1799.field_8037;
    }

    private SuitabilityBrewing() {}
}
