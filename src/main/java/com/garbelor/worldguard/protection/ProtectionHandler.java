/*
 * Event listeners that look up the regions at an event's position through the shared RegionManager
 * and stop the action when one carries the matching deny flag. Clicks made while holding
 * Items.f_42422_ are taken instead as selection input, left for pos1 and right for pos2, and skip
 * protection. The player handlers act only when the entity is a ServerPlayer; events from any
 * other entity pass through unchanged.
 */
package com.garbelor.worldguard.protection;

import com.garbelor.worldguard.WickedWorldguard;
import com.garbelor.worldguard.region.Region;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Each handler cancels (for a spawn, denies) its event when any region covering the position in
 * its dimension has the matching "<action>:deny" flag. Overlapping regions therefore combine so
 * that a single deny wins. Ownership and membership are not consulted here.
 */
public class ProtectionHandler {
    private static final Logger LOGGER = LogManager.getLogger();

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            BlockPos pos = event.getPos();
            // Regions are found by the player's dimension key and the broken block's position, not
            // where the player stands, so reaching into a protected area from outside is still
            // blocked.
            List<Region> regions = WickedWorldguard.getRegionManager().getRegionsAt(player.m_9236_().m_46472_(), pos);
            
            for (Region region : regions) {
                if (region.hasFlag("block-break:deny")) {
                    event.setCanceled(true);
                    player.m_213846_(Component.m_237113_("You cannot break blocks here!"));
                    // Returning after the first match sends the message once even when several
                    // overlapping regions deny.
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Placements by entities other than a ServerPlayer fail this test and are never canceled,
        // so block-place:deny restricts players only.
        if (event.getEntity() instanceof ServerPlayer player) {
            BlockPos pos = event.getPos();
            List<Region> regions = WickedWorldguard.getRegionManager().getRegionsAt(player.m_9236_().m_46472_(), pos);
            
            for (Region region : regions) {
                if (region.hasFlag("block-place:deny")) {
                    event.setCanceled(true);
                    player.m_213846_(Component.m_237113_("You cannot place blocks here!"));
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Wenn Spieler das Auswahlwerkzeug in der Hand hält, wird pos2 gesetzt
            if (player.m_21205_().m_41720_() == Items.f_42422_) {
                BlockPos pos = event.getPos();
                LOGGER.info("Setting pos2 for player {} at {}", player.m_7755_().getString(), pos);
                WickedWorldguard.getRegionManager().setPos2(player, pos);
                // Canceling keeps the click from also using the block, and the return skips the
                // interact:deny check, so corners can be picked inside regions that deny
                // interaction.
                event.setCanceled(true);
                return;
            }

            BlockPos pos = event.getPos();
            List<Region> regions = WickedWorldguard.getRegionManager().getRegionsAt(player.m_9236_().m_46472_(), pos);
            
            for (Region region : regions) {
                if (region.hasFlag("interact:deny")) {
                    event.setCanceled(true);
                    player.m_213846_(Component.m_237113_("You cannot interact here!"));
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        // Without the selection item this handler does nothing; breaking is then left to
        // onBlockBreak.
        if (event.getEntity() instanceof ServerPlayer player) {
            // Wenn Spieler das Auswahlwerkzeug in der Hand hält, wird pos1 gesetzt
            if (player.m_21205_().m_41720_() == Items.f_42422_) {
                BlockPos pos = event.getPos();
                LOGGER.info("Setting pos1 for player {} at {}", player.m_7755_().getString(), pos);
                WickedWorldguard.getRegionManager().setPos1(player, pos);
                // Canceling keeps the click from starting to break the block, so marking a corner
                // leaves it intact.
                event.setCanceled(true);
                return;
            }
        }
    }

    @SubscribeEvent
    public void onPlayerAttack(AttackEntityEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Only player-on-player attacks are checked; hits on mobs or other entities are never
            // blocked by pvp:deny.
            if (event.getTarget() instanceof ServerPlayer) {
                // Für PvP-Schutz verwenden wir die Position des Angriffenden Spielers
                BlockPos pos = BlockPos.m_274561_(player.m_20185_(), player.m_20186_(), player.m_20189_());
                // Because only the attacker's position counts, an attacker standing outside a
                // pvp:deny region can still hit a victim inside it, while an attacker inside is
                // blocked against victims anywhere.
                List<Region> regions = WickedWorldguard.getRegionManager().getRegionsAt(player.m_9236_().m_46472_(), pos);
                
                for (Region region : regions) {
                    if (region.hasFlag("pvp:deny")) {
                        event.setCanceled(true);
                        player.m_213846_(Component.m_237113_("PvP is not allowed here!"));
                        return;
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onMobSpawn(MobSpawnEvent.SpawnPlacementCheck event) {
        BlockPos pos = event.getPos();
        // With no player involved, the dimension key comes from event.getLevel().m_6018_(), and
        // every mob type is treated alike.
        List<Region> regions = WickedWorldguard.getRegionManager().getRegionsAt(event.getLevel().m_6018_().m_46472_(), pos);
        
        for (Region region : regions) {
            if (region.hasFlag("mob-spawning:deny")) {
                // The placement check is not cancelable; denying its result stops the spawn at that
                // spot, with no message because no player is involved.
                event.setResult(Event.Result.DENY);
                return;
            }
        }
    }
}
