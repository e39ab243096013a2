// Stand-in for Minecraft's CommandManager (class_2170): the server's command dispatcher and the builder helpers.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Builds the server's commands: as with Fabric in the game, CommandRegistrationCallback fires here, once. */
    public class_2170(class_5364 environment, class_7157 registryAccess) {
        // Only the commands added through the callback exist, since the game's constructor also
        // registers every vanilla command first.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    public static <S> LiteralArgumentBuilder<S> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /**
     * Runs a typed command line (a leading slash is dropped) for the source. A syntax error goes back to
     * the source as red text and gives 0.
     */
    public int execute(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.sendError(e.getRawMessage() instanceof class_2561 text ? text : class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }

    /** Where the commands are being registered. */
    public enum class_5364 {
        ALL,
        DEDICATED,
        INTEGRATED
    }
}
