/*
 * Builds a fixed tree of boxed parts for one creature model: build adds body, head, two arms, two
 * legs and a tail under the given root, then fills each with pieces through small helpers. rounded
 * fakes a bevelled block from five boxes, and ear, horn, eye and diamond assemble multi-box
 * features from PalGeometry.box calls. Each mirrored feature is made in a loop over sign -1 and 1,
 * which flips x offsets and tags names. All sizes are float literals and no state is kept between
 * calls.
 */
package dev.evbeza.client.model.species;

import dev.evbeza.client.model.PalGeometry;
import dev.evbeza.client.model.PalGeometry.Material;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5610;

/**
 * Client-only holder of static builders; the private constructor keeps it from being instantiated.
 */
@Environment(EnvType.CLIENT)
public final class LamballGeometry {
    private LamballGeometry() {
    }

    /**
     * Every method_32117 call returns the class_5610 that later calls attach to, so a parent has
     * to be created before its children, while siblings may come in any order.
     */
    public static void build(class_5610 root) {
        class_5610 body = root.method_32117("body", class_5606.method_32108(), class_5603.field_27701);
        rounded(body, "fleece_core", Material.BODY, 0.0F, 13.1F, 1.0F, 15.5F, 16.6F, 14.0F, 1.7F);
        rounded(body, "belly", Material.BODY, 0.0F, 17.1F, -4.8F, 11.0F, 8.4F, 6.6F, 1.3F);
        rounded(body, "lower_fleece", Material.CREAM, 0.0F, 20.0F, 1.0F, 10.6F, 4.8F, 9.7F, 1.1F);

        // The sign suffix yields names such as "shoulder_-1" and "shoulder_1", keeping each
        // mirrored pair distinct, while sign * x places the twin on the opposite side of x = 0.
        for (int sign : new int[] {-1, 1}) {
            rounded(body, "shoulder_" + sign, Material.BODY, sign * 6.2F, 9.2F, 0.3F, 5.2F, 6.1F, 7.2F, 1.1F);
            rounded(body, "side_lock_" + sign, Material.BODY, sign * 7.3F, 14.9F, 0.4F, 4.6F, 6.9F, 7.1F, 1.0F);
            rounded(body, "front_lock_" + sign, Material.BODY, sign * 4.4F, 16.9F, -4.9F, 6.4F, 6.8F, 5.7F, 1.15F);
            rounded(body, "lower_lock_" + sign, Material.CREAM, sign * 4.6F, 19.1F, 0.5F, 5.8F, 5.6F, 7.2F, 1.1F);
            rounded(body, "back_lock_" + sign, Material.BODY, sign * 4.7F, 13.7F, 5.8F, 6.1F, 9.1F, 5.5F, 1.15F);
            rounded(body, "upper_back_lock_" + sign, Material.BODY, sign * 3.2F, 7.4F, 4.3F, 6.2F, 5.5F, 6.2F, 1.1F);
        }
        rounded(body, "back_center", Material.BODY, 0.0F, 13.7F, 7.1F, 8.1F, 9.2F, 4.5F, 1.0F);
        rounded(body, "chest_fleece", Material.BODY, 0.0F, 15.9F, -6.2F, 7.2F, 6.4F, 4.3F, 0.95F);

        class_5610 head = root.method_32117("head", class_5606.method_32108(),
                class_5603.method_32090(0.0F, 8.8F, -5.3F));
        rounded(head, "face_patch", Material.HEAD, 0.0F, 1.1F, -1.1F, 7.8F, 6.6F, 2.8F, 0.75F);
        rounded(head, "forehead_curl", Material.BODY, 0.0F, -2.4F, -0.6F, 4.2F, 3.2F, 4.2F, 0.65F);
        rounded(head, "crown", Material.BODY, 0.0F, -2.7F, 2.2F, 7.1F, 4.3F, 5.6F, 0.9F);
        for (int sign : new int[] {-1, 1}) {
            rounded(head, "temple_curl_" + sign, Material.BODY, sign * 3.1F, -1.7F, -0.35F, 3.7F, 3.6F, 4.5F, 0.7F);
            rounded(head, "cheek_curl_" + sign, Material.BODY, sign * 4.1F, 1.8F, -0.35F, 3.3F, 4.4F, 4.5F, 0.7F);
            rounded(head, "collar_curl_" + sign, Material.BODY, sign * 2.9F, 4.35F, -0.15F, 4.4F, 3.5F, 4.2F, 0.7F);
            ear(head, sign);
            horn(head, sign);
            eye(head, sign);
        }
        head.method_32117("nose", PalGeometry.box(Material.DARK, -0.2F, 1.75F, -2.62F, 0.4F, 0.23F, 0.19F),
                class_5603.field_27701);
        // The smile_left box spans x -0.55 to 0.07 and smile_right spans -0.07 to 0.55 around the
        // same pivot (0, 2.7, -2.61), so they overlap at the middle, and their opposite last
        // values of 0.25 and -0.25 tilt the halves into a shallow V.
        head.method_32117("smile_left", PalGeometry.box(Material.DARK, -0.55F, -0.1F, -0.08F, 0.62F, 0.17F, 0.16F),
                class_5603.method_32091(0.0F, 2.7F, -2.61F, 0.0F, 0.0F, 0.25F));
        head.method_32117("smile_right", PalGeometry.box(Material.DARK, -0.07F, -0.1F, -0.08F, 0.62F, 0.17F, 0.16F),
                class_5603.method_32091(0.0F, 2.7F, -2.61F, 0.0F, 0.0F, -0.25F));
        // The gems straddle the front of chest_fleece, whose face lies at -6.2 - 4.3 / 2 = -8.35;
        // the upper gem at z -8.45 with depth 0.64 spans -8.77 to -8.13.
        diamond(body, "upper_chest_gem", 16.0F, -8.45F, 1.47F);
        diamond(body, "lower_chest_gem", 18.65F, -8.4F, 0.83F);

        for (int sign : new int[] {-1, 1}) {
            // A sign of 1 gives the left limbs and -1 the right, and the tilt of sign * -0.28
            // mirrors the arms.
            class_5610 arm = root.method_32117(sign > 0 ? "left_arm" : "right_arm", class_5606.method_32108(),
                    class_5603.method_32091(sign * 8.2F, 13.6F, -1.3F, 0.0F, 0.0F, sign * -0.28F));
            rounded(arm, "stubby_hand", Material.HEAD, sign * 0.8F, 0.0F, 0.0F, 3.1F, 2.7F, 3.5F, 0.55F);
            class_5610 leg = root.method_32117(sign > 0 ? "left_leg" : "right_leg",
                    PalGeometry.box(Material.HEAD, -1.1F, 0.0F, -1.15F, 2.2F, 2.2F, 2.3F),
                    class_5603.method_32090(sign * 3.5F, 21.4F, 0.0F));
            rounded(leg, "foot", Material.HEAD, 0.0F, 1.6F, -0.55F, 3.25F, 2.0F, 4.1F, 0.4F);
        }
        class_5610 tail = root.method_32117("tail", class_5606.method_32108(),
                class_5603.method_32090(0.0F, 18.1F, 8.0F));
        rounded(tail, "wool_pom", Material.CREAM, 0.0F, 0.0F, 0.6F, 3.6F, 3.4F, 3.3F, 0.6F);
    }

