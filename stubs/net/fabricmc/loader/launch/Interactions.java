// Stand-in for the game's input handling: the host's entry points for what a player does with mouse and
// keys, running the 1.21 interaction flows (use in the air, on a block, on an entity; attack; break).
package net.fabricmc.loader.launch;

import java.util.Comparator;
import java.util.List;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_9062;

public final class Interactions {
    private final Launcher.Host host;
    private final class_3222 player;

    Interactions(Launcher.Host host) {
        this.host = host;
        this.player = host.player();
    }

    private static boolean accepted(class_1269 result) {
        return result == class_1269.field_5812 || result == class_1269.field_21466;
    }

    /**
     * Uses the main-hand item in the air: UseItemCallback on the client, then on the server, then Item.use on the client's player
     * (as the game's client does before it sends the use) and on the server player, keeping the stack the server's leaves.
     */
    public class_1269 useItem() {
        class_1799 stack = player.method_6047();
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        var client = host.client().minecraft();
        class_1269 callback = UseItemCallback.EVENT.invoker().interact(client.field_1724, client.field_1687, class_1268.field_5808).result();
        if (callback == class_1269.field_5811) callback = UseItemCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808).result();
        if (callback != class_1269.field_5811) return callback;
        class_1799 seen = client.field_1724.method_6047();
        if (!seen.method_7960()) seen.method_7909().method_7836(client.field_1687, client.field_1724, class_1268.field_5808);
        class_1271<class_1799> result = stack.method_7909().method_7836(player.method_37908(), player, class_1268.field_5808);
        if (result.value() != stack) player.setStackInHand(class_1268.field_5808, result.value());
        return result.result();
    }

    /** Keeps holding the used item while the game ticks; its usage ticks count down. */
    public void hold(int ticks) {
        host.tick(ticks);
    }

    /** Lets go of the held item on the client, then on the server; each calls its onStoppedUsing. */
    public void release() {
        host.client().minecraft().field_1724.releaseUsingItem();
        player.releaseUsingItem();
    }

    /** Uses the held items on a block face: UseBlockCallback, onUseWithItem, onUse, then Item.useOnBlock, hand by hand. */
    public class_1269 useOnBlock(class_2338 pos, class_2350 side) {
        class_243 center = new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        class_2338 next = pos.method_10093(side);
        class_243 at = center.method_1019(new class_243(next.method_10263() - pos.method_10263(), next.method_10264() - pos.method_10264(), next.method_10260() - pos.method_10260()).method_1021(0.5));
        class_3965 hit = new class_3965(at, side, pos, false);
        for (class_1268 hand : class_1268.values()) {
            class_1269 result = useOnBlock(hand, hit);
            if (accepted(result) || result == class_1269.field_5814) return result;
        }
        return class_1269.field_5811;
    }

    private class_1269 useOnBlock(class_1268 hand, class_3965 hit) {
        // Fabric's UseBlockCallback runs here only for the server player. In the game it also
        // fires first on the client.
        class_1269 callback = UseBlockCallback.EVENT.invoker().interact(player, player.method_37908(), hand, hit);
        if (callback != class_1269.field_5811) return callback;
        class_1799 stack = player.method_5998(hand);
        class_2680 state = player.method_37908().method_8320(hit.method_17777());
        boolean holding = !player.method_6047().method_7960() || !player.method_5998(class_1268.field_5810).method_7960();
        if (!(player.method_5715() && holding)) {
            class_9062 withItem = state.onUseWithItem(stack, player.method_37908(), player, hand, hit);
            if (withItem == class_9062.field_47728) return class_1269.field_5812;
            if (withItem == class_9062.field_47729) return class_1269.field_21466;
            if (hand == class_1268.field_5808) {
                class_1269 use = state.onUse(player.method_37908(), player, hit);
                if (accepted(use)) return use;
            }
        }
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        return stack.method_7909().method_7884(new class_1838(player, hand, hit));
    }

    /**
     * Uses the held items on an entity, hand by hand as the game's client decides: the server runs the hand's
     * interaction, the client runs it on its own copy with its own player, and only a client result that is not
     * accepted moves on to the off hand.
     */
    public class_1269 useOnEntity(class_1297 target) {
        var client = host.client().minecraft();
        class_1297 copy = client.field_1687.findEntity(target.method_5667());
        for (class_1268 hand : class_1268.values()) {
            // The game's client tries Entity.interactAt before interact for each hand, and that
            // step is not run here.
            class_1269 result = interact(player, target, hand);
            if (copy != null) result = interact(client.field_1724, copy, hand);
            if (accepted(result)) return result;
        }
        return class_1269.field_5811;
    }

    /** PlayerEntity.interact: Entity.interact (interactMob for mobs), else the item's useOnEntity. */
    private static class_1269 interact(class_1657 player, class_1297 target, class_1268 hand) {
        class_1269 result = target.interact(player, hand);
        if (accepted(result)) return result;
        class_1799 stack = player.method_5998(hand);
        if (!stack.method_7960() && target instanceof class_1309 living) {
            result = stack.method_7909().method_7847(stack, player, living, hand);
            if (accepted(result) && stack.method_7960()) player.setStackInHand(hand, class_1799.field_8037);
            // An item result that is not accepted, such as FAIL, is returned as it is. The game
            // returns PASS in that case.
            return result;
        }
        return class_1269.field_5811;
    }

    /** Hits an entity for the player's base attack damage, 1; the host's items add none. */
    public boolean attack(class_1297 target) {
        // Only the damage call is made. The game's attack also brings in the attack cooldown,
        // critical hits, knockback, sweeping and Fabric's AttackEntityCallback, and none of these
        // run here.
        return target.method_5643(class_1282.attack(player), 1.0f);
    }

    /** Breaks a block as a survival player: onBreak, the removal (onStateReplaced) and the block's drops. */
    public boolean breakBlock(class_2338 pos) {
        var world = player.method_37908();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) return false;
        class_2586 blockEntity = world.method_8321(pos);
        // Unlike the game's break, there is no harvest check, no tool postMine, no onBroken call
        // and no Fabric PlayerBlockBreakEvents.
        class_2680 broken = state.method_26204().method_9576(world, pos, state, player);
        if (!world.method_8650(pos, false)) return false;
        // Drops come straight from dropStacks, without the tool or the player, where the game goes
        // through Block.afterBreak.
        if (!player.method_7337()) class_2248.method_9610(broken, world, pos, blockEntity);
        return true;
    }

    /** Selects a hotbar slot, 0 to 8. */
    public void select(int slot) {
        // Any number is stored here. The game's server ignores a slot outside 0 to 8.
        player.method_31548().selectedSlot = slot;
    }

    public void sneak(boolean sneaking) {
        player.setSneaking(sneaking);
    }

    /**
     * Runs one line of the start's input: "select 0", "sneak true", "look x y z", "use", "hold 20",
     * "release", "use x y z up" (a block face), "break x y z", and "interact" or "attack" on the
     * nearest other living entity within 6 blocks.
     */
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "select" -> select(Integer.parseInt(w[1]));
            case "sneak" -> sneak(Boolean.parseBoolean(w[1]));
            case "look" -> lookAt(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            case "use" -> {
                if (w.length == 1) useItem();
                else useOnBlock(new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])), class_2350.values()[List.of("down", "up", "north", "south", "west", "east").indexOf(w[4])]);
            }
            case "hold" -> hold(Integer.parseInt(w[1]));
            case "release" -> release();
            case "break" -> breakBlock(new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
            case "interact", "attack" -> player.method_37908().method_8390(class_1309.class, player.method_5829().method_1014(6), e -> e != player && e.method_5805()).stream()
                    .min(Comparator.comparingDouble(player::method_5858))
                    .ifPresent(target -> { if (w[0].equals("attack")) attack(target); else useOnEntity(target); });
            default -> player.method_43496(class_2561.method_43470("Unknown input: " + line));
        }
    }

    /** Turns the player's look from its eyes towards a point. */
    public void lookAt(double x, double y, double z) {
        double dx = x - player.method_23317(), dy = y - player.method_23318() - player.method_5751(), dz = z - player.method_23321();
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        player.method_5710(yaw, pitch);
    }
}
