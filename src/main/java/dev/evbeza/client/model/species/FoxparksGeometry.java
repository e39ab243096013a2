/*
 * Builds the client-side part tree for the Foxparks model by adding named child parts under a
 * caller-supplied root: a body group, a head group with paired ears, eyes and cheek tufts, four
 * legs, and a tail that ends in a flame group. One build call does all the work in a single pass,
 * handing mirrored or repeated sub-trees to the ear, eye and leg helpers. The rounded and panel
 * helpers turn one requested size into a core box plus edge slabs so that blocks look bevelled.
 * Every cuboid comes from PalGeometry.box with a material, except the iris when cryst is set;
 * group nodes carry an empty builder, and no state is kept between calls.
 */
package dev.evbeza.client.model.species;

import dev.evbeza.client.model.PalGeometry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5610;

/** Foxparks: a broad-bodied fox with ears, red-tipped cheek tufts, flaming ankles and a flame-topped tail. */
@Environment(EnvType.CLIENT)
public final class FoxparksGeometry {
    /**
     * Delegates with cryst false, so the iris is the DETAIL material box.
     */
    public static void build(class_5610 root) {
        build(root, false);
    }

    public static void build(class_5610 root, boolean cryst) {
        // The body, head and tail are attached directly to root with their own pivots. Their
        // pieces are therefore placed relative to those pivots, not to the model origin.
        class_5610 body = root.method_32117("body", class_5606.method_32108(), class_5603.method_32090(0, 17.8F, 1));
        rounded(body, "torso", PalGeometry.Material.BODY, 0, 0, 0, 7.2F, 6.6F, 12, .75F);
        rounded(body, "haunches", PalGeometry.Material.BODY, 0, .4F, 4.7F, 7.9F, 5.6F, 4.8F, .8F);
        panel(body, "chest", PalGeometry.Material.CREAM, -2.3F, -2.55F, -6.14F, 4.6F, 5, .3F, .75F);
        class_5610 head = root.method_32117("head", class_5606.method_32108(), class_5603.method_32090(0, 12.8F, -5.1F));
        rounded(head, "face", PalGeometry.Material.HEAD, 0, -.1F, -.1F, 9.4F, 6.6F, 7.2F, .65F);
        rounded(head, "crown", PalGeometry.Material.HEAD, 0, -3.15F, 0, 7.6F, 1.7F, 5.8F, .45F);
        rounded(head, "jaw", PalGeometry.Material.HEAD, 0, 2.85F, -.2F, 7.2F, 1.8F, 6.2F, .45F);
        rounded(head, "snout_base", PalGeometry.Material.HEAD, 0, 2.3F, -3.9F, 5, 2.3F, 2.4F, .45F);
        rounded(head, "snout_tip", PalGeometry.Material.HEAD, 0, 2.425F, -5.2F, 3.2F, 1.45F, 1.4F, .32F);
        head.method_32117("nose", PalGeometry.box(PalGeometry.Material.DARK, -.58F, 1.68F, -6.12F, 1.16F, .55F, .35F), class_5603.field_27701);
        head.method_32117("mouth", PalGeometry.box(PalGeometry.Material.ACCENT, -.8F, 2.92F, -5.96F, 1.6F, .16F, .15F), class_5603.field_27701);
        head.method_32117("forehead_mark", PalGeometry.box(PalGeometry.Material.CREAM, -.4F, -.55F, -.12F, .8F, 1.1F, .3F), class_5603.method_32091(0, -2.3F, -3.8F, 0, 0, .42F));
        // Runs once for sign -1 and once for sign 1, mirroring x offsets and the yaw and roll
        // angles. Each child name embeds the sign, as in "ear_-1" and "ear_1", so the two sides
        // never share a name under head.
        for (int sign : new int[]{-1, 1}) {
            ear(head, sign);
            eye(head, sign, cryst);
            for (int i = 0; i < 3; i++) {
                // Three tufts per side step down and back. For i = 0, 1 and 2, y is -0.6, 0.68 and
                // 1.96 and z is 1.1, 1.45 and 1.8.
                class_5610 tuft = head.method_32117("cheek_" + sign + "_" + i, PalGeometry.box(PalGeometry.Material.HEAD, -1.65F, -.55F, -.65F, 3.3F, 1.1F, 2.3F), class_5603.method_32091(sign * 4.45F, -.6F + i * 1.28F, 1.1F + i * .35F, 0, sign * .28F, sign * -.32F));
                // The tuft spans x -1.65 to 1.65. The tip starts at -2.15 on the negative side or
                // 1.18 on the positive side, and with width 1 it sticks out 0.5 past the outer
                // edge on either side.
                tuft.method_32117("red_tip", PalGeometry.box(PalGeometry.Material.DETAIL, sign < 0 ? -2.15F : 1.18F, -.4F, -.5F, 1, .8F, 1.8F), class_5603.field_27701);
            }
        }
        leg(root, "left_leg", 2.4F, -3.4F);
        leg(root, "right_leg", -2.4F, -3.4F);
        leg(root, "left_hind_leg", 2.8F, 5.1F);
        leg(root, "right_hind_leg", -2.8F, 5.1F);
        // The tail base box is the tail part itself. The brush pieces below it climb to more
        // negative y, stacking one above the next.
        class_5610 tail = root.method_32117("tail", PalGeometry.box(PalGeometry.Material.BODY, -1.8F, -1.8F, -1, 3.6F, 3.6F, 5), class_5603.method_32090(0, 17.3F, 6.3F));
        rounded(tail, "lower_brush", PalGeometry.Material.BODY, 0, -2.9F, 4.5F, 5.6F, 5, 6, .8F);
        rounded(tail, "full_brush", PalGeometry.Material.BODY, 0, -6.25F, 7.4F, 7.6F, 6.1F, 6.8F, 1.1F);
        rounded(tail, "upper_brush", PalGeometry.Material.BODY, 0, -9.7F, 7.7F, 7, 4, 6.2F, .75F);
        // The dark band is centred at -10.95 with height 2.5, so its top reaches about -12.2. The
        // flame group pivots at -12, just inside that top.
        rounded(tail, "dark_band", PalGeometry.Material.ACCENT, 0, -10.95F, 7.4F, 7.25F, 2.5F, 6.6F, .65F);
        // A rotation of 0.7854 rad about z is 45 degrees, which turns each square tooth into a
        // diamond.
        for (int sign : new int[]{-1, 1}) tail.method_32117("band_tooth_" + sign, PalGeometry.box(PalGeometry.Material.ACCENT, -.7F, -.7F, -.2F, 1.4F, 1.4F, .4F), class_5603.method_32091(sign * 2, -9.4F, 3.9F, 0, 0, .7854F));
        class_5610 flame = tail.method_32117("tail_flame", class_5606.method_32108(), class_5603.method_32090(0, -12, 7.4F));
        rounded(flame, "fire_base", PalGeometry.Material.DETAIL, 0, -.8F, 0, 6.9F, 2.1F, 5.9F, .5F);
        rounded(flame, "fire_middle", PalGeometry.Material.DETAIL, 0, -2.4F, 0, 5.6F, 2.2F, 4.7F, .4F);
        // Both gold panels use corner coordinates. fire_middle's depth of 4.7 spans z from -2.35
        // to 2.35, so gold_core at -3.04 and gold_back at 2.45 sit just outside its front and back
        // faces.
        panel(flame, "gold_core", PalGeometry.Material.FLAME, -2.35F, -2.4F, -3.04F, 4.7F, 2.7F, .6F, .65F);
        panel(flame, "gold_back", PalGeometry.Material.FLAME, -2.35F, -2.4F, 2.45F, 4.7F, 2.7F, .65F, .65F);
        flame.method_32117("center_tongue", PalGeometry.box(PalGeometry.Material.DETAIL, -1.15F, -6.3F, -1, 2.3F, 4.1F, 2.4F), class_5603.method_32091(0, 0, 0, -.2F, 0, .2F));
        flame.method_32117("bright_tongue", PalGeometry.box(PalGeometry.Material.FLAME, -.5F, -4.8F, -1.4F, 1, 2.4F, .6F), class_5603.field_27701);
        flame.method_32117("left_tongue", PalGeometry.box(PalGeometry.Material.DETAIL, -3.15F, -5, 0, 1.65F, 3.1F, 1.9F), class_5603.method_32091(0, 0, 0, 0, 0, -.23F));
        flame.method_32117("right_tongue", PalGeometry.box(PalGeometry.Material.FLAME, 1.1F, -4.3F, -.9F, 1.55F, 2.8F, 1.9F), class_5603.method_32091(0, 0, 0, 0, 0, .25F));
    }

