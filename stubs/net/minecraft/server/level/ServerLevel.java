// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** The server's (only) level: the flat overworld, ticked by the server, with its saved data. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    /** Players farther away than this see no particles. */
    private static final double PARTICLE_RANGE = 32.0;

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    /** The players each entity is seen by. */
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

    /** Stand-in API: the server's level; its saved data lives in WORLD_FOLDER/data. */
    public ServerLevel(MinecraftServer server, File worldFolder) {
        super(false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new File(worldFolder, "data"));
    }

    /** getServer */
    public MinecraftServer m_7654_() {
        return server;
    }

    /** getScoreboard: the server's */
    public ServerScoreboard m_6188_() {
        return server.m_129896_();
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** getEntity by UUID, or null */
    @Nullable
    public Entity m_8791_(UUID id) {
        return entity(id);
    }

    /** players */
    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities()) {
            if (e instanceof ServerPlayer p && !p.m_213877_()) players.add(p);
        }
        return players;
    }

    /** The stand-in's world has one fixed difficulty, so there is nothing local to report. */
    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        // The game works this out from the world difficulty, the time of day and how long the
        // chunk has been lived in; this stub always gives an empty instance.
        return new DifficultyInstance();
    }

    /**
     * sendParticles: nothing is drawn; returns how many players are near enough that the game
     * would have sent them the particles.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        int near = 0;
        for (ServerPlayer p : m_6907_()) {
            if (p.m_20275_(x, y, z) < PARTICLE_RANGE * PARTICLE_RANGE) near++;
        }
        return near;
    }

    /**
     * Stand-in API: one tick of the level: the game time advances, every entity ticks in the
     * order it joined, and the ones removed are dropped.
     */
    public void tick() {
        gameTime++;
        for (Entity e : entities()) {
            if (!e.m_213877_()) e.m_8119_();
        }
        updateSeenBy();
        dropRemoved();
    }

    /**
     * Tells each entity which players start or stop seeing it: those within its type's tracking
     * range (measured across the ground), until it is removed.
     */
    private void updateSeenBy() {
        List<ServerPlayer> players = m_6907_();
        for (Entity e : entities()) {
            double range = e.m_6095_().m_20681_() * 16.0;
            Set<ServerPlayer> near = new HashSet<>();
            for (ServerPlayer p : players) {
                double dx = p.m_20185_() - e.m_20185_();
                double dz = p.m_20189_() - e.m_20189_();
                if (p != e && !e.m_213877_() && dx * dx + dz * dz <= range * range) near.add(p);
            }
            Set<ServerPlayer> seen = seenBy.getOrDefault(e, Set.of());
            for (ServerPlayer p : seen) if (!near.contains(p)) e.m_6452_(p);
            for (ServerPlayer p : near) if (!seen.contains(p)) e.m_6457_(p);
            if (near.isEmpty()) seenBy.remove(e);
            else seenBy.put(e, near);
        }
    }

    /** Stand-in API: writes the level's dirty saved data to its files. */
    public void save() {
        dataStorage.m_78151_();
    }
}
