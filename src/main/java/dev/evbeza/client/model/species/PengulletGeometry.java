/*
 * Builds a penguin-shaped model as a tree of named parts under the root it is given. Each call to
 * method_32117 takes a name, a box and a placement, and returns the new part, which later calls
 * can use as a parent. roundedSlice turns one call into three overlapping boxes to form the round
 * torso and head masses. crest, flipper and foot add repeated clusters; flipper and foot run once
 * per side, with a sign that mirrors x.
 */
package dev.evbeza.client.model.species;

import static dev.evbeza.client.model.PalGeometry.box;

import dev.evbeza.client.model.PalGeometry.Material;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5610;

/**
 * Penguin geometry with a tiny chest drop and separate belly/feather sheets.
 */
@Environment(EnvType.CLIENT)
public final class PengulletGeometry {
    /**
     * Private and empty, so the class only holds its static builders.
     */
    private PengulletGeometry() {
    }

    public static void build(class_5610 root) {
        class_5610 body = root.method_32117("body", class_5606.method_32108(),
                class_5603.method_32090(0.0F, 17.0F, 0.8F));
        // The slices stack from -4.8 to 5.8 with no gaps: shoulder ends at -3.2 where upper
        // starts, then upper ends at -1.2, middle at 2.8, lower at 4.6 and bottom at 5.8. Widths
        // rise to 13.6 at middle and fall back symmetrically.
        roundedSlice(body, "shoulder", Material.BODY, -4.8F, 1.6F, 9.4F, 8.6F);
        roundedSlice(body, "upper", Material.BODY, -3.2F, 2.0F, 12.2F, 10.8F);
        roundedSlice(body, "middle", Material.BODY, -1.2F, 4.0F, 13.6F, 12.0F);
        roundedSlice(body, "lower", Material.BODY, 2.8F, 1.8F, 12.2F, 10.8F);
        roundedSlice(body, "bottom", Material.BODY, 4.6F, 1.2F, 9.4F, 8.6F);

        // The belly pieces carry their height in the box y values themselves, from 17.5 down to
        // 22.82 at the bottom piece, and use field_27701 for placement; all four share the front z
        // of -5.52.
        class_5610 belly = root.method_32117("belly", box(Material.CREAM,
                -4.4F, 17.5F, -5.52F, 8.8F, 2.3F, 0.7F), class_5603.field_27701);
        belly.method_32117("peak", box(Material.CREAM,
                -2.4F, 16.1F, -5.52F, 4.8F, 1.4F, 0.7F), class_5603.field_27701);
        belly.method_32117("lower_curve", box(Material.CREAM,
                -4.4F, 19.8F, -5.52F, 8.8F, 1.8F, 2.09F), class_5603.field_27701);
        belly.method_32117("bottom", box(Material.CREAM,
                -3.7F, 21.6F, -5.52F, 7.4F, 1.22F, 2.57F), class_5603.field_27701);

        // The children stack under the top box: shoulders from -0.78 to 0.02, round_base from 0.0
        // to 0.95, and bottom from 0.95 to 1.45, with round_base the widest at 2.26.
        class_5610 drop = root.method_32117("chest_drop", box(Material.DETAIL,
                -0.45F, -1.65F, -0.05F, 0.9F, 0.9F, 1.55F),
                class_5603.method_32090(0.0F, 16.2F, -5.55F));
        drop.method_32117("shoulders", box(Material.DETAIL,
                -0.8F, -0.78F, -0.25F, 1.6F, 0.8F, 1.65F), class_5603.field_27701);
        drop.method_32117("round_base", box(Material.DETAIL,
                -1.13F, 0.0F, -0.38F, 2.26F, 0.95F, 1.7F), class_5603.field_27701);
        drop.method_32117("bottom", box(Material.DETAIL,
                -0.82F, 0.95F, -0.22F, 1.64F, 0.5F, 1.4F), class_5603.field_27701);

        class_5610 head = root.method_32117("head", class_5606.method_32108(),
                class_5603.method_32090(0.0F, 10.8F, -1.0F));
        // The head slices stack the same way from -5.0 to 3.8: crown ends at -3.8, upper at -2.3,
        // middle at 2.0 and cheeks at 3.8, and middle is widest at 13.2.
        roundedSlice(head, "crown", Material.HEAD, -5.0F, 1.2F, 8.2F, 7.6F);
        roundedSlice(head, "upper", Material.HEAD, -3.8F, 1.5F, 11.4F, 9.4F);
        roundedSlice(head, "middle", Material.HEAD, -2.3F, 4.3F, 13.2F, 10.8F);
        roundedSlice(head, "cheeks", Material.HEAD, 2.0F, 1.8F, 11.6F, 9.5F);

        // horizontal takes -1 and then 1. It scales the x offset to -3.55 and 3.55, flips the sign
        // of the last two placement values, and becomes part of the name, giving eye_patch_-1 and
        // eye_patch_1.
        for (int horizontal : new int[] { -1, 1 }) {
            class_5610 eye = head.method_32117("eye_patch_" + horizontal, box(Material.CREAM,
                    -1.28F, -1.86F, -0.10F, 2.56F, 3.72F, 0.72F),
                    class_5603.method_32091(horizontal * 3.55F, 0.52F, -5.45F,
                            0.0F, horizontal * 0.08F, horizontal * -0.06F));
            eye.method_32117("top", box(Material.CREAM,
                    -0.86F, -2.30F, -0.07F, 1.72F, 0.47F, 0.64F), class_5603.field_27701);
            eye.method_32117("outer_edge", box(Material.CREAM,
                    -1.60F, -1.25F, -0.04F, 3.20F, 2.50F, 0.62F), class_5603.field_27701);
            eye.method_32117("bottom", box(Material.CREAM,
                    -0.86F, 1.86F, -0.08F, 1.72F, 0.42F, 0.63F), class_5603.field_27701);
            eye.method_32117("pupil", box(Material.DARK,
                    -0.77F, -1.52F, -0.21F, 1.54F, 3.08F, 0.28F), class_5603.field_27701);
            eye.method_32117("pupil_sides", box(Material.DARK,
                    -0.98F, -0.95F, -0.20F, 1.96F, 1.95F, 0.26F), class_5603.field_27701);
            eye.method_32117("blue_iris", box(Material.HEAD,
                    -0.51F, 0.20F, -0.25F, 1.02F, 1.04F, 0.14F), class_5603.field_27701);
            eye.method_32117("shine", box(Material.WHITE,
                    -0.31F, -1.08F, -0.31F, 0.62F, 1.86F, 0.14F), class_5603.field_27701);
        }

        // The bill pieces sit between z -5.11 and -7.28, in front of the eye patches at -5.45;
        // bill_front reaches furthest.
        head.method_32117("cream_under_bill", box(Material.CREAM,
                -2.5F, 2.12F, -5.11F, 5.0F, 0.57F, 0.66F), class_5603.field_27701);
        head.method_32117("upper_bill", box(Material.ACCENT,
                -1.52F, 1.25F, -7.02F, 3.04F, 0.98F, 2.30F), class_5603.field_27701);
        head.method_32117("bill_sides", box(Material.ACCENT,
                -2.0F, 1.48F, -6.70F, 4.0F, 0.70F, 1.79F), class_5603.field_27701);
        head.method_32117("bill_front", box(Material.ACCENT,
                -1.25F, 1.55F, -7.28F, 2.5F, 0.58F, 0.42F), class_5603.field_27701);
        head.method_32117("mouth_seam", box(Material.DARK,
                -1.45F, 2.23F, -6.92F, 2.9F, 0.14F, 1.43F), class_5603.field_27701);
        head.method_32117("lower_bill", box(Material.ACCENT,
                -1.35F, 2.35F, -6.88F, 2.7F, 0.32F, 1.72F), class_5603.field_27701);
        crest(head);

        // The sign passed in places the left parts at positive x and the right parts at negative
        // x.
        flipper(root, "left_arm", 1);
        flipper(root, "right_arm", -1);
        foot(root, "left_leg", 1);
        foot(root, "right_leg", -1);

        // tip starts at z 2.46, just inside the 2.5 depth of the base box, so the two overlap
        // slightly.
        class_5610 tail = root.method_32117("tail", box(Material.BODY,
                -2.2F, -0.7F, 0.0F, 4.4F, 1.4F, 2.5F),
                class_5603.method_32091(0.0F, 20.5F, 5.5F, -0.22F, 0.0F, 0.0F));
        tail.method_32117("tip", box(Material.HEAD,
                -1.55F, -0.58F, 2.46F, 3.1F, 1.16F, 1.15F), class_5603.field_27701);
    }

