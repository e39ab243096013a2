/*
 * Hatches a Pal from an egg stack. The egg stores its species, level and mutation flag in custom
 * NBT data and picks its model through a per-species custom model data index. The static helpers
 * read this data back and fall back to defaults when it is missing, and the display name, glint
 * and tooltip are built from them. Using the egg on a block on the server spawns a Pal owned by
 * the player on the adjacent face. The egg is consumed only after the spawn succeeds.
 */
package dev.evbeza.item;

import dev.evbeza.entity.ModEntities;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalEggs;
import dev.evbeza.gameplay.PalProgression;
import dev.evbeza.gameplay.PalSpecies;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/** A Pal Egg: species and level are component data; the model changes by species. */
public final class PalEggItem extends class_1792 {
    public PalEggItem(class_1792.class_1793 settings) { super(settings); }

    /**
     * Writes a version tag together with the species id, the clamped level and the mutation flag.
     * It also sets the custom model data so the egg's model matches the species.
     */
    public static class_1799 create(PalSpecies species, int level, boolean mutation) {
        class_2487 nbt = new class_2487();
        nbt.method_10569("Version", 1);
        nbt.method_10582("Species", species.id());
        nbt.method_10569("Level", PalProgression.clampLevel(level));
        nbt.method_10556("Mutation", mutation);
        class_1799 stack = new class_1799(ModItems.PAL_EGG);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        stack.method_57379(class_9334.field_49637, new class_9280(PalEggs.modelIndex(species)));
        return stack;
    }

    /**
     * With no data this returns empty. A missing "Species" key reads as an empty string, and
     * PalSpecies.byId then decides whether that string matches anything.
     */
    public static Optional<PalSpecies> species(class_1799 stack) {
        class_2487 data = data(stack);
        return data == null ? Optional.empty() : PalSpecies.byId(data.method_10558("Species"));
    }

    public static int level(class_1799 stack) {
        class_2487 data = data(stack);
        // Type 3 is the NBT int type, so a missing or non-int "Level" gives level 1. A stored
        // value is clamped again on read, so edited data still lands in the valid range.
        return data != null && data.method_10573("Level", 3)
                ? PalProgression.clampLevel(data.method_10550("Level")) : 1;
    }

    public static boolean isMutation(class_1799 stack) {
        class_2487 data = data(stack);
        return data != null && data.method_10577("Mutation");
    }

    /**
     * Returns null both for empty stacks and for stacks of other items, so every helper treats
     * those as an egg without data.
     */
    private static @Nullable class_2487 data(class_1799 stack) {
        if (stack.method_7960() || !(stack.method_7909() instanceof PalEggItem)) return null;
        class_9279 component = stack.method_57824(class_9334.field_49628);
        return component == null ? null : component.method_57461();
    }

    @Override public class_2561 method_7864(class_1799 stack) {
        // An egg with a known species shows that species' egg name, and any other egg keeps the
        // default item name.
        return species(stack).map(species -> (class_2561) class_2561.method_43470(PalEggs.name(species))).orElseGet(() -> super.method_7864(stack));
    }
    /**
     * Mutation eggs get the enchantment glint.
     */
    @Override public boolean method_7886(class_1799 stack) { return isMutation(stack); }

    @Override public class_1269 method_7884(class_1838 context) {
        // The client reports success without doing anything. The spawn, the checks and the
        // consumption happen only on the server.
        if (context.method_8045().field_9236) return class_1269.field_5812;
        if (!(context.method_8045() instanceof class_3218 world) || context.method_8036() == null)
            return class_1269.field_5814;
        class_1657 player = context.method_8036();
        class_1799 stack = context.method_8041();
        PalSpecies species = species(stack).orElse(null);
        if (species == null) return class_1269.field_5814;
        PalEntity pal = ModEntities.forSpecies(species).method_5883(world);
        if (pal == null) return class_1269.field_5814;
        // Owner, persistence, level and the deployment reset are all applied before the Pal is
        // positioned or added to the world.
        pal.method_6170(player);
        pal.method_5971();
        pal.setLevel(level(stack));
        pal.resetAfterDeployment();
        // The Pal spawns in the block next to the clicked face, centred on x and z and facing the
        // player's yaw. Clicking the top of the block at (4, 64, 7), for example, places it at
        // (4.5, 65, 7.5).
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        pal.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, player.method_36454(), 0.0F);
        // The Pal's bounding box must lie inside the world border and must not collide with
        // anything. Otherwise the player sees a "no room" message on the action bar and the egg is
        // kept.
        if (!world.method_8621().method_11966(pal.method_5829()) || !world.method_17892(pal)) {
            player.method_7353(class_2561.method_43471("message.evbeza.egg.no_room")
                    .method_27692(class_124.field_1054), true);
            return class_1269.field_5814;
        }
        if (!world.method_8649(pal)) return class_1269.field_5814;
        // One egg is removed only after the world has accepted the entity, so a failed spawn costs
        // nothing.
        stack.method_7934(1);
        world.method_14199(class_2398.field_11201, pal.method_23317(), pal.method_23323(0.6), pal.method_23321(),
                8, 0.4, 0.4, 0.4, 0.05);
        world.method_8396(null, pos, class_3417.field_14902, class_3419.field_15254, 0.8F, 1.1F);
        player.method_7353(class_2561.method_43469("message.evbeza.egg.hatched", species.displayName())
                .method_27692(class_124.field_1075), true);
        return class_1269.field_21466;
    }

    @Override public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        PalSpecies species = species(stack).orElse(null);
        if (species != null) {
            tooltip.add(class_2561.method_43470(species.displayName() + " · Lv. " + level(stack)).method_27692(class_124.field_1075));
            if (isMutation(stack)) tooltip.add(class_2561.method_43470("Mutation").method_27692(class_124.field_1076));
        }
        tooltip.add(class_2561.method_43470("Use on a block to hatch").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("The hatched Pal belongs to whoever hatches it").method_27692(class_124.field_1063));
    }
}
