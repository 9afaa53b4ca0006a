/*
 * Runs whole battles through the host from the StartBattle packet onward and checks what each
 * phase leaves behind. The deathmatch test waits for BUILDING to finish and checks the arena's
 * block snapshot. It then checks the frozen audience and fighters, the countdown messages, the
 * per-team entries and bars, and the result messages. Last, it checks the cleanup once the battle
 * reaches DONE. The second test shows the start request being refused, first silently without the
 * scepter and then with a red error when fewer than two teams have fighters.
 */
package com.meltetro.battle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.meltetro.HostTestSupport.scepterHolder;
import static com.meltetro.HostTestSupport.shown;
import static com.meltetro.HostTestSupport.tickUntil;

import com.meltetro.battle.arena.Arena;
import com.meltetro.battle.arena.ArenaSavedData;
import com.meltetro.network.NetworkHandler;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

class BattleRunTest {

    /**
     * Adds a non-VIP entry of `count` mobs from the meltetro namespace to the given team.
     */
    private static void team(BattleConfig config, int team, String mob, int count) {
        config.teams.get(team).entries.add(new BattleConfig.Entry(new ResourceLocation("meltetro", mob), count, false));
    }

    @Test
    void deathmatchRunsFromStartPacketThroughEveryPhaseToTheFightsWinnerAndCleansUp(@TempDir Path world) {
        MinecraftServer server = MinecraftServer.start(world.toFile());
        ServerLevel level = server.m_129783_();
        ServerPlayer player = scepterHolder(server, "Steve");
        BattleConfig config = BattleConfig.defaults();
        team(config, 0, "stormtrooper", 2);
        team(config, 1, "mutated_zombie", 1);
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.StartBattle(config));

        assertEquals(1, BattleManager.battles().size());
        Battle battle = BattleManager.battles().get(0);
        Arena arena = battle.arena;
        // Starting a battle both marks the arena as in use and records it in the level's saved
        // arena data.
        assertTrue(arena.inUse && ArenaSavedData.get(level).arenas().contains(arena));
        // Past the four bases there are, a team stands at the last one.
        assertEquals(arena.base(3, 4), arena.base(4, 5));

        // Counts the ticks spent building, capped at 1000 so a stuck build cannot loop forever.
        int buildTicks = 0;
        while (battle.phase == Battle.Phase.BUILDING && buildTicks < 1000) {
            server.tick();
            buildTicks++;
        }
        // The build works to a time budget per tick; one still running at its fifth tick shows its progress.
        if (buildTicks > 5) {
            assertTrue(shown(player).stream().anyMatch(s -> s.startsWith("Building the arena: ")));
        }
        tickUntil(server, () -> battle.phase == Battle.Phase.COUNTDOWN, 1000);
        // Built: every block that differs from the flat world is in the snapshot, holding the flat world's block.
        BoundingBox b = arena.bounds();
        // For each position, the block in the far column (9999, 9999) at the same level serves as
        // the untouched flat-world reference. A position is counted if it is in the snapshot or
        // differs from that reference. The count matching the snapshot's size therefore shows
        // every changed block is in the snapshot and no snapshot entry lies outside the bounds.
        int changed = 0;
        for (int x = b.m_162395_(); x <= b.m_162399_(); x++) {
            for (int z = b.m_162398_(); z <= b.m_162401_(); z++) {
                for (int y = b.m_162396_(); y <= b.m_162400_(); y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (arena.snapshot.has(pos) || level.m_8055_(pos) != level.m_8055_(new BlockPos(9999, y, 9999))) {
                        changed++;
                        assertTrue(arena.snapshot.has(pos), pos.toString());
                    }
                }
            }
        }
        assertEquals(arena.snapshot.size(), changed);
        // The level is taken from each entry's position through `m_122022_` and `m_123342_`, and
        // the entry's stored state must equal the reference block at that level.
        arena.snapshot.entries().forEach(e -> assertEquals(
                level.m_8055_(new BlockPos(9999, BlockPos.m_122022_(e.pos()).m_123342_(), 9999)), e.state()));
        // Audience in the seats, frozen; fighters spawned, frozen until the bell; the owner in the royal box.
        List<Mob> crowd = level.m_6443_(Mob.class, arena.box(), BattleManager::isAudience);
        assertFalse(crowd.isEmpty());
        crowd.forEach(m -> assertTrue(m.m_21525_() && arena.seats.contains(m.m_20183_())));
        List<Mob> fighters = level.m_6443_(Mob.class, arena.box(), m -> BattleManager.combatantOf(m) != null);
        // Two stormtroopers and one mutated zombie give three fighters.
        assertEquals(3, fighters.size());
        fighters.forEach(m -> assertTrue(m.m_21525_()));
        assertTrue(player.m_20182_().m_82554_(arena.royalBox()) < 3);

