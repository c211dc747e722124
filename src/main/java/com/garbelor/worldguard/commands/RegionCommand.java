/*
 * Defines the rg command tree and its handlers, which read string arguments from the command
 * context, look regions up in the shared RegionManager and reply through the command source. Each
 * handler returns 1 when it acts; it returns 0 when it refuses, after sending a message through
 * m_81352_. pos1 and pos2 record the caller's position as selection corners, define passes a name
 * to createRegion, and the other subcommands change or report a region that must already exist.
 * Permission rules differ: define, flag and remove need a player passing canManageRegions, the
 * four owner and member commands check it only for player sources, and list and info check
 * nothing.
 */
package com.garbelor.worldguard.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.garbelor.worldguard.WickedWorldguard;
import com.garbelor.worldguard.region.Region;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class RegionCommand {
    /**
     * True only when m_20310_(2) holds and the game type from f_8941_.m_9290_() is
     * GameType.CREATIVE, so a player meeting just one of the two is refused by every command that
     * calls this.
     */
    private static boolean canManageRegions(ServerPlayer player) {
        return player.m_20310_(2) && player.f_8941_.m_9290_() == GameType.CREATIVE;
    }

    /**
     * Arguments nest under their literal, and executes sits only on the deepest node, so 'rg flag
     * spawn pvp deny' needs all three strings while a shorter form like 'rg flag spawn' has no
     * executor and fails. StringArgumentType.string() accepts one word or a quoted phrase, so
     * names with spaces must be quoted.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("rg")
                .then(Commands.m_82127_("pos1")
                        .executes(RegionCommand::setPos1))
                .then(Commands.m_82127_("pos2")
                        .executes(RegionCommand::setPos2))
                .then(Commands.m_82127_("define")
                        .then(Commands.m_82129_("name", StringArgumentType.string())
                                .executes(RegionCommand::defineRegion)))
                .then(Commands.m_82127_("flag")
                        .then(Commands.m_82129_("region", StringArgumentType.string())
                                .then(Commands.m_82129_("flag", StringArgumentType.string())
                                        .then(Commands.m_82129_("value", StringArgumentType.string())
                                                .executes(RegionCommand::setFlag)))))

                .then(Commands.m_82127_("list")
                        .executes(RegionCommand::listRegions))
                .then(Commands.m_82127_("info")
                        .then(Commands.m_82129_("region", StringArgumentType.string())
                                .executes(RegionCommand::regionInfo)))
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("region", StringArgumentType.string())
                                .executes(RegionCommand::removeRegion)))
                .then(Commands.m_82127_("addowner")
                        .then(Commands.m_82129_("region", StringArgumentType.string())
                                .then(Commands.m_82129_("player", StringArgumentType.string())
                                        .executes(RegionCommand::addOwner))))
                .then(Commands.m_82127_("addmember")
                        .then(Commands.m_82129_("region", StringArgumentType.string())
                                .then(Commands.m_82129_("player", StringArgumentType.string())
                                        .executes(RegionCommand::addMember))))
                .then(Commands.m_82127_("removeowner")
                        .then(Commands.m_82129_("region", StringArgumentType.string())
                                .then(Commands.m_82129_("player", StringArgumentType.string())
                                        .executes(RegionCommand::removeOwner))))
                .then(Commands.m_82127_("removemember")
                        .then(Commands.m_82129_("region", StringArgumentType.string())
                                .then(Commands.m_82129_("player", StringArgumentType.string())
                                        .executes(RegionCommand::removeMember))))
        );
    }

    /**
     * Stores the caller's m_20183_() position as the first corner; unlike the management commands
     * there is no canManageRegions check, so any player can set corners.
     */
    private static int setPos1(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {
            BlockPos pos = player.m_20183_();
            WickedWorldguard.getRegionManager().setPos1(player, pos);
            return 1;
        }
        context.getSource().m_81352_(Component.m_237113_("Nur Spieler können Positionen setzen!"));
        return 0;
    }

    /**
     * Second-corner twin of setPos1; ProtectionHandler reaches the same setPos2 when a player
     * right-clicks a block while holding Items.f_42422_, using the clicked block instead of the
     * player's position.
     */
    private static int setPos2(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {
            BlockPos pos = player.m_20183_();
            WickedWorldguard.getRegionManager().setPos2(player, pos);
            return 1;
        }
        context.getSource().m_81352_(Component.m_237113_("Nur Spieler können Positionen setzen!"));
        return 0;
    }

    /**
     * Checks run in order: the source must be a ServerPlayer, then pass canManageRegions, and only
     * then is the name read and given with the player to createRegion. No reply is sent here on
     * success, and what happens for a name already in use is left to createRegion.
     */
    private static int defineRegion(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {
            if (!canManageRegions(player)) {
                context.getSource().m_81352_(Component.m_237113_("You must be an OP in creative mode to manage regions!"));
                return 0;
            }
            String regionName = StringArgumentType.getString(context, "name");
            WickedWorldguard.getRegionManager().createRegion(player, regionName);
            return 1;
        }
        context.getSource().m_81352_(Component.m_237113_("Only players can define regions!"));
        return 0;
    }

    /**
     * Same gates as defineRegion, and the region must exist before any flag is stored, so an
     * unknown name changes nothing.
     */
    private static int setFlag(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {
            if (!canManageRegions(player)) {
                context.getSource().m_81352_(Component.m_237113_("You must be an OP in creative mode to manage regions!"));
                return 0;
            }
            String regionName = StringArgumentType.getString(context, "region");
            String flag = StringArgumentType.getString(context, "flag");
            String value = StringArgumentType.getString(context, "value");
            
            Region region = WickedWorldguard.getRegionManager().getRegion(regionName);
            if (region == null) {
                context.getSource().m_81352_(Component.m_237113_("Region not found!"));
                return 0;
            }
            
            // Joins flag and value with a colon: 'rg flag spawn pvp deny' stores 'pvp:deny', the
            // exact text ProtectionHandler tests with hasFlag. Nothing checks the pair, so
            // 'pvp:allow' or a misspelled flag is passed to setFlag but matches no handler test.
            String flagString = flag + ":" + value;
            region.setFlag(flagString);
            context.getSource().m_288197_(() -> Component.m_237113_("Flag '" + flag + "' set to '" + value + "'!"), false);
            return 1;
        } else {
            context.getSource().m_81352_(Component.m_237113_("Only players can set flags!"));
            return 0;
        }
    }

    /**
     * Open to any source with no permission check. Sends a count line and then one '- name' line
     * per region in the collection's iteration order, so three regions give four lines and none
     * gives only 'Regions: 0'.
     */
    private static int listRegions(CommandContext<CommandSourceStack> context) {
        Collection<Region> regions = WickedWorldguard.getRegionManager().getAllRegions();
        context.getSource().m_288197_(() -> Component.m_237113_("Regions: " + regions.size()), false);
        for (Region region : regions) {
            context.getSource().m_288197_(() -> Component.m_237113_("- " + region.getName()), false);
        }
        return 1;
    }

    /**
     * Any source may ask; the reply carries only the region's name, not its flags, owners or
     * members.
     */
    private static int regionInfo(CommandContext<CommandSourceStack> context) {
        String regionName = StringArgumentType.getString(context, "region");
        Region region = WickedWorldguard.getRegionManager().getRegion(regionName);
        if (region == null) {
            context.getSource().m_81352_(Component.m_237113_("Region not found!"));
            return 0;
        }
        context.getSource().m_288197_(() -> Component.m_237113_("Region: " + region.getName()), false);
        return 1;
    }

    /**
     * Same player and canManageRegions gates as defineRegion, followed by an existence check
     * before the removal.
     */
    private static int removeRegion(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {
            if (!canManageRegions(player)) {
                context.getSource().m_81352_(Component.m_237113_("You must be an OP in creative mode to manage regions!"));
                return 0;
            }
            String regionName = StringArgumentType.getString(context, "region");
            // A name that no region has is refused, so only a real removal prints the deleted message.
            if (WickedWorldguard.getRegionManager().getRegion(regionName) == null) {
                context.getSource().m_81352_(Component.m_237113_("Region not found!"));
                return 0;
            }
            WickedWorldguard.getRegionManager().removeRegion(regionName);
            context.getSource().m_288197_(() -> Component.m_237113_("Region '" + regionName + "' deleted!"), false);
            return 1;
        }
        context.getSource().m_81352_(Component.m_237113_("Only players can remove regions!"));
        return 0;
    }

    /**
     * The single condition refuses only a player source that fails canManageRegions; a source
     * whose m_81373_() is not a ServerPlayer passes straight on. The player argument is a plain
     * string handed unchanged to Region.addOwner, with no lookup of an online player, so any text
     * is accepted as a name.
     */
    private static int addOwner(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player && !canManageRegions(player)) {
            context.getSource().m_81352_(Component.m_237113_("You must be an OP in creative mode to manage regions!"));
            return 0;
        }
        String regionName = StringArgumentType.getString(context, "region");
        String playerName = StringArgumentType.getString(context, "player");
        Region region = WickedWorldguard.getRegionManager().getRegion(regionName);
        if (region == null) {
            context.getSource().m_81352_(Component.m_237113_("Region not found!"));
            return 0;
        }
        region.addOwner(playerName);
        context.getSource().m_288197_(() -> Component.m_237113_("Added " + playerName + " as owner of " + regionName), false);
        return 1;
    }

    /**
     * Same gate and flow as addOwner, handing the name to Region.addMember instead.
     */
    private static int addMember(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player && !canManageRegions(player)) {
            context.getSource().m_81352_(Component.m_237113_("You must be an OP in creative mode to manage regions!"));
            return 0;
        }
        String regionName = StringArgumentType.getString(context, "region");
        String playerName = StringArgumentType.getString(context, "player");
        Region region = WickedWorldguard.getRegionManager().getRegion(regionName);
        if (region == null) {
            context.getSource().m_81352_(Component.m_237113_("Region not found!"));
            return 0;
        }
        region.addMember(playerName);
        context.getSource().m_288197_(() -> Component.m_237113_("Added " + playerName + " as member of " + regionName), false);
        return 1;
    }

    /**
     * Same gate as addOwner. The success reply is sent whenever the region exists, whether or not
     * the name was an owner, since nothing is read back from removeOwner.
     */
    private static int removeOwner(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player && !canManageRegions(player)) {
            context.getSource().m_81352_(Component.m_237113_("You must be an OP in creative mode to manage regions!"));
            return 0;
        }
        String regionName = StringArgumentType.getString(context, "region");
        String playerName = StringArgumentType.getString(context, "player");
        Region region = WickedWorldguard.getRegionManager().getRegion(regionName);
        if (region == null) {
            context.getSource().m_81352_(Component.m_237113_("Region not found!"));
            return 0;
        }
        region.removeOwner(playerName);
        context.getSource().m_288197_(() -> Component.m_237113_("Removed " + playerName + " as owner of " + regionName), false);
        return 1;
    }

    /**
     * Mirror of removeOwner for members, with the same reply whether or not the name was listed.
     */
    private static int removeMember(CommandContext<CommandSourceStack> context) {
        if (context.getSource().m_81373_() instanceof ServerPlayer player && !canManageRegions(player)) {
            context.getSource().m_81352_(Component.m_237113_("You must be an OP in creative mode to manage regions!"));
            return 0;
        }
        String regionName = StringArgumentType.getString(context, "region");
        String playerName = StringArgumentType.getString(context, "player");
        Region region = WickedWorldguard.getRegionManager().getRegion(regionName);
        if (region == null) {
            context.getSource().m_81352_(Component.m_237113_("Region not found!"));
            return 0;
        }
        region.removeMember(playerName);
        context.getSource().m_288197_(() -> Component.m_237113_("Removed " + playerName + " as member of " + regionName), false);
        return 1;
    }
}
