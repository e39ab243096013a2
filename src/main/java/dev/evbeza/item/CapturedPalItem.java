/*
 * Item that stores a captured Pal and, when used, rebuilds it from its stack component and spawns
 * it. Deployment is allowed only for the player whose method_5667 value matches the stored
 * "Trainer". The entity type comes from the stored "Species" id, and its state comes from the
 * stored "Pal" data. The stack is reduced only after the Pal is placed, passes the room checks and
 * spawns.
 */
package dev.evbeza.item;

import dev.evbeza.entity.ModEntities;
import dev.evbeza.entity.PalEntity;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class CapturedPalItem extends class_1792 {
    public CapturedPalItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override public boolean method_7886(class_1799 stack) { return true; }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // When world.field_9236 is set it returns early without deploying; the deployment below
        // needs a class_3218 world and a non-null player.
        if (context.method_8045().field_9236) return class_1269.field_5812;
        if (!(context.method_8045() instanceof class_3218 world) || context.method_8036() == null) return class_1269.field_5814;
        class_1657 player = context.method_8036();
        class_1799 stack = context.method_8041();
        if (stack.method_7960() || !stack.method_31574(this)) return class_1269.field_5814;
        class_9279 component = stack.method_57824(class_9334.field_49628);
        // A stack without the component is read as empty data, so it fails the trainer check with
        // a message rather than hitting a null.
        class_2487 stored = component == null ? new class_2487() : component.method_57461();
        if (!(stored.method_25928("Trainer") && player.method_5667().equals(stored.method_25926("Trainer")))) {
            player.method_7353(class_2561.method_43470("Only this Pal's trainer can deploy it.").method_27692(class_124.field_1061), true);
            return class_1269.field_5814;
        }
        // An unknown species id or an absent "Pal" entry ends the use with no message.
        class_1299<PalEntity> type = ModEntities.byId(stored.method_10558("Species"));
        if (type == null || !stored.method_10573("Pal", 10)) return class_1269.field_5814;
        PalEntity pal = type.method_5883(world);
        if (pal == null) return class_1269.field_5814;
        class_2487 entityData = stored.method_10562("Pal").method_10553();
        // The stored "UUID" entry is removed before the data is applied, so it is not among the
        // values the new Pal receives.
        entityData.method_10551("UUID");
        pal.method_5651(entityData);
        pal.method_6170(player);
        pal.method_5971();
        pal.field_6017 = 0.0F;
        pal.method_5646();
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        // The Pal is put at pos offset by 0.5 on the first and third coordinates, with the
        // player's method_36454 value and 0 as the last two arguments.
        pal.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, player.method_36454(), 0);
        // Both checks run before spawning, so a Pal without room is never added and the item stays
        // in the stack.
        if (!world.method_8621().method_11966(pal.method_5829()) || !world.method_17892(pal)) {
            player.method_7353(class_2561.method_43470("Your Pal needs more room here.").method_27692(class_124.field_1054), true);
            return class_1269.field_5814;
        }
        // The stack is reduced by one only after the spawn succeeds and resetAfterDeployment has
        // run, so any earlier failure leaves the item intact.
        if (!world.method_8649(pal)) return class_1269.field_5814;
        pal.resetAfterDeployment();
        stack.method_7934(1);
        // The hint text depends on whether the Pal has its mount equipped.
        String controls = pal.isMountEquipped() ? "Empty hand to ride; sneak + empty hand to sit/follow." : "Empty-hand interact to sit/follow.";
        player.method_7353(class_2561.method_43470(pal.getSpecies().displayName() + " is ready! " + controls).method_27692(class_124.field_1075), true);
        return class_1269.field_21466;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("Use on a block to deploy your Pal").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470("Recall with an empty sphere").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Owned by the trainer who captured it").method_27692(class_124.field_1063));
    }
}
