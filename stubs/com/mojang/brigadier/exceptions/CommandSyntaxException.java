// Stand-in for Brigadier's CommandSyntaxException: a command error with its message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(Message message) {
        // Never records a stack trace, unlike Brigadier's default.
        super(message.getString(), null, false, false);
        this.message = message;
    }

    public static CommandSyntaxException of(String text) {
        return new CommandSyntaxException(() -> text);
    }

    public Message getRawMessage() {
        return message;
    }
}
