/*
 * Places underground pockets of crude oil. The feature entry point picks a radius of 3 plus
 * method_43048(3) and passes it to generatePocket. That method first rejects centers within 5
 * blocks of the world's vertical limits, then checks a box larger than the pocket for rock or ore,
 * and only then fills an ellipsoid.
 */
package dev.evbeza.world;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3481;
import net.minecraft.class_5281;
import net.minecraft.class_5821;

public final class OilDepositFeature extends class_3031<class_3111> {
    public OilDepositFeature() { super(class_3111.field_24893); }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        return generatePocket(context.method_33652(), context.method_33655(), 3 + context.method_33654().method_43048(3));
    }

    /**
     * Public and static, so callers can pass their own center and radius; it returns false without
     * placing anything when any check fails, and true after filling.
     */
    public static boolean generatePocket(class_5281 world, class_2338 center, int radius) {
        if (center.method_10264() < world.method_31607() + 5 || center.method_10264() > world.method_31600() - 5) return false;
        // The pocket is only placed when the surrounding box consists entirely of rock or ore
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius - 1, -3, -radius - 1), center.method_10069(radius + 1, 3, radius + 1))) {
            // The checked box is one block wider than the fill on each side and one taller at each
            // end, so radius 3 checks 9 by 7 by 9, or 567, positions; a single non-matching block
            // aborts the whole pocket.
            class_2680 state = world.method_8320(pos);
            boolean rock = state.method_26164(class_3481.field_25806) || state.method_26164(class_3481.field_28992) || state.method_26164(class_3481.field_28993)
                    || ModResources.ORES.containsValue(state.method_26204()) || state.method_26164(class_3481.field_29193) || state.method_26164(class_3481.field_28988)
                    || state.method_26164(class_3481.field_29195) || state.method_26164(class_3481.field_23062) || state.method_26164(class_3481.field_28990)
                    || state.method_26164(class_3481.field_28991) || state.method_26164(class_3481.field_28989) || state.method_26164(class_3481.field_29194);
            if (!rock) return false;
        }

        // Fill an ellipsoid: oil up to the center height, the other block above it
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, -2, -radius), center.method_10069(radius, 2, radius))) {
            // Offsets are scaled by radius horizontally and by 2.5 vertically; at radius 3 the
            // offset (2, 1, 1) scores 4/9 + 0.16 + 1/9, about 0.72, and is filled, while two
            // blocks above or below only x² + z² under 0.36 qualifies.
            double x = (pos.method_10263() - center.method_10263()) / (double) radius;
            double z = (pos.method_10260() - center.method_10260()) / (double) radius;
            double y = (pos.method_10264() - center.method_10264()) / 2.5D;
            // Positions at or below the center height get CRUDE_OIL's default state, higher ones
            // the default state of class_2246.field_10543, both placed with flag 2.
            if (x * x + y * y + z * z < 1.0D) world.method_8652(pos, pos.method_10264() <= center.method_10264() ? ModResources.CRUDE_OIL.method_9564() : class_2246.field_10543.method_9564(), 2);
        }
        return true;
    }
}
