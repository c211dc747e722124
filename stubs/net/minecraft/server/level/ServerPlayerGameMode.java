// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    public GameType gameModeForPlayer = GameType.SURVIVAL;

    public GameType m_9290_() { // getGameModeForPlayer
        return gameModeForPlayer;
    }
}
