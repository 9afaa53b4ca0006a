package com.meltetro.entity.boss;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.meltetro.HostTestSupport.spawn;
import static com.meltetro.HostTestSupport.GROUND;

import com.meltetro.registry.ModEntities;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** In this package for the boss's own bar, which the game shows to the players tracking the boss. */
class BossBarTest {

    @Test
    void barShowsToNearbyPlayersAndFollowsHealthIntoEnrage(@TempDir Path world) {
        MinecraftServer server = MinecraftServer.start(world.toFile());
        ServerLevel level = server.m_129783_();
        // A creative player looks on; neither side targets or hurts them.
        ServerPlayer watcher = server.login("Watcher");
        watcher.setGameMode(ServerPlayer.GameMode.CREATIVE);
        MutatedZombie boss = spawn(level, ModEntities.MUTATED_ZOMBIE.get(), 0, 20);
        double baseSpeed = boss.m_21133_(Attributes.f_22279_);
        // Three of them stand on a circle of radius 5 around the boss at (0, 20), 120 degrees
        // apart.
        for (int i = 0; i < 3; i++) {
            double a = i * Math.PI * 2 / 3;
            spawn(level, EntityType.f_20460_, Math.cos(a) * 5, 20 + Math.sin(a) * 5);
        }
        // One tick lets the bar pick up the nearby watcher before it is checked.
        server.tick();
        assertTrue(boss.bossEvent.m_8324_().contains(watcher), "a player nearby sees the bar");

        // The golems wear it down until the boss's own tick finds it at half health.
        for (int t = 0; t < 1000 && !boss.isEnraged() && boss.m_6084_(); t++) server.tick();
        // This fails if the boss dies or 1000 ticks pass without an enrage, and it prints the
        // boss's debug state.
        assertTrue(boss.isEnraged(), boss.debugState());
        float shown = boss.bossEvent.progress();
        // Shown as it was on the tick the boss enraged: at half health or a blow or two below it.
        assertTrue(shown <= 0.5F && shown > 0.35F && shown >= boss.m_21223_() / boss.m_21233_(), "bar at " + shown);
        assertTrue(boss.m_21133_(Attributes.f_22279_) > baseSpeed, "enrage quickened it");

        // This is about 550 blocks from where the boss was spawned.
        watcher.m_6021_(400, GROUND, 400);
        server.tick();
        assertFalse(boss.bossEvent.m_8324_().contains(watcher), "out of range, the bar is gone");
        server.stop();
    }
}
