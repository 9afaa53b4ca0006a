package com.meltetro.battle;

import com.meltetro.MelteTro;
import com.meltetro.battle.ai.BattleAI;
import com.meltetro.battle.arena.Arena;
import com.meltetro.battle.arena.ArenaBuilder;
import com.meltetro.battle.arena.ArenaSavedData;
import com.meltetro.entity.BattleFlagEntity;
import com.meltetro.registry.ModEntities;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * One arena's live battle. Owns the lifecycle going up (build → fill the stands → spawn the fighters →
 * countdown → fight) and coming back down (celebration → cleanup).
 *
 * <p>Fighters are regular {@link Mob}s driven by {@link BattleAI}, working from the {@link #living}
 * snapshot that is rebuilt every fighting tick.
 */
public final class Battle {

    public enum Phase { BUILDING, SPAWNING, COUNTDOWN, FIGHTING, ENDING, DONE }

    private static final UUID VIP_HEALTH = UUID.fromString("5d0d5b3e-2f8b-4b8e-9a51-3f1c7d0b9e21");
    private static final int COUNTDOWN_TICKS = 100;
    private static final int ENDING_TICKS = 200;
    private static final long BUILD_BUDGET_NANOS = 30_000_000L; // ~30 ms of building per tick
    private static final double BROADCAST_RANGE = 200;

    public record Live(Combatant c, LivingEntity entity) {}

    /** A mob that appeared in the arena mid-fight, waiting to be adopted by its side on the next tick. */
    private record PendingMinion(UUID entity, BattleTeam team) {}

    /** A fighter death, remembered briefly to attribute summons and conversions to a side. */
    private record RecentDeath(UUID entity, EntityType<?> type, Vec3 pos, int tick, BattleTeam team,
            @Nullable BattleTeam killerTeam) {}

    public final UUID id = UUID.randomUUID();
    public final ServerLevel level;
    public final BattleConfig config;
    public final Arena arena;
    private final ArenaSavedData arenaData;
    @Nullable private final UUID ownerId;
    private final ArenaBuilder.Job buildJob;
    private final RandomSource random = RandomSource.m_216327_();

    public Phase phase = Phase.BUILDING;
    private int phaseTicks;
    private int age;
    public int fightTicks;

    public final List<BattleTeam> teams = new ArrayList<>();
    /** Everyone in the match — mobs and the player. */
    private final List<Combatant> all = new ArrayList<>();
    /** Spectator mobs added to the stands (purely cosmetic). */
    private final List<UUID> audience = new ArrayList<>();
    /** Spectators lifted by a cheer, with the tick at which they drop back down. */
    private final Map<UUID, Integer> hops = new HashMap<>();

    /** Capture the Flag: one flag per team, wherever it may physically be this instant. */
    private final List<FlagState> flags = new ArrayList<>();

    /* Spawn queues (drained across ticks so a big roster never hitches). */
    private final Deque<Combatant> toSpawn = new ArrayDeque<>();
    private final Deque<BlockPos> seatsToFill = new ArrayDeque<>();

    /** Fighting-phase summons waiting to be adopted on the next tick. */
    private final Deque<PendingMinion> pendingMinions = new ArrayDeque<>();

    /** Recent fighter deaths — used to attribute summons and conversions to a side. */
    private final List<RecentDeath> recentDeaths = new ArrayList<>();

    /** Last zombie-aid summoner, used to place reinforcements that have no owner link at all. */
    @Nullable private Combatant aidSummoner;
    private int aidTick;

    private int minionsAdopted;

    /** Starting fighter count per team index, for the health bars. */
    private final int[] initialFighters;

    /* The per-tick working set — rebuilt every fighting tick. */
    public final List<Live> living = new ArrayList<>();
    private final Object2IntOpenHashMap<UUID> targetedBy = new Object2IntOpenHashMap<>();

    @Nullable private BattleTeam winner;
    private int noPlayerTicks;
    private int lastFeedTick = -100;

    Battle(ServerLevel level, BattleConfig config, Arena arena, ArenaSavedData arenaData, @Nullable ServerPlayer owner) {
        this.level = level;
        this.config = config;
        this.arena = arena;
        this.arenaData = arenaData;
        this.ownerId = owner == null ? null : owner.m_20148_();

        // ---- Teams & combatants (no entities spawned yet) ----
        int teamCount = config.teams.size();
        List<TeamColor> colors = new ArrayList<>();
        for (int i = 0; i < teamCount; i++) {
            BattleConfig.TeamSetup setup = config.teams.get(i);
            BattleTeam team = new BattleTeam(i, setup.color, arena.base(i, teamCount));
            teams.add(team);
            colors.add(setup.color);
            boolean vipTaken = false;
            for (BattleConfig.Entry entry : setup.entries) {
                EntityType<?> type = fighterType(entry.type);
                if (type == null) continue; // unknown or unsuitable type — skip quietly.
                for (int n = 0; n < entry.count; n++) {
                    // The last constructor value is a random number from 0 to 999, chosen per
                    // fighter.
                    Combatant c = new Combatant(team, type, false, false, UUID.randomUUID(), random.m_188503_(1000));
                    c.livesLeft = config.mode == BattleMode.LIMITED_LIVES ? config.lives : 1;
                    if (config.mode == BattleMode.DEFEND_VIP && entry.vip && !vipTaken) {
                        c.vip = true;
                        c.role = Combatant.Role.VIP;
                        team.vip = c;
                        vipTaken = true;
                    }
                    team.members.add(c);
                    all.add(c);
                }
            }
            if (config.mode == BattleMode.DEFEND_VIP && team.vip == null && !team.members.isEmpty()) {
                // When no entry was marked VIP, the last-added member of the team becomes the VIP,
                // so every non-empty team in DEFEND_VIP mode has exactly one.
                Combatant last = team.members.get(team.members.size() - 1);
                last.vip = true;
                last.role = Combatant.Role.VIP;
                team.vip = last;
            }
        }
        this.initialFighters = new int[teams.size()];
        // Floored at 1 so the bar fractions in updateBars never divide by zero for an empty team;
        // the counts are taken again once spawning is done.
        for (BattleTeam t : teams) initialFighters[t.index] = Math.max(1, t.members.size());

        // The player fights alongside their side, if they picked one.
        if (owner != null && config.playerTeam >= 0 && config.playerTeam < teams.size()) {
            BattleTeam team = teams.get(config.playerTeam);
            // The player joins with no entity type and a value of 0, and is placed only once
            // spawning finishes.
            Combatant c = new Combatant(team, null, true, false, owner.m_20148_(), 0);
            c.livesLeft = config.mode == BattleMode.LIMITED_LIVES ? config.lives : 1;
            team.members.add(c);
            all.add(c);
        }

        // ---- Arena build job ----
        ArenaBuilder.Layout layout = new ArenaBuilder.Layout(arena, colors, config.obstacles, random.m_188505_());
        this.buildJob = new ArenaBuilder.BuildJob(layout, arenaData);

        // Clear strays out of the bounds + lift any player inside above the build.
        clearArenaOfStrays();
        liftPlayersOutOfTheWay();

        for (Player p : nearbyPlayers()) {
            p.m_5661_(Component.m_237115_("meltetro.msg.building_start").m_130940_(ChatFormatting.GOLD), false);
        }
    }

    // ===== Tick driver =====

    /**
     * Resolves a fighter's registry type to something instantiable, or {@code null} if it is unknown,
     * excluded, or has no default attributes.
     */
    @Nullable
    public static EntityType<?> fighterType(ResourceLocation id) {
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(id)) return null;
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        if (type == null) return null;
        if (type == EntityType.f_20532_) return null;
        if (type == EntityType.f_20565_) return null;
        if (type == EntityType.f_20529_) return null;
        if (!DefaultAttributes.m_22301_(type)) return null; // no default attributes, not a fighter
        return type;
    }

    public boolean isFighting() { return phase == Phase.FIGHTING; }

    /** Combatants in the match (the player included). Audience stands don't count. */
    public int fighterCount() {
        return all.size();
    }

    /**
     * tickHops runs in every phase so that bounced spectators always come back down.
     */
    void tick() {
        phaseTicks++;
        age++;
        switch (phase) {
            case BUILDING -> tickBuilding();
            case SPAWNING -> tickSpawning();
            case COUNTDOWN -> tickCountdown();
            case FIGHTING -> tickFighting();
            case ENDING -> tickEnding();
            default -> { }
        }
        tickHops();
    }

    private void setPhase(Phase phase) {
        this.phase = phase;
        this.phaseTicks = 0;
    }

    // ===== Phase: building =====

    private void tickBuilding() {
        if (buildJob.tick(level, BUILD_BUDGET_NANOS)) {
            // Clears again because mobs or items may have come in during a build that spans many
            // ticks.
            clearArenaOfStrays(); // anything that wandered in during the build
            seatSpectators();     // onlookers (and the owner) go to the royal box
            // Queue the crowd and the fighters.
            List<BlockPos> seats = new ArrayList<>(arena.seats);
            // Shuffled with a java.util.Random seeded from the battle's RandomSource, then the
            // first "want" seats are queued.
            Collections.shuffle(seats, new Random(random.m_188505_()));
            int want = Math.min(config.audience.count, seats.size());
            for (int i = 0; i < want; i++) seatsToFill.add(seats.get(i));
            for (BattleTeam t : teams) {
                for (Combatant c : t.members) if (!c.player) toSpawn.add(c);
            }
            setPhase(Phase.SPAWNING);
            return;
        }
        // Progress is shown every 5 ticks while building.
        if (phaseTicks % 5 == 0) {
            int pct = (int) (buildJob.progress() * 100);
            actionBar(Component.m_237110_("meltetro.msg.building", pct).m_130940_(ChatFormatting.GOLD));
        }
    }

    // ===== Phase: spawning =====

    private void tickSpawning() {
        // Audience first, up to 24 seats per tick.
        for (int i = 0; i < 24 && !seatsToFill.isEmpty(); i++) spawnAudienceMember(seatsToFill.poll());
        // No fighter spawns until every audience seat is filled.
        if (!seatsToFill.isEmpty()) return;

        // Then fighters, up to ten per tick.
        for (int i = 0; i < 10 && !toSpawn.isEmpty(); i++) {
            Combatant c = toSpawn.poll();
            LivingEntity e = spawnFighter(c, spawnPoint(c.team));
            if (e != null) {
                c.alive = true;
            } else {
                // Couldn't be created or placed — don't let it hold the battle back forever.
                c.out = true;
                c.team.members.remove(c);
                all.remove(c);
                // A VIP that fails to spawn leaves its team without one. isDefeated then falls
                // back to the team's remaining fighters.
                if (c.team.vip == c) c.team.vip = null;
            }
        }
        if (!toSpawn.isEmpty()) return;

        // Everyone is spawned: set up roles, flags, scoreboard teams, bars — and the player.
        assignRoles();
        if (config.mode == BattleMode.CAPTURE_THE_FLAG) {
            for (BattleTeam t : teams) {
                FlagState f = new FlagState(t);
                flags.add(f);
                spawnFlagEntity(f);
            }
        }
        for (BattleTeam t : teams) {
            // Recounted after spawning because fighters that failed to spawn were removed from
            // members. Minions are left out, and the floor of 1 again guards the bar division.
            initialFighters[t.index] = Math.max(1, (int) t.members.stream().filter(c -> !c.minion).count());
            setupScoreboard(t);
        }
        for (Combatant c : all) {
            if (!c.player) continue;
            LivingEntity p = resolve(c);
            if (p instanceof ServerPlayer sp) {
                c.alive = true;
                Vec3 at = spawnPoint(c.team);
                sp.m_8999_(level, at.f_82479_, at.f_82480_, at.f_82481_, yawTowards(at, arena.centerVec()), 0f);
                BattleManager.index(sp.m_20148_(), this);
                addToScoreboard(c, sp);
                if (sp.m_7500_() || sp.m_5833_()) {
                    sp.m_5661_(Component.m_237115_("meltetro.msg.survival_hint").m_130940_(ChatFormatting.YELLOW), false);
                }
            } else {
                // A player who can't be resolved in this level is out from the start.
                c.out = true; // the player isn't in this level any more
            }
        }
        updateBars();
        setPhase(Phase.COUNTDOWN);
    }

    // ===== Phase: countdown =====

    private void tickCountdown() {
        for (Combatant c : all) {
            if (resolve(c) instanceof Mob mob) BattleAI.preventSunburn(mob);
        }
        if (phaseTicks % 20 == 1) {
            // Seconds left, counting down from 5. phaseTicks 1 gives (100-1)/20+1 = 5, 21 gives 4,
            // and 81 gives 1. The pitch rises with each step, from 0.8 at 5 to 1.2 at 1.
            int left = (COUNTDOWN_TICKS - phaseTicks) / 20 + 1;
            if (left > 0) {
                title(Component.m_237113_(String.valueOf(left)).m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
                        config.mode.displayName().m_6881_().m_130940_(ChatFormatting.GRAY), 0, 22, 2);
                sound(SoundEvents.f_12216_, 1f, 0.8f + (5 - left) * 0.1f);
            }
        }
        if (phaseTicks >= COUNTDOWN_TICKS) startFight();
    }

    private void startFight() {
        for (Combatant c : all) {
            LivingEntity e = resolve(c);
            if (e instanceof Mob mob) mob.m_21557_(false);
        }
        title(Component.m_237115_("meltetro.title.fight").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD),
                config.mode.description().m_6881_().m_130940_(ChatFormatting.GRAY), 0, 30, 10);
        sound(SoundEvents.f_12355_, 1f, 1f);
        cheer(arena.centerVec(), 30);
        setPhase(Phase.FIGHTING);
    }

    // ===== Phase: fighting =====

    private void tickFighting() {
        fightTicks++;

        // Adopt summons queued since last tick before anyone decides who to fight.
        adoptPendingMinions();

        refreshLiving();

        // AI — every live combatant, every tick.
        for (Live l : living) BattleAI.tick(this, l.c(), l.entity());

        // Periodic safety net: pull stray fighters back inside the walls, heal those retreating at their base.
        if (fightTicks % 20 == 0) {
            keepInBounds();
            healRetreaters();
        }

        tickRespawns();
        if (config.mode == BattleMode.CAPTURE_THE_FLAG) tickFlags();

        if (fightTicks % 10 == 0) {
            animateAudience();
            updateBars();
        }
        if (fightTicks % 10 == 5) checkWin();
        if (phase != Phase.FIGHTING) return; // checkWin ended it

        // Clock.
        int limit = config.timeLimitMinutes * 1200;
        if (limit > 0) {
            int left = limit - fightTicks;
            if (left <= 0) {
                timeUp();
                return;
            }
            // The clock is kept off the action bar for 40 ticks after a kill message, so the kill
            // stays readable.
            if (left % 20 == 0 && fightTicks - lastFeedTick > 40) {
                actionBar(Component.m_237110_("meltetro.msg.time_left", clock(left))
                        .m_130940_(left <= 600 ? ChatFormatting.RED : ChatFormatting.GRAY));
            }
            // Warning chimes at one minute, thirty seconds and ten seconds left.
            if (left == 1200 || left == 600 || left == 200) {
                sound(SoundEvents.f_12210_, 1f, 1.2f);
            }
        }

        // Once a second: is any player still nearby?
        if (fightTicks % 20 == 0) {
            if (nearbyPlayers().isEmpty()) {
                // Counted once a second, so the battle stops after 60 straight seconds with no
                // player within broadcast range.
                if (++noPlayerTicks >= 60) stop(Component.m_237115_("meltetro.msg.abandoned"));
            } else {
                noPlayerTicks = 0;
            }
        }
    }

    // ===== Phase: ending =====

    private void tickEnding() {
        // Fireworks every 8 ticks for the first 6 seconds.
        if (phaseTicks <= 120 && phaseTicks % 8 == 0) {
            Vec3 at = winner != null ? winner.base : arena.centerVec();
            double spread = winner != null ? 6 : arena.radiusX() * 0.6;
            int color = winner != null ? winner.color.rgb : 0xFFFFFF;
            firework(at.m_82520_((random.m_188500_() - 0.5) * spread * 2, 0, (random.m_188500_() - 0.5) * spread * 2), color);
        }
        // The winners hop about.
        if (phaseTicks % 20 == 0) {
            cheer(winner != null ? winner.base : arena.centerVec(), 12);
            for (Combatant c : all) {
                LivingEntity e = resolve(c);
                if (e instanceof Mob mob) {
                    if (c.team == winner && mob.m_20096_() && random.m_188499_()) {
                        mob.m_20256_(mob.m_20184_().m_82520_(0, 0.45, 0));
                        mob.f_19812_ = true;
                    }
                }
            }
        }
        if (phaseTicks >= ENDING_TICKS) {
            cleanup();
            setPhase(Phase.DONE);
        }
    }

    // ===== Combatant registry =====

    /**
     * Resolves a combatant's entity. Players are looked up in the server's player list, mobs in the arena's
     * level; either way only an entity in this level counts.
     */
    @Nullable
    public LivingEntity resolve(Combatant c) {
        // The cache is only trusted while it is still this combatant's current entity in this level.
        if (c.cached != null && !c.cached.m_213877_() && c.cached.f_19853_ == level
                && c.cached.m_20148_().equals(c.entityId)) {
            return c.cached;
        }
        Entity e = c.player
                ? level.m_7654_().m_6846_().m_11259_(c.entityId)
                : level.m_8791_(c.entityId);
        // Anything that resolves to a non-living entity, or to one in another level, clears the
        // cache and counts as missing.
        c.cached = e instanceof LivingEntity le && le.f_19853_ == level ? le : null;
        return c.cached;
    }

    @Nullable
    public Combatant combatant(UUID entity) {
        for (Combatant c : all) if (c.entityId.equals(entity)) return c;
        return null;
    }

    @Nullable
    public Combatant combatantOf(@Nullable Entity e) {
        if (e == null) return null;
        // Credit a projectile's kills to whoever fired it.
        if (e instanceof Projectile p && p.m_37282_() != null) e = p.m_37282_();
        return combatant(e.m_20148_());
    }

    public boolean areAllies(@Nullable Combatant a, @Nullable Combatant b) {
        return a != null && b != null && a.team == b.team;
    }

    public boolean areEnemies(@Nullable Combatant a, @Nullable Combatant b) {
        return a != null && b != null && a.team != b.team;
    }

    public int targetedBy(LivingEntity e) {
        return targetedBy.getInt(e.m_20148_());
    }

    @Nullable
    public LivingEntity vipEntity(BattleTeam team) {
        return team.vip != null && team.vip.alive ? resolve(team.vip) : null;
    }

    // ===== Per-tick working set =====

    private void refreshLiving() {
        living.clear();
        targetedBy.clear();
        for (Combatant c : all) {
            if (!c.alive) continue;
            LivingEntity e = resolve(c);
            if (e == null || e.m_213877_()) {
                // Missing briefly (e.g. an unloaded chunk) is given a grace period before it counts as lost.
                if (++c.missingTicks > 100) {
                    c.alive = false;
                    handleLoss(c);
                }
                continue;
            }
            // Dead or spectating entities keep their combatant alive but are left out of this
            // tick's working set, so the AI and targeting skip them.
            if (!e.m_6084_() || (e instanceof Player pl && pl.m_5833_())) continue;
            c.missingTicks = 0;
            living.add(new Live(c, e));
            // Counts how many fighters currently have each entity as their target. targetedBy(e)
            // reads this count back.
            if (c.currentTarget != null) targetedBy.addTo(c.currentTarget.m_20148_(), 1);
        }
    }

    // ===== Spawning =====

    private Vec3 spawnPoint(BattleTeam team) {
        double angle = random.m_188500_() * Math.PI * 2;
        // Taking the square root of a uniform value spreads spawn points evenly over a disc of
        // radius 3.2 around the base, rather than bunching them at its centre.
        double r = Math.sqrt(random.m_188500_()) * 3.2;
        return new Vec3(team.base.f_82479_ + Math.cos(angle) * r, arena.floorY() + 1, team.base.f_82481_ + Math.sin(angle) * r);
    }

    private static float yawTowards(Vec3 from, Vec3 to) {
        // atan2 of dz and dx turned into degrees, minus 90, gives the yaw that faces from "from"
        // towards "to".
        return (float) (Mth.m_14136_(to.f_82481_ - from.f_82481_, to.f_82479_ - from.f_82479_) * (180F / (float) Math.PI)) - 90f;
    }

    @Nullable
    private LivingEntity spawnFighter(Combatant c, Vec3 at) {
        Entity created;
        try {
            created = c.type.m_20615_(level);
        } catch (Throwable t) {
            // A type that fails to construct just leaves this fighter out.
            MelteTro.LOGGER.warn("Could not create {} for a battle", c.type, t);
            return null;
        }
        if (!(created instanceof Mob mob) || created instanceof EnderDragon) {
            if (created != null) created.m_146870_();
            return null;
        }
        float yaw = yawTowards(at, arena.centerVec());
        mob.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0f);
        mob.m_5616_(yaw);
        mob.m_5618_(yaw);
        try {
            mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        } catch (Throwable t) {
            MelteTro.LOGGER.debug("finalizeSpawn failed for {}", c.type, t);
        }
        // finalizeSpawn can add mounts or riders (jockeys); drop them so only the fighter itself takes part.
        removeRiders(mob);
        c.entityId = mob.m_20148_();
        c.cached = mob;
        BattleTags.mark(mob, id, BattleTags.COMBATANT);
        BattleManager.index(mob.m_20148_(), this);
        mob.m_21530_();

        if (c.vip) {
            AttributeInstance hp = mob.m_21051_(Attributes.f_22276_);
            // The modifier is added only if it is missing, so a respawned or re-set VIP never
            // stacks it. MULTIPLY_TOTAL with 1.0 doubles max health, so 20 becomes 40.
            if (hp != null && hp.m_22111_(VIP_HEALTH) == null) {
                hp.m_22125_(new AttributeModifier(VIP_HEALTH, "Battle VIP", 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
            // Health is topped up to the raised maximum, otherwise the VIP would start at its old
            // value.
            mob.m_21153_(mob.m_21233_());
            mob.m_146915_(true); // glowing, so it reads from the stands
        }
        if (config.nameTags || c.vip) {
            MutableComponent name = mob.m_6095_().m_20676_().m_6881_();
            if (c.vip) name = Component.m_237113_("★ VIP ").m_7220_(name);
            mob.m_6593_(name);
            mob.m_20340_(true);
        }
        // Fighters spawned before the fight stay frozen until startFight; respawns during FIGHTING
        // move straight away.
        if (phase != Phase.FIGHTING) mob.m_21557_(true); // frozen until the bell
        // If the level rejects the mob, its index entry is removed again so that no UUID points at
        // this battle without an entity.
        if (!level.m_7967_(mob)) { // world refused it
            BattleManager.unindex(mob.m_20148_());
            return null;
        }
        if (c.team.scoreboard != null) level.m_6188_().m_6546_(mob.m_6302_(), c.team.scoreboard);
        BattleAI.setup(mob, this, c);
        level.m_8767_(ParticleTypes.f_123759_, at.f_82479_, at.f_82480_ + mob.m_20206_() / 2, at.f_82481_, 12, 0.4, 0.5, 0.4, 0.02);
        return mob;
    }

    /** Detaches any riders/vehicle from a freshly spawned mob (see {@link #spawnFighter}). */
    private static void removeRiders(Mob mob) {
        Entity vehicle = mob.m_20202_();
        if (vehicle != null) {
            mob.m_8127_();
            vehicle.m_146870_();
        }
        // Copied because dismounting changes the passenger list during the loop.
        for (Entity passenger : List.copyOf(mob.m_20197_())) {
            passenger.m_8127_();
            passenger.m_146870_();
        }
    }

    // ===== Minions (summons mid-fight) =====

    /**
     * A mob appeared in the arena during the fight: if it can be tied to a side, it is queued and adopted
     * into that side on the next tick.
     */
    public void onMobJoined(Mob mob) {
        if (phase != Phase.FIGHTING || BattleTags.isMarked(mob) || combatant(mob.m_20148_()) != null) return;
        if (!arena.contains(mob.m_20182_())) return; // outside the arena
        BattleTeam team = summonerTeam(mob);
        if (team == null) return; // nobody's minion — leave it alone, untagged and ignored
        // Queued rather than adopted now; adoptPendingMinions runs at the start of the next
        // fighting tick, before the AI picks targets.
        pendingMinions.add(new PendingMinion(mob.m_20148_(), team));
    }

    /**
     * Which side a new arrival fights for, by the first that applies:
     * <ol>
     *   <li>its owner's side, if it has an owner (no side if the owner isn't a combatant);</li>
     *   <li>the side of a zombie that called for aid this or the previous tick, if the types match;</li>
     *   <li>the side of a same-type fighter that died recently within 3 blocks;</li>
     *   <li>for a mob on the arena floor, the side of the nearest non-player fighter within 6 blocks.</li>
     * </ol>
     */
    @Nullable
    private BattleTeam summonerTeam(Mob mob) {
        Entity owner = ownerOf(level, mob);
        if (owner != null) {
            Combatant c = combatantOf(owner);
            return c == null ? null : c.team;
        }
        // An aid summoner is only believed this tick or the next, and only when the newcomer is of
        // the summoner's own type.
        if (aidSummoner != null && fightTicks - aidTick <= 1 && aidSummoner.type == mob.m_6095_()) {
            return aidSummoner.team;
        }
        for (RecentDeath d : recentDeaths) {
            if (d.type() == mob.m_6095_() && d.pos().m_82554_(mob.m_20182_()) < 3) return d.team();
        }
        // Only mobs standing on the arena floor are attributed by proximity.
        if (!arena.onFloor(mob.m_20182_(), 0)) return null;
        Combatant nearest = null;
        // Compared against the squared distance, so 36 means 6 blocks.
        double best = 36; // 6 blocks, squared
        for (Live l : living) {
            double d = l.entity().m_20280_(mob);
            if (!l.c().player && d < best) {
                best = d;
                nearest = l.c();
            }
        }
        return nearest == null ? null : nearest.team;
    }

    /** A zombie just called reinforcements — remember which side's zombie to blame for the new faces. */
    public void onZombieAid(Entity summoner) {
        Combatant c = combatant(summoner.m_20148_());
        if (c != null) {
            aidSummoner = c;
            aidTick = fightTicks;
        }
    }

    /**
     * A tracked fighter's body was converted mid-fight. If the fighter is still alive, its record moves to
     * the new body; otherwise the new body is adopted as a minion — by the killer's side if another team
     * killed it recently, else by its own side.
     */
    public void onConverted(LivingEntity from, LivingEntity to) {
        Combatant c = combatant(from.m_20148_());
        if (c == null || !(to instanceof Mob mob) || phase != Phase.FIGHTING) return;
        // The converted body is attributed through the old combatant, so any queued adoption for
        // it is dropped. Otherwise it could be added twice.
        pendingMinions.removeIf(p -> p.entity().equals(to.m_20148_())); // already attributed via c
        if (c.alive && !c.player) {
            // Same fighter, new body: the combatant record keeps its team, role, lives and kills.
            BattleManager.unindex(from.m_20148_());
            c.entityId = mob.m_20148_();
            c.cached = mob;
            mob.m_21557_(false);
            bindEntity(c, mob);
            return;
        }
        BattleTeam team = c.team;
        for (RecentDeath d : recentDeaths) {
            // If several recent deaths match, the last one that has a killing team wins. Own-side
            // or unattributed deaths leave the body with its own side.
            if (d.entity().equals(from.m_20148_()) && d.killerTeam() != null) team = d.killerTeam();
        }
        adoptInto(team, mob);
    }

    /**
     * This cache is shared by all battles. It stores empty results too, so each class is looked up
     * by reflection only once.
     */
    private static final Map<Class<?>, Optional<Method>> OWNER_METHODS = new HashMap<>();
    /** Getter names modded mobs commonly use to expose their summoner. */
    private static final String[] OWNER_METHOD_NAMES = {"getOwner", "getSummoner", "getCaster", "getMaster",
            "getOwnerEntity", "getSummonerEntity", "getOwnerUUID", "getSummonerUUID", "getOwnerId"};

    /** The entity that owns or summoned {@code mob}, if it can be found. */
    @Nullable
    static Entity ownerOf(ServerLevel level, Mob mob) {
        if (mob instanceof Vex vex) return vex.m_34026_();
        if (mob instanceof OwnableEntity ownable && ownable.m_21826_() != null) return ownable.m_21826_();
        // Otherwise try a modded owner getter, found once per class by reflection.
        Optional<Method> method = OWNER_METHODS.computeIfAbsent(mob.getClass(), Battle::findOwnerMethod);
        if (method.isPresent()) {
            try {
                Object owner = method.get().invoke(mob);
                if (owner instanceof Entity e) return e;
                // A UUID owner is looked up in this level only. Any other return value means no
                // owner.
                if (!(owner instanceof UUID uuid)) return null;
                return level.m_8791_(uuid);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    private static Optional<Method> findOwnerMethod(Class<?> cls) {
        // Vanilla classes are never searched. Their owners come from Vex and OwnableEntity above,
        // or not at all.
        if (cls.getName().startsWith("net.minecraft.")) return Optional.empty();
        for (String name : OWNER_METHOD_NAMES) {
            try {
                Method m = cls.getMethod(name);
                // Only getters that return an Entity or a UUID qualify. The first name in the list
                // that qualifies is used.
                if (!Entity.class.isAssignableFrom(m.getReturnType()) && m.getReturnType() != UUID.class) continue;
                return Optional.of(m);
            } catch (NoSuchMethodException ignored) { }
        }
        return Optional.empty();
    }

    /** Adopt a mob summoned by a combatant into the summoner's side. */
    public void adoptMinion(LivingEntity summoner, Mob minion) {
        Combatant owner = combatantOf(summoner);
        if (owner != null) adoptInto(owner.team, minion);
    }

    /** Adds a live, untracked mob to {@code team} as a temporary fighter (fighting phase only). */
    public void adoptInto(BattleTeam team, Mob minion) {
        if (phase != Phase.FIGHTING || !minion.m_6084_() || combatant(minion.m_20148_()) != null) return;
        Combatant c = new Combatant(team, minion.m_6095_(), false, true, minion.m_20148_(), random.m_188503_(1000));
        c.role = Combatant.Role.MINION;
        c.alive = true;
        c.cached = minion;
        team.members.add(c);
        all.add(c);
        bindEntity(c, minion);
        minionsAdopted++;
    }

    /** Shared setup for any combatant record bound to a (possibly new) entity. */
    private void bindEntity(Combatant c, Mob mob) {
        BattleTags.mark(mob, id, BattleTags.COMBATANT);
        BattleManager.index(mob.m_20148_(), this);
        mob.m_21530_();
        if (c.team.scoreboard != null) level.m_6188_().m_6546_(mob.m_6302_(), c.team.scoreboard);
        if (config.nameTags && !mob.m_8077_()) {
            mob.m_6593_(mob.m_6095_().m_20676_().m_6881_());
            mob.m_20340_(true);
        }
        BattleAI.setup(mob, this, c);
    }

    /** Adopt the queued summons that still exist, and forget deaths older than two seconds. */
    private void adoptPendingMinions() {
        while (!pendingMinions.isEmpty()) {
            PendingMinion p = pendingMinions.poll();
            if (level.m_8791_(p.entity()) instanceof Mob mob) adoptInto(p.team(), mob);
        }
        // Deaths older than 40 fighting ticks, two seconds, no longer attribute summons or
        // conversions.
        recentDeaths.removeIf(d -> fightTicks - d.tick() > 40);
    }

    /** Minions that joined mid-fight (for the summary / scoring). */
    public int minionsAdopted() { return minionsAdopted; }

    /** Adopted minions that have died. */
    public int minionDeaths() {
        int n = 0;
        for (Combatant c : all) if (c.minion && c.deaths > 0) n++;
        return n;
    }

    // ===== Roles =====

    private void assignRoles() {
        for (BattleTeam t : teams) {
            List<Combatant> mobs = new ArrayList<>(t.members.stream().filter(c -> !c.player && !c.vip).toList());
            Collections.shuffle(mobs, new Random(random.m_188505_()));
            for (int i = 0; i < mobs.size(); i++) {
                Combatant c = mobs.get(i);
                // frac is the fighter's position in the shuffled list. With 10 mobs in
                // CAPTURE_THE_FLAG, 4 become attackers (frac 0 to 0.3), 3 defenders and 3
                // fighters. In DEFEND_VIP, 4 of 10 become guards (frac below 0.35).
                double frac = (double) i / mobs.size();
                c.role = switch (config.mode) {
                    case CAPTURE_THE_FLAG -> frac < 0.4 ? Combatant.Role.ATTACKER : frac < 0.7 ? Combatant.Role.DEFENDER : Combatant.Role.FIGHTER;
                    case DEFEND_VIP -> frac < 0.35 ? Combatant.Role.GUARD : Combatant.Role.FIGHTER;
                    default -> Combatant.Role.FIGHTER;
                };
            }
            if (config.mode == BattleMode.CAPTURE_THE_FLAG && !mobs.isEmpty()
                    && mobs.stream().noneMatch(c -> c.role == Combatant.Role.ATTACKER)) {
                mobs.get(0).role = Combatant.Role.ATTACKER;
            }
        }
    }

    // ===== Death & loss =====

    public void onDeath(Combatant c, LivingEntity victim, DamageSource source) {
        // A combatant dies only once per life. Deaths after DONE are ignored, and deaths outside
        // FIGHTING are counted but neither credited nor turned into losses.
        if (!c.alive || phase == Phase.DONE) return;
        c.alive = false;
        c.deaths++;
        if (phase != Phase.FIGHTING) return;
        Combatant killer = combatantOf(source.m_7639_());
        recentDeaths.add(new RecentDeath(victim.m_20148_(), victim.m_6095_(), victim.m_20182_(), fightTicks, c.team,
                killer != null && killer.team != c.team ? killer.team : null));
        if (killer != null && killer.team != c.team) {
            killer.kills++;
            killer.team.kills++;
            LivingEntity killerEntity = resolve(killer);
            if (killerEntity != null) {
                lastFeedTick = fightTicks;
                actionBar(Component.m_237119_().m_7220_(killerEntity.m_5446_())
                        .m_7220_(Component.m_237113_("  ⚔  ").m_130940_(ChatFormatting.GRAY))
                        .m_7220_(victim.m_5446_()));
            }
        }
        cheer(victim.m_20182_(), 8);
        for (FlagState f : flags) if (f.carrier == c) dropFlag(f, victim.m_20182_());
        if (victim instanceof Mob mob) mob.m_146915_(false); // strip any glow (VIP or flag carrier)
        handleLoss(c);
    }

    /** Apply this battle's mode rules to a combatant who just lost an entity. */
    private void handleLoss(Combatant c) {
        if (c.minion) {
            c.out = true; // temporary fighters do not respawn or decide victory
            return;
        }
        if (c.vip && config.mode == BattleMode.DEFEND_VIP) {
            // The VIP is gone for good.
            c.out = true;
            broadcast(Component.m_237110_("meltetro.msg.vip_down", c.team.color.displayName()).m_130940_(ChatFormatting.GOLD));
            sound(SoundEvents.f_12556_, 0.6f, 1.4f);
            return;
        }
        switch (config.mode) {
            case DEATHMATCH -> c.out = true;
            case LIMITED_LIVES -> {
                c.livesLeft--;
                // Players get respawnAt -1 because the game respawns them. onPlayerRespawn puts
                // them back, and tickRespawns skips them.
                if (c.livesLeft > 0) c.respawnAt = c.player ? -1 : fightTicks + 60; // back in three seconds
                else c.out = true;
            }
            default -> c.respawnAt = c.player ? -1 : fightTicks + 100; // back in five seconds
        }
    }

    /** Re-place a player combatant who just respawned. */
    public void onPlayerRespawn(ServerPlayer player) {
        Combatant c = combatant(player.m_20148_());
        if (c == null || c.out || phase != Phase.FIGHTING) return;
        Vec3 at = spawnPoint(c.team);
        player.m_8999_(level, at.f_82479_, at.f_82480_, at.f_82481_, yawTowards(at, arena.centerVec()), 0f);
        c.alive = true;
        c.resetLife();
    }

    /** Respawn combatants whose respawn tick has come, as fresh entities. */
    private void tickRespawns() {
        // Iterates over a copy so that changes to the roster made while fighters respawn cannot
        // break the loop.
        for (Combatant c : List.copyOf(all)) {
            if (c.alive || c.out || c.player || c.respawnAt < 0 || fightTicks < c.respawnAt) continue;
            c.respawnAt = -1;
            LivingEntity old = resolve(c);
            // The dead old body's index entry is dropped before a new entity takes over this
            // combatant.
            if (old != null && !old.m_6084_()) BattleManager.unindex(old.m_20148_());
            LivingEntity e = spawnFighter(c, spawnPoint(c.team));
            if (e == null) {
                c.out = true;
                continue;
            }
            c.alive = true;
            c.resetLife();
            level.m_8767_(ParticleTypes.f_123767_, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 20, 0.4, 0.6, 0.4, 0.2);
        }
    }

    // ===== Win / timeout =====

    private boolean isDefeated(BattleTeam t) {
        // In DEFEND_VIP a team with a VIP falls exactly when its VIP is out, however many others
        // remain.
        if (config.mode == BattleMode.DEFEND_VIP && t.vip != null) return t.vip.out;
        return t.remaining() == 0;
    }

    private void checkWin() {
        if (config.mode == BattleMode.CAPTURE_THE_FLAG) {
            for (BattleTeam t : teams) if (t.captures >= config.capturesToWin) { end(t); return; }
            // Capture the Flag also ends when at most one team has fighters left. If none remain,
            // it is a draw.
            if (teams.stream().filter(t -> t.remaining() > 0).count() <= 1) {
                end(teams.stream().filter(t -> t.remaining() > 0).findFirst().orElse(null));
            }
            return;
        }
        List<BattleTeam> standing = new ArrayList<>();
        for (BattleTeam t : teams) {
            if (isDefeated(t)) {
                if (!t.defeated) {
                    t.defeated = true;
                    broadcast(Component.m_237110_("meltetro.msg.eliminated", t.color.displayName()).m_130940_(ChatFormatting.GRAY));
                }
            } else standing.add(t);
        }
        if (standing.size() <= 1) end(standing.isEmpty() ? null : standing.get(0));
    }

    private void timeUp() {
        broadcast(Component.m_237115_("meltetro.msg.time_up").m_130940_(ChatFormatting.GOLD));
        Comparator<BattleTeam> score = switch (config.mode) {
            // The weights make captures dominate: one capture (1000) beats any realistic kill
            // count. In DEFEND_VIP, a team with no VIP scores -1, below any health fraction.
            case CAPTURE_THE_FLAG -> Comparator.<BattleTeam>comparingDouble(t -> t.captures * 1000.0 + t.kills);
            case DEFEND_VIP -> Comparator.comparingDouble(t -> {
                LivingEntity vip = vipEntity(t);
                return vip == null ? -1 : vip.m_21223_() / vip.m_21233_();
            });
            case LIMITED_LIVES -> Comparator.<BattleTeam>comparingDouble(t -> t.livesLeft() * 1000.0 + healthScore(t));
            default -> Comparator.<BattleTeam>comparingDouble(t -> t.standing() * 1000.0 + healthScore(t));
        };
        List<BattleTeam> ranked = new ArrayList<>(teams);
        ranked.sort(score.reversed());
        // If the top two teams score equal, the time-up result is a draw.
        boolean tie = ranked.size() > 1 && score.compare(ranked.get(0), ranked.get(1)) == 0;
        end(tie ? null : ranked.get(0));
    }

    private double healthScore(BattleTeam t) {
        double sum = 0;
        // Each living fighter adds its health fraction, so three fighters at half health score
        // 1.5. The Math.max guards against a zero max health.
        for (Live l : living) if (l.c().team == t) sum += l.entity().m_21223_() / Math.max(1, l.entity().m_21233_());
        return sum;
    }

    private void end(@Nullable BattleTeam winner) {
        // end only acts during FIGHTING, so checkWin, timeUp and late deaths can't end the battle
        // twice.
        if (phase != Phase.FIGHTING) return;
        this.winner = winner;
        setPhase(Phase.ENDING);
        // Everyone stops fighting; the party begins.
        for (Combatant c : all) {
            LivingEntity e = resolve(c);
            if (e instanceof Mob mob) {
                mob.m_6710_(null);
                mob.m_21573_().m_26573_();
            }
        }
        Component titleText = winner == null
                ? Component.m_237115_("meltetro.title.draw").m_130944_(ChatFormatting.GRAY, ChatFormatting.BOLD)
                : Component.m_237110_("meltetro.title.wins", winner.color.displayName()).m_130944_(winner.color.chat, ChatFormatting.BOLD);
        title(titleText, Component.m_237110_("meltetro.title.duration", clock(fightTicks)).m_130940_(ChatFormatting.GRAY), 5, 80, 20);
        sound(SoundEvents.f_12496_, 1f, 1f);
        cheer(arena.centerVec(), 40);

        // End-of-battle summary, sent into chat.
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237113_("═══ ").m_130940_(ChatFormatting.GOLD).m_7220_(titleText).m_7220_(Component.m_237113_(" ═══").m_130940_(ChatFormatting.GOLD)));
        for (BattleTeam t : teams) {
            MutableComponent line = Component.m_237119_().m_7220_(t.color.displayName()).m_7220_(Component.m_237113_(": ").m_130940_(ChatFormatting.GRAY));
            line.m_7220_(Component.m_237110_("meltetro.summary.team", t.standing(), t.kills).m_130940_(ChatFormatting.WHITE));
            if (config.mode == BattleMode.CAPTURE_THE_FLAG) {
                line.m_7220_(Component.m_237110_("meltetro.summary.captures", t.captures).m_130940_(ChatFormatting.WHITE));
            }
            lines.add(line);
        }
        // Only combatants with at least one kill can be MVP. Ties go to whichever comes first in
        // the roster.
        all.stream().filter(c -> c.kills > 0).max(Comparator.comparingInt(c -> c.kills)).ifPresent(mvp -> {
            Component name = mvp.player ? Component.m_237113_(nameOf(mvp)) : mvp.type.m_20676_();
            lines.add(Component.m_237110_("meltetro.summary.mvp",
                    Component.m_237119_().m_7220_(name).m_130940_(mvp.team.color.chat), mvp.kills)
                    .m_130940_(ChatFormatting.YELLOW));
        });
        lines.add(Component.m_237110_("meltetro.summary.duration", clock(fightTicks)).m_130940_(ChatFormatting.GRAY));
        for (Player p : nearbyPlayers()) lines.forEach(p::m_213846_);
    }

    private String nameOf(Combatant c) {
        LivingEntity e = resolve(c);
        return e != null ? e.m_7755_().getString() : "?";
    }

    // ===== Teardown =====

    public void stop(Component reason) {
        if (phase == Phase.DONE) return;
        broadcast(reason.m_6881_().m_130940_(ChatFormatting.GRAY));
        cleanup();
        setPhase(Phase.DONE);
    }

    private void cleanup() {
        for (Combatant c : all) {
            LivingEntity e = resolve(c);
            if (e != null && !c.player) {
                level.m_8767_(ParticleTypes.f_123759_, e.m_20185_(), e.m_20186_() + e.m_20206_() / 2, e.m_20189_(), 10, 0.3, 0.4, 0.3, 0.02);
                e.m_146870_();
            }
            // Glow is cleared for every fighter, including a player who was carrying a flag.
            if (e != null) e.m_146915_(false);
            BattleManager.unindex(c.entityId);
        }
        for (UUID id : audience) {
            Entity e = level.m_8791_(id);
            if (e != null) {
                level.m_8767_(ParticleTypes.f_123759_, e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_(), 4, 0.2, 0.3, 0.2, 0.01);
                e.m_146870_();
            }
            BattleManager.unindex(id);
        }
        for (FlagState f : flags) if (f.entity != null) { BattleManager.unindex(f.entity.m_20148_()); f.entity.m_146870_(); }
        for (BattleTeam t : teams) {
            t.bar.m_7706_();
            if (t.scoreboard != null) {
                level.m_6188_().m_83475_(t.scoreboard);
                t.scoreboard = null;
            }
        }
        // Marking the arena free and then saving lets another battle use it.
        this.arena.inUse = false;
        arenaData.m_77762_(); // save the arena as free again
    }

    // ===== Movement safety =====

    /** Send non-player fighters that ended up outside the arena (or far above/below it) back to their base. */
    private void keepInBounds() {
        for (Live l : living) {
            if (l.c().player) continue; // players are responsible for themselves
            LivingEntity e = l.entity();
            Vec3 p = e.m_20182_();
            // A fighter is sent back to its base if it is more than 0.3 outside the ring, more
            // than 3 blocks below the floor or more than 28 above it.
            if (arena.ringDist(p) > 0.3 || p.f_82480_ < arena.floorY() - 3 || p.f_82480_ > arena.floorY() + 28) {
                Vec3 at = spawnPoint(l.c().team);
                e.m_6021_(at.f_82479_, at.f_82480_, at.f_82481_);
                e.m_20256_(Vec3.f_82478_);
                // Fall distance is reset so the teleport doesn't end in fall damage.
                e.f_19789_ = 0;
            }
        }
    }

    /** Retreating fighters near their own base heal over time. */
    private void healRetreaters() {
        for (Live l : living) {
            Combatant c = l.c();
            // Runs every 20 ticks, so a retreating fighter within 6 blocks of its base heals 2
            // health a second.
            if (c.retreatUntil > fightTicks && !c.player && horizontal(l.entity().m_20182_(), c.team.base) < 6) {
                l.entity().m_5634_(2f);
                level.m_8767_(ParticleTypes.f_123750_, l.entity().m_20185_(), l.entity().m_20186_() + l.entity().m_20206_() + 0.3,
                        l.entity().m_20189_(), 1, 0.2, 0.1, 0.2, 0);
            }
        }
    }

    // ===== World-safety sweeps =====

    /** Removes stray items, orbs, projectiles and wild mobs from inside the arena. */
    private void clearArenaOfStrays() {
        for (Entity e : level.m_6443_(Entity.class, arena.box(), e -> !(e instanceof Player))) {
            if (arena.contains(e.m_20182_()) && !BattleTags.isMarked(e)) {
                // Persistent, named, tamed and riding mobs are left alone.
                boolean stray = e instanceof ItemEntity || e instanceof ExperienceOrb
                        || e instanceof Projectile
                        || (e instanceof Mob m && !m.m_21532_() && !m.m_8077_()
                            && !(m instanceof TamableAnimal tm && tm.m_21824_())
                            && !m.m_20159_());
                if (stray) e.m_146870_();
            }
        }
    }

    /** Moves players standing inside the arena up above its centre, out of the way of the build. */
    private void liftPlayersOutOfTheWay() {
        Vec3 c = arena.centerVec();
        for (ServerPlayer p : level.m_6907_()) {
            if (arena.contains(p.m_20182_()) && !p.m_5833_()) {
                p.m_8999_(level, c.f_82479_, arena.floorY() + 6, c.f_82481_, p.m_146908_(), p.m_146909_());
                // Lasts 200 ticks, ten seconds, with no particles or icon shown.
                p.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 200, 0, false, false));
            }
        }
    }

    /**
     * Moves the owner, and any other non-fighting, non-spectator player inside the arena, onto the royal box.
     */
    private void seatSpectators() {
        Vec3 box = arena.royalBox();
        for (ServerPlayer p : level.m_6907_()) {
            boolean owner = p.m_20148_().equals(ownerId);
            boolean fights = combatant(p.m_20148_()) != null;
            if (fights || p.m_5833_()) continue;
            // The owner is always seated. Other players are seated only if they are inside the
            // arena. Fighters and spectators are left where they are.
            if (!owner && !arena.contains(p.m_20182_())) continue;
            // Spread them out a little along the box.
            double ox = (random.m_188500_() - 0.5) * 4;
            p.m_8999_(level, box.f_82479_ + ox, box.f_82480_, box.f_82481_, 180f, 15f);
        }
    }

    // ===== Capture the Flag =====

    private void spawnFlagEntity(FlagState f) {
        BattleFlagEntity e = ModEntities.BATTLE_FLAG.get().m_20615_(level);
        if (e == null) return;
        e.setTeamColor(f.team.color);
        e.m_7678_(f.team.base.f_82479_, arena.floorY() + 1, f.team.base.f_82481_, 0, 0);
        BattleTags.mark(e, id, BattleTags.FLAG);
        BattleManager.index(e.m_20148_(), this);
        level.m_7967_(e);
        f.entity = e;
        f.pos = e.m_20182_();
    }

    public boolean isCarryingFlag(Combatant c) {
        for (FlagState f : flags) if (f.carrier == c) return true;
        return false;
    }

    @Nullable
    public FlagState flagOf(BattleTeam team) {
        for (FlagState f : flags) if (f.team == team) return f;
        return null;
    }

    /** The nearest flag {@code team}'s raiders should head for, or null if there's nothing to take. */
    @Nullable
    public FlagState flagToChase(BattleTeam team, Vec3 from) {
        FlagState best = null;
        double bestD = Double.MAX_VALUE;
        for (FlagState f : flags) {
            if (f.team == team) continue;                       // never our own flag
            // A flag already carried by this team is skipped. An enemy-carried or dropped flag is
            // still chased.
            if (f.state == FlagState.State.CARRIED && f.carrier != null && f.carrier.team == team) continue;
            double d = from.m_82557_(f.pos);
            if (d < bestD) { bestD = d; best = f; }
        }
        return best;
    }

    /** The entity carrying an enemy flag for {@code team}, if any. */
    @Nullable
    public LivingEntity teamCarrier(BattleTeam team) {
        for (FlagState f : flags) {
            if (f.state == FlagState.State.CARRIED && f.carrier != null && f.carrier.team == team) {
                return resolve(f.carrier);
            }
        }
        return null;
    }

    public List<FlagState> flags() {
        return flags;
    }

    private void tickFlags() {
        for (FlagState f : flags) {
            switch (f.state) {
                case CARRIED -> {
                    LivingEntity carrier = f.carrier == null ? null : resolve(f.carrier);
                    // Carrier lost, dead or no longer alive in its record: the flag drops at its
                    // last known position.
                    if (carrier == null || !carrier.m_6084_() || f.carrier == null || !f.carrier.alive) {
                        dropFlag(f, f.pos);
                        continue;
                    }
                    f.pos = carrier.m_20182_();
                    // A carrier scores on reaching its own base, within 2.6 blocks horizontally.
                    // Its own flag does not have to be home.
                    if (horizontal(carrier.m_20182_(), f.carrier.team.base) < 2.6) capture(f);
                }
                case AT_BASE, DROPPED -> {
                    // Proximity: an enemy picks it up, a teammate returns a dropped one.
                    if (f.state == FlagState.State.DROPPED && fightTicks - f.droppedAt > 600) {
                        returnFlag(f, null, false); // left lying for 30 seconds: it goes home
                        continue;
                    }
                    for (Live l : living) {
                        Vec3 p = l.entity().m_20182_();
                        // Pickup range is 1.5 blocks horizontally and 2.5 vertically from the
                        // flag.
                        if (horizontal(p, f.pos) > 1.5 || Math.abs(p.f_82480_ - f.pos.f_82480_) > 2.5) continue;
                        Combatant c = l.c();
                        // Minions never carry flags, and a fighter carries at most one at a time.
                        if (c.team != f.team && !c.minion && !isCarryingFlag(c)) {
                            pickUpFlag(f, c, l.entity());
                            break;
                        }
                        if (c.team == f.team && f.state == FlagState.State.DROPPED) {
                            returnFlag(f, l.entity(), false);
                            break;
                        }
                    }
                }
                default -> { }
            }
        }
    }

    private void pickUpFlag(FlagState f, Combatant c, LivingEntity carrier) {
        f.state = FlagState.State.CARRIED;
        f.carrier = c;
        if (f.entity != null) f.entity.setCarrier(carrier);
        carrier.m_146915_(true); // whoever carries it glows, whether NPC or player
        broadcast(Component.m_237110_("meltetro.msg.flag_taken", carrier.m_5446_(), f.team.color.displayName()));
        sound(SoundEvents.f_11893_, 0.8f, 1.6f);
    }

    private void dropFlag(FlagState f, Vec3 where) {
        LivingEntity carrier = f.carrier == null ? null : resolve(f.carrier);
        // A VIP carrier keeps its glow when the flag leaves it.
        if (carrier != null && !f.carrier.vip) carrier.m_146915_(false);
        f.state = FlagState.State.DROPPED;
        f.carrier = null;
        f.droppedAt = fightTicks;
        Vec3 floor = new Vec3(where.f_82479_, arena.floorY() + 1, where.f_82481_);
        // The drop point is forced onto the arena floor height, and a point off the floor sends
        // the flag to its own team's base.
        if (!arena.onFloor(floor, 1)) floor = f.team.base; // off the arena floor: drop it at the team's base
        f.pos = floor;
        if (f.entity != null) {
            f.entity.setCarrier(null);
            f.entity.m_6021_(floor.f_82479_, floor.f_82480_, floor.f_82481_);
        }
        broadcast(Component.m_237110_("meltetro.msg.flag_dropped", f.team.color.displayName()).m_130940_(ChatFormatting.GRAY));
    }

    private void returnFlag(FlagState f, @Nullable LivingEntity by, boolean silent) {
        if (f.carrier != null) {
            LivingEntity carrier = resolve(f.carrier);
            if (carrier != null && !f.carrier.vip) carrier.m_146915_(false);
        }
        f.state = FlagState.State.AT_BASE;
        f.carrier = null;
        f.pos = new Vec3(f.team.base.f_82479_, arena.floorY() + 1, f.team.base.f_82481_);
        if (f.entity != null) {
            f.entity.setCarrier(null);
            f.entity.m_6021_(f.pos.f_82479_, f.pos.f_82480_, f.pos.f_82481_);
        }
        if (silent) return;
        if (by != null) {
            broadcast(Component.m_237110_("meltetro.msg.flag_returned", by.m_5446_(), f.team.color.displayName()));
        } else {
            broadcast(Component.m_237110_("meltetro.msg.flag_reset", f.team.color.displayName()).m_130940_(ChatFormatting.GRAY));
        }
    }

    private void capture(FlagState f) {
        BattleTeam scorer = f.carrier.team;
        LivingEntity carrier = resolve(f.carrier);
        scorer.captures++;
        // A capture counts as two kills toward the carrier's MVP tally.
        if (f.carrier != null) f.carrier.kills += 2;
        // Silent, because the capture broadcast below replaces the usual flag-reset message.
        returnFlag(f, null, true);
        broadcast(Component.m_237110_("meltetro.msg.captured",
                carrier != null ? carrier.m_5446_() : scorer.color.displayName(),
                f.team.color.displayName(), scorer.captures, config.capturesToWin).m_130940_(ChatFormatting.GOLD));
        title(Component.m_237110_("meltetro.title.captured", scorer.color.displayName()).m_130944_(scorer.color.chat, ChatFormatting.BOLD),
                Component.m_237113_(scorer.captures + " / " + config.capturesToWin).m_130940_(ChatFormatting.WHITE), 2, 30, 8);
        sound(SoundEvents.f_12275_, 1f, 1f);
        firework(scorer.base, scorer.color.rgb);
        cheer(scorer.base, 25);
    }

    // ===== Audience =====

    /**
     * Candidate entity types for spectators — cached from the registry on first use. Excludes types without
     * default attributes, most MISC types, water and ambient creatures, oversized bodies, this mod's own
     * types and a few specific ones.
     */
    private static List<EntityType<?>> audiencePool;

    private static List<EntityType<?>> audiencePool() {
        // Built once from the registry and then kept for every later battle.
        if (audiencePool == null) {
            List<EntityType<?>> pool = new ArrayList<>();
            for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
                MobCategory cat = type.m_20674_();
                boolean living = DefaultAttributes.m_22301_(type);
                // MISC types are skipped, except these four.
                boolean misc = cat == MobCategory.MISC && type != EntityType.f_20492_ && type != EntityType.f_20460_
                        && type != EntityType.f_20528_ && type != EntityType.f_20494_;
                boolean water = cat == MobCategory.WATER_CREATURE || cat == MobCategory.WATER_AMBIENT
                        || cat == MobCategory.UNDERGROUND_WATER_CREATURE || cat == MobCategory.AXOLOTLS
                        || cat == MobCategory.AMBIENT;
                // Types wider than 1.4 or taller than 2.7 are left out of the pool.
                boolean big = type.m_20678_() > 1.4f || type.m_20679_() > 2.7f;
                ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
                boolean ours = key != null && key.m_135827_().equals("meltetro");
                if (!living || misc || water || big || ours) continue;
                if (type == EntityType.f_20532_ || type == EntityType.f_20529_
                        || type == EntityType.f_217015_ || type == EntityType.f_20454_
                        || type == EntityType.f_20496_) continue;
                pool.add(type);
            }
            audiencePool = pool;
        }
        return audiencePool;
    }

    private void spawnAudienceMember(BlockPos seat) {
        List<EntityType<?>> pool = audiencePool();
        if (pool.isEmpty()) return;
        EntityType<?> type = pool.get(random.m_188503_(pool.size()));
        Entity created;
        try {
            created = type.m_20615_(level);
        } catch (Throwable t) {
            // A type that throws while being constructed leaves the seat empty.
            return; // never let a flaky mod entity type crash the battle tick
        }
        if (!(created instanceof Mob mob)) {
            if (created != null) created.m_146870_();
            return;
        }
        Vec3 at = new Vec3(seat.m_123341_() + 0.5, seat.m_123342_() + 0.5, seat.m_123343_() + 0.5);
        float yaw = yawTowards(at, arena.centerVec());
        mob.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0f);
        // Same riding hygiene as fighters: drop any jockeys finalizeSpawn adds.
        try {
            mob.m_6518_(level, level.m_6436_(seat), MobSpawnType.MOB_SUMMONED, null, null);
        } catch (Throwable ignored) { }
        removeRiders(mob);
        // Put it back in its seat, facing the arena, after finalizeSpawn.
        mob.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0f);
        mob.m_5616_(yaw);
        mob.m_5618_(yaw);
        mob.m_21557_(true); // no AI: it stays in its seat
        mob.m_20242_(true);
        mob.m_20331_(true);
        mob.m_20225_(true);
        mob.m_21530_();
        BattleTags.mark(mob, id, BattleTags.AUDIENCE);
        BattleManager.index(mob.m_20148_(), this);
        if (level.m_7967_(mob)) {
            audience.add(mob.m_20148_());
        } else {
            BattleManager.unindex(mob.m_20148_());
        }
    }

    /** Turn spectators' heads toward fighters — a living crowd. */
    private void animateAudience() {
        if (audience.isEmpty() || living.isEmpty()) return;
        // Each pulse turns a third of the stands: index slice, then every third seat after it.
        int slice = (fightTicks / 10) % 3; // a third of the stands per pulse
        for (int i = slice; i < audience.size(); i += 3) {
            Entity e = level.m_8791_(audience.get(i));
            if (!(e instanceof Mob mob)) continue;
            // Each spectator gets its own fighter to watch, set by i * 31. The choice shifts every
            // 60 fighting ticks and wraps with floorMod.
            LivingEntity focus = living.get(Math.floorMod(i * 31 + fightTicks / 60, living.size())).entity();
            Vec3 pos = focus.m_20182_();
            double dx = pos.f_82479_ - mob.m_20185_(), dz = pos.f_82481_ - mob.m_20189_();
            double dy = pos.f_82480_ + 1 - mob.m_20188_();
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90f;
            // Only the head turns, at most 75 degrees off the body.
            float body = mob.f_20883_;
            // The head turns at most 75 degrees off the body. The pitch is clamped to the range
            // -40 to 60.
            float head = body + Mth.m_14036_(Mth.m_14177_(yaw - body), -75f, 75f);
            mob.m_5616_(head);
            mob.m_146926_((float) Mth.m_14008_(-Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * (180F / (float) Math.PI), -40, 60));
        }
    }

    /** A burst of crowd noise near {@code near}, with a few spectators bouncing in the stands. */
    private void cheer(Vec3 near, int count) {
        if (audience.isEmpty()) return;
        List<Entity> crowd = new ArrayList<>();
        for (UUID id : audience) {
            Entity e = level.m_8791_(id);
            if (e != null) crowd.add(e);
        }
        if (crowd.isEmpty()) return;
        crowd.sort(Comparator.comparingDouble(e -> e.m_20238_(near)));
        // Bouncers are drawn at random from the count * 3 spectators nearest the event. A
        // spectator already in the air is skipped, so fewer than count may hop.
        int pool = Math.min(crowd.size(), count * 3);
        for (int i = 0; i < count && i < pool; i++) {
            Entity e = crowd.get(random.m_188503_(pool));
            if (hops.containsKey(e.m_20148_())) continue;
            // Hop up now; tickHops drops it back five ticks later.
            e.m_6034_(e.m_20185_(), e.m_20186_() + 0.45, e.m_20189_());
            // Keyed on age rather than fightTicks because cheers also happen in the countdown and
            // ending phases.
            hops.put(e.m_20148_(), age + 5);
            level.m_8767_(random.m_188499_() ? ParticleTypes.f_123748_ : ParticleTypes.f_123758_,
                    e.m_20185_(), e.m_20186_() + e.m_20206_() + 0.4, e.m_20189_(), 2, 0.3, 0.2, 0.3, 0.5);
        }
        // Every cheer gets one crowd sound, played from a random spectator within the selection
        // pool.
        Entity loud = crowd.get(random.m_188503_(Math.min(pool, crowd.size())));
        level.m_6263_(null, loud.m_20185_(), loud.m_20186_(), loud.m_20189_(), SoundEvents.f_12504_, SoundSource.NEUTRAL, 1.5f, 0.8f + random.m_188501_() * 0.4f);
    }

    /** End the cheer: drop bounced spectators back into their seats. */
    private void tickHops() {
        if (hops.isEmpty()) return;
        Iterator<Map.Entry<UUID, Integer>> it = hops.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> h = it.next();
            if (age >= h.getValue()) {
                Entity e = level.m_8791_(h.getKey());
                if (e != null) e.m_6034_(e.m_20185_(), e.m_20186_() - 0.45, e.m_20189_());
                it.remove();
            }
        }
    }

    // ===== Scoreboard teams =====

    private void setupScoreboard(BattleTeam t) {
        // The name carries part of the battle id, and any leftover team with the same name is
        // removed first, so rebuilding a team never fails on an existing name.
        String name = "npcb_" + t.color.id + "_" + id.toString().substring(0, 6);
        ServerScoreboard board = level.m_6188_();
        PlayerTeam existing = board.m_83489_(name);
        if (existing != null) board.m_83475_(existing);
        PlayerTeam team = board.m_83492_(name);
        team.m_83351_(t.color.chat);
        team.m_83355_(false);
        team.m_83353_(t.color.displayName());
        t.scoreboard = team;
        for (Combatant c : t.members) {
            LivingEntity e = resolve(c);
            if (e != null) board.m_6546_(e.m_6302_(), team);
        }
    }

    private void addToScoreboard(Combatant c, LivingEntity e) {
        if (c.team.scoreboard != null) level.m_6188_().m_6546_(e.m_6302_(), c.team.scoreboard);
    }

    // ===== Boss bars =====

    private void updateBars() {
        List<ServerPlayer> watchers = nearbyPlayers();
        for (BattleTeam t : teams) {
            MutableComponent name = t.color.displayName().m_6881_();
            float progress;
            switch (config.mode) {
                case CAPTURE_THE_FLAG -> {
                    name.m_7220_(Component.m_237110_("meltetro.bar.flags", t.captures, config.capturesToWin, t.standing()));
                    // Progress is captures out of capturesToWin, clamped to 1 below.
                    progress = (float) t.captures / config.capturesToWin;
                }
                case DEFEND_VIP -> {
                    LivingEntity vip = vipEntity(t);
                    int pct = vip == null ? 0 : Math.round(100f * vip.m_21223_() / vip.m_21233_());
                    name.m_7220_(vip == null ? Component.m_237115_("meltetro.bar.vip_down")
                            : Component.m_237110_("meltetro.bar.vip", pct, t.standing()));
                    progress = pct / 100f;
                }
                case LIMITED_LIVES -> {
                    int lives = t.livesLeft();
                    name.m_7220_(Component.m_237110_("meltetro.bar.lives", lives, t.standing()));
                    // Progress is lives left over the team's starting lives, which is fighters
                    // times lives per fighter. With 4 fighters and 3 lives, 6 left gives 0.5.
                    progress = (float) lives / Math.max(1, initialFighters[t.index] * config.lives);
                }
                default -> {
                    int standing = t.standing();
                    name.m_7220_(Component.m_237110_("meltetro.bar.standing", standing));
                    progress = (float) standing / initialFighters[t.index];
                }
            }
            t.bar.m_6456_(name);
            t.bar.m_142711_(Mth.m_14036_(progress, 0, 1));
            // Show the bar only to nearby players.
            for (ServerPlayer p : List.copyOf(t.bar.m_8324_())) if (!watchers.contains(p)) t.bar.m_6539_(p);
            for (ServerPlayer p : watchers) if (!t.bar.m_8324_().contains(p)) t.bar.m_6543_(p);
        }
    }

    public List<ServerPlayer> nearbyPlayers() {
        Vec3 c = arena.centerVec();
        List<ServerPlayer> list = new ArrayList<>();
        for (ServerPlayer p : level.m_6907_()) {
            // This range test is used for every message, title, sound and bar, and for the
            // abandonment check.
            if (p.m_20182_().m_82554_(c) < BROADCAST_RANGE) list.add(p);
        }
        return list;
    }

    // ===== Feedback =====

    public void broadcast(Component message) {
        for (ServerPlayer p : nearbyPlayers()) p.m_213846_(message);
    }

    private void actionBar(Component message) {
        for (ServerPlayer p : nearbyPlayers()) p.m_5661_(message, true);
    }

    private void title(Component title, Component subtitle, int in, int stay, int out) {
        for (ServerPlayer p : nearbyPlayers()) {
            p.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(in, stay, out));
            p.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(subtitle));
            p.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(title));
        }
    }

    private void sound(SoundEvent sound, float volume, float pitch) {
        for (ServerPlayer p : nearbyPlayers()) p.m_6330_(sound, SoundSource.MASTER, volume, pitch);
    }

    private void firework(Vec3 at, int color) {
        ItemStack rocket = new ItemStack(Items.f_42688_);
        CompoundTag explosion = new CompoundTag();
        explosion.m_128344_("Type", (byte) random.m_188503_(3));
        explosion.m_128365_("Colors", new IntArrayTag(new int[]{color, 0xFFFFFF}));
        explosion.m_128365_("FadeColors", new IntArrayTag(new int[]{color}));
        explosion.m_128379_("Trail", true);
        explosion.m_128379_("Flicker", random.m_188499_());
        ListTag explosions = new ListTag();
        explosions.add(explosion);
        CompoundTag fireworks = new CompoundTag();
        fireworks.m_128344_("Flight", (byte) 1);
        fireworks.m_128365_("Explosions", explosions);
        rocket.m_41784_().m_128365_("Fireworks", fireworks);
        level.m_7967_(new FireworkRocketEntity(level, at.f_82479_, arena.floorY() + 1.5, at.f_82481_, rocket));
    }

    // ===== Helpers =====

    private static double horizontal(Vec3 a, Vec3 b) {
        double dx = a.f_82479_ - b.f_82479_;
        double dz = a.f_82481_ - b.f_82481_;
        return Math.sqrt(dx * dx + dz * dz);
    }

    public static String clock(int ticks) {
        int s = Math.max(0, ticks / 20);
        // For example, 1250 ticks is 62 seconds, shown as "1:02". Negative tick counts show as
        // "0:00".
        return String.format("%d:%02d", s / 60, s % 60);
    }

    @Nullable
    public BattleTeam winner() {
        return winner;
    }

    /** One-line description of the battle's current state. */
    public Component statusLine() {
        return switch (phase) {
            case BUILDING -> Component.m_237110_("meltetro.status.building", (int) (buildJob.progress() * 100));
            case SPAWNING, COUNTDOWN -> Component.m_237115_("meltetro.status.starting");
            case FIGHTING -> Component.m_237110_("meltetro.status.fighting", clock(fightTicks), living.size());
            default -> Component.m_237115_("meltetro.status.ending");
        };
    }
}
