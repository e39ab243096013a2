/*
 * Adds work visuals to a Pal. For lumbering or mining it places an axe or pickaxe at a grip point
 * on the right arm, unless the model's work animation rams. For kindling or watering with a
 * target, it draws a stream of small cubes from the mouth to the target with a splash ring at the
 * end. The grip and mouth points are measured once at construction in each part's own space, so
 * they follow the part through any pose.
 */
package dev.evbeza.client.render;

import dev.evbeza.animation.PalWorkAnimation;
import dev.evbeza.client.model.PalModel;
import dev.evbeza.entity.PalEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_630;
import net.minecraft.class_761;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Renders tool props for lumbering and mining and particle streams for kindling and watering. */
@Environment(EnvType.CLIENT)
public final class PalWorkFeature extends class_3887<PalEntity, PalModel> {
    private final Vector3f grip; // arm space
    private final Vector3f mouth; // head space
    private final class_1799 axe = new class_1799(class_1802.field_8475);
    private final class_1799 pick = new class_1799(class_1802.field_8403);

    public PalWorkFeature(final class_3883<PalEntity, PalModel> context) {
        super(context);
        grip = attachment(context.method_4038().method_32008().method_32086("right_arm"), false);
        mouth = attachment(context.method_4038().method_32008().method_32086("head"), true);
    }

    /** Models whose work animation rams carry no tool. */
    public static boolean usesTool(PalModel model) { return !PalWorkAnimation.rams(model.animationProfile()); }

