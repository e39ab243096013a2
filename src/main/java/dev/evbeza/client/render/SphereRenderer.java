/*
 * Draws a SphereEntity as its item model. An idle sphere (phase 0) spins on its own. Once the
 * phase is above zero the sphere is lifted, shaken and drawn with a fixed light value, with
 * progress rings and a percentage label turned toward the camera above it. All timing comes from
 * the entity's sequence age, with CaptureSequence supplying the lift, shake and easing curves.
 * From phase 6 on, the model, rings and label fade and shrink over the 18 ticks after resolution.
 * The ring helper draws each ring as up to 72 quads into one shared buffer.
 */
package dev.evbeza.client.render;

import dev.evbeza.capture.CaptureSequence;
import dev.evbeza.capture.SphereEntity;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;

import org.joml.Matrix4f;

/** Renders capture spheres, with their shake, progress rings and percentage during a capture sequence. */
@Environment(EnvType.CLIENT)
public final class SphereRenderer extends class_897<SphereEntity> {
    private final class_918 items;

    public SphereRenderer(class_5617.class_5618 context) {
        super(context);
        items = context.method_32168();
        field_4673 = 0.15F;
    }

    @Override
    public void method_3936(SphereEntity sphere, float yaw, float delta, class_4587 matrices,
                       class_4597 vertices, int light) {
        // tick is the sequence age smoothed by the partial tick. resolved counts ticks since
        // resolvedAt and is clamped at zero, so it stays 0 before the outcome.
        float tick = sphere.sequenceAge(delta);
        float resolved = Math.max(0F, tick - sphere.resolvedAt());
        boolean active = sphere.phase() > 0;
        // fade stays 1 before phase 6. From then on it runs resolved / 18 through
        // CaptureSequence.smooth, and it scales the model as well as every ring and label alpha.
        float fade = active && sphere.phase() >= 6 ? 1F - CaptureSequence.smooth(resolved / 18F) : 1F;
        // The outer push covers the lift and the rings. The inner push below holds only the
        // model's rotations and scale, so the rings and text are drawn without the spin or shake.
        matrices.method_22903();
        if (active) {
            matrices.method_46416(0, CaptureSequence.lift(tick), 0);
        }
        matrices.method_22903();
        matrices.method_46416(0, sphere.method_17682() / 2F, 0);
        if (active) {
            // Shake stops once phase reaches 6. The same value drives a small sideways nudge of
            // 0.0025 per unit and two rotations, the last at 35% strength with the opposite sign.
            float shake = sphere.phase() < 6 ? CaptureSequence.shake(tick) : 0F;
            matrices.method_46416(shake * 0.0025F, 0, 0);
            matrices.method_22907(class_7833.field_40718.rotationDegrees(shake));
            // Steady spin of 35 degrees plus 0.8 degrees per tick of sequence age.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(35F + tick * 0.8F));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(-shake * 0.35F));
            // Before phase 6 the sphere breathes at 1 ± 0.018 following sin(tick × 0.16). After
            // that the fade is used, floored at 0.001 so the scale never reaches zero.
            float scale = sphere.phase() >= 6
                    ? Math.max(0.001F, fade)
                    : 1F + (float) Math.sin(tick * 0.16F) * 0.018F;
            matrices.method_22905(scale, scale, scale);
            // The incoming light is replaced by a fixed constant for the whole active sequence,
            // including the rings and label drawn below.
            light = 0xF000F0;
        } else {
            // Idle sphere: the yaw is interpolated by delta between the previous and current yaw.
            // The pitch is combined with a tumble of 18 degrees per tick of entity age, which
            // gives a full turn every 20 ticks.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(
                    class_3532.method_17821(delta, sphere.field_5982, sphere.method_36454())));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(-sphere.method_36455()
                    + (sphere.field_6012 + delta) * 18F));
        }
        matrices.method_22905(0.78F, 0.78F, 0.78F);
        items.method_23178(sphere.method_7495(), class_811.field_4315, light,
                class_4608.field_21444, matrices, vertices, sphere.method_37908(), sphere.method_5628());
        matrices.method_22909();
        if (active) {
            // 0.13 above the lifted origin; the camera rotation then makes the rings and text face
            // the viewer.
            matrices.method_22904(0, 0.13, 0);
            matrices.method_22907(class_310.method_1551().method_1561().method_24197());
            // Phases 6 and 7 each get their own colour, and every other active phase shares a
            // third. The same colour is used for the progress arc, the pulse ring and the text.
            int color = sphere.phase() == 6 ? -6357045 : sphere.phase() == 7 ? -28037 : -8328961;
            float percentage = sphere.percentage(delta);
            float radius = 0.51F;
            class_4588 ring = vertices.getBuffer(class_1921.method_49042());
            // A faint full circle is drawn first, then the thicker progress arc over percentage /
            // 100 of a turn, both at radius 0.51.
            ring(matrices, ring, radius, 0.008F, 1F, 860141784, fade);
            ring(matrices, ring, radius, 0.018F, percentage / 100F, color, fade);
            // step restarts the pulse at ticks 14 and 43, and at resolution once tick reaches 68.
            // For example, tick 20 gives step 6, so the pulse has radius 0.34 + 6 × 0.046 = 0.616
            // and opacity 0.4 × fade. The pulse disappears once step reaches 10.
            float step = tick < 14 ? tick : tick < 43 ? tick - 14 : tick < 68 ? tick - 43 : resolved;
            if (step < 10F) {
                ring(matrices, ring, 0.34F + step * 0.046F, 0.018F, 1F, color, (1F - step / 10F) * fade);
            }
            matrices.method_22904(0, -0.66, 0);
            // The negative y scale flips the font so the text reads upright. 0.026 shrinks font
            // pixels to world size, and the label sits 0.66 below the ring centre.
            matrices.method_22905(0.026F, -0.026F, 0.026F);
            // 57.34 is shown as "57.3%"; 100 or more is shown without decimals, as "100%".
            String text = String.format(Locale.ROOT, percentage >= 100F ? "%.0f%%" : "%.1f%%", percentage);
            class_327 font = method_3932();
            // The alpha is floored at 8 while fading, and it is combined with the RGB part of the
            // ring colour.
            int alpha = Math.max(8, (int) (255F * fade));
            // Shifting left by half the text width centres the label on the ring axis.
            font.method_27521(text, -font.method_1727(text) / 2F, 0F, alpha << 24 | (color & 0xFFFFFF), true,
                    matrices.method_23760().method_23761(), vertices, class_327.class_6415.field_33993, 0, 0xF000F0);
        }
        matrices.method_22909();
    }

    /**
     * Appends an arc that starts at the top and runs clockwise, at 72 segments per full circle.
     * Each segment is a quad between the inner radius (radius − thickness) and the outer radius at
     * z 0.010. The colour's own alpha is multiplied by opacity.
     */
    private static void ring(class_4587 stack, class_4588 out, float radius, float thickness,
                             float fraction, int color, float opacity) {
        int count = 72;
        int alpha = (int) ((color >>> 24 & 255) * opacity);
        int rgba = alpha << 24 | (color & 0xFFFFFF);
        // The loop runs while i < 72 × fraction, and the end angle b is capped at that product so
        // the last segment stops exactly on the fraction. For example, fraction 0.51 gives 36.72:
        // segments 0 to 36 are drawn, the last spanning 0.72 of a step. A fraction of 0 draws
        // nothing.
        for (int i = 0; i < count * fraction; i++) {
            double a = Math.PI * 2D * i / count - Math.PI / 2D;
            double b = Math.PI * 2D * Math.min(i + 1, count * fraction) / count - Math.PI / 2D;
            Matrix4f matrix = stack.method_23760().method_23761();
            out.method_22918(matrix, (float) Math.cos(a) * (radius - thickness), (float) -Math.sin(a) * (radius - thickness), 0.010F).method_39415(rgba);
            out.method_22918(matrix, (float) Math.cos(a) * radius, (float) -Math.sin(a) * radius, 0.010F).method_39415(rgba);
            out.method_22918(matrix, (float) Math.cos(b) * radius, (float) -Math.sin(b) * radius, 0.010F).method_39415(rgba);
            out.method_22918(matrix, (float) Math.cos(b) * (radius - thickness), (float) -Math.sin(b) * (radius - thickness), 0.010F).method_39415(rgba);
        }
    }

    @Override
    public class_2960 method_3931(SphereEntity sphere) {
        return class_1059.field_5275;
    }
}
