// Stand-in for Minecraft's Level: one dimension of the world.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public class Level {
    private final ResourceKey<Level> dimension = new ResourceKey<>();

    public ResourceKey<Level> m_46472_() { // dimension
        return dimension;
    }
}
