// Stand-in for Brigadier (CommandSyntaxException): a parse or command error with the input position.
package com.mojang.brigadier.exceptions;

/**
 * Unlike Brigadier's, takes a plain string message and offers no input or cursor getters.
 */
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public String getRawMessage() {
        return super.getMessage();
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) {
            return getRawMessage();
        }
        int from = Math.max(0, cursor - 10);
        return getRawMessage() + " at position " + cursor + ": " + (from > 0 ? "..." : "")
                + input.substring(from, Math.min(cursor, input.length())) + "<--[HERE]";
    }
}
