/*
 * Builds the Cattiva part tree by hand: a body, head, two arms, two legs and a chained tail go on
 * the root, and each carries fixed sub-parts. Mirrored features come from helpers that take a side
 * name and a sign of 1 or -1, which flips pivot x and the last rotation value so the left and
 * right pieces match. Fixed sub-parts go through part, which always uses the field_27701
 * transform, so their placement lies entirely in their box coordinates. RosterGeometry.build calls
 * this for the cattiva base id, then adds the two hind-leg names that this builder does not
 * create.
 */
package dev.evbeza.client.model.species;

import dev.evbeza.client.model.PalGeometry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5603;
import net.minecraft.class_5610;

@Environment(EnvType.CLIENT)
public final class CattivaGeometry {
    private CattivaGeometry() {
    }

    public static void build(class_5610 root) {
        // The cream patches start at z -4.04, in front of the body's front face at -3.60 and
        // front_roundness at -3.90, so they stand 0.14 proud of the body.
        class_5610 body = root.method_32117("body", PalGeometry.box(
            PalGeometry.Material.BODY, -3.25F, -4.80F, -3.60F, 6.5F, 9.3F, 7.1F
        ), class_5603.method_32090(0.0F, 17.0F, 0.0F));
        part(body, "round_middle", PalGeometry.Material.BODY, -4.75F, -2.60F, -2.90F, 9.5F, 5.8F, 6.2F);
        part(body, "front_roundness", PalGeometry.Material.BODY, -3.80F, -3.10F, -3.90F, 7.6F, 6.6F, 7.9F);
        part(body, "patch_neck", PalGeometry.Material.CREAM, -1.80F, -4.40F, -4.04F, 3.6F, 0.9F, 0.7F);
        part(body, "patch_chest", PalGeometry.Material.CREAM, -2.35F, -3.50F, -4.04F, 4.7F, 1.6F, 0.7F);
        part(body, "patch_middle", PalGeometry.Material.CREAM, -2.95F, -1.90F, -4.04F, 5.9F, 4.0F, 0.7F);
        part(body, "patch_lower", PalGeometry.Material.CREAM, -2.55F, 2.10F, -4.04F, 5.1F, 1.1F, 0.7F);
        part(body, "patch_bottom", PalGeometry.Material.CREAM, -1.85F, 3.20F, -4.04F, 3.7F, 0.7F, 0.7F);

        class_5610 head = root.method_32117("head", PalGeometry.box(
            PalGeometry.Material.HEAD, -4.45F, -2.80F, -3.90F, 8.9F, 5.9F, 7.5F
        ), class_5603.method_32090(0.0F, 9.1F, -0.7F));
        part(head, "crown", PalGeometry.Material.HEAD, -4.25F, -4.05F, -3.20F, 8.5F, 1.35F, 6.5F);
        part(head, "chin", PalGeometry.Material.HEAD, -3.90F, 3.00F, -3.30F, 7.8F, 1.05F, 6.5F);
        // The head spans x -4.45 to 4.45; the facets cover 4.35 to 5.70 and -5.70 to -4.35,
        // overlapping its sides by 0.10.
        part(head, "left_face_facet", PalGeometry.Material.HEAD, 4.35F, -1.95F, -3.25F, 1.35F, 4.0F, 6.6F);
        part(head, "right_face_facet", PalGeometry.Material.HEAD, -5.70F, -1.95F, -3.25F, 1.35F, 4.0F, 6.6F);
        ear(head, "left", 1);
        ear(head, "right", -1);
        cheekTufts(head, "left", 1);
        cheekTufts(head, "right", -1);
        // Forelock, short_fork and fork tip form a chain, so each child's transform is given in
        // its parent's frame and moves with it.
        class_5610 forelock = head.method_32117("forelock", PalGeometry.box(
            PalGeometry.Material.HEAD, -1.0F, -3.0F, -0.8F, 2.0F, 3.3F, 1.8F
        ), class_5603.method_32091(-0.15F, -3.7F, -2.0F, -0.12F, 0.0F, 0.24F));
        part(forelock, "middle", PalGeometry.Material.HEAD, -0.68F, -4.2F, -0.5F, 1.36F, 1.3F, 1.35F);
        part(forelock, "tip", PalGeometry.Material.HEAD, -0.35F, -5.0F, -0.2F, 0.7F, 0.85F, 0.8F);
        class_5610 fork = forelock.method_32117("short_fork", PalGeometry.box(
            PalGeometry.Material.HEAD, -0.55F, -1.8F, -0.6F, 1.1F, 2.1F, 1.2F
        ), class_5603.method_32091(-0.7F, -0.65F, -0.25F, 0.0F, 0.0F, -0.62F));
        part(fork, "tip", PalGeometry.Material.HEAD, -0.25F, -2.45F, -0.3F, 0.5F, 0.7F, 0.6F);

        // Eye x is passed directly as ±2.65, while the sign only sets the tilt of the upper lid.
        eye(head, "left", 2.65F, 1);
        eye(head, "right", -2.65F, -1);
        // The nose spans z -4.13 to -3.83, just in front of the head's front face at -3.90.
        part(head, "tiny_nose", PalGeometry.Material.DARK, -0.29F, 1.45F, -4.13F, 0.58F, 0.25F, 0.3F);
        mouth(head);
        arm(root, "left_arm", 1);
        arm(root, "right_arm", -1);
        // The paw bottom reaches 21.5 + 1.2 + 1.3 = 24.0 in the root's y.
        leg(root, "left_leg", 2.75F);
        leg(root, "right_leg", -2.75F);

        // Tail, curl and tuft are chained, each set about 2.5 to 3 along z from its parent and
        // given a further first rotation value (0.18, 0.68, 0.48), so the bend accumulates link by
        // link.
        class_5610 tail = root.method_32117("tail", PalGeometry.box(
            PalGeometry.Material.BODY, -1.2F, -1.1F, -0.2F, 2.4F, 2.2F, 3.3F
        ), class_5603.method_32091(0.0F, 18.3F, 3.0F, 0.18F, -0.18F, 0.0F));
        class_5610 curl = tail.method_32117("curl", PalGeometry.box(
            PalGeometry.Material.BODY, -1.3F, -1.2F, -0.2F, 2.6F, 2.4F, 3.3F
        ), class_5603.method_32091(0.0F, -0.2F, 2.7F, 0.68F, 0.15F, 0.0F));
        class_5610 tuft = curl.method_32117("tuft", PalGeometry.box(
            PalGeometry.Material.HEAD, -1.65F, -1.35F, -0.2F, 3.3F, 2.7F, 2.7F
        ), class_5603.method_32091(0.0F, 0.0F, 2.55F, 0.48F, 0.0F, 0.0F));
        part(tuft, "point", PalGeometry.Material.HEAD, -0.80F, -0.8F, 2.4F, 1.6F, 1.6F, 1.2F);
        // Attached directly instead of through part because it needs its own transform; the
        // returned node is not used.
        tuft.method_32117("side_point", PalGeometry.box(
            PalGeometry.Material.HEAD, -0.55F, -0.5F, 0.0F, 1.1F, 1.0F, 2.0F
        ), class_5603.method_32091(1.0F, 0.15F, 1.3F, 0.0F, 0.65F, 0.0F));
    }

