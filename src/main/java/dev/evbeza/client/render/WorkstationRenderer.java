/*
 * Draws a model at a workstation block entity from the block states of its current recipe. While
 * the site is logging the model is a trunk with layered leaves; otherwise it is a pile of seven
 * blocks. The model is centred between the entity's own block and the part position five steps
 * along its facing. It moves only while the site reports active workers. Each piece goes through
 * the block helper, which wraps one scaled block-model draw in its own push and pop.
 */
package dev.evbeza.client.render;

import dev.evbeza.block.WorkstationBlock;
import dev.evbeza.block.WorkstationBlockEntity;
import dev.evbeza.work.SiteRecipes;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/** Draws a tree or a pile of blocks at a workstation, built from block models of its current recipe. */
@Environment(EnvType.CLIENT)
public final class WorkstationRenderer implements class_827<WorkstationBlockEntity> {
    public WorkstationRenderer(class_5614.class_5615 context) { }

    @Override
    public boolean method_3563(WorkstationBlockEntity site) {
        // Always true, since the model is drawn offset toward the far part position rather than
        // inside the entity's own block.
        return true;
    }

    @Override
    public int method_33893() {
        return 64;
    }

    @Override
    public void method_3569(WorkstationBlockEntity site, float delta, class_4587 matrices,
                       class_4597 vertices, int light, int overlay) {
        SiteRecipes.Recipe recipe = site.recipe();
        // Without a recipe there is nothing to draw, and the world is needed below for the
        // animation time.
        if (recipe == null || site.method_10997() == null) {
            return;
        }
        class_2350 facing = site.method_11010().method_11654(WorkstationBlock.FACING);
        class_2338 farCorner = WorkstationBlock.partPos(site.method_11016(), facing, 5);
        matrices.method_22903();
        // Midpoint example: a far corner two blocks east gives x = 2 × 0.5 + 0.5 = 1.5, the centre
        // of a three-block span. y is fixed at 0.32.
        matrices.method_22904((farCorner.method_10263() - site.method_11016().method_10263()) * .5 + .5, .32,
                (farCorner.method_10260() - site.method_11016().method_10260()) * .5 + .5);
        float time = site.method_10997().method_8510() + delta;
        // Squaring the sine keeps motion between 0 and 0.025. It is 0 with no active workers, so
        // the model stands still.
        float motion = site.activeWorkers() > 0 ? class_3532.method_15374(time * .28F) * class_3532.method_15374(time * .28F) * .025F : 0F;
        if (site.logging()) {
            // The whole tree sways by motion, used as a small rotation angle.
            matrices.method_22907(class_7833.field_40718.rotation(motion));
            block(recipe.display(), matrices, vertices, light, -.15, 0, -.15, .30, 1.05, .30);
            // The template text picks the crown. Spruce gets four tiers, each 0.28 tall and placed
            // 0.28 apart so they touch, narrowing from 1.24 to 0.28. Other templates get two
            // tiers, and cherry makes the lower tier 0.40 tall instead of 0.65.
            boolean pine = recipe.template().contains("spruce");
            boolean cherry = recipe.template().contains("cherry");
            if (pine) {
                block(recipe.leaves(), matrices, vertices, light, -.62, .58, -.62, 1.24, .28, 1.24);
                block(recipe.leaves(), matrices, vertices, light, -.48, .86, -.48, .96, .28, .96);
                block(recipe.leaves(), matrices, vertices, light, -.30, 1.14, -.30, .60, .28, .60);
                block(recipe.leaves(), matrices, vertices, light, -.14, 1.42, -.14, .28, .28, .28);
            } else {
                block(recipe.leaves(), matrices, vertices, light, -.65, .78, -.65, 1.30, cherry ? .40 : .65, 1.30);
                block(recipe.leaves(), matrices, vertices, light, -.42, 1.30, -.42, .84, .30, .84);
            }
        } else {
            for (int i = 0; i < 7; i++) {
                // Blocks 0 to 5 form a 3×2 grid at x = -0.71, -0.25, 0.21 and z = -0.57 (i < 3) or
                // 0.07. Block 6 rests on top at y 0.44 and is the only one that bobs by motion.
                // Each block is turned i × 37 degrees, and heights alternate between 0.44 and
                // 0.56.
                double x = i == 6 ? -.28 : ((i % 3) - 1) * .46 - .25;
                double z = i == 6 ? -.30 : ((i / 3) - .5) * .64 - .25;
                double y = i == 6 ? .44 : 0;
                matrices.method_22903();
                matrices.method_22904(x, y + (i == 6 ? motion : 0), z);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 37));
                block(recipe.display(), matrices, vertices, light, 0, 0, 0, .53, .44 + (i % 2) * .12, .53);
                matrices.method_22909();
            }
        }
        matrices.method_22909();
    }

    /**
     * The offset and scale are applied inside the helper's own push and pop, so the caller's
     * matrix is unchanged. The scale applies to a whole block model, so sx, sy and sz are the
     * final size of the piece.
     */
    private static void block(class_2680 state, class_4587 matrices, class_4597 vertices,
                              int light, double x, double y, double z, double sx, double sy, double sz) {
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        matrices.method_22905((float) sx, (float) sy, (float) sz);
        class_310.method_1551().method_1541().method_3353(state, matrices, vertices,
                light, class_4608.field_21444);
        matrices.method_22909();
    }
}
