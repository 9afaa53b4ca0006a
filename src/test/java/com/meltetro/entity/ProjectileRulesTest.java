/*
 * Starts a fresh server in a temporary world for each test and checks each boss projectile on its
 * own. Bosses and targets are spawned frozen by still, so only the projectile acts. Each test
 * places and aims a projectile by hand, then ticks the server until tickUntilGone sees it removed
 * or a limit passes. Block damage is measured by snapshotting a box of block states before launch
 * and counting differences afterwards with changedBlocks.
 */
package com.meltetro.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.meltetro.HostTestSupport.GROUND;

import com.meltetro.entity.boss.ArenaBoss;
import com.meltetro.entity.boss.DarkLord;
import com.meltetro.entity.boss.IronHero;
import com.meltetro.entity.projectile.BoulderEntity;
import com.meltetro.entity.projectile.GrenadeEntity;
import com.meltetro.entity.projectile.HexPotionEntity;
import com.meltetro.entity.projectile.MiniMissileEntity;
import com.meltetro.entity.projectile.RedstoneMineEntity;
import com.meltetro.entity.projectile.ThrownSaberEntity;
import com.meltetro.registry.ModEntities;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** The rules the bosses' projectiles rest on, each projectile made and aimed as its kit does. */
class ProjectileRulesTest {

    /** Feet height on the flat world's grass. */
    private MinecraftServer server;
    /**
     * Set in start before each test and read by every helper; stop ends the server after each
     * test, so no world carries over.
     */
    private ServerLevel level;

