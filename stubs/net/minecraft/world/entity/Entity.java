// Stand-in for Minecraft's Entity: a named thing at a position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    private double x;
    private double y;
    private double z;
    public Level level;

    public Entity(String name) {
        this.name = name;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Always false, even for a player; in Minecraft a server player with that operator level gets
     * true.
     */
    public boolean m_20310_(int level) { // hasPermissions
        return false;
    }

    public Level m_9236_() { // level
        return level;
    }

    public BlockPos m_20183_() { // blockPosition
        return BlockPos.m_274561_(x, y, z);
    }

    public UUID m_20148_() { // getUUID
        return uuid;
    }

    public Component m_7755_() { // getName
        return Component.m_237113_(name);
    }

    public double m_20185_() { // getX
        return x;
    }

    public double m_20186_() { // getY
        return y;
    }

    public double m_20189_() { // getZ
        return z;
    }
}
