// Stand-in for Minecraft's EntityArgumentType (class_2186): entity selectors @e, @s, @p, @a and player names.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class class_2186 implements ArgumentType<class_2186.Selector> {
    private class_2186() {}

    public static class_2186 method_9306() {
        return new class_2186();
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        String token = reader.readUnquotedString();
        if (token.isEmpty()) throw CommandSyntaxException.of("Expected a selector or a player name");
        // The token is one unquoted word, so @r, bracketed selector arguments and entity UUIDs,
        // which the game's parser accepts, are rejected or read as a name here.
        if (token.startsWith("@") && !List.of("@e", "@s", "@p", "@a").contains(token)) {
            throw CommandSyntaxException.of("Unknown selector type '" + token + "'");
        }
        return new Selector(token);
    }

    /** Resolves the parsed selector against the source's world at the time the command runs. */
    public static Collection<? extends class_1297> method_9317(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<? extends class_1297> found = context.getArgument(name, Selector.class).select(context.getSource());
        if (found.isEmpty()) throw CommandSyntaxException.of("No entity was found");
        return found;
    }

    /** A selector as typed: @e, @s, @p, @a or a player name. */
    public record Selector(String token) {
        public List<? extends class_1297> select(class_2168 source) {
            class_3218 world = source.world();
            switch (token) {
                case "@e" -> {
                    List<class_1297> alive = new ArrayList<>();
                    for (class_1297 entity : world.entities()) if (entity.method_5805()) alive.add(entity);
                    return alive;
                }
                case "@s" -> {
                    return source.player() == null ? List.of() : List.of(source.player());
                }
                case "@p" -> {
                    return world.method_18456().stream().filter(class_1297::method_5805)
                            .min(Comparator.comparingDouble(player -> player.method_5707(source.position())))
                            .map(List::of).orElse(List.of());
                }
                case "@a" -> {
                    return List.copyOf(world.method_18456());
                }
                default -> {
                    // Only players in the source's world are searched, whereas the game looks the
                    // name up among all online players.
                    return world.method_18456().stream()
                            .filter(player -> player.method_5477().getString().equalsIgnoreCase(token)).toList();
                }
            }
        }
    }
}
