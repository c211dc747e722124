// Small working replacement for Brigadier: holds the command trees and runs a typed line through them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    /** A tree registered again under the same name replaces the earlier one. */
    public void register(LiteralArgumentBuilder<S> command) {
        // Brigadier merges a second tree of that name into the first instead.
        roots.put(command.getLiteral(), command);
    }

    /** Walks the line (without its slash) word by word down one tree and runs the command it ends at. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = null;
        while (reader.canRead()) {
            if (node != null && reader.read() != ' ') {
                throw new CommandSyntaxException("Expected a space at position " + reader.getCursor() + ": " + input);
            }
            node = parseChild(node == null ? roots.values() : node.getArguments(), reader, arguments, input);
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> parseChild(Collection<? extends ArgumentBuilder<S, ?>> children, StringReader reader,
            Map<String, Object> arguments, String input) throws CommandSyntaxException {
        int start = reader.getCursor();
        // First match in adding order wins; Brigadier prefers a matching literal.
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.parse(reader, arguments)) {
                return child;
            }
            reader.setCursor(start);
        }
        throw new CommandSyntaxException("Unknown command at position " + start + ": " + input);
    }
}
