// Stand-in for Minecraft's ServerLevel, and for the ServerLevelAccessor that events hand on.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel m_6018_() { // getLevel
        return this;
    }
}