    /**
     * The sign mirrors the pivot x (±3.8) and the last rotation value (±0.36); taper and point
     * stack upward above the base box, and the accent inner pieces sit slightly forward at z
     * -1.18.
     */
    private static void ear(class_5610 head, String side, int sign) {
        class_5610 ear = head.method_32117(side + "_ear", PalGeometry.box(
            PalGeometry.Material.HEAD, -1.6F, -1.8F, -1.1F, 3.2F, 2.2F, 2.5F
        ), class_5603.method_32091(sign * 3.8F, -3.25F, 0.1F, -0.12F, 0.0F, sign * 0.36F));
        part(ear, "taper", PalGeometry.Material.HEAD, -1.08F, -3.0F, -0.87F, 2.16F, 1.3F, 1.95F);
        part(ear, "point", PalGeometry.Material.HEAD, -0.55F, -4.1F, -0.6F, 1.1F, 1.2F, 1.35F);
        part(ear, "inner_lower", PalGeometry.Material.ACCENT, -1.05F, -1.75F, -1.18F, 2.1F, 1.55F, 0.19F);
        part(ear, "inner_upper", PalGeometry.Material.ACCENT, -0.56F, -2.57F, -0.94F, 1.12F, 0.90F, 0.18F);
    }

    /**
     * Both tufts on a side share x ±5.1 but use last rotation values of ±0.97 and ±1.95, so they
     * fan out at different angles.
     */
    private static void cheekTufts(class_5610 head, String side, int sign) {
        class_5610 top = head.method_32117(side + "_cheek_upper", PalGeometry.box(
            PalGeometry.Material.HEAD, -0.9F, -2.15F, -0.8F, 1.8F, 2.45F, 1.75F
        ), class_5603.method_32091(sign * 5.1F, 1.0F, -1.0F, 0.0F, 0.0F, sign * 0.97F));
        part(top, "taper", PalGeometry.Material.HEAD, -0.64F, -3.35F, -0.58F, 1.28F, 1.25F, 1.30F);
        part(top, "point", PalGeometry.Material.HEAD, -0.32F, -4.05F, -0.34F, 0.64F, 0.75F, 0.80F);
        class_5610 lower = head.method_32117(side + "_cheek_lower", PalGeometry.box(
            PalGeometry.Material.HEAD, -0.75F, -1.8F, -0.6F, 1.5F, 2.05F, 1.4F
        ), class_5603.method_32091(sign * 5.1F, 1.9F, -0.4F, 0.0F, 0.0F, sign * 1.95F));
        part(lower, "point", PalGeometry.Material.HEAD, -0.42F, -2.7F, -0.33F, 0.84F, 0.95F, 0.85F);
    }

