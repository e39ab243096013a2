/*
 * Drinkable bottle whose finishing step records the use for class_3222 users and calls method_6012
 * on the user when world.field_9236 is false. It then returns the stack unchanged, hands players a
 * class_1802.field_8469 stack, or shrinks the stack by one for users that are not players.
 */
package dev.evbeza.item;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_174;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1805;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_5328;

public final class MilkBottleItem extends class_1805 {
    public MilkBottleItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (user instanceof class_3222 player) {
            class_174.field_1198.method_8821(player, stack);
            player.method_7259(class_3468.field_15372.method_14956(this));
        }
        if (!world.field_9236) {
            user.method_6012();
        }
        if (user instanceof class_1657 player) {
            // When method_56992 is true the stack is returned untouched, so nothing is consumed or
            // handed back here.
            if (player.method_56992()) {
                return stack;
            }
            return class_5328.method_30270(stack, player, new class_1799(class_1802.field_8469), false);
        }
        stack.method_57008(1, user);
        return stack;
    }
}
