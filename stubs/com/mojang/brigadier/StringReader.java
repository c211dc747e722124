// Small working replacement for Brigadier: a cursor over a typed line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /** One word, up to the next space. */
    public String readUnquotedString() {
        int start = cursor;
        // Brigadier also stops at any character not allowed unquoted, not only a space.
        while (canRead() && string.charAt(cursor) != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** A string in double quotes, where a backslash takes the next character as it is, or else one word. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || string.charAt(cursor) != '"') {
            return readUnquotedString();
        }
        StringBuilder result = new StringBuilder();
        for (cursor++; canRead(); ) {
            char c = read();
            if (c == '"') {
                return result.toString();
            }
            result.append(c == '\\' && canRead() ? read() : c);
        }
        throw new CommandSyntaxException("Unclosed quoted string: " + string);
    }
}