    /**
     * Three boxes form a rounded rectangle. The center is narrowed by bevel on each x side but
     * keeps full depth; each side strip is bevel wide and shortened by bevel at each z end, so the
     * four corners stay empty. Width and depth must exceed 2.8 for all sizes to stay positive;
     * every call passes at least 8.2 and 7.6. For example, middle (13.6 by 12.0) gives a center
     * from x -5.4 to 5.4, strips at -6.8 to -5.37 and 5.37 to 6.8, and strip depth from -4.6 to
     * 4.6.
     */
    private static void roundedSlice(class_5610 parent, String name, Material material,
                                     float top, float height, float width, float depth) {
        float bevel = 1.4F;
        // The center starts 0.015 above top and grows 0.03 taller, so it reaches 0.015 past both
        // ends of the slice.
        parent.method_32117(name + "_center", box(material,
                -width / 2.0F + bevel, top - 0.015F, -depth / 2.0F,
                width - bevel * 2.0F, height + 0.03F, depth), class_5603.field_27701);
        // The extra 0.03 of width makes the strip overlap the center, so no seam opens between
        // them; the extra 0.015 of height extends only downward, since y starts at top.
        parent.method_32117(name + "_left", box(material,
                -width / 2.0F, top, -depth / 2.0F + bevel,
                bevel + 0.03F, height + 0.015F, depth - bevel * 2.0F), class_5603.field_27701);
        // The start moves back by 0.03 so that the wider strip still ends exactly at width / 2.
        parent.method_32117(name + "_right", box(material,
                width / 2.0F - bevel - 0.03F, top, -depth / 2.0F + bevel,
                bevel + 0.03F, height + 0.015F, depth - bevel * 2.0F), class_5603.field_27701);
    }

