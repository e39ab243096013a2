/*
 * Implements a potion item that a player uses on a Pal they own to raise that Pal's suitability
 * for one work type by exactly one level. A successful use consumes one potion and hands back an
 * empty bottle. The item's work type and concentrated flag decide which suitability it changes and
 * which starting levels it accepts. The same flag also drives the glint and the tooltip text. All
 * changes happen on the server.
 */
package dev.evbeza.item;

import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.WorkPerks;
import dev.evbeza.work.WorkType;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/** Permanently raises one work suitability by one level when used on an owned Pal. */
public final class SuitabilityPotionItem extends class_1792 {
    /**
     * Work type whose suitability this potion raises; its label also appears in the chat messages
     * and tooltip.
     */
    public final WorkType workType;
    /**
     * Selects the upper level band (5–9, up to 10) instead of the lower one (1–4, up to 5), as the
     * messages and tooltip state.
     */
    public final boolean concentrated;

    public SuitabilityPotionItem(class_1792.class_1793 settings, WorkType workType, boolean concentrated) {
        super(settings);
        this.workType = workType;
        this.concentrated = concentrated;
    }

    /** Concentrated potions show the enchantment glint. */
    @Override
    public boolean method_7886(class_1799 stack) {
        return concentrated;
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        if (!(entity instanceof PalEntity pal)) return class_1269.field_5811;
        // Client-side calls stop here, so the level change, the stack shrink and the bottle happen
        // only once, on the server.
        if (user.method_37908().field_9236) return class_1269.field_5812;
        if (!pal.method_6171(user) || !pal.method_5805() || pal.isCapturing()) {
            user.method_7353(class_2561.method_43470("Use this potion on your own available Pal."), true);
            return class_1269.field_5814;
        }

        int current = pal.suitability(workType);
        // A level of 0 means the Pal lacks this work type entirely and gets its own message. Any
        // other rejection names the accepted band; for example, a plain potion on level 6 reports
        // 1–4.
        if (!WorkPerks.acceptsPotion(current, concentrated)) {
            user.method_7353(class_2561.method_43470(current == 0
                    ? "This Pal does not have " + workType.label + "."
                    : workType.label + " " + current + ": " + (concentrated
                        ? "requires a current level of 5–9."
                        : "requires a current level of 1–4.")), true);
            return class_1269.field_5814;
        }

        // Example: a plain potion on level 3 sets 4 and the chat line reads "3 → 4". The current
        // level is read before the change so the message can show both values.
        pal.setSuitability(workType, current + 1);
        stack.method_7934(1);
        class_1799 bottle = new class_1799(class_1802.field_8469);
        // If the inventory cannot take the empty bottle, it is dropped at the player instead of
        // being lost.
        if (!user.method_31548().method_7394(bottle)) user.method_7328(bottle, false);
        user.method_7353(class_2561.method_43470(pal.getSpecies().displayName() + ": " + workType.label
                + " " + current + " → " + (current + 1)), true);
        user.method_37908().method_8421(pal, (byte) 7);
        return class_1269.field_21466;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
            class_1836 type) {
        tooltip.add(class_2561.method_43470("Permanently increases " + workType.label + " by 1").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470(concentrated
                    ? "Current suitability 5–9 • maximum 10"
                    : "Current suitability 1–4 • maximum 5")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Brewed only by Medicine Production 5+ Pals").method_27692(class_124.field_1063));
    }
}