    @BeforeEach
    void start(@TempDir Path world) {
        server = MinecraftServer.start(world.toFile());
        level = server.m_129783_();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** A mob standing still at a spot, so only the projectile under test acts. */
    private <T extends Mob> T still(EntityType<T> type, double x, double z) {
        T mob = type.m_20615_(level);
        mob.m_7678_(x, GROUND, z, 0, 0);
        mob.m_21557_(true);
        level.m_7967_(mob);
        return mob;
    }

    private List<BlockState> blocksAround(Vec3 at) {
        List<BlockState> states = new ArrayList<>();
        // The box spans 7 by 5 by 7 around the rounded centre, from 3 below to 1 above, giving 245
        // states in a fixed order that changedBlocks compares index by index.
        BlockPos c = new BlockPos(at);
        for (int dx = -3; dx <= 3; dx++)
            for (int dy = -3; dy <= 1; dy++)
                for (int dz = -3; dz <= 3; dz++) states.add(level.m_8055_(new BlockPos(c.m_123341_() + dx, c.m_123342_() + dy, c.m_123343_() + dz)));
        return states;
    }

    /** How many blocks around the spot differ from before. */
    private long changedBlocks(List<BlockState> before, Vec3 at) {
        List<BlockState> now = blocksAround(at);
        // Compares states by identity, which works because Minecraft keeps one shared instance per
        // block state; 0 means the box is untouched.
        return IntStream.range(0, now.size()).filter(i -> now.get(i) != before.get(i)).count();
    }

    /** Ticks until the entity is gone, at most the given number of ticks; returns the ticks taken. */
    private int tickUntilGone(Entity e, int limit) {
        // Returns 0 if the entity is already removed. It returns limit both when removal comes on
        // the last tick and when it never comes, so callers test strictly below limit for success.
        int t = 0;
        while (!e.m_213877_() && t < limit) {
            server.tick();
            t++;
        }
        return t;
    }

    @Test
    void burstsHurtTheEnemyBesideTheOwnerButNotTheOwnerNorTheGround() {
        // Each case pairs a projectile with the boss type that owns it, so sparing the owner is
        // checked against the real owner class.
        record Case(String name, EntityType<? extends ArenaBoss> owner, Function<ArenaBoss, Entity> make) {}
        List<Case> cases = List.of(
                new Case("boulder", ModEntities.BEDROCK_GOLEM.get(), boss -> new BoulderEntity(level, boss)),
                new Case("grenade", ModEntities.PILLAGER_COMMANDO.get(), boss -> new GrenadeEntity(level, boss)),
                new Case("harming hex", ModEntities.WRETCHED_WITCH.get(),
                        boss -> new HexPotionEntity(level, boss, HexPotionEntity.HARMING)));
        double x = 0;
        for (Case c : cases) {
            // Cases stand 100 blocks apart at x = 100, 200 and 300, so one burst cannot reach
            // another case's mobs or blocks.
            x += 100;
            // Owner and enemy stand 2.2 blocks either side of the spot the projectile comes down on.
            ArenaBoss owner = still(c.owner(), x - 2.2, 0);
            IronGolem enemy = still(EntityType.f_20460_, x + 2.2, 0);
            // The spot is 0.6 above the ground and the projectile falls at 0.5 per tick, so it
            // lands in its first ticks; 20 is the allowance.
            Vec3 spot = new Vec3(x, GROUND + 0.6, 0);
            List<BlockState> before = blocksAround(spot);
            Entity projectile = c.make().apply(owner);
            projectile.m_6034_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
            projectile.m_20334_(0, -0.5, 0);
            level.m_7967_(projectile);
            tickUntilGone(projectile, 20);

            assertTrue(projectile.m_213877_(), c.name() + " burst on the ground");
            assertTrue(enemy.m_21223_() < enemy.m_21233_(), c.name() + " hurt the enemy");
            assertEquals(owner.m_21233_(), owner.m_21223_(), c.name() + " spared its owner");
            assertEquals(0, changedBlocks(before, spot), c.name() + " broke blocks");
        }
    }

    @Test
    void redstoneMineArmsThenGoesOffNearAnEnemyOrOnItsOwn() {
        // The first mine sits beside the golem at x=6; the second is 34 blocks beyond it with
        // nothing near.
        ArenaBoss creeper = still(ModEntities.REDSTONE_CREEPER.get(), 0, 0);
        IronGolem enemy = still(EntityType.f_20460_, 6, 0);
        RedstoneMineEntity nearEnemy = new RedstoneMineEntity(level, creeper);
        nearEnemy.m_6034_(6, GROUND + 0.01, 0.5);
        level.m_7967_(nearEnemy);
        RedstoneMineEntity alone = new RedstoneMineEntity(level, creeper);
        alone.m_6034_(40, GROUND + 0.01, 0);
        level.m_7967_(alone);
        List<BlockState> before = blocksAround(nearEnemy.m_20182_());

        // After 20 ticks the first mine must still exist and the golem be unhurt, so an enemy
        // beside it does not set it off before it arms.
        for (int t = 0; t < 20; t++) server.tick();
        assertFalse(nearEnemy.m_213877_(), "not armed yet");
        assertEquals(enemy.m_21233_(), enemy.m_21223_());

        // It must then go off within two more ticks.
        assertTrue(tickUntilGone(nearEnemy, 3) <= 2, "goes off once armed");
        assertTrue(enemy.m_21223_() < enemy.m_21233_(), "the blast hurt the enemy");
        assertEquals(0, changedBlocks(before, nearEnemy.m_20182_()), "and broke no blocks");

        // With no one near, it goes off by itself after 15 seconds.
        assertFalse(alone.m_213877_());
        // The lone mine gets up to 300 more ticks; only removal before that limit passes.
        assertTrue(tickUntilGone(alone, 300) < 300);
    }

    @Test
    void thrownSaberFliesOutHitsAndComesBackToTheDarkLord() {
        // Lord and golem stand 12 blocks apart, so a saber that gets over 10 blocks from the chest
        // reached out toward the enemy.
        DarkLord lord = still(ModEntities.DARK_LORD.get(), 0, 0);
        IronGolem enemy = still(EntityType.f_20460_, 0, 12);
        // Thrown as the kit throws it: from the chest, straight at the target's middle.
        ThrownSaberEntity saber = new ThrownSaberEntity(level, lord, enemy);
        Vec3 from = lord.m_20182_().m_82520_(0, lord.m_20206_() * 0.6, 0);
        saber.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        saber.m_20256_(enemy.m_20182_().m_82520_(0, enemy.m_20206_() * 0.5, 0).m_82546_(from).m_82541_().m_82490_(1.2));
        level.m_7967_(saber);
        // Marks the saber as away from the lord; its return must clear this mark.
        lord.setSaberThrown(true);

        double farthest = 0;
        Vec3 last = saber.m_20182_();
        // Position is read before each tick, so last holds the final place seen before the saber
        // was removed; 120 ticks bound the whole round trip.
        for (int t = 0; t < 120 && !saber.m_213877_(); t++) {
            last = saber.m_20182_();
            farthest = Math.max(farthest, last.m_82554_(from));
            server.tick();
        }
        assertTrue(farthest > 10, "flew out to the enemy: " + farthest);
        assertTrue(enemy.m_21223_() < enemy.m_21233_(), "hit the enemy");
        assertTrue(saber.m_213877_(), "came back and vanished");
        // Removal within 3 blocks of the throw point shows it flew back rather than ending
        // elsewhere.
        assertTrue(last.m_82554_(from) < 3, "back at its owner: " + last);
        assertFalse(lord.isSaberThrown(), "the lord has it in hand again");
        assertEquals(lord.m_21233_(), lord.m_21223_(), "the returning blade spared its owner");
    }

    @Test
    void miniMissileCurvesOntoItsTargetAndBlastsNoBlocks() {
        IronHero hero = still(ModEntities.IRON_HERO.get(), 0, 0);
        // A logged-in player is the target, standing 14 blocks to the side of the hero.
        ServerPlayer enemy = server.login("Target");
        enemy.m_6021_(14, GROUND, 0);
        // Launched as the salvo does, straight up from the shoulders; only homing brings it down
        // onto a target standing off to the side.
        MiniMissileEntity missile = new MiniMissileEntity(level, hero, enemy);
        // Starts at 0.85 of the hero's height and moves straight up at 0.55 per tick, so only
        // homing can bring it onto the player.
        missile.m_6034_(0, GROUND + hero.m_20206_() * 0.85, 0);
        missile.m_20256_(new Vec3(0, 0.55, 0));
        level.m_7967_(missile);
        List<BlockState> before = blocksAround(enemy.m_20182_());

        assertTrue(tickUntilGone(missile, 80) < 80, "exploded before its fuse ran out");
        assertTrue(enemy.m_21223_() < enemy.m_21233_(), "hit the target");
        assertEquals(hero.m_21233_(), hero.m_21223_(), "spared its owner");
        assertEquals(0, changedBlocks(before, enemy.m_20182_()), "broke no blocks");
    }
}