    /**
     * Layer fronts move toward -z: dark base -0.10, white -0.16, iris -0.23, shine -0.30, so each
     * later layer lies in front of the one before it.
     */
    private static void eye(class_5610 head, String side, float x, int sign) {
        class_5610 eye = head.method_32117(side + "_eye", PalGeometry.box(
            PalGeometry.Material.DARK, -1.08F, -1.65F, -0.10F, 2.16F, 3.05F, 0.22F
        ), class_5603.method_32090(x, -0.20F, -3.96F));
        part(eye, "white", PalGeometry.Material.WHITE, -0.94F, -1.48F, -0.16F, 1.88F, 2.73F, 0.12F);
        part(eye, "iris", PalGeometry.Material.DETAIL, -0.77F, -1.31F, -0.23F, 1.54F, 2.16F, 0.12F);
        part(eye, "shine", PalGeometry.Material.WHITE, -0.42F, -0.48F, -0.30F, 0.63F, 0.80F, 0.12F);
        class_5610 lid = eye.method_32117("upper_lid", PalGeometry.box(
            PalGeometry.Material.HEAD, -1.28F, -1.65F, -0.37F, 2.56F, 1.25F, 0.20F
        ), class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -sign * 0.18F));
        part(lid, "lash", PalGeometry.Material.DARK, -1.23F, -0.44F, -0.42F, 2.46F, 0.13F, 0.12F);
    }

    /**
     * The sign is part of each name, for example smile_inner_-1 and smile_inner_1, which keeps
     * sibling names unique across both passes.
     */
    private static void mouth(class_5610 head) {
        part(head, "mouth_center", PalGeometry.Material.DARK, -0.38F, 2.13F, -4.095F, 0.76F, 0.14F, 0.19F);
        for (int sign : new int[] {-1, 1}) {
            head.method_32117("smile_inner_" + sign, PalGeometry.box(
                PalGeometry.Material.DARK, -0.42F, -0.07F, -0.08F, 0.84F, 0.14F, 0.16F
            ), class_5603.method_32091(sign * 0.73F, 2.30F, -4.10F, 0.0F, 0.0F, sign * 0.30F));
            // x = sign × 1.23 − 0.35 centres the 0.70-wide box on ±1.23; for sign 1 it spans 0.88
            // to 1.58.
            part(head, "smile_bottom_" + sign, PalGeometry.Material.DARK,
                sign * 1.23F - 0.35F, 2.34F, -4.19F, 0.70F, 0.14F, 0.16F);
            head.method_32117("smile_corner_" + sign, PalGeometry.box(
                PalGeometry.Material.DARK, -0.33F, -0.07F, -0.08F, 0.66F, 0.14F, 0.16F
            ), class_5603.method_32091(sign * 1.73F, 2.11F, -4.10F, 0.0F, 0.0F, -sign * 0.75F));
        }
    }

    /**
     * Thumb x = −sign × 1.25 − 0.4 centres it on −sign × 1.25; for the left arm (sign 1) that is
     * −1.65 to −0.85, on the side facing the body.
     */
    private static void arm(class_5610 root, String name, int sign) {
        class_5610 arm = root.method_32117(name, PalGeometry.box(
            PalGeometry.Material.BODY, -1.05F, -0.5F, -1.2F, 2.1F, 3.0F, 2.5F
        ), class_5603.method_32091(sign * 4.15F, 13.25F, -0.1F, -0.12F, 0.0F, -sign * 0.26F));
        part(arm, "paw", PalGeometry.Material.HEAD, -1.3F, 2.2F, -1.65F, 2.6F, 2.0F, 2.8F);
        part(arm, "thumb", PalGeometry.Material.HEAD, -sign * 1.25F - 0.4F, 2.1F, -1.4F, 0.8F, 1.15F, 1.5F);
    }

    private static void leg(class_5610 root, String name, float x) {
        class_5610 leg = root.method_32117(name, PalGeometry.box(
            PalGeometry.Material.BODY, -1.35F, -0.5F, -1.65F, 2.7F, 2.1F, 3.1F
        ), class_5603.method_32090(x, 21.5F, 0.0F));
        part(leg, "paw", PalGeometry.Material.HEAD, -1.55F, 1.2F, -2.3F, 3.1F, 1.3F, 3.6F);
        part(leg, "toe_a", PalGeometry.Material.CREAM, -1.02F, 1.88F, -2.5F, 0.65F, 0.5F, 0.5F);
        part(leg, "toe_b", PalGeometry.Material.CREAM, 0.38F, 1.88F, -2.5F, 0.65F, 0.5F, 0.5F);
    }

    /**
     * Every fixed sub-part shares the field_27701 transform, so sibling positions differ only
     * through x, y and z.
     */
    private static void part(class_5610 parent, String name, PalGeometry.Material material,
            float x, float y, float z, float width, float height, float depth) {
        parent.method_32117(name, PalGeometry.box(material, x, y, z, width, height, depth),
            class_5603.field_27701);
    }
}
