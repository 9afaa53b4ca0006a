/*
 * Holds all server-wide battle state in static collections: running battles by id, an index from
 * entity UUID to the battle that owns it, and a queue of pending arena restores. tick runs once
 * per server tick; it advances each battle, removes finished ones, and pushes restore jobs forward
 * under a per-tick budget. Commands call start, stopNear, restoreNear and statusFlags, each of
 * which finds battles and arenas from the player's position. The package-private index and unindex
 * keep the entity map current, and event handlers read it through battleOf, isKnown and
 * isAudience. stopAll stops every battle and empties all three collections.
 */
package com.meltetro.battle;

import com.meltetro.MelteTro;
import com.meltetro.battle.arena.Arena;
import com.meltetro.battle.arena.ArenaBuilder;
import com.meltetro.battle.arena.ArenaSavedData;
import com.meltetro.battle.arena.ArenaSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class BattleManager {
    /**
     * Insertion order means battles tick in creation order, and near() returns the
     * earliest-created match.
     */
    private static final Map<UUID, Battle> BATTLES = new LinkedHashMap<>();
    /**
     * There is one entry per entity UUID, so indexing an entity again moves it to the new battle.
     */
    private static final Map<UUID, Battle> ENTITIES = new HashMap<>();
    /**
     * Restores run in the order they were requested, and several can progress in the same tick.
     */
    private static final List<Restore> RESTORES = new ArrayList<>();

    /** Range, in blocks, within which a player's commands find a running battle. */
    private static final double NEARBY = 160.0;

    /**
     * requester is the UUID of the player who receives progress messages and the completion
     * message.
     */
    private record Restore(ServerLevel level, ArenaBuilder.RestoreJob job, Arena arena, UUID requester) {
    }

    private BattleManager() {
    }

    public static void tick(MinecraftServer server) {
        // The loop runs over a copy so battles started or stopped during a tick do not disturb it.
        // A crash stops only the failing battle; the others still tick.
        for (Battle b : new ArrayList<>(BATTLES.values())) {
            try {
                b.tick();
            } catch (Exception e) {
                MelteTro.LOGGER.error("Battle {} crashed; stopping it", b.id, e);
                b.stop(Component.m_237115_("meltetro.msg.crashed"));
            }
        }
        // Removal happens after the loop, so a battle that reached DONE during this tick,
        // including one stopped for crashing, is dropped now.
        var it = BATTLES.values().iterator();
        while (it.hasNext()) {
            if (it.next().phase == Battle.Phase.DONE) {
                it.remove();
            }
        }

        // Each restore gets a bounded amount of work per tick, so a large arena is
        // rebuilt over several ticks.
        var rit = RESTORES.iterator();
        while (rit.hasNext()) {
            Restore r = rit.next();
            // tick returns true once the job has finished, which removes it from the queue and
            // runs the completion steps below.
            if (r.job().tick(r.level(), 25_000_000L)) {
                rit.remove();
                // Lift anyone inside the arena who ended up below the surface back on top of it.
                for (ServerPlayer p : r.level().m_6907_()) {
                    if (r.arena().contains(p.m_20182_())) {
                        unstick(r.level(), p);
                    }
                }
                // A requester who has gone offline gets no message, but the restore still
                // completes.
                var requester = server.m_6846_().m_11259_(r.requester());
                if (requester != null) {
                    requester.m_5661_(
                            Component.m_237115_("meltetro.msg.restored").m_130940_(ChatFormatting.GREEN), false);
                }
            } else if (r.level().m_46467_() % 10L == 0L) {
                var requester = server.m_6846_().m_11259_(r.requester());
                if (requester != null) {
                    requester.m_5661_(Component.m_237110_("meltetro.msg.restoring",
                            (int) (r.job().progress() * 100.0F)).m_130940_(ChatFormatting.GOLD), true);
                }
            }
        }
    }

    private static void unstick(ServerLevel level, ServerPlayer p) {
        BlockPos pos = p.m_20183_();
        int top = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                pos.m_123341_(), pos.m_123343_());
        // Players are only ever moved up. Example: a heightmap value of 70 with the player at y
        // 64.5 sends them to y 70 at the same x and z; a player already at or above 70 stays put.
        if (top > p.m_20186_()) {
            p.m_6021_(p.m_20185_(), top, p.m_20189_());
        }
    }

    public static void stopAll(Component reason) {
        for (Battle b : new ArrayList<>(BATTLES.values())) {
            b.stop(reason);
        }
        // The collections are cleared after every battle has been stopped, so unfinished restores
        // are dropped as well.
        BATTLES.clear();
        ENTITIES.clear();
        RESTORES.clear();
    }

    // ---------------------------------------------------------------- entity index

    static void index(UUID entity, Battle battle) {
        ENTITIES.put(entity, battle);
    }

    static void unindex(UUID entity) {
        ENTITIES.remove(entity);
    }

    public static boolean isKnown(UUID entity) {
        return ENTITIES.containsKey(entity);
    }

    /** True for tracked entities tagged as audience. */
    public static boolean isAudience(Entity e) {
        // Both tests must pass, so an audience-tagged entity that no battle indexes is treated as
        // an ordinary entity.
        return ENTITIES.containsKey(e.m_20148_()) && BattleTags.isAudience(e);
    }

    @Nullable
    public static Battle battleOf(@Nullable Entity e) {
        if (e == null) {
            return null;
        }
        // A projectile belongs to its owner's battle.
        if (e instanceof Projectile p && p.m_37282_() != null) {
            e = p.m_37282_();
        }
        return ENTITIES.get(e.m_20148_());
    }

    @Nullable
    public static Combatant combatantOf(@Nullable Entity e) {
        Battle b = battleOf(e);
        // The original entity, not the projectile's owner, is passed to Battle.combatantOf.
        return b == null ? null : b.combatantOf(e);
    }

    // ---------------------------------------------------------------- queries

    /** The active battle within range of {@code pos}. */
    public static Optional<Battle> near(ServerLevel level, Vec3 pos, double range) {
        for (Battle b : BATTLES.values()) {
            // The range is widened by the arena's X radius. Example: range 160 and radiusX 40
            // match any battle whose arena centre is under 200 blocks away.
            if (b.level == level && b.phase != Battle.Phase.DONE
                    && b.arena.centerVec().m_82554_(pos) < range + b.arena.radiusX()) {
                return Optional.of(b);
            }
        }
        return Optional.empty();
    }

    public static List<Battle> battles() {
        // Callers get a copy, so they can start or stop battles while iterating it.
        return new ArrayList<>(BATTLES.values());
    }

    // ---------------------------------------------------------------- start / stop

    /**
     * @return {@code null} on success, otherwise a translated error component.
     */
    @Nullable
    public static Component start(ServerPlayer player, BattleConfig config) {
        ServerLevel level = player.m_9236_();
        // sanitize runs first so the team count below sees the normalized config.
        config.sanitize();

        int validTeams = 0;
        for (BattleConfig.TeamSetup t : config.teams) {
            // A team counts if at least one of its entries resolves to a fighter type, or if it is
            // the player's team. Example: three teams, one of them empty and not the player's,
            // gives 2, which is enough.
            if (t.entries.stream().anyMatch(e -> Battle.fighterType(e.type) != null)
                    || config.playerTeam == config.teams.indexOf(t)) {
                validTeams++;
            }
        }
        if (validTeams < 2) {
            return Component.m_237115_("meltetro.error.need_teams");
        }
        // Only one battle may run within NEARBY plus the arena radius of the player.
        if (near(level, player.m_20182_(), NEARBY).isPresent()) {
            return Component.m_237115_("meltetro.error.battle_running");
        }

        ArenaSavedData data = ArenaSavedData.get(level);
        Optional<Arena> existing = data.at(player.m_20182_());
        Arena arena;
        if (existing.isPresent()) {
            arena = existing.get();
            // An arena is busy while a battle uses it or while a queued restore still points to
            // it.
            if (arena.inUse || isRestoring(arena)) {
                return Component.m_237115_("meltetro.error.arena_busy");
            }
            if (arena.size != config.size) {
                // An existing arena is reused at its own size.
                config.size = arena.size;
                player.m_5661_(Component.m_237110_("meltetro.msg.reuse_size",
                        arena.size.displayName()).m_130940_(ChatFormatting.YELLOW), false);
            }
        } else {
            // Build a fresh arena around the player, anchored to the surface under them.
            int x = player.m_146903_();
            int z = player.m_146907_();
            // The heightmap value minus one gives the surface block. Example: a heightmap value of
            // 70 gives ground 69; if the player's Y is 60, then 69 > 62, so the floor is taken
            // from the feet instead, giving 59.
            int ground = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
            if (ground > player.m_146904_() + 2) {
                ground = player.m_146904_() - 1; // standing under an overhang: base off feet
            }
            int top = 4 + config.size.tiers + 12;
            // ground is bounded by two values taken from the level; the upper bound is lowered by
            // top + 2 so the structure's full height fits above the floor.
            int floor = Mth.m_14045_(ground,
                    level.m_141937_() + 6,
                    level.m_151558_() - top - 2);
            arena = new Arena(UUID.randomUUID(), new BlockPos(x, floor, z), config.size,
                    new ArenaSnapshot());
            // Arenas must not overlap.
            for (Arena other : data.arenas()) {
                if (other.overlaps(arena)) {
                    return Component.m_237115_("meltetro.error.overlap");
                }
            }
            data.add(arena);
        }
        // Seats are collected only once per arena, and only when it has none yet.
        if (arena.seats.isEmpty()) {
            // Collect the arena's seats if it has none yet.
            ArenaBuilder.collectSeats(arena);
        }
        // Marking the arena in use makes any later start or restore on it fail with arena_busy.
        arena.inUse = true;

        Battle battle = new Battle(level, config, arena, data, player);
        // The new battle first ticks on the next call to tick.
        BATTLES.put(battle.id, battle);
        return null;
    }

    private static boolean isRestoring(Arena arena) {
        // Arenas are compared by identity, so a job only blocks the very Arena object it was
        // queued with.
        return RESTORES.stream().anyMatch(r -> r.arena() == arena);
    }

    @Nullable
    public static Component stopNear(ServerPlayer player) {
        Optional<Battle> b = near(player.m_9236_(), player.m_20182_(), NEARBY);
        if (b.isEmpty()) {
            return Component.m_237115_("meltetro.error.no_battle");
        }
        b.get().stop(Component.m_237110_("meltetro.msg.stopped", player.m_5446_()));
        return null;
    }

    @Nullable
    public static Component restoreNear(ServerPlayer player) {
        ServerLevel level = player.m_9236_();
        ArenaSavedData data = ArenaSavedData.get(level);
        // The arena at the player's position takes precedence; failing that, the nearest arena
        // within 120 blocks is used.
        Optional<Arena> arena = data.at(player.m_20182_()).or(() -> data.nearest(player.m_20182_(), 120.0));
        if (arena.isEmpty()) {
            return Component.m_237115_("meltetro.error.no_arena");
        }
        if (arena.get().inUse) {
            return Component.m_237115_("meltetro.error.arena_busy");
        }
        if (isRestoring(arena.get())) {
            return Component.m_237115_("meltetro.error.already_restoring");
        }
        // The job only does work inside tick, a budgeted share per server tick.
        RESTORES.add(new Restore(level, new ArenaBuilder.RestoreJob(arena.get(), data), arena.get(),
                player.m_20148_()));
        player.m_5661_(Component.m_237115_("meltetro.msg.restore_start")
                .m_130940_(ChatFormatting.GOLD), false);
        return null;
    }

    /** Status bits: 1 = battle running nearby, 2 = arena exists here,
     *  4 = arena is in use. */
    public static int statusFlags(ServerPlayer player) {
        // Example: a battle running nearby plus an idle arena at the player's position gives 1 | 2
        // = 3; if that arena were in use the result would be 7.
        int flags = 0;
        if (near(player.m_9236_(), player.m_20182_(), NEARBY).isPresent()) {
            flags |= 1;
        }
        Optional<Arena> arena = ArenaSavedData.get(player.m_9236_()).at(player.m_20182_());
        if (arena.isPresent()) {
            flags |= 2;
            if (arena.get().inUse) {
                flags |= 4;
            }
        }
        return flags;
    }
}
