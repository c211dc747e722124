// Stand-in for Forge's BlockEvent: a block broken or placed.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge, this base type is cancelable too, not only its break and place subtypes.
 */
public class BlockEvent extends Event {
    private final BlockPos pos;
    /** Who breaks or places the block. */
    protected final Entity entity;

    public BlockEvent(BlockPos pos, Entity entity) {
        this.pos = pos;
        this.entity = entity;
    }

    public BlockPos getPos() {
        return pos;
    }

    public static class BreakEvent extends BlockEvent {
        public BreakEvent(BlockPos pos, Entity player) {
            super(pos, player);
        }

        public Entity getPlayer() {
            return entity;
        }
    }

    public static class EntityPlaceEvent extends BlockEvent {
        public EntityPlaceEvent(BlockPos pos, Entity entity) {
            super(pos, entity);
        }

        public Entity getEntity() {
            return entity;
        }
    }
}
