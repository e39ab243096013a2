/*
 * Drives item use through the host player and input that HostTest provides: hatching a Pal egg,
 * drinking the milk bottle, eating Pal meat, and reading a captured Pal's tooltip and the creative
 * tab. Each test puts a stack in the player's hand, acts through input, and then checks the chat
 * message, effects, health or held stack that result.
 */
package dev.evbeza.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.HostTest;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class ItemJobsTest extends HostTest {
    @Test
    void eggHatchesItsSpeciesAtItsLevelForTheUserWhereThereIsRoom() {
        // The egg carries the species, level 7 and a false flag; the Pal that hatches must keep
        // both the species and the level.
        host.player().setStackInHand(class_1268.field_5808, PalEggItem.create(PalSpecies.PENGULLET, 7, false));
        // The block set one above the first clicked position fills the spot the egg would hatch
        // into, so the first use must refuse and keep the egg for the second use.
        host.overworld().method_8652(new class_2338(3, 64, 3), class_2246.field_10340.method_9564(), 3);
        input.useOnBlock(new class_2338(3, 63, 3), class_2350.field_11036);
        assertEquals("There is no room here for the egg to hatch.", lastMessage());
        input.useOnBlock(new class_2338(5, 63, 5), class_2350.field_11036);
        assertEquals("Your Pengullet hatched!", lastMessage());
        // The Pal is searched for within the player's box grown by 9; getFirst throws if none
        // hatched, and the asserts that follow check it belongs to the user and that the egg was
        // used up.
        PalEntity pal = host.overworld().method_8390(PalEntity.class, host.player().method_5829().method_1014(9), p -> true).getFirst();
        assertEquals(PalSpecies.PENGULLET, pal.getSpecies());
        assertEquals(7, pal.getLevel());
        assertTrue(pal.method_6171(host.player()));
        assertTrue(host.player().method_6047().method_7960());
    }

    @Test
    void milkBottleClearsEffectsAndLeavesAGlassBottleAndFoodIsEaten() {
        // An effect is applied first so that drinking has something to clear.
        host.player().method_6092(new class_1293(class_1294.field_5909, 200, 0));
        hold(ModItems.MILK_BOTTLE);
        input.useItem();
        // Holding use for 32 ticks lets the drink finish, which leaves the glass bottle in the
        // hand.
        input.hold(32);
        assertNull(host.player().effect(class_1294.field_5909));
        assertTrue(host.player().method_6047().method_31574(class_1802.field_8469));
        // Damage is taken first so the meat has health to restore; 13 is the health expected after
        // both the damage and the meal.
        host.player().method_5643(class_1282.fall(), 10);
        hold(ModItems.PAL_DROPS.get("pal_meat"));
        input.useItem();
        input.hold(32);
        assertTrue(host.player().method_6047().method_7960());
        assertEquals(13, host.player().method_6032());
    }

    @Test
    void tooltipsListTheirLinesAndTheCreativeTabHoldsTheModsItems() {
        List<class_2561> lines = new ArrayList<>();
        ModItems.CAPTURED_PAL.method_7851(new class_1799(ModItems.CAPTURED_PAL), class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        // The captured Pal's tooltip starts with the deploy hint and has three lines in all.
        assertEquals("Use on a block to deploy your Pal", lines.getFirst().getString());
        assertEquals(3, lines.size());
        List<class_1799> tab = ModItems.GROUP.entries();
        assertTrue(tab.stream().anyMatch(stack -> stack.method_31574(ModItems.PAL_SPHERE)));
        assertTrue(tab.stream().anyMatch(stack -> stack.method_31574(ModItems.RANCH)));
        // The creative tab must be registered under the id evbeza:pals.
        assertEquals("evbeza:pals", class_7923.field_44687.method_10221(ModItems.GROUP).toString());
    }
}
