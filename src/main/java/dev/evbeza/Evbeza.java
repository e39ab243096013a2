/*
 * Entry point that the loader calls once: onInitialize runs each registration and bootstrap step
 * in the fixed order written, then logs a ready line. The static id helper gives one place to
 * build class_2960 values from MOD_ID and a path.
 */
package dev.evbeza;

import dev.evbeza.animation.PalMoves;
import dev.evbeza.block.ModBlockEntities;
import dev.evbeza.block.ModBlocks;
import dev.evbeza.capture.ModCapture;
import dev.evbeza.command.EvbezaCommands;
import dev.evbeza.entity.ModEntities;
import dev.evbeza.gameplay.PalBreeding;
import dev.evbeza.gameplay.PalRanch;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import dev.evbeza.mount.ModMounts;
import dev.evbeza.work.PalWorkManager;
import dev.evbeza.work.WorkNetwork;
import dev.evbeza.world.ModResources;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Evbeza implements ModInitializer {
    public static final String MOD_ID = "evbeza";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Passes MOD_ID and the given path to class_2960.method_60655, so id("x") pairs "evbeza" with
     * "x".
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // The steps run strictly in the listed sequence, each returning before the next starts.
        ModEntities.register();
        ModBlocks.register();
        ModResources.register();
        ModBlockEntities.register();
        ModCapture.register();
        ModItems.register();
        PalBreeding.bootstrap();
        PalRanch.bootstrap();
        PalMoves.bootstrap();
        ModMounts.register();
        PalWorkManager.register();
        WorkNetwork.register();
        EvbezaCommands.register();
        // The logged count is the length of the array PalSpecies.values() returns.
        LOGGER.info("Evbeza ready: {} catalog entries, capture spheres, companions and base work.", PalSpecies.values().length);
    }
}