    private static void ear(class_5610 head, int sign) {
        // Sections step 1.35 outward but are 1.6 long, so neighbours overlap by 0.25; section 2 is
        // 1.0 long at x 2.7 with height 1.1 and depth 1.9, ending at 3.7. For sign -1, -x - length
        // mirrors each span, so section 0 covers -1.6 to 0 instead of 0 to 1.6.
        class_5610 ear = head.method_32117("ear_" + sign, class_5606.method_32108(),
                class_5603.method_32091(sign * 5.0F, -2.15F, 1.0F, 0.0F, 0.0F, sign * -0.3F));
        for (int section = 0; section < 3; section++) {
            float length = section == 2 ? 1.0F : 1.6F;
            float x = section * 1.35F;
            float height = 2.0F - section * 0.45F;
            float depth = 3.1F - section * 0.6F;
            ear.method_32117("outer_" + section,
                    PalGeometry.box(Material.HEAD, sign > 0 ? x : -x - length, -height / 2.0F, -depth / 2.0F,
                            length, height, depth), class_5603.field_27701);
        }
        // The inner strip covers 0.6 to 2.7 or, mirrored, -2.7 to -0.6.
        ear.method_32117("inner", PalGeometry.box(Material.DARK, sign > 0 ? 0.6F : -2.7F, -0.43F, -1.6F, 2.1F, 0.9F, 0.17F),
                class_5603.field_27701);
    }

    private static void horn(class_5610 head, int sign) {
        // Three tiers rise toward negative y, the same direction as the crown: base -0.9 to 0.4,
        // middle -1.85 to -0.65, point -2.75 to -1.65, narrowing 1.6, 1.16, 0.58, so each overlaps
        // the one beneath.
        class_5610 horn = head.method_32117("horn_" + sign, class_5606.method_32108(),
                class_5603.method_32091(sign * 3.35F, -3.45F, 1.05F, -0.16F, 0.0F, sign * 0.22F));
        horn.method_32117("base", PalGeometry.box(Material.ACCENT, -0.8F, -0.9F, -0.8F, 1.6F, 1.3F, 1.6F),
                class_5603.field_27701);
        horn.method_32117("middle", PalGeometry.box(Material.ACCENT, -0.58F, -1.85F, -0.58F, 1.16F, 1.2F, 1.16F),
                class_5603.field_27701);
        horn.method_32117("point", PalGeometry.box(Material.DETAIL, -0.29F, -2.75F, -0.29F, 0.58F, 1.1F, 0.58F),
                class_5603.field_27701);
    }

