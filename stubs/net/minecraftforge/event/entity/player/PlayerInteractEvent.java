// Stand-in for Forge's PlayerInteractEvent: a player clicks a block.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge, this base type is cancelable too, not only its click subtypes.
 */
public class PlayerInteractEvent extends Event {
    private final Entity player;
    private final BlockPos pos;

    public PlayerInteractEvent(Entity player, BlockPos pos) {
        this.player = player;
        this.pos = pos;
    }

    public Entity getEntity() {
        return player;
    }

    public BlockPos getPos() {
        return pos;
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Entity player, BlockPos pos) {
            super(player, pos);
        }
    }

    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(Entity player, BlockPos pos) {
            super(player, pos);
        }
    }
}