    /**
     * Each tuft has a HEAD base with FLAME pieces stacked above it toward negative y. The main
     * tuft's feather_tip tops out at -5.95 and the small one's at -3.27, each relative to its own
     * placement.
     */
    private static void crest(class_5610 head) {
        class_5610 tall = head.method_32117("crest_main", box(Material.HEAD,
                -1.30F, -1.80F, -1.10F, 2.60F, 2.10F, 2.70F),
                class_5603.method_32091(-0.60F, -4.90F, 0.40F, -0.12F, 0.0F, -0.08F));
        tall.method_32117("fan", box(Material.HEAD,
                -1.80F, -3.80F, -1.15F, 3.20F, 2.25F, 2.70F), class_5603.field_27701);
        tall.method_32117("curve", box(Material.HEAD,
                -1.10F, -4.80F, -0.65F, 2.70F, 1.35F, 2.25F), class_5603.field_27701);
        tall.method_32117("pale_edge", box(Material.FLAME,
                0.02F, -3.75F, -1.23F, 1.42F, 2.04F, 0.55F), class_5603.field_27701);
        tall.method_32117("pale_curve", box(Material.FLAME,
                0.15F, -4.73F, -0.75F, 1.49F, 1.15F, 0.62F), class_5603.field_27701);
        tall.method_32117("hook", box(Material.FLAME,
                0.26F, -5.50F, -0.02F, 1.70F, 1.04F, 1.70F), class_5603.field_27701);
        tall.method_32117("feather_tip", box(Material.FLAME,
                1.02F, -5.95F, 0.45F, 0.95F, 0.66F, 1.13F), class_5603.field_27701);

        class_5610 small = head.method_32117("crest_small", box(Material.HEAD,
                -0.98F, -2.10F, -0.95F, 1.96F, 2.40F, 1.95F),
                class_5603.method_32091(0.80F, -4.75F, -0.25F, -0.25F, 0.0F, 0.65F));
        small.method_32117("pale_blade", box(Material.FLAME,
                -0.66F, -2.72F, -0.99F, 1.58F, 1.33F, 1.74F), class_5603.field_27701);
        small.method_32117("feather_tip", box(Material.FLAME,
                -0.05F, -3.27F, -0.55F, 1.03F, 0.72F, 1.17F), class_5603.field_27701);
    }

    /**
     * The flipper hangs from its pivot toward positive y, with each piece narrower than the last:
     * base 0 to 3.8, taper to 4.9, pale_feather to 6.0 and tip to 6.65. horizontal mirrors the x
     * offset (±6.10) and the last two placement values.
     */
    private static void flipper(class_5610 root, String name, int horizontal) {
        class_5610 arm = root.method_32117(name, box(Material.HEAD,
                -1.05F, 0.0F, -1.55F, 2.1F, 3.8F, 3.1F),
                class_5603.method_32091(horizontal * 6.10F, 14.15F, 0.40F,
                        0.08F, horizontal * -0.09F, horizontal * -0.2F));
        arm.method_32117("taper", box(Material.HEAD,
                -0.83F, 3.76F, -1.28F, 1.66F, 1.14F, 2.56F), class_5603.field_27701);
        arm.method_32117("pale_feather", box(Material.FLAME,
                -0.70F, 4.86F, -1.12F, 1.40F, 1.14F, 2.24F), class_5603.field_27701);
        arm.method_32117("tip", box(Material.FLAME,
                -0.43F, 5.96F, -0.77F, 0.86F, 0.69F, 1.54F), class_5603.field_27701);
    }

    /**
     * The toes reach forward of the foot's front edge at z -2.55: outer and inner to -3.27, middle
     * to -3.63. Outer spans x -1.73 to -0.59 and inner 0.59 to 1.73, mirror images about the
     * center.
     */
    private static void foot(class_5610 root, String name, int horizontal) {
        class_5610 foot = root.method_32117(name, box(Material.ACCENT,
                -1.7F, 0.0F, -2.55F, 3.4F, 1.2F, 3.8F),
                class_5603.method_32090(horizontal * 3.05F, 22.8F, 0.4F));
        foot.method_32117("toe_outer", box(Material.ACCENT,
                -1.73F, 0.38F, -3.27F, 1.14F, 0.82F, 1.20F), class_5603.field_27701);
        foot.method_32117("toe_middle", box(Material.ACCENT,
                -0.56F, 0.30F, -3.63F, 1.12F, 0.90F, 1.58F), class_5603.field_27701);
        foot.method_32117("toe_inner", box(Material.ACCENT,
                0.59F, 0.38F, -3.27F, 1.14F, 0.82F, 1.20F), class_5603.field_27701);
    }
}
