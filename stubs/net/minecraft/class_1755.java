// Stand-in for Minecraft's BucketItem (class_1755): a bucket holding a fluid, which it pours where the user looks.
package net.minecraft;

public class class_1755 extends class_1792 {
    private final class_3611 fluid;

    public class_1755(class_3611 fluid, class_1792.class_1793 settings) {
        super(settings);
        this.fluid = fluid;
    }

    public class_3611 fluid() {
        return fluid;
    }

    /** Places the fluid's block in front of the first block within 5 along the look, leaving an empty bucket. */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        class_243 eye = new class_243(user.method_23317(), user.method_23318() + user.method_5751(), user.method_23321());
        class_2338 before = null;
        // Steps of 0.1 along the look stand in for the game's raycast to the player's block reach.
        // No sound plays and no stat is counted.
        for (double d = 0; d <= 5; d += 0.1) {
            class_243 at = eye.method_1019(user.method_5828(1.0f).method_1021(d));
            class_2338 pos = class_2338.ofFloored(at.field_1352, at.field_1351, at.field_1350);
            if (world.method_8320(pos).method_26215()) {
                before = pos;
            } else if (before != null) {
                if (!world.field_9236) world.method_8652(before, fluid.method_15790(fluid.defaultState()), 11);
                return class_1271.method_22427(user.method_7337() ? stack : new class_1799(class_1802.field_8550));
            } else {
                break;
            }
        }
        return class_1271.method_22430(stack);
    }
}