    private static void eye(class_5610 head, int sign) {
        class_5610 eye = head.method_32117("eye_" + sign, class_5606.method_32108(),
                class_5603.method_32091(sign * 1.88F, 0.38F, -2.56F, 0.0F, 0.0F, sign * -0.08F));
        // rounded clamps this bevel to 0.3 * 0.2 = 0.06; gold sits 0.14 further toward negative z
        // with a smaller face, leaving a DARK rim, and sparkle and lower_gold lie in front of
        // gold.
        rounded(eye, "outline", Material.DARK, 0.0F, 0.0F, 0.0F, 1.39F, 1.86F, 0.2F, 0.12F);
        rounded(eye, "gold", Material.DETAIL, 0.0F, 0.02F, -0.14F, 1.07F, 1.53F, 0.16F, 0.1F);
        eye.method_32117("sparkle", PalGeometry.box(Material.WHITE, -0.4F, -0.56F, -0.27F, 0.43F, 0.47F, 0.12F),
                class_5603.field_27701);
        eye.method_32117("lower_gold", PalGeometry.box(Material.ACCENT, -0.32F, 0.44F, -0.26F, 0.68F, 0.22F, 0.1F),
                class_5603.field_27701);
    }

    // A square slab turned 45 degrees about the z axis, with a smaller highlight in front.
    private static void diamond(class_5610 parent, String name, float y, float z, float size) {
        class_5610 gem = parent.method_32117(name,
                PalGeometry.box(Material.ACCENT, -size / 2.0F, -size / 2.0F, -0.32F, size, size, 0.64F),
                class_5603.method_32091(0.0F, y, z, 0.0F, 0.0F, (float) Math.PI / 4.0F));
        // The highlight spans -0.32 * size to 0.2 * size, off-centre toward one corner; for size
        // 1.47 that is about -0.47 to 0.29, and its z range -0.4 to -0.25 puts it ahead of the
        // gem's face at -0.32.
        gem.method_32117("highlight",
                PalGeometry.box(Material.DETAIL, -size * 0.32F, -size * 0.32F, -0.4F, size * 0.52F,
                        size * 0.52F, 0.15F), class_5603.field_27701);
    }

    // A box with bevelled edges: a full-depth core inset by the bevel, plus four slabs filling the sides.
    private static void rounded(class_5610 parent, String name, Material material, float x, float y,
                                float z, float width, float height, float depth, float bevel) {
        // The bevel is capped at 30% of the smallest dimension, so every inset size keeps at least
        // 40% of it. For fleece_core, 0.3 * 14.0 = 4.2 exceeds 1.7, so b is 1.7 and the core
        // measures 12.1 by 13.2 by 14.0.
        float b = Math.min(bevel, Math.min(width, Math.min(height, depth)) * 0.3F);
        class_5610 part = parent.method_32117(name,
                PalGeometry.box(material, -width / 2.0F + b, -height / 2.0F + b, -depth / 2.0F,
                        width - b * 2.0F, height - b * 2.0F, depth), class_5603.method_32090(x, y, z));
        // The core is inset in x and y, the side slabs in y and z, the top and bottom slabs in x
        // and z, so all twelve edges stay empty as b-by-b notches while the core alone forms the
        // front and back faces.
        part.method_32117("left_edge",
                PalGeometry.box(material, -width / 2.0F, -height / 2.0F + b, -depth / 2.0F + b,
                        b, height - b * 2.0F, depth - b * 2.0F), class_5603.field_27701);
        part.method_32117("right_edge",
                PalGeometry.box(material, width / 2.0F - b, -height / 2.0F + b, -depth / 2.0F + b,
                        b, height - b * 2.0F, depth - b * 2.0F), class_5603.field_27701);
        // Top sits at negative y and bottom at positive y, matching the crown-up layout used in
        // build.
        part.method_32117("top_edge",
                PalGeometry.box(material, -width / 2.0F + b, -height / 2.0F, -depth / 2.0F + b,
                        width - b * 2.0F, b, depth - b * 2.0F), class_5603.field_27701);
        part.method_32117("bottom_edge",
                PalGeometry.box(material, -width / 2.0F + b, height / 2.0F - b, -depth / 2.0F + b,
                        width - b * 2.0F, b, depth - b * 2.0F), class_5603.field_27701);
    }
}
