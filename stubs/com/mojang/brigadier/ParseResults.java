// Stand-in for Brigadier (ParseResults): how far a command text parsed, its arguments and any error.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public class ParseResults<S> {
    final S source;
    final String input;
    final CommandNode<S> node;
    final Map<String, Object> arguments;
    /**
     * A single error is kept here, where Brigadier keeps a map of exceptions for each node.
     */
    final CommandSyntaxException error;

    ParseResults(S source, String input, CommandNode<S> node, Map<String, Object> arguments, CommandSyntaxException error) {
        this.source = source;
        this.input = input;
        this.node = node;
        this.arguments = arguments;
        this.error = error;
    }

    public CommandContext<S> getContext() {
        return new CommandContext<>(source, arguments);
    }
}