    /**
     * The ear pivot sits at x = sign * 3.25 with yaw and roll flipped by sign. The taper, dark
     * point and tip then extend to y -10.1 along the ear's own axis, and the thin cream inner
     * pieces sit on its front face.
     */
    private static void ear(class_5610 head, int sign) {
        class_5610 ear = head.method_32117("ear_" + sign, PalGeometry.box(PalGeometry.Material.HEAD, -1.8F, -5.8F, -1.15F, 3.6F, 6.2F, 2.3F), class_5603.method_32091(sign * 3.25F, -3.2F, -.1F, .08F, sign * -.12F, sign * .15F));
        ear.method_32117("taper", PalGeometry.box(PalGeometry.Material.HEAD, -1.2F, -8.1F, -.9F, 2.4F, 3, 1.8F), class_5603.field_27701);
        ear.method_32117("dark_point", PalGeometry.box(PalGeometry.Material.ACCENT, -.75F, -9.1F, -.7F, 1.5F, 2.1F, 1.4F), class_5603.field_27701);
        ear.method_32117("tip", PalGeometry.box(PalGeometry.Material.ACCENT, -.3F, -10.1F, -.45F, .6F, 1.6F, .9F), class_5603.field_27701);
        ear.method_32117("inner", PalGeometry.box(PalGeometry.Material.CREAM, -1.12F, -5.6F, -1.27F, 2.24F, 5.3F, .25F), class_5603.field_27701);
        ear.method_32117("inner_taper", PalGeometry.box(PalGeometry.Material.CREAM, -.65F, -7.45F, -1.01F, 1.3F, 2.1F, .24F), class_5603.field_27701);
    }

