// Stand-in for Minecraft's ServerPlayer: a player with an op level, a game mode, an item in hand
// and the messages sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Entity {
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(); // gameMode
    public final List<String> messages = new ArrayList<>();
    public int permissionLevel;
    public ItemStack mainHandItem = new ItemStack(null);

    public ServerPlayer(String name) {
        super(name);
    }

    @Override
    public boolean m_20310_(int level) { // hasPermissions
        return permissionLevel >= level;
    }

    public ItemStack m_21205_() { // getMainHandItem
        return mainHandItem;
    }

    public void m_213846_(Component message) { // sendSystemMessage
        messages.add(message.getString());
    }
}
