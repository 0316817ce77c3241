// Stand-in for Brigadier (LiteralCommandNode): matches one fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(literal, command, requirement);
    }

    public String getLiteral() {
        return getName();
    }

    /**
     * Only moves the cursor; Brigadier also adds the node and its range to a
     * CommandContextBuilder.
     */
    @Override
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        String remaining = reader.getRemaining();
        String literal = getLiteral();
        if (!remaining.startsWith(literal) || remaining.length() > literal.length() && remaining.charAt(literal.length()) != ' ') {
            throw reader.error("Expected literal " + literal);
        }
        reader.setCursor(reader.getCursor() + literal.length());
    }
}
