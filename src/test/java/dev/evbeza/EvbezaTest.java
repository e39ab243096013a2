/*
 * Starts a server and then checks that every object the mod sets up can be found again under its
 * own mod id. It also checks that each species has an entity type with default attributes, that
 * the item group shows the label "Pals", and that each network payload is known in the direction
 * it travels.
 */
package dev.evbeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.block.ModBlockEntities;
import dev.evbeza.block.ModBlocks;
import dev.evbeza.capture.ModCapture;
import dev.evbeza.entity.ModEntities;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import dev.evbeza.mount.FlightControlsPayload;
import dev.evbeza.mount.MountControlsPayload;
import dev.evbeza.work.WorkNetwork;
import dev.evbeza.world.ModResources;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class EvbezaTest {
    @Test
    void startRegistersEveryPart() {
        // Every lookup below runs after the server has started, and the assertions depend on that
        // start having done the setup.
        Launcher.startServer();
        // assertSame rather than assertEquals: the lookup must return the exact instance held in
        // the constant, so a separate equal instance would fail.
        assertSame(ModBlocks.PALBOX, class_7923.field_41175.method_10223(Evbeza.id("palbox")));
        assertSame(ModItems.PAL_SPHERE, class_7923.field_41178.method_10223(Evbeza.id("pal_sphere")));
        assertSame(ModItems.LAMBALL_SPAWN_EGG, class_7923.field_41178.method_10223(Evbeza.id("lamball_spawn_egg")));
        assertSame(ModCapture.SPHERE, class_7923.field_41177.method_10223(Evbeza.id("sphere")));
        for (PalSpecies species : PalSpecies.values()) {
            // The entity id is the species' own id, so a species added to PalSpecies without its
            // own entity type fails in this loop.
            assertSame(ModEntities.forSpecies(species), class_7923.field_41177.method_10223(Evbeza.id(species.id())));
            assertNotNull(FabricDefaultAttributeRegistry.get(ModEntities.forSpecies(species)));
        }
        assertSame(ModBlockEntities.RANCH, class_7923.field_41181.method_10223(Evbeza.id("ranch")));
        assertSame(ModResources.OIL, class_7923.field_41173.method_10223(Evbeza.id("crude_oil")));
        // For oil_deposit only its presence is checked, because no constant is compared against
        // it.
        assertNotNull(class_7923.field_41144.method_10223(Evbeza.id("oil_deposit")));
        assertSame(ModItems.GROUP, class_7923.field_44687.method_10223(Evbeza.id("pals")));
        assertEquals("Pals", ModItems.GROUP.displayName().getString());
        // The work request and both mount control payloads must be known from client to server;
        // the snapshot is the one payload checked from server to client.
        assertTrue(PayloadTypeRegistry.playC2S().has(WorkNetwork.Request.ID));
        assertTrue(PayloadTypeRegistry.playC2S().has(MountControlsPayload.ID));
        assertTrue(PayloadTypeRegistry.playC2S().has(FlightControlsPayload.ID));
        assertTrue(PayloadTypeRegistry.playS2C().has(WorkNetwork.Snapshot.ID));
    }
}
