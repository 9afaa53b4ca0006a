/*
 * Checks the battle rules that event handlers enforce, each on a battle started through the
 * network channel as the setup screen starts one. Every test goes through start(). That helper
 * boots a server in the test's folder, logs in a scepter holder, and builds a config on a small
 * arena with no audience and no obstacles unless the tweak changes them. It then ticks into the
 * first fighting tick and sets the server, level and player fields that the test then uses. After
 * each test the server is stopped and every battle still held statically is stopped as well.
 */
package com.meltetro.battle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;
import static com.meltetro.HostTestSupport.scepterHolder;

import com.meltetro.HostTestSupport;
import com.meltetro.network.NetworkHandler;
import com.meltetro.registry.ModEntities;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.ZombieEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;

/** BattleEvents' rules, each seen through a battle started as a player starts one. */
class BattleEventsTest {

    /**
     * Resource ids for new ResourceLocation(String); the red and blue arguments of start() take
     * this form.
     */
    private static final String TROOPER = "meltetro:stormtrooper";
    private static final String GOLEM = "meltetro:bedrock_golem";

    /** Stands in for hard difficulty's chance roll: while set, a hurt zombie's call for aid is answered. */
    private static volatile boolean aidComes;

    static {
        // Registered once, when the class loads, at LOWEST priority, so it runs after
        // higher-priority listeners and sets ALLOW last. It does nothing while aidComes is false.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, ZombieEvent.SummonAidEvent.class, e -> {
            if (aidComes) e.setResult(Event.Result.ALLOW);
        });
    }

    private MinecraftServer server;
    private ServerPlayer player;
    private ServerLevel level;

    @AfterEach
    void stopServer() {
        if (server != null) server.stop();
        // Battles are static: leave none behind for the next test, whatever this one did.
        BattleManager.stopAll(Component.m_237113_("test over"));
    }

    // ---- no friendly fire ----------------------------------------------------------------

    @Test
    void teammatesCannotHurtEachOtherAndHitsAcrossTeamsAreRecorded(@TempDir Path world) {
        // Two troopers per side, with no tweaks.
        Battle battle = start(world, TROOPER, 2, TROOPER, 2, c -> { });
        LivingEntity red1 = fighters(battle, 0).get(0), red2 = fighters(battle, 0).get(1);
        LivingEntity blue1 = fighters(battle, 1).get(0), blue2 = fighters(battle, 1).get(1);
        // red1's combatant record. Its lastHitTeamTick[1] keeps the fight tick of red1's last hit
        // on team 1.
        Combatant shooter = battle.combatant(red1.m_20148_());

        float health = red2.m_21223_();
        // A melee blow on a teammate reports failure and leaves the teammate's health unchanged.
        assertFalse(((Mob) red1).m_7327_(red2));
        assertEquals(health, red2.m_21223_());

        health = blue1.m_21223_();
        assertTrue(((Mob) red1).m_7327_(blue1), "melee lands");
        assertTrue(blue1.m_21223_() < health, "melee hurts");
        // Stamped with the battle's current fight tick, so no server tick may pass between the
        // blow and this check.
        assertEquals(battle.fightTicks, shooter.lastHitTeamTick[1]);

        // An arrow falls through a teammate to the floor; one at an enemy lands and is recorded.
        Arrow friendly = arrowOnto(red1, red2);
        health = red2.m_21223_();
        // Four ticks let an arrow fired downward at speed 3 from 1.5 blocks above the head reach
        // the teammate and go on.
        tick(4);
        assertFalse(friendly.m_213877_());
        // Not removed, and now lower than half a block above red2's feet.
        assertTrue(friendly.m_20186_() < red2.m_20186_() + 0.5, "passed through");
        assertEquals(health, red2.m_21223_());

        // Once blue1's immunity after the blow is over, whichever blue fighter the arrow meets is hurt.
        tick(8);
        Arrow hostile = arrowOnto(red1, blue2);
        // Both blue fighters are summed, because blue1 may stand in the arrow's path instead of
        // blue2.
        health = blue1.m_21223_() + blue2.m_21223_();
        int tickOfHit = battle.fightTicks;
        tick(4);
        assertTrue(hostile.m_213877_(), "arrow lands");
        assertTrue(blue1.m_21223_() + blue2.m_21223_() < health, "arrow hurts");
        // At least tickOfHit, since the arrow lands on that tick or a later one.
        assertTrue(shooter.lastHitTeamTick[1] >= tickOfHit, "arrow recorded");
    }

    // ---- the audience --------------------------------------------------------------------

    @Test
    void theAudienceIsLeftOutOfTheFight(@TempDir Path world) {
        // One trooper a side with some audience, so there are spectators to test.
        Battle battle = start(world, TROOPER, 1, TROOPER, 1, c -> c.audience = BattleConfig.Audience.SOME);
        Mob fighter = (Mob) fighters(battle, 0).get(0);
        // Spectators under the open sky, once the cheer at the bell has set them down again.
        tick(6);
        // Keeps spectators with nothing above them. Where the first free height over a column is 1
        // at most above the mob's block y, open sky is overhead. For example, a spectator at block
        // y -57 passes while that height is -56 or lower.
        List<Mob> crowd = level.m_6443_(Mob.class, battle.arena.box(), e -> BattleManager.isAudience(e)
                && level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, e.m_146903_(), e.m_146907_()) <= e.m_146904_() + 1);
        // More than two, because three different spectators are used below.
        assertTrue(crowd.size() > 2);
        Mob fan = crowd.get(0);

        // Nobody targets it; it deals no damage and takes none but from the void.
        fighter.m_6710_(fan);
        // Setting the spectator as a target is refused, both for a fighter and for a wild vex that
        // was never added to the level.
        assertNotSame(fan, fighter.m_5448_());
        Vex wild = EntityType.f_20491_.m_20615_(level);
        wild.m_6710_(fan);
        assertNull(wild.m_5448_());
        float health = fighter.m_21223_();
        assertFalse(fan.m_7327_(fighter));
        assertEquals(health, fighter.m_21223_());
        health = fan.m_21223_();
        assertFalse(fighter.m_7327_(fan));
        assertEquals(health, fan.m_21223_());
        // The one damage source accepted. A hit of 1.0 lowers health by exactly 1.
        assertTrue(fan.m_6469_(DamageSource.f_19317_, 1.0F));
        assertEquals(health - 1.0F, fan.m_21223_());

        // An arrow dropped onto a spectator passes it by.
        Mob target = crowd.get(1);
        Arrow arrow = arrowOnto(fighter, target);
        tick(4);
        // Below the top of the spectator's head means the arrow fell past it instead of stopping
        // on it.
        assertTrue(arrow.m_20186_() < target.m_20186_() + target.m_20206_(), "fell past the spectator's head");

        // A blast among the stands pushes no spectator.
        Mob near = crowd.get(2);
        Vec3 before = near.m_20184_();
        // Power 2, one block from the spectator, breaking no blocks. The spectator's motion must
        // stay exactly equal.
        level.m_46518_(null, near.m_20185_() + 1, near.m_20186_(), near.m_20189_(), 2.0F, false,
                Explosion.BlockInteraction.NONE);
        assertEquals(before, near.m_20184_());
    }

    // ---- drops, experience and names ------------------------------------------------------

    @Test
    void theFallenDropNothingAndLoseTheirNames(@TempDir Path world) {
        // A golem against one trooper, with an audience so that a spectator body can be tested
        // too.
        Battle battle = start(world, GOLEM, 1, TROOPER, 1, c -> c.audience = BattleConfig.Audience.SOME);
        LivingEntity trooper = fighters(battle, 1).get(0);
        Mob fan = level.m_6443_(Mob.class, battle.arena.box(), BattleManager::isAudience).get(0);
        assertNotNull(trooper.m_7770_());

        // Up to 1200 ticks for the golem to kill the trooper.
        tickUntil(() -> !trooper.m_6084_(), 1200);
        assertNull(trooper.m_7770_());

        // Marked bodies drop neither loot nor experience; a wild mob still does.
        for (LivingEntity marked : List.of(trooper, fan, fighters(battle, 0).get(0))) {
            // post returns true when a listener cancelled the event. Loot and experience are
            // suppressed for the fallen trooper, and also for the living spectator and the living
            // golem, because they are marked.
            assertTrue(MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(marked)));
            assertTrue(MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(marked)));
        }
        Vex wild = EntityType.f_20491_.m_20615_(level);
        // The unmarked vex's events go through uncancelled.
        assertFalse(MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(wild)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(wild)));
    }

    // ---- griefing and blasts ---------------------------------------------------------------

    @Test
    void bossesAndBattleMobsNeverGrief(@TempDir Path world) {
        Battle battle = start(world, TROOPER, 1, TROOPER, 1, c -> { });
        LivingEntity fighter = fighters(battle, 0).get(0);
        // Neither the boss nor the vex belongs to the battle. Both are only used as fireball
        // owners.
        LivingEntity wildBoss = ModEntities.EMBER.get().m_20615_(level);
        LivingEntity wildMob = EntityType.f_20491_.m_20615_(level);

        // Fireballs land on open ground far outside the arena; only the wild vex's breaks blocks.
        assertEquals(0, craterOfFireball(fighter, 200));
        assertEquals(0, craterOfFireball(wildBoss, 220));
        assertTrue(craterOfFireball(wildMob, 240) > 0);
    }

    @Test
    void aBlastInsideTheArenaBreaksNoneOfItsBlocks(@TempDir Path world) {
        Battle battle = start(world, TROOPER, 1, TROOPER, 1, c -> { });
        LivingEntity fighter = fighters(battle, 0).get(0);
        BlockPos at = fighter.m_20183_().m_7495_();
        List<BlockState> before = blocksAround(at);
        float health = fighter.m_21223_();
        // Power 3 with BREAK, centred one block above the chosen block. The 343 blocks around it
        // must be unchanged while the fighter still loses health.
        level.m_46518_(null, at.m_123341_() + 0.5, at.m_123342_() + 1, at.m_123343_() + 0.5, 3.0F, false,
                Explosion.BlockInteraction.BREAK);
        assertEquals(before, blocksAround(at));
        assertTrue(fighter.m_21223_() < health, "entities are still hurt");

        // The same blast outside breaks blocks.
        BlockPos outside = new BlockPos(200, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 200, 0) - 1, 0);
        before = blocksAround(outside);
        level.m_46518_(null, 200.5, outside.m_123342_() + 1, 0.5, 3.0F, false, Explosion.BlockInteraction.BREAK);
        assertNotEquals(before, blocksAround(outside));
    }

    // ---- targets -----------------------------------------------------------------------------

    @Test
    void aFighterOnlyTargetsLiveEnemyCombatants(@TempDir Path world) {
        // The golem on red with the player on team 0, and two troopers on blue.
        Battle battle = start(world, GOLEM, 1, TROOPER, 2, c -> c.playerTeam = 0);
        Mob golem = (Mob) fighters(battle, 0).get(0);
        LivingEntity trooper = fighters(battle, 1).get(0);
        Vex wild = EntityType.f_20491_.m_20615_(level);

        golem.m_6710_(player);
        // The player shares the golem's team, so the golem refuses it as a target.
        assertNotSame(player, golem.m_5448_(), "teammate");
        golem.m_6710_(wild);
        assertNotSame(wild, golem.m_5448_(), "not in the battle");
        golem.m_6710_(trooper);
        assertSame(trooper, golem.m_5448_());

        tickUntil(() -> !trooper.m_6084_(), 1200);
        // Clears the target first, so that the next call is a fresh attempt and not a check of a
        // leftover target.
        golem.m_6710_(null);
        golem.m_6710_(trooper);
        assertNotSame(trooper, golem.m_5448_(), "dead");
    }

    // ---- mobs joining mid-fight --------------------------------------------------------------

    @Test
    void anOwnedMobJoinsItsOwnersSideAndAStrayTheNearestFightersOnTheFloor(@TempDir Path world) {
        Battle battle = start(world, TROOPER, 1, TROOPER, 1, c -> { });
        Mob red = (Mob) fighters(battle, 0).get(0);
        Mob blue = (Mob) fighters(battle, 1).get(0);

        // All three vexes start beside blue. owned is tied to red, ownedByOutsider to a vex
        // outside the battle, and stray to nobody, all before any of them is added.
        Vex owned = vexNear(blue);
        owned.m_33994_(red);
        Vex stray = vexNear(blue);
        Vex ownedByOutsider = vexNear(blue);
        ownedByOutsider.m_33994_(EntityType.f_20491_.m_20615_(level));
        // Each add must be accepted, because none of the three carries a battle mark.
        for (Vex v : List.of(owned, stray, ownedByOutsider)) assertTrue(level.m_7967_(v));
        // One tick is given for the vexes to be taken into the battle.
        tick(1);

        // owned joins its owner's team as a minion, stray joins blue as the nearest side, and the
        // one owned by an outsider stays out.
        assertSame(battle.teams.get(0), battle.combatant(owned.m_20148_()).team);
        assertTrue(battle.combatant(owned.m_20148_()).minion);
        assertSame(battle.teams.get(1), battle.combatant(stray.m_20148_()).team);
        assertNull(battle.combatant(ownedByOutsider.m_20148_()));
    }

    @Test
    void theHalvesOfASplitFighterJoinTheSideThatKilledIt(@TempDir Path world) {
        // Six slimes against one golem.
        Battle battle = start(world, "minecraft:slime", 6, GOLEM, 1, c -> { });
        List<Slime> slimes = new ArrayList<>();
        for (LivingEntity e : fighters(battle, 0)) slimes.add((Slime) e);
        // Skips instead of failing when every slime has size 1, since only bigger slimes split.
        assumeTrue(slimes.stream().anyMatch(s -> s.m_33632_() > 1), "every slime came out smallest");
        // The fighter count before the split. The halves must raise it.
        int before = battle.fighterCount();

        // The golem kills a big slime: the halves its body splits into go to the killer's side.
        tickUntil(() -> slimes.stream().anyMatch(s -> s.m_33632_() > 1 && !s.m_6084_()), 2000);
        // One extra tick for the halves to be added and taken in.
        tick(1);
        // Halves are slimes in the arena that are missing from the original list and that the
        // battle tracks.
        List<Slime> halves = level.m_6443_(Slime.class, battle.arena.box(),
                s -> !slimes.contains(s) && battle.combatant(s.m_20148_()) != null);
        assertFalse(halves.isEmpty());
        assertTrue(battle.fighterCount() > before);
        for (Slime half : halves) {
            Combatant c = battle.combatant(half.m_20148_());
            assertTrue(c.minion);
            assertSame(battle.teams.get(1), c.team);
        }
    }

    @Test
    void zombieReinforcementsJoinTheSideOfTheZombieThatCalledThem(@TempDir Path world) {
        // Eight zombies on a large arena, to give the golem many zombies to hurt.
        Battle battle = start(world, "minecraft:zombie", 8, GOLEM, 1, c -> c.size = ArenaSize.LARGE);
        // The arena box grown by 48 on every side, more than the 40-block reach of aid spawns.
        AABB around = battle.arena.box().m_82400_(48);
        // Zombies already present count as seen, so only newcomers are judged.
        List<Zombie> seen = new ArrayList<>(level.m_6443_(Zombie.class, around, z -> true));
        List<Zombie> arrived = new ArrayList<>();
        aidComes = true;
        try {
            // The golem's blows make the zombies call for aid, which lands 7 to 40 blocks away:
            // what lands inside the arena is taken in, what lands outside is no one's.
            tickUntil(() -> {
                for (Zombie z : level.m_6443_(Zombie.class, around, z -> !seen.contains(z))) {
                    seen.add(z);
                    if (battle.arena.contains(z.m_20182_())) arrived.add(z);
                }
                return !arrived.isEmpty();
            }, 600);
        } finally {
            aidComes = false;
        }
        // One tick for the arrivals to be taken into the battle.
        tick(1);
        for (Zombie aid : arrived) {
            Combatant c = battle.combatant(aid.m_20148_());
            assertNotNull(c, "adopted");
            assertTrue(c.minion);
            assertSame(battle.teams.get(0), c.team);
        }
    }

    // ---- respawn -----------------------------------------------------------------------------

    @Test
    void aFightingPlayerRespawnsAtTheirBase(@TempDir Path world) {
        // A separate subfolder for each battle, so the second server starts on a fresh world.
        // redCount 0 adds no red mob, so the player is red's only fighter.
        Battle battle = start(world.resolve("lives"), GOLEM, 0, GOLEM, 1, c -> {
            c.mode = BattleMode.LIMITED_LIVES;
            c.playerTeam = 0;
        });
        Combatant me = battle.combatant(player.m_20148_());
        // Up to 1500 ticks for the blue golem to kill the player.
        tickUntil(() -> player.m_21224_(), 1500);
        assertEquals(1, me.deaths);
        // Two lives left after one death means three at the start in this mode.
        assertEquals(2, me.livesLeft, "the death cost a life");
        // Then up to 40 ticks for the player to respawn.
        tickUntil(() -> !player.m_21224_(), 40);
        // Within 3.3 blocks of team 0's base, measured across the ground only.
        assertTrue(distanceToBase(battle) < 3.3, "back at the red base");
        assertTrue(me.alive);

        // In deathmatch the same death puts the player out, and the blue golem gets the kill.
        stopServer();
        Battle deathmatch = start(world.resolve("deathmatch"), GOLEM, 0, GOLEM, 1, c -> c.playerTeam = 0);
        Combatant fighter = deathmatch.combatant(player.m_20148_());
        tickUntil(() -> player.m_21224_(), 1500);
        assertTrue(fighter.out);
        // The kill is credited to team 1, the golem's side.
        assertEquals(1, deathmatch.teams.get(1).kills);
        tickUntil(() -> !player.m_21224_(), 40);
        assertTrue(distanceToBase(deathmatch) >= 3.3, "not put back at the red base");
    }

    /**
     * Horizontal distance only. For example, offsets of 3 and 1 give about 3.16, which is inside
     * 3.3.
     */
    private double distanceToBase(Battle battle) {
        Vec3 base = battle.teams.get(0).base;
        double dx = player.m_20185_() - base.f_82479_, dz = player.m_20189_() - base.f_82481_;
        return Math.sqrt(dx * dx + dz * dz);
    }

    // ---- joins, server stop ------------------------------------------------------------------

    @Test
    void aMarkedEntityNoBattleTracksIsRefused(@TempDir Path world) {
        Battle battle = start(world, TROOPER, 1, TROOPER, 1, c -> { });
        Vex leftover = vexNear(fighters(battle, 0).get(0));
        // Gives the vex this battle's combatant mark without the battle tracking it. Adding it is
        // then refused, and it never appears in the level.
        BattleTags.mark(leftover, battle.id, BattleTags.COMBATANT);
        assertFalse(level.m_7967_(leftover));
        assertNull(level.m_8791_(leftover.m_20148_()));
    }

    @Test
    void stoppingTheServerStopsEveryBattle(@TempDir Path world) {
        Battle battle = start(world, TROOPER, 1, TROOPER, 1, c -> { });
        LivingEntity fighter = fighters(battle, 0).get(0);
        server.stop();
        // Cleared so that the teardown does not stop this server a second time.
        server = null;
        // The stop ends the battle, empties the list, removes the fighter and tells the player
        // why.
        assertEquals(Battle.Phase.DONE, battle.phase);
        assertTrue(BattleManager.battles().isEmpty());
        assertTrue(fighter.m_213877_());
        assertEquals("The server is stopping.", player.received().get(player.received().size() - 1).getString());
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Starts a battle as the setup screen does and ticks into its first fighting tick. */
    private Battle start(Path world, String red, int redCount, String blue, int blueCount, Consumer<BattleConfig> tweak) {
        server = MinecraftServer.start(world.toFile());
        level = server.m_129783_();
        player = scepterHolder(server, "Steve");
        BattleConfig config = BattleConfig.defaults();
        // A red entry is added only when redCount is above 0. The blue entry is always added.
        if (redCount > 0) config.teams.get(0).entries.add(new BattleConfig.Entry(new ResourceLocation(red), redCount, false));
        config.teams.get(1).entries.add(new BattleConfig.Entry(new ResourceLocation(blue), blueCount, false));
        config.size = ArenaSize.SMALL;
        // Fixed before the tweak runs, so a tweak can still override size, audience and obstacles.
        config.audience = BattleConfig.Audience.NONE;
        config.obstacles = false;
        tweak.accept(config);
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.StartBattle(config));
        List<Battle> battles = BattleManager.battles();
        // Takes the last battle in the list.
        Battle battle = battles.get(battles.size() - 1);
        // fightTicks above 0 means at least one fighting tick has already run.
        tickUntil(() -> battle.isFighting() && battle.fightTicks > 0, 1000);
        return battle;
    }

    private static List<LivingEntity> fighters(Battle battle, int team) {
        // Combatants of that team index that are not players, in list order.
        return battle.living.stream().filter(l -> l.c().team.index == team && !l.c().player)
                .map(Battle.Live::entity).toList();
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    private void tickUntil(BooleanSupplier done, int maxTicks) {
        HostTestSupport.tickUntil(server, done, maxTicks);
    }

    /** An arrow of {@code shooter}'s shot straight down onto {@code target} from just above its head. */
    private Arrow arrowOnto(LivingEntity shooter, LivingEntity target) {
        Arrow arrow = new Arrow(level, shooter);
        // Placed 1.5 blocks above the top of the target's head.
        arrow.m_6034_(target.m_20185_(), target.m_20186_() + target.m_20206_() + 1.5, target.m_20189_());
        // Straight down at speed 3, with no spread.
        arrow.m_6686_(0, -1, 0, 3.0F, 0.0F);
        level.m_7967_(arrow);
        return arrow;
    }

    private Vex vexNear(LivingEntity e) {
        // Placed one block toward +x from e but not added. Each caller decides whether to add it.
        Vex vex = EntityType.f_20491_.m_20615_(level);
        vex.m_6034_(e.m_20185_() + 1, e.m_20186_(), e.m_20189_());
        return vex;
    }

    /** Drops a fireball of {@code owner}'s onto the ground at (x, 0); how many blocks it broke. */
    private int craterOfFireball(LivingEntity owner, int x) {
        // The y of the top solid block at (x, 0).
        int ground = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, 0) - 1;
        BlockPos at = new BlockPos(x, ground, 0);
        List<BlockState> before = blocksAround(at);
        // Aimed straight down, with an explosion power of 2.
        LargeFireball fireball = new LargeFireball(level, owner, 0, -1, 0, 2);
        fireball.m_6034_(x + 0.5, ground + 3, 0.5);
        level.m_7967_(fireball);
        // Ticks until the fireball is gone, which shows it has hit and exploded.
        tickUntil(fireball::m_213877_, 100);
        List<BlockState> after = blocksAround(at);
        int changed = 0;
        // Both lists hold 343 states in the same order, so they are compared position by position.
        for (int i = 0; i < before.size(); i++) if (before.get(i) != after.get(i)) changed++;
        return changed;
    }

    /**
     * A 7 by 7 by 7 cube around the center, read in dx, dy, dz order to give 343 states.
     */
    private List<BlockState> blocksAround(BlockPos center) {
        List<BlockState> states = new ArrayList<>();
        for (int dx = -3; dx <= 3; dx++) {
            for (int dy = -3; dy <= 3; dy++) {
                for (int dz = -3; dz <= 3; dz++) {
                    states.add(level.m_8055_(new BlockPos(center.m_123341_() + dx, center.m_123342_() + dy,
                            center.m_123343_() + dz)));
                }
            }
        }
        return states;
    }
}
