/*
 * A throwable capture sphere that is charged by holding use and thrown on release. It can also be
 * used directly on a tamed Pal. A 12-tick item cooldown is shared by throwing and direct use and
 * blocks both. A throw spawns a SphereEntity on the server, while direct use calls CaptureService
 * and asks for a mega capture only when this instance is MEGA_SPHERE.
 */
package dev.evbeza.item;

import dev.evbeza.capture.CaptureService;
import dev.evbeza.capture.SphereEntity;
import dev.evbeza.entity.PalEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class PalSphereItem extends class_1792 {
    public PalSphereItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // While the cooldown runs, use fails at once. Otherwise the hand starts using the item,
        // and the throw happens when the player releases.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }
        user.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // This use time is so long that holding never ends by itself; only releasing the button
        // ends it.
        return 72000;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        // The sphere is held back like a spear until it is released.
        return class_1839.field_8951;
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 userEntity, int remainingUseTicks) {
        // The throw is abandoned if the user is not a living, present player, if the stack is
        // empty or no longer this item, or if the cooldown is active. Hold length is not checked,
        // so even a short hold throws.
        if (!(userEntity instanceof class_1657 user) || !user.method_5805() || user.method_31481() || stack.method_7960() || !stack.method_31574(this) || user.method_7357().method_7904(this)) {
            return;
        }
        if (!world.field_9236) {
            SphereEntity sphere = new SphereEntity(world, user, stack);
            // The throw uses the player's pitch and yaw, a speed of 1.5 and an inaccuracy of 0.1.
            sphere.method_24919(user, user.method_36455(), user.method_36454(), -2.0F, 1.5F, 0.1F);
            // If the world rejects the entity, nothing is consumed and no cooldown starts.
            if (!world.method_8649(sphere)) return;
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14873, class_3419.field_15248, 0.7F, 0.8F);
            // The sphere is removed from the stack except in creative mode.
            stack.method_57008(1, user);
            user.method_7357().method_7906(this, 12);
        }
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
        // Returning pass for anything that is not a tamed Pal lets other interactions handle it.
        if (!(target instanceof PalEntity pal)) return class_1269.field_5811;
        if (!pal.method_6181()) return class_1269.field_5811;
        if (player.method_7357().method_7904(this)) return class_1269.field_5814;
        if (!player.method_37908().field_9236 && player instanceof class_3222 serverPlayer) {
            boolean success = CaptureService.capture(serverPlayer, pal, this == ModItems.MEGA_SPHERE);
            // A sphere is used up only when the capture succeeds, but the cooldown starts either
            // way.
            if (success) stack.method_57008(1, player);
            player.method_7357().method_7906(this, 12);
        }
        // This returns success on the client and consume on the server.
        return class_1269.method_29236(player.method_37908().field_9236);
    }
}
