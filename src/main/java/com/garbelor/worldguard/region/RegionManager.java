/*
 * Keeps named regions in memory, plus two corner selections for each player, keyed by the player's
 * UUID. setPos1 and setPos2 record a corner, and once both corners exist they also report the
 * whole selection. createRegion needs both corners and builds the region in the player's current
 * level, with the player as owner. Lookups work by name or by dimension and position.
 */
package com.garbelor.worldguard.region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class RegionManager {
    private final Map<String, Region> regions = new HashMap<>();
    /**
     * pos1Selections and pos2Selections are filled independently, and a later set overwrites the
     * earlier corner.
     */
    private final Map<UUID, BlockPos> pos1Selections = new HashMap<>();
    private final Map<UUID, BlockPos> pos2Selections = new HashMap<>();
    
    public void setPos1(ServerPlayer player, BlockPos pos) {
        pos1Selections.put(player.m_20148_(), pos);
        player.m_213846_(Component.m_237113_("Position 1 set: " + pos));
        updateSelectionDisplay(player);
    }
    
    public void setPos2(ServerPlayer player, BlockPos pos) {
        pos2Selections.put(player.m_20148_(), pos);
        player.m_213846_(Component.m_237113_("Position 2 set: " + pos));
        updateSelectionDisplay(player);
    }
    
    /**
     * Selections are not cleared afterwards, so the same corners can define further regions.
     */
    public void createRegion(ServerPlayer player, String regionName) {
        BlockPos pos1 = pos1Selections.get(player.m_20148_());
        BlockPos pos2 = pos2Selections.get(player.m_20148_());
        
        if (pos1 == null || pos2 == null) {
            player.m_213846_(Component.m_237113_("Set position 1 and 2 first!"));
            return;
        }
        
        // Corners are passed in the order the player set them, not sorted; any min/max ordering is
        // left to Region. The region lies in the dimension the player defines it in.
        Region region = new Region(regionName, player.m_9236_().m_46472_(), pos1, pos2);
        // The owner is stored as the string text of m_7755_, not as the UUID.
        region.addOwner(player.m_7755_().getString());
        // An existing region with the same name is replaced without warning.
        regions.put(regionName, region);
        player.m_213846_(Component.m_237113_("Region '" + regionName + "' created!"));
    }
    
    public Region getRegion(String name) {
        return regions.get(name);
    }
    
    /**
     * Scans every region, so overlapping regions are all returned. The result is a new list, empty
     * when nothing matches, in HashMap order.
     */
    public List<Region> getRegionsAt(ResourceKey<Level> dimension, BlockPos pos) {
        List<Region> result = new ArrayList<>();
        for (Region region : regions.values()) {
            if (region.contains(dimension, pos)) {
                result.add(region);
            }
        }
        return result;
    }
    
    public Collection<Region> getAllRegions() {
        // This is the live map view, not a copy.
        return regions.values();
    }
    
    public void removeRegion(String name) {
        // An unknown name changes nothing.
        regions.remove(name);
    }
    
    private void updateSelectionDisplay(ServerPlayer player) {
        BlockPos pos1 = pos1Selections.get(player.m_20148_());
        BlockPos pos2 = pos2Selections.get(player.m_20148_());
        
        // After only setPos1, nothing more is shown; the full selection appears once both corners
        // are set.
        if (pos1 != null && pos2 != null) {
            player.m_213846_(Component.m_237113_("Selection: " + pos1 + " to " + pos2));
        }
    }
}
