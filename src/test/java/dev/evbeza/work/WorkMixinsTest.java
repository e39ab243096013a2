package dev.evbeza.work;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.block.ModBlocks;
import dev.evbeza.entity.ModEntities;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.mixin.BrewingStandAccess;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2589;
import net.minecraft.class_2609;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;

/** Mixin refuses any other class in a mixin package, so this test of the server mixins lives where they are used. */
class WorkMixinsTest {
    private static class_2609 furnace(class_3218 world, class_2338 pos) {
        world.method_8652(pos, class_2246.field_16333.method_9564(), 3);
        class_2609 furnace = (class_2609) world.method_8321(pos);
        furnace.method_5447(0, new class_1799(class_1802.field_33400, 4));
        furnace.method_5447(1, new class_1799(class_1802.field_8713));
        return furnace;
    }

    @Test
    void aKindlingPalSpeedsUpItsFurnaceAndTheBrewingStandFuelIsReachable() {
        Launcher.Host host = Launcher.startServer();
        class_3218 world = host.overworld();
        world.method_8652(new class_2338(0, 64, 3), ModBlocks.PALBOX.method_9564(), 3);
        class_2609 worked = furnace(world, new class_2338(2, 64, 0));
        class_2609 alone = furnace(world, new class_2338(-2, 64, 0));
        PalEntity pal = ModEntities.forSpecies(PalSpecies.FOXPARKS).method_5883(world);
        pal.method_5808(3.5, 64, 0.5, 0, 0);
        pal.method_6170(host.player());
        world.method_8649(pal);
        // Sets the job as the work manager does once the Pal stands at its approach point.
        pal.setWorkAnchor(new class_2338(0, 64, 3));
        pal.work.configured = true;
        pal.work.active = WorkType.KINDLING;
        pal.work.target = new class_2338(2, 64, 0);
        pal.work.approach = pal.method_24515();
        pal.work.performing = true;
        host.tick(60);
        assertTrue(worked.field_11989 > alone.field_11989, worked.field_11989 + " vs " + alone.field_11989);
        // Fuel saving starts at level 5, so the Pal's coal is used like the other furnace's.
        assertTrue(worked.method_5438(1).method_7960() && alone.method_5438(1).method_7960());

        BrewingStandAccess stand = (BrewingStandAccess) new class_2589(null, new class_2338(0, 64, 6), class_2246.field_10124.method_9564());
        stand.evbeza$setFuel(7);
        assertEquals(7, stand.evbeza$getFuel());
    }
}
