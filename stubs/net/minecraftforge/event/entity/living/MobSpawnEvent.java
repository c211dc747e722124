// Stand-in for Forge's MobSpawnEvent: a mob is about to spawn.
package net.minecraftforge.event.entity.living;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.eventbus.api.Event;

public class MobSpawnEvent {
    /**
     * Forge's event also gives the mob's type and spawn reason.
     */
    public static class SpawnPlacementCheck extends Event {
        private final ServerLevel level;
        private final BlockPos pos;

        public SpawnPlacementCheck(ServerLevel level, BlockPos pos) {
            this.level = level;
            this.pos = pos;
        }

        @Override
        public boolean isCancelable() {
            return false;
        }

        public ServerLevel getLevel() {
            return level;
        }

        public BlockPos getPos() {
            return pos;
        }
    }
}
