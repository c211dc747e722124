// Stand-in for the Minecraft server with Forge: it creates the mod, posts its setup and command
// events, then runs one typed action a line from standard input.
package net.minecraft.server;

import com.garbelor.worldguard.WickedWorldguard;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * Unlike Minecraft's server Main, which boots a dedicated server, this class keeps its players,
 * levels and command dispatcher in memory and answers one action line per run call.
 */
public class Main {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final List<String> console = new ArrayList<>();
    private ServerPlayer player;

    public Main() {
        Configurator.setRootLevel(Level.INFO);
        new WickedWorldguard();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws IOException {
        Main server = new Main();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                System.out.println(server.run(line));
            }
        }
    }

    /**
     * Runs one action (see README): returns what a command returned or whether an event was
     * cancelled or denied, then each message sent, after its receiver's name.
     */
    public String run(String line) {
        String[] words = line.trim().split(" +");
        StringBuilder out = new StringBuilder();
        try {
            out.append(switch (words[0]) {
                case "player" -> join(words);
                case "hold" -> {
                    actor().mainHandItem = new ItemStack(words[1].equals("wooden_pickaxe") ? Items.f_42422_ : new Item());
                    yield "holds " + words[1];
                }
                case "console" -> command(line.substring(line.indexOf('/') + 1),
                        new CommandSourceStack(null, message -> console.add(message.getString())));
                case "break" -> post(words, new BlockEvent.BreakEvent(pos(words), actor()));
                case "place" -> post(words, new BlockEvent.EntityPlaceEvent(pos(words), actor()));
                case "leftclick" -> post(words, new PlayerInteractEvent.LeftClickBlock(actor(), pos(words)));
                case "rightclick" -> post(words, new PlayerInteractEvent.RightClickBlock(actor(), pos(words)));
                case "attack" -> post(words, new AttackEntityEvent(actor(),
                        players.containsKey(words[1]) ? players.get(words[1]) : new Entity(words[1])));
                case "spawn" -> post(words, new MobSpawnEvent.SpawnPlacementCheck(level(words, 4), pos(words)));
                default -> {
                    if (!words[0].startsWith("/")) {
                        throw new IllegalArgumentException("Unknown action: " + line);
                    }
                    // A slash command runs as the acting player, and both failure and success
                    // replies land in that player's message list.
                    yield command(line.trim().substring(1), new CommandSourceStack(actor(), actor()::m_213846_));
                }
            });
        } catch (CommandSyntaxException | RuntimeException e) {
            out.append("error: ").append(e.getMessage());
        }
        console.forEach(message -> out.append("\n[console] ").append(message));
        console.clear();
        players.forEach((name, receiver) -> {
            receiver.messages.forEach(message -> out.append("\n[").append(name).append("] ").append(message));
            receiver.messages.clear();
        });
        return out.toString();
    }

    private String join(String[] words) {
        player = players.computeIfAbsent(words[1], ServerPlayer::new);
        player.permissionLevel = Integer.parseInt(words[2]);
        player.f_8941_.gameModeForPlayer = GameType.valueOf(words[3].toUpperCase());
        player.level = level(words, 7);
        player.setPos(Double.parseDouble(words[4]), Double.parseDouble(words[5]), Double.parseDouble(words[6]));
        return words[1] + " is at " + player.m_20183_();
    }

    private ServerPlayer actor() {
        if (player == null) {
            throw new IllegalStateException("No player yet: start with player NAME LEVEL MODE X Y Z");
        }
        return player;
    }

    private String command(String input, CommandSourceStack source) throws CommandSyntaxException {
        return "returned " + dispatcher.execute(input, source);
    }

    private static String post(String[] words, Event event) {
        // Forge's post returns true when an event was cancelled; an event that was not cancelled
        // but had its result set to DENY is reported as denied.
        return words[0] + (MinecraftForge.EVENT_BUS.post(event) ? " cancelled"
                : event.getResult() == Event.Result.DENY ? " denied" : " not cancelled");
    }

    private ServerLevel level(String[] words, int index) {
        // Any name, not only a real dimension's, makes a new level, and the same name always
        // reuses it; with no name given, the level is overworld.
        return levels.computeIfAbsent(words.length > index ? words[index] : "overworld", name -> new ServerLevel());
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }
}
