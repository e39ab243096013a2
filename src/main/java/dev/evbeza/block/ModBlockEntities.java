/*
 * Registers four block-entity types when the class first loads, each bound to the blocks it may
 * attach to. WORKSTATION is a single type shared by the LOGGING_FARM and PAL_MINE blocks. Reading
 * the ModBlocks fields here makes Java initialise ModBlocks first. The empty register() exists
 * only so that a call forces this class to load and run the registrations.
 */
package dev.evbeza.block;

import dev.evbeza.Evbeza;

import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_7923;

public final class ModBlockEntities {
    public static final class_2591<BreedingFarmBlockEntity> BREEDING_FARM = class_2378.method_10230(
            class_7923.field_41181,
            Evbeza.id("breeding_farm"),
            class_2591.class_2592.method_20528(BreedingFarmBlockEntity::new, ModBlocks.BREEDING_FARM).method_11034(null));
    public static final class_2591<RanchBlockEntity> RANCH = class_2378.method_10230(class_7923.field_41181, Evbeza.id("ranch"), class_2591.class_2592.method_20528(RanchBlockEntity::new, ModBlocks.RANCH).method_11034(null));
    public static final class_2591<WorkstationBlockEntity> WORKSTATION = class_2378.method_10230(class_7923.field_41181, Evbeza.id("workstation"), class_2591.class_2592.method_20528(WorkstationBlockEntity::new, ModBlocks.LOGGING_FARM, ModBlocks.PAL_MINE).method_11034(null));
    public static final class_2591<MonitoringStandBlockEntity> MONITORING_STAND = class_2378.method_10230(class_7923.field_41181, Evbeza.id("monitoring_stand"), class_2591.class_2592.method_20528(MonitoringStandBlockEntity::new, ModBlocks.MONITORING_STAND).method_11034(null));

    private ModBlockEntities() {}
    public static void register() {}
}
