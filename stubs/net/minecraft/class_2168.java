// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, where, and with which permission level.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_2168 implements class_2172 {
    private final class_3222 player;
    private final class_3218 world;
    private final class_243 position;
    private final int permissionLevel;
    private final String name;
    /** What a source without a player was sent; a player's messages are kept by the player. */
    private final List<class_2561> messages = new ArrayList<>();

    public class_2168(class_3222 player, class_3218 world, class_243 position, int permissionLevel, String name) {
        this.player = player;
        this.world = world;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.name = name;
    }

    /** The source of a command typed by the player: their world, position and permission level. */
    public static class_2168 forPlayer(class_3222 player) {
        return new class_2168(player, player.method_51469(), player.method_19538(), player.permissionLevel, player.method_5477().getString());
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw CommandSyntaxException.of("A player is required to run this command here");
        return player;
    }

    @Override
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    /** The text goes to the source; broadcastToOps has no other operator to reach in the host. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // Feedback always goes out here; the game skips it for a silent source or for an output
        // that does not accept feedback.
        sendMessage(feedback.get());
    }

    /** Sends the message in red, as the game reports a failed command. */
    public void sendError(class_2561 message) {
        sendMessage(message.method_27661().method_27692(class_124.field_1061));
    }

    private void sendMessage(class_2561 message) {
        // With no player, the text is kept in the list, where the game would send it to the
        // source's output, such as the server console.
        if (player != null) player.method_7353(message, false);
        else messages.add(message);
    }

    public class_3222 player() {
        return player;
    }

    public class_3218 world() {
        return world;
    }

    public class_243 position() {
        return position;
    }

    public String name() {
        return name;
    }

    public List<class_2561> messages() {
        return messages;
    }
}
