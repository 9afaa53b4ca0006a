// Stand-in for Minecraft's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import java.io.File;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * The server: one flat overworld, its players, scoreboard and commands. Started, ticked, joined
 * and stopped through the stand-in's own plain methods (start, tick, login, stop, save).
 */
public class MinecraftServer {
    private final File worldFolder;
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final ServerLevel overworld;
    private int tickCount;
    private boolean running = true;

    private MinecraftServer(File worldFolder) {
        this.worldFolder = worldFolder;
        this.overworld = new ServerLevel(this, worldFolder);
    }

    /**
     * Stand-in API: starts a server on the world folder (created if missing): loads the mods,
     * makes the overworld (its saved data is read back from the folder on first use), then
     * posts RegisterCommandsEvent and ServerStartedEvent.
     */
    public static MinecraftServer start(File worldFolder) {
        ModLoader.loadMods();
        if (!worldFolder.isDirectory() && !worldFolder.mkdirs()) {
            throw new IllegalStateException("Could not create the world folder " + worldFolder);
        }
        MinecraftServer server = new MinecraftServer(worldFolder);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands.m_82094_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** Stand-in API: one server tick: ServerTickEvent START, the overworld's tick, ServerTickEvent END. */
    public void tick() {
        checkRunning();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tick();
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * Stand-in API: logs in a player by name, standing on the ground at the world spawn (the
     * middle of block 0, 0), and adds them to the player list and the overworld.
     */
    public ServerPlayer login(String name) {
        checkRunning();
        ServerPlayer player = new ServerPlayer(overworld, name);
        int ground = overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0);
        player.m_7678_(0.5, ground, 0.5, 0.0F, 0.0F);
        if (!overworld.m_7967_(player)) {
            throw new IllegalStateException("The overworld refused the player " + name);
        }
        playerList.add(player);
        return player;
    }

    /** Stand-in API: writes the overworld's saved data under the world folder. */
    public void save() {
        overworld.save();
    }

    /** Stand-in API: posts ServerStoppingEvent, saves, and stops the server; it cannot tick afterwards. */
    public void stop() {
        checkRunning();
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        save();
        running = false;
    }

    private void checkRunning() {
        if (!running) {
            throw new IllegalStateException("The server on " + worldFolder + " has stopped");
        }
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getScoreboard */
    public ServerScoreboard m_129896_() {
        return scoreboard;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

}
