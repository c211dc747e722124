package com.garbelor.worldguard.region;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A named cuboid between two corner blocks, both included, in one dimension, with its flags and
 * the names of its owners and members. Each flag keeps one value: "pvp:allow" replaces an earlier
 * "pvp:deny".
 */
public class Region {
    private final String name;
    private final ResourceKey<Level> dimension;
    private final BlockPos min;
    private final BlockPos max;
    /** Each "flag:value" string, by the flag before its first ':'. */
    private final Map<String, String> flags = new HashMap<>();
    private final Set<String> owners = new HashSet<>();
    private final Set<String> members = new HashSet<>();

    public Region(String name, ResourceKey<Level> dimension, BlockPos pos1, BlockPos pos2) {
        this.name = name;
        this.dimension = dimension;
        // The corners come in the order they were set, so each axis is sorted here.
        this.min = new BlockPos(Math.min(pos1.m_123341_(), pos2.m_123341_()),
                Math.min(pos1.m_123342_(), pos2.m_123342_()), Math.min(pos1.m_123343_(), pos2.m_123343_()));
        // Corners (5, 0, 9) and (1, 3, 2) give min (1, 0, 2) and max (5, 3, 9).
        this.max = new BlockPos(Math.max(pos1.m_123341_(), pos2.m_123341_()),
                Math.max(pos1.m_123342_(), pos2.m_123342_()), Math.max(pos1.m_123343_(), pos2.m_123343_()));
    }

    public String getName() {
        return name;
    }

    /**
     * Both corners count as inside; a position under another dimension key is outside even at the
     * same coordinates.
     */
    public boolean contains(ResourceKey<Level> dimension, BlockPos pos) {
        return this.dimension.equals(dimension)
                && pos.m_123341_() >= min.m_123341_() && pos.m_123341_() <= max.m_123341_()
                && pos.m_123342_() >= min.m_123342_() && pos.m_123342_() <= max.m_123342_()
                && pos.m_123343_() >= min.m_123343_() && pos.m_123343_() <= max.m_123343_();
    }

    public void setFlag(String flag) {
        // "pvp:deny" and "pvp:allow" share the key "pvp"; text with no ':' is its own key.
        flags.put(flag.split(":", 2)[0], flag);
    }

    /** True only for the exact "flag:value" text last set for that flag. */
    public boolean hasFlag(String flag) {
        // Case counts: with "pvp:deny" stored, "pvp:Deny" gives false.
        return flag.equals(flags.get(flag.split(":", 2)[0]));
    }

    /**
     * Owners and members are sets: adding a name twice keeps it once, and removing an absent name
     * changes nothing.
     */
    public void addOwner(String player) {
        owners.add(player);
    }

    public void addMember(String player) {
        members.add(player);
    }

    public void removeOwner(String player) {
        owners.remove(player);
    }

    public void removeMember(String player) {
        members.remove(player);
    }
}
