// Stand-in for Brigadier's CommandNode: a node of the command tree with its children, command and requirement.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final List<CommandNode<S>> children = new ArrayList<>();
    private final Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }

    public CommandNode<S> getChild(String name) {
        for (CommandNode<S> child : children) if (child.getName().equals(name)) return child;
        return null;
    }

    /** A child with a name already present gets its children merged, as Brigadier does. Literals come first. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = getChild(node.getName());
        if (existing != null) {
            // Only the children are merged. Brigadier also replaces the existing node's command
            // with the new node's when that is not null, while here a command on a second
            // registration is dropped.
            node.getChildren().forEach(existing::addChild);
            return;
        }
        if (node instanceof LiteralCommandNode) {
            int at = 0;
            while (at < children.size() && children.get(at) instanceof LiteralCommandNode) at++;
            children.add(at, node);
        } else {
            children.add(node);
        }
    }

    public abstract String getName();

    /** Reads this node's word from the reader; a literal answers whether it matched, an argument stores its value. */
    public abstract boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;
}
