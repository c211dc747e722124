// Stand-in for Forge's MobSpawnEvent: a mob is about to spawn.
package net.minecraftforge.event.entity.living;

import net.minecraft.core.BlockPos;
import net.minecraftforge.eventbus.api.Event;

public class MobSpawnEvent {
    public static class SpawnPlacementCheck extends Event {
        private final BlockPos pos;

        public SpawnPlacementCheck(BlockPos pos) {
            this.pos = pos;
        }

        public BlockPos getPos() {
            return pos;
        }
    }
}
