/*
 * Shows the species held in a pen as scaled-down Pal entities standing on top of the block. One
 * entity per species is created once, never added to the world, and reused every frame through the
 * entity render dispatcher at fixed spots. The cache belongs to one world and is emptied whenever
 * the pen's world changes. Shadows are switched off while drawing and restored afterwards, and a
 * drawing failure is logged once and then swallowed.
 */
package dev.evbeza.client.render;

import dev.evbeza.block.PalPenBlockEntity;
import dev.evbeza.entity.ModEntities;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import net.minecraft.class_898;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Client-only display of the Pals occupying a pen. */
@Environment(EnvType.CLIENT)
public final class PalPenRenderer implements class_827<PalPenBlockEntity> {
    private static final Logger LOGGER = LoggerFactory.getLogger("EvbezaPenRenderer");
    /**
     * Spots are x/z fractions of the block. Pens of capacity up to 2 use two spots, larger pens
     * use four corner spots, and occupants beyond the spot count are not drawn.
     */
    private static final double[][] TWO = {{0.30, 0.50}, {0.70, 0.50}};
    private static final double[][] FOUR = {{0.28, 0.28}, {0.72, 0.28}, {0.28, 0.72}, {0.72, 0.72}};
    private static final double FOOTPRINT = 0.48;
    private final Map<PalSpecies, PalEntity> previews = new HashMap<>();
    private class_1937 previewWorld;
    private boolean loggedFailure;

    /** Required public constructor invoked by Minecraft's block-entity renderer registry. */
    public PalPenRenderer(final class_5614.class_5615 context) {}

    @Override
    public void method_3569(PalPenBlockEntity pen, float tickDelta, class_4587 matrices, class_4597 vertexConsumers,
                            int light, int overlay) {
        class_1937 world = pen.method_10997();
        if (world == null) return;
        if (world != previewWorld) {
            previews.clear();
            previewWorld = world;
        }
        List<PalSpecies> occupants = pen.occupantSpecies();
        if (occupants.isEmpty()) return;
        double[][] spots = pen.capacity() <= 2 ? TWO : FOUR;
        class_898 dispatcher = class_310.method_1551().method_1561();
        boolean shadows = dispatcher.field_4692.method_42435().method_41753();
        // The earlier shadow setting, saved above, is restored in the outer finally block even if
        // drawing throws.
        dispatcher.method_3948(false);
        try {
            for (int index = 0; index < occupants.size() && index < spots.length; index++) {
                PalSpecies species = occupants.get(index);
                PalEntity preview = preview(species, world);
                if (preview == null) continue;
                // Staggering the preview tick avoids every occupant sharing the same phase.
                preview.field_6012 = (int) (world.method_8510() % 24000L) + index * 7;

                // The preview shrinks until both width and height fit within FOOTPRINT, it is
                // never enlarged, and sizes below 0.6 count as 0.6. For example, width 1.2 and
                // height 0.9 give min(0.4, 0.533), so the scale is 0.4.
                float scale = (float) Math.min(1.0, Math.min(FOOTPRINT / Math.max(0.6, species.previewWidth()),
                    FOOTPRINT / Math.max(0.6, species.previewHeight())));
                // Each index turns 90 degrees further, starting at 45. Two-spot pens add 135, so
                // their occupants face 180 and 270.
                float yaw = index * 90.0F + 45.0F + (spots == TWO ? 135.0F : 0.0F);
                matrices.method_22903();
                try {
                    matrices.method_22904(spots[index][0], 1.0, spots[index][1]);
                    matrices.method_22905(scale, scale, scale);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(yaw));
                    // Reset the entity's own rotations so only the pen's yaw turns the preview.
                    preview.method_36456(0.0F);
                    preview.field_6283 = 0.0F;
                    preview.field_6241 = 0.0F;
                    preview.field_5982 = 0.0F;
                    preview.field_6220 = 0.0F;
                    preview.field_6259 = 0.0F;
                    dispatcher.method_3954(preview, 0.0, 0.0, 0.0, 0.0F, tickDelta, matrices, vertexConsumers, light);
                } finally {
                    matrices.method_22909();
                }
            }
        } catch (RuntimeException failure) {
            // Only the first failure per renderer is logged, so a lasting error does not log every
            // frame. Occupants after the failing one are skipped for that frame.
            if (!loggedFailure) {
                loggedFailure = true;
                LOGGER.error("Pen occupant rendering failed", failure);
            }
        } finally {
            dispatcher.method_3948(shadows);
        }
    }

    /**
     * A null result from method_5883 is cached too, because containsKey is true for it. That
     * species is then skipped each frame without being created again.
     */
    private PalEntity preview(PalSpecies species, class_1937 world) {
        if (previews.containsKey(species)) return previews.get(species);
        PalEntity preview = ModEntities.forSpecies(species).method_5883(world);
        previews.put(species, preview);
        return preview;
    }
}
