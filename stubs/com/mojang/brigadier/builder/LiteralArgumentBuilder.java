// Small working replacement for Brigadier: a fixed word of a command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public String getLiteral() {
        return literal;
    }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> values) {
        // Brigadier matches literals in LiteralCommandNode; here the builder itself compares the
        // whole next word.
        return reader.readUnquotedString().equals(literal);
    }
}
