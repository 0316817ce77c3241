// Stand-in for Brigadier (CommandDispatcher): registers command trees, parses, executes and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error != null) {
            throw parse.error;
        }
        if (parse.node == root || parse.node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN_COMMAND, parse.input, parse.input.length());
        }
        return parse.node.getCommand().run(parse.getContext());
    }

    /** Walks the tree token by token; a literal named by the next word wins over argument nodes. */
    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        CommandSyntaxException error = null;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip();
            }
            int start = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException childError = null;
            for (CommandNode<S> child : relevantChildren(node, reader, source)) {
                reader.setCursor(start);
                Map<String, Object> attempt = new LinkedHashMap<>(arguments);
                try {
                    child.parse(reader, attempt);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw reader.error("Expected whitespace to end one argument, but found trailing data");
                    }
                    // The first child that parses wins, in the order the children were added;
                    // Brigadier parses every relevant child and keeps the best result, preferring
                    // one that read to the end without errors.
                    next = child;
                    arguments = attempt;
                    break;
                } catch (CommandSyntaxException exception) {
                    childError = exception;
                }
            }
            if (next == null) {
                reader.setCursor(start);
                error = childError != null ? childError
                        : reader.error(node == root ? UNKNOWN_COMMAND : "Incorrect argument for command");
                break;
            }
            node = next;
        }
        return new ParseResults<>(source, input, node, arguments, error);
    }

    private List<CommandNode<S>> relevantChildren(CommandNode<S> node, StringReader reader, S source) {
        String remaining = reader.getRemaining();
        int space = remaining.indexOf(' ');
        CommandNode<S> literal = node.getChild(space < 0 ? remaining : remaining.substring(0, space));
        // A literal named by the next word that the source cannot use is passed over in this stub,
        // and the argument children are tried instead; Brigadier returns such a literal alone, so
        // its argument siblings never get a turn.
        if (literal instanceof LiteralCommandNode<S> && literal.canUse(source)) {
            return List.of(literal);
        }
        List<CommandNode<S>> result = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode<S, ?> && child.canUse(source)) {
                result.add(child);
            }
        }
        return result;
    }

    /** Completes the last token: literal children by prefix and argument children through their providers. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.input;
        int start = input.lastIndexOf(' ') + 1;
        ParseResults<S> prefix = start == 0 ? parse("", parse.source) : parse(input.substring(0, start - 1), parse.source);
        Map<String, Suggestion> merged = new TreeMap<>();
        if (prefix.error == null) {
            for (CommandNode<S> child : prefix.node.getChildren()) {
                if (!child.canUse(parse.source)) {
                    continue;
                }
                SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
                try {
                    if (child instanceof LiteralCommandNode<S> literal) {
                        if (literal.getLiteral().toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
                            builder.suggest(literal.getLiteral());
                        }
                    } else if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                        argument.getCustomSuggestions().getSuggestions(prefix.getContext(), builder).join()
                                .getList().forEach(suggestion -> merged.put(suggestion.getText(), suggestion));
                        continue;
                    }
                } catch (CommandSyntaxException ignored) {
                    continue;
                }
                builder.build().getList().forEach(suggestion -> merged.put(suggestion.getText(), suggestion));
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(new ArrayList<>(merged.values())));
    }
}
