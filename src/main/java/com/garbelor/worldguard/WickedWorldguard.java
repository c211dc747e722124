/*
 * Mod entry point that builds the RegionManager kept in a static field and connects listeners:
 * onCommonSetup on the mod bus, and this object plus a new ProtectionHandler on the Forge event
 * bus, so command registration and protection events reach them. RegionCommand and
 * ProtectionHandler reach the manager through getRegionManager, which returns null until the
 * constructor has run.
 */
package com.garbelor.worldguard;

import com.garbelor.worldguard.commands.RegionCommand;
import com.garbelor.worldguard.protection.ProtectionHandler;
import com.garbelor.worldguard.region.RegionManager;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(WickedWorldguard.MOD_ID)
public class WickedWorldguard {
    public static final String MOD_ID = "wickedworldguard";
    public static final Logger LOGGER = LogManager.getLogger();
    private static RegionManager regionManager;

    public WickedWorldguard() {
        regionManager = new RegionManager();
        // Forge posts the setup event on the mod's own bus, not on MinecraftForge.EVENT_BUS.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onCommonSetup);
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new ProtectionHandler());
    }

    @SubscribeEvent
    public void onCommonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("WickedWorldguard initialized!");
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Adds the whole rg command tree to the dispatcher carried by the event.
        RegionCommand.register(event.getDispatcher());
    }

    public static RegionManager getRegionManager() {
        return regionManager;
    }
}
