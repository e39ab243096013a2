/*
 * Registers the mod's blocks under the evbeza namespace as static fields, which are set when the
 * class initialises. On each server chunk load it also restores a missing upper half above any
 * palbox lower half.
 */
package dev.evbeza.block;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_2826;
import net.minecraft.class_2960;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {
    public static final class_2248 PALBOX = class_2378.method_10230(
            class_7923.field_41175,
            class_2960.method_60655("evbeza", "palbox"),
            new PalboxBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16026).method_9632(3.5F).method_29292().method_9626(class_2498.field_11533).method_22488().method_50012(class_3619.field_15972).method_9631(s -> s.method_11654(PalboxBlock.HALF) == class_2756.field_12609 ? 12 : 5))
    );
    /**
     * Both pens take the same strength and sound from penSettings and differ only in map colour.
     */
    public static final class_2248 BREEDING_FARM = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("evbeza", "breeding_farm"), new BreedingFarmBlock(penSettings(class_3620.field_16030)));
    public static final class_2248 RANCH = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("evbeza", "ranch"), new RanchBlock(penSettings(class_3620.field_15995)));
    public static final class_2248 MONITORING_STAND = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("evbeza", "monitoring_stand"), new MonitoringStandBlock(class_4970.class_2251.method_9637().method_9632(3.0F).method_9626(class_2498.field_11547).method_22488()));
    /**
     * The boolean passed to WorkstationBlock is true for the logging farm and false for the mine.
     */
    public static final class_2248 LOGGING_FARM = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("evbeza", "logging_farm"), new WorkstationBlock(class_4970.class_2251.method_9637().method_9632(3.0F).method_9626(class_2498.field_11547).method_22488().method_50012(class_3619.field_15972), true));
    public static final class_2248 PAL_MINE = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("evbeza", "pal_mine"), new WorkstationBlock(class_4970.class_2251.method_9637().method_9632(4.0F).method_9626(class_2498.field_11544).method_22488().method_50012(class_3619.field_15972), false));
    /**
     * The lambda gives every state of this block the same constant 5.
     */
    public static final class_2248 SORALITE_BLOCK = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("evbeza", "soralite_block"), new class_2248(class_4970.class_2251.method_9637().method_9632(5.0F).method_9626(class_2498.field_27197).method_29292().method_9631(s -> 5)));

    private static class_4970.class_2251 penSettings(class_3620 mapColor) {
        return class_4970.class_2251.method_9637().method_31710(mapColor).method_9632(2.5F).method_9626(class_2498.field_11547);
    }

    private ModBlocks() {}

    public static void register() {
        // A section whose palette holds no palbox state is skipped before the 16x16x16 cell scan.
        ServerChunkEvents.CHUNK_LOAD.register((world, chunk) -> {
            class_2826[] sections = chunk.method_12006();
            for (int sectionIndex = 0; sectionIndex < sections.length; sectionIndex++) {
                class_2826 section = sections[sectionIndex];
                if (!section.method_19523(state -> state.method_27852(PALBOX))) continue;
                // The section index is mapped to a section coordinate, and multiplying by 16 gives
                // the section's bottom block Y; e.g. coordinate -4 gives Y -64.
                int baseY = chunk.method_31604(sectionIndex) * 16;
                for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
                    class_2680 state = section.method_12254(x, y, z);
                    // Only palbox cells with HALF field_12607 are repaired; the block written
                    // above them gets field_12609, which marks the upper half.
                    if (!state.method_27852(PALBOX) || state.method_11654(PalboxBlock.HALF) != class_2756.field_12607) continue;
                    class_2338 pos = new class_2338(chunk.method_12004().method_8326() + x, baseY + y, chunk.method_12004().method_8328() + z);
                    // The upper half is placed only when the cell above is below the world's top
                    // limit and is air, so an existing block is never overwritten.
                    if (pos.method_10264() + 1 < world.method_31600() && world.method_8320(pos.method_10084()).method_26215()) {
                        world.method_8652(pos.method_10084(), state.method_11657(PalboxBlock.HALF, class_2756.field_12609), 3);
                    }
                }
            }
        });
    }
}
