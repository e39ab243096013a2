/*
 * Checks the client side. It confirms that start-up registered key bindings, the snapshot
 * receiver, render layers, fluid and colour handlers, renderers and model layers for every species
 * and for the sphere, block entity renderers, and the workstation screen. It then drives keys, the
 * mouse and ticks, and reads the texts drawn in the frame to see the field guide, the target panel
 * and the riding hint. A screen opened by a key or an item shows up only on the next tick, so the
 * tests tick before checking.
 */
package dev.evbeza.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.Evbeza;
import dev.evbeza.HostTest;
import dev.evbeza.block.ModBlockEntities;
import dev.evbeza.block.ModBlocks;
import dev.evbeza.capture.ModCapture;
import dev.evbeza.client.render.PalRenderer;
import dev.evbeza.client.screen.FieldGuideScreen;
import dev.evbeza.entity.ModEntities;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import dev.evbeza.work.WorkNetwork;
import dev.evbeza.work.WorkstationScreenHandler;
import dev.evbeza.world.ModResources;
import java.util.List;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_3929;
import net.minecraft.class_5616;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class EvbezaClientTest extends HostTest {
    @Test
    void startRegistersKeysReceiverRenderLayersColoursRenderersAndTheStationScreen() {
        // Each of the ten keys must be matched by some registered binding when asked with that key
        // code and 0.
        for (int key : new int[] {GLFW.GLFW_KEY_P, GLFW.GLFW_KEY_N, GLFW.GLFW_KEY_V, GLFW.GLFW_KEY_X, GLFW.GLFW_KEY_UP, GLFW.GLFW_KEY_DOWN,
                GLFW.GLFW_KEY_LEFT, GLFW.GLFW_KEY_RIGHT, GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_LEFT_ALT}) {
            assertTrue(KeyBindingHelper.registered().stream().anyMatch(binding -> binding.method_1417(key, 0)), "key " + key);
        }
        assertTrue(ClientPlayNetworking.hasReceiver(WorkNetwork.Snapshot.ID));
        // The sapling gets the method_23579 layer, while the Pal Box and the flowing oil both get
        // method_23583.
        assertEquals(class_1921.method_23579(), BlockRenderLayerMap.INSTANCE.layer(ModResources.HARDWOOD_SAPLING));
        assertEquals(class_1921.method_23583(), BlockRenderLayerMap.INSTANCE.layer(ModBlocks.PALBOX));
        assertEquals(class_1921.method_23583(), BlockRenderLayerMap.INSTANCE.layer(ModResources.FLOWING_OIL));
        assertEquals(Evbeza.id("block/crude_oil_flow"), FluidRenderHandlerRegistry.INSTANCE.get(ModResources.OIL).flowingTexture());
        assertNotNull(ColorProviderRegistry.BLOCK.get(ModResources.HARDWOOD_LEAVES));
        var potion = ModItems.SUITABILITY_POTIONS.values().iterator().next();
        // The potion's item colour is its work type's colour with the top byte forced to 0xff; for
        // example, 0x3366cc becomes 0xff3366cc.
        assertEquals(0xff000000 | potion.workType.color, ColorProviderRegistry.ITEM.get(potion).method_1704(new class_1799(potion), 0));
        // For a spawn egg, tint index 1 gives -1, even when asked with the empty stack.
        assertEquals(-1, ColorProviderRegistry.ITEM.get(ModItems.spawnEgg(PalSpecies.LAMBALL)).method_1704(class_1799.field_8037, 1));
        for (PalSpecies species : PalSpecies.values()) {
            assertTrue(EntityRendererRegistry.factories().containsKey(ModEntities.forSpecies(species)));
            assertTrue(EntityModelLayerRegistry.providers().containsKey(PalRenderer.layer(species)));
        }
        assertTrue(EntityRendererRegistry.factories().containsKey(ModCapture.SPHERE));
        // Block entity renderers must cover all three block entity types listed.
        assertTrue(class_5616.factories().keySet().containsAll(List.of(ModBlockEntities.WORKSTATION, ModBlockEntities.BREEDING_FARM, ModBlockEntities.RANCH)));
        assertEquals("evbeza:workstation", class_7923.field_41187.method_10221(WorkstationScreenHandler.TYPE).toString());
        assertNotNull(class_3929.provider(WorkstationScreenHandler.TYPE));
    }

    @Test
    void guideKeyOpensTheFieldGuideOnTheNextTickAndEscOrTheKeyClosesIt() {
        host.client().key(GLFW.GLFW_KEY_P);
        // The key press alone opens nothing; the screen appears only after one tick.
        assertNull(host.client().minecraft().field_1755);
        host.tick(1);
        assertInstanceOf(FieldGuideScreen.class, host.client().minecraft().field_1755);
        assertTrue(host.client().frame().texts().contains("FIELD GUIDE / PALPEDIA"));
        // Escape closes the guide at once, with no tick needed.
        host.client().key(GLFW.GLFW_KEY_ESCAPE);
        assertNull(host.client().minecraft().field_1755);
        // Pressing the guide key while the guide is open closes it on the next tick, so two rounds
        // of press and tick end with no screen.
        host.client().key(GLFW.GLFW_KEY_P);
        host.tick(1);
        host.client().key(GLFW.GLFW_KEY_P);
        host.tick(1);
        assertNull(host.client().minecraft().field_1755);
    }

    @Test
    void usingTheFieldGuideItemOpensItOnTheNextClientTick() {
        hold(ModItems.FIELD_GUIDE);
        host.tick(1);
        input.useItem();
        // Like the key, using the item opens the guide only on the next tick.
        assertNull(host.client().minecraft().field_1755);
        host.tick(1);
        assertInstanceOf(FieldGuideScreen.class, host.client().minecraft().field_1755);
    }

    @Test
    void targetPanelShowsTheWildPalUnderTheCrosshair() {
        // No owner is set, so the panel treats this Pal as wild.
        var pal = ModEntities.forSpecies(PalSpecies.LAMBALL).method_5883(host.overworld());
        pal.method_5808(0.5, 64, 2.5, 0, 0);
        host.overworld().method_8649(pal);
        host.tick(1);
        // Before the mouse moves, no drawn text starts with Wild.
        assertTrue(host.client().frame().texts().stream().noneMatch(text -> text.startsWith("Wild")));
        // Looking 30 degrees down puts the crosshair on it.
        host.client().moveMouse(0, 200);
        host.tick(1);
        // Two spaces separate the name from the level, so a level 1 Pal reads "Lamball  Lv. 1".
        assertTrue(host.client().frame().texts().contains("Lamball  Lv. " + pal.getLevel()));
        assertTrue(host.client().frame().texts().contains("Wild / Neutral"));
    }

    @Test
    void targetPanelReadsSittingForTheOwnSittingPal() {
        PalEntity pal = spawn(PalSpecies.LAMBALL, 0.5, 2.5, true);
        host.client().moveMouse(0, 200);
        host.tick(1);
        // An owned Pal reads Following until an empty-hand use switches it to Sitting.
        assertTrue(host.client().frame().texts().contains("Your Pal / Following"));
        hold(null);
        input.useOnEntity(pal);
        host.tick(1);
        assertTrue(host.client().frame().texts().contains("Your Pal / Sitting"));
    }

    @Test
    void ridingOwnGearedPalShowsTheRidingHint() {
        PalEntity pal = spawn(PalSpecies.FOXPARKS, 0.5, 2.5, true);
        // The gear is put on directly with equipMount, which must report success.
        assertTrue(pal.equipMount(host.player(), new class_1799(ModItems.mountGear(PalSpecies.FOXPARKS))));
        host.tick(1);
        // With the gear on but no rider, no hint is drawn.
        assertTrue(host.client().frame().texts().stream().noneMatch(text -> text.contains("dismount")));
        hold(null);
        input.useOnEntity(pal);
        host.tick(1);
        // Once mounted, the hint lists the species name and the controls, each part set off by two
        // spaces and a pipe.
        assertTrue(host.client().frame().texts().contains("Foxparks  |  Space jump  |  Left Shift dismount"));
    }
}
