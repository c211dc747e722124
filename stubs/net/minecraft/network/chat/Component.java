// Stand-in for Minecraft's Component: a chat message.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component m_237113_(String text) { // literal
        return () -> text;
    }
}