    private static void eye(class_5610 head, int sign, boolean cryst) {
        // The eye layers start at successively more negative z: outline -0.12, white -0.19, iris
        // -0.29, pupil -0.4, glint -0.51. Each face therefore lies in front of the one before it.
        class_5610 eye = head.method_32117("eye_" + sign, class_5606.method_32108(), class_5603.method_32091(sign * 2.55F, -.55F, -3.83F, 0, sign * -.03F, sign * .1F));
        panel(eye, "outline", PalGeometry.Material.DARK, -1.2F, -1.45F, -.12F, 2.4F, 2.9F, .26F, .35F);
        panel(eye, "white", PalGeometry.Material.WHITE, -1.02F, -1.24F, -.19F, 2.04F, 2.48F, .15F, .3F);
        // Both branches use the same dimensions. For sign > 0 the iris spans x -0.9 to 0.12, and
        // for sign < 0 it spans -0.12 to 0.9, so it leans toward the model's centre line on both
        // sides.
        class_5606 iris = cryst
                ? class_5606.method_32108().method_32101(228, 180).method_32097(sign > 0 ? -.9F : -.12F, -1.14F, -.29F, 1.02F, 2.28F, .16F)
                : PalGeometry.box(PalGeometry.Material.DETAIL, sign > 0 ? -.9F : -.12F, -1.14F, -.29F, 1.02F, 2.28F, .16F);
        eye.method_32117("iris", iris, class_5603.field_27701);
        eye.method_32117("pupil", PalGeometry.box(PalGeometry.Material.DARK, sign > 0 ? -.57F : .25F, -.7F, -.4F, .29F, 1.4F, .14F), class_5603.field_27701);
        eye.method_32117("glint", PalGeometry.box(PalGeometry.Material.WHITE, sign > 0 ? -.78F : .05F, -.86F, -.51F, .46F, .68F, .14F), class_5603.field_27701);
    }