        tickUntil(server, () -> battle.phase == Battle.Phase.FIGHTING, 120);
        // The filter keeps only the countdown lines, so the assertion checks their order and that
        // none repeats.
        assertEquals(List.of("5", "4", "3", "2", "1", "FIGHT!"), shown(player).stream()
                .filter(Set.of("5", "4", "3", "2", "1", "FIGHT!")::contains).toList());
        fighters.forEach(m -> assertFalse(m.m_21525_()));
        // Exactly two "npcb_" entries exist during the fight, one for each team, and none remain
        // after cleanup.
        assertEquals(2, server.m_129896_().m_83491_().stream().filter(t -> t.m_5758_().startsWith("npcb_")).count());
        battle.teams.forEach(t -> assertTrue(t.bar.m_8324_().contains(player)));

        tickUntil(server, () -> battle.phase == Battle.Phase.ENDING, 6000);
        BattleTeam winner = battle.winner();
        assertNotNull(winner);
        for (BattleTeam t : battle.teams) {
            // The losers all died through the host's death event; the winners have someone standing.
            if (t != winner) assertTrue(t.members.stream().allMatch(c -> c.out && c.deaths == 1));
            assertEquals(t == winner, t.standing() > 0);
        }
        String wins = winner.color.displayName().getString() + " team wins!";
        List<String> shown = shown(player);
        assertTrue(shown.contains(wins));
        assertTrue(shown.contains("═══ " + wins + " ═══"));
        for (BattleTeam t : battle.teams) {
            assertTrue(shown.contains(t.color.displayName().getString() + ": " + t.standing() + " standing, "
                    + t.kills + " kills"));
        }
        assertTrue(shown.contains("Duration: " + Battle.clock(battle.fightTicks)));

        // Allows 250 ticks between ENDING and DONE for the cleanup to run.
        tickUntil(server, () -> battle.phase == Battle.Phase.DONE, 250);
        assertTrue(BattleManager.battles().isEmpty());
        assertTrue(level.m_6443_(Mob.class, arena.box(), m -> true).isEmpty());
        battle.teams.forEach(t -> assertTrue(t.bar.m_8324_().isEmpty()));
        assertTrue(server.m_129896_().m_83491_().stream().noneMatch(t -> t.m_5758_().startsWith("npcb_")));
        assertFalse(arena.inUse);
        // Finishing the battle only clears `inUse`, and the arena stays in the saved data.
        assertTrue(ArenaSavedData.get(level).arenas().contains(arena));
        server.stop();
    }

    @Test
    void startPacketNeedsTheScepterAndTwoTeamsWithFightersAndSaysSoInRed(@TempDir Path world) {
        MinecraftServer server = MinecraftServer.start(world.toFile());
        ServerPlayer player = scepterHolder(server, "Steve");
        BattleConfig config = BattleConfig.defaults();
        team(config, 0, "stormtrooper", 2);
        // No mob is registered under this name, so team 1 is left without fighters and only one
        // team can fight.
        team(config, 1, "no_such_mob", 1);

        ItemStack scepter = player.m_21205_();
        // With an empty main hand, the request draws no message at all.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.StartBattle(config));
        assertTrue(player.received().isEmpty());

        player.m_21008_(InteractionHand.MAIN_HAND, scepter);
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.StartBattle(config));
        // Once the scepter is back, the first message received is the error, styled red.
        Component error = player.received().get(0);
        assertEquals("At least two teams need fighters.", error.getString());
        assertEquals(Style.f_131099_.m_131157_(ChatFormatting.RED), error.m_7383_());
        assertTrue(BattleManager.battles().isEmpty());
        server.stop();
    }
}