    /** Finds an attachment point in the part's own space from the bounds of its cuboids. */
    private static Vector3f attachment(class_630 part, boolean head) {
        // Each cuboid visited is measured at its eight corners, converted from pixels to blocks,
        // and carried by its own pose and then the inverse of the part's rest transform. The
        // resulting box lies in the part's own space.
        class_4587 rest = new class_4587();
        part.method_22703(rest);
        Matrix4f inverse = new Matrix4f(rest.method_23760().method_23761()).invert();
        Vector3f min = new Vector3f(Float.POSITIVE_INFINITY);
        Vector3f max = new Vector3f(Float.NEGATIVE_INFINITY);
        part.method_35745(new class_4587(), (entry, path, index, cube) -> {
            Matrix4f local = new Matrix4f(inverse).mul(entry.method_23761());
            for (float x : new float[] {cube.field_3645, cube.field_3648})
                for (float y : new float[] {cube.field_3644, cube.field_3647})
                    for (float z : new float[] {cube.field_3643, cube.field_3646}) {
                        Vector3f point = local.transformPosition(new Vector3f(x / 16.0F, y / 16.0F, z / 16.0F));
                        min.min(point); max.max(point);
                    }
        });
        // With no cuboids the box stays infinite, so fixed points are used instead: 0.25 along
        // negative z for the head and 0.25 along y for the arm.
        if (!Float.isFinite(min.x)) return new Vector3f(0, head ? 0 : 0.25F, head ? -0.25F : 0);
        // The x value is the box centre. The head point sits 27% below max y and 3% past min z;
        // the arm point sits 12% below max y at centre z. For example, arm y from 0 to 0.75 gives
        // 0.66.
        return new Vector3f((min.x + max.x) * 0.5F,
            head ? max.y - (max.y - min.y) * 0.27F : max.y - (max.y - min.y) * 0.12F,
            head ? min.z + (max.z - min.z) * 0.03F : (min.z + max.z) * 0.5F);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertices, int light, PalEntity pal, float limbAngle,
                            float limbDistance, float delta, float age, float yaw, float pitch) {
        if (!pal.isPerformingWork() || pal.isCapturing() || pal.method_5767() || pal.method_5782() || pal.method_5968() != null) return;
        String job = pal.activeWorkId();
        PalModel model = method_17165();

        if ((job.equals("lumbering") || job.equals("mining")) && usesTool(model)) {
            matrices.method_22903();
            // The root transform and then the arm transform are applied, so the arm-space grip
            // lands on the posed arm.
            model.method_32008().method_22703(matrices);
            model.method_32008().method_32086("right_arm").method_22703(matrices);
            matrices.method_46416(grip.x, grip.y, grip.z);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(-90));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180));
            float size = Math.clamp(model.animationProfile().units(), 0.48F, 1.5F);
            matrices.method_22905(size, size, size);
            matrices.method_22904(0, 0.12, -0.4);
            class_310.method_1551().method_1480().method_23178(job.equals("lumbering") ? axe : pick,
                class_811.field_4320, light, class_4608.field_21444, matrices, vertices, pal.method_37908(), pal.method_5628());
            matrices.method_22909();
        }

        if ((job.equals("kindling") || job.equals("watering")) && pal.workTarget() != null)
            stream(matrices, vertices, pal, delta, age, job.equals("kindling"));
    }

    private void stream(class_4587 matrices, class_4597 vertices, PalEntity pal, float delta, float age, boolean fire) {
        PalModel model = method_17165();
        class_4587 transform = new class_4587();
        model.method_32008().method_22703(transform);
        model.method_32008().method_32086("head").method_22703(transform);
        // A fresh stack is used here, so the mouth point and the end point are both in model space
        // before they are drawn with the given matrices.
        Vector3f start = transform.method_23760().method_23761().transformPosition(new Vector3f(mouth));
        class_243 origin = pal.method_30950(delta);
        // Water aims 0.46 higher than fire. Fire's aim is then moved 0.52 blocks horizontally
        // toward the Pal.
        class_243 target = class_243.method_24953(pal.workTarget()).method_1031(0, fire ? 0 : 0.46, 0);
        if (fire) {
            class_243 toward = origin.method_1020(target).method_18805(1, 0, 1).method_1029();
            target = target.method_1019(toward.method_1021(0.52));
        }
        float scale = pal.getSpecies().renderScale() * pal.method_55693();
        class_243 relative = target.method_1020(origin);
        float bodyYaw = class_3532.method_17821(delta, pal.field_6220, pal.field_6283);
        // Converts the world offset into model space: divided by scale, turned by body yaw minus
        // 180 degrees, flipped in x and y, and raised by 1.501. For example, scale 2 and an offset
        // of (0, 3, 0) give y = 0.001.
        Vector3f end = new Vector3f((float) relative.field_1352, (float) relative.field_1351, (float) relative.field_1350)
            .div(scale)
            .rotateY((bodyYaw - 180.0F) * 0.017453292F)
            .mul(-1, -1, 1)
            .add(0, 1.501F, 0);
        if (start.distance(end) * scale > 9.0F) return; // never stretch water/fire across the world

        class_4588 out = vertices.getBuffer(class_1921.method_49047());
        int count = fire ? 32 : 24;
        for (int i = 0; i < count; i++) {
            // Each particle's place along the line is its share i / count plus a drift over time,
            // wrapped into [0, 1). For example, with 32 particles at age 0, i = 16 sits halfway.
            float t = ((float) i / count + age * (fire ? 0.045F : 0.026F)) % 1.0F;
            Vector3f p = new Vector3f(start).lerp(end, t);
            float spread = (fire ? 0.045F : 0.025F) * t / scale;
            p.x += (float) Math.sin(i * 2.4 + age * 0.32) * spread;
            p.z += (float) Math.cos(i * 1.7 + age * 0.29) * spread;
            p.y -= (fire ? 0.08F : 0.35F) * 4.0F * t * (1.0F - t) / scale; // arc sagging toward the middle
            // Sizes and offsets are divided by scale to undo the model scaling, so they stay
            // constant in world units.
            float radius = (fire ? 0.018F + 0.048F * t : 0.018F + 0.012F * t) / scale;
            int color = fire
                ? (i % 3 == 0 ? 0xFFF5B1 : (i % 2 == 0 ? 0xFFB02E : 0xF16B1F))
                : (i % 3 == 0 ? 0xD1F8FF : 0x42ADF1);
            pixel(matrices, out, p, radius, color, fire ? 0.84F : 0.83F);
        }
        for (int i = 0; i < 8; i++) { // splash ring spreading out at the target
            // Each of the 8 splash cubes moves outward to 0.27 at angle i * 2.4, shifts in y by a
            // half-sine, and shrinks and fades as t goes from 0 to 1.
            float t = (age * 0.045F + i / 8.0F) % 1.0F;
            double ring = i * 2.4;
            Vector3f p = new Vector3f(end).add((float) Math.cos(ring) * t * 0.27F / scale,
                -(float) Math.sin(t * Math.PI) * 0.15F / scale, (float) Math.sin(ring) * t * 0.27F / scale);
            pixel(matrices, out, p, 0.025F * (1.0F - t) / scale, fire ? 0xFFBA4E : 0x94E2FF, 1.0F - t);
        }
    }

    /**
     * Draws a cube of side 2 * radius centred on p, with its colour split from 0xRRGGBB.
     */
    private static void pixel(class_4587 matrices, class_4588 out, Vector3f p, float radius, int color, float alpha) {
        class_761.method_49041(matrices, out, p.x - radius, p.y - radius, p.z - radius, p.x + radius, p.y + radius, p.z + radius,
            ((color >> 16) & 255) / 255F, ((color >> 8) & 255) / 255F, (color & 255) / 255F, alpha);
    }
}