    /**
     * The leg box runs from y -0.3 to 4.8 below its pivot at 19.2. The paw covers 3.2 to 4.8, and
     * the ankle fire ring (2.8 by 3.04) is slightly wider than the 2.3 by 2.5 leg so that it shows
     * around it.
     */
    private static void leg(class_5610 root, String name, float x, float z) {
        class_5610 leg = root.method_32117(name, PalGeometry.box(PalGeometry.Material.BODY, -1.15F, -.3F, -1.25F, 2.3F, 5.1F, 2.5F), class_5603.method_32090(x, 19.2F, z));
        leg.method_32117("paw", PalGeometry.box(PalGeometry.Material.HEAD, -1.4F, 3.2F, -2, 2.8F, 1.6F, 3.1F), class_5603.field_27701);
        class_5610 flames = leg.method_32117("ankle_fire", PalGeometry.box(PalGeometry.Material.DETAIL, -1.4F, 2, -1.52F, 2.8F, 1.8F, 3.04F), class_5603.field_27701);
        // The core is a little larger than ankle_fire in every horizontal direction, so its gold
        // shows through the ring's sides.
        flames.method_32117("core", PalGeometry.box(PalGeometry.Material.FLAME, -1.45F, 2.6F, -1.6F, 2.9F, 1.1F, 3.2F), class_5603.field_27701);
        flames.method_32117("lick", PalGeometry.box(PalGeometry.Material.FLAME, -.45F, .6F, -1.68F, .9F, 2.2F, .6F), class_5603.method_32091(0, 0, 0, 0, 0, .25F));
    }

    /**
     * Centred on a pivot at (x, y, z). The core keeps full depth but is narrowed by 2b in width
     * and height, and the four side slabs fill the edges inset by b on depth. For the torso (7.2,
     * 6.6, 12, b 0.75), the core is 5.7 by 5.1 by 12 and each slab is 0.75 thick and 10.5 deep.
     * The result is a cross-shaped profile with stepped corners, so b must stay below half of w, h
     * and d.
     */
    private static void rounded(class_5610 parent, String name, PalGeometry.Material m, float x, float y, float z, float w, float h, float d, float b) {
        class_5610 part = parent.method_32117(name, PalGeometry.box(m, -w / 2 + b, -h / 2 + b, -d / 2, w - 2 * b, h - 2 * b, d), class_5603.method_32090(x, y, z));
        part.method_32117("left", PalGeometry.box(m, -w / 2, -h / 2 + b, -d / 2 + b, b, h - 2 * b, d - 2 * b), class_5603.field_27701);
        part.method_32117("right", PalGeometry.box(m, w / 2 - b, -h / 2 + b, -d / 2 + b, b, h - 2 * b, d - 2 * b), class_5603.field_27701);
        part.method_32117("top", PalGeometry.box(m, -w / 2 + b, -h / 2, -d / 2 + b, w - 2 * b, b, d - 2 * b), class_5603.field_27701);
        part.method_32117("bottom", PalGeometry.box(m, -w / 2 + b, h / 2 - b, -d / 2 + b, w - 2 * b, b, d - 2 * b), class_5603.field_27701);
    }

    /**
     * Unlike rounded, x, y and z give the minimum corner in the parent's own space, and there is
     * no pivot. For the chest (x -2.3, w 4.6, bevel 0.75), the core spans -1.55 to 1.55 at full
     * height. The side slabs at -2.3 and 1.55 are 3.5 tall.
     */
    private static void panel(class_5610 parent, String name, PalGeometry.Material m, float x, float y, float z, float w, float h, float d, float bevel) {
        class_5610 panel = parent.method_32117(name, PalGeometry.box(m, x + bevel, y, z, w - 2 * bevel, h, d), class_5603.field_27701);
        panel.method_32117("left", PalGeometry.box(m, x, y + bevel, z, bevel, h - 2 * bevel, d), class_5603.field_27701);
        panel.method_32117("right", PalGeometry.box(m, x + w - bevel, y + bevel, z, bevel, h - 2 * bevel, d), class_5603.field_27701);
    }

    /**
     * Only the static builders are used, so the constructor is private and the class is never
     * instantiated.
     */
    private FoxparksGeometry() {
    }
}
