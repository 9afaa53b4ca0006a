/*
 * Starts a server in a temporary world and has a scepter-holding player send a StartBattle packet
 * for each battle mode, then checks that mode's rules as the fight plays out. `start` sets the
 * shared `server` and `player` fields, and `stopServer` stops the server after each test.
 * `tickUntil` advances the server one tick at a time toward a target phase and runs a callback
 * after every tick. The callbacks compare the battle's state with what they recorded on the
 * previous tick, so they can catch deaths, respawns, flag pickups and captures as they happen.
 * `barLives` reads a team's remaining lives from the text of its bar.
 */
package com.meltetro.battle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.meltetro.HostTestSupport.scepterHolder;
import static com.meltetro.HostTestSupport.shown;

import com.meltetro.entity.BattleFlagEntity;
import com.meltetro.network.NetworkHandler;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

class BattleModesTest {

    /**
     * Matches the end of a bar name such as "4 lives, 2 standing", and group 1 is the lives
     * figure. The `$` ties the match to the end of the name.
     */
    private static final Pattern BAR_LIVES = Pattern.compile("(\\d+) lives, \\d+ standing$");

    /**
     * Stays null until `start` runs, so `stopServer` skips tests that never started a server.
     */
    private MinecraftServer server;
    private ServerPlayer player;

    @AfterEach
    void stopServer() {
        if (server != null) server.stop(); // also stops the battle, which BattleManager keeps statically
    }

    /**
     * Each caller then adds entries to teams 0 and 1, so the defaults must already hold those two
     * team slots or `get` throws.
     */
    private static BattleConfig config(BattleMode mode) {
        BattleConfig config = BattleConfig.defaults();
        config.mode = mode;
        config.size = ArenaSize.SMALL;
        config.audience = BattleConfig.Audience.NONE;
        return config;
    }

    /**
     * The mob is looked up under the meltetro namespace. `vip` marks the entry's fighters as VIP
     * candidates, and the battle keeps only one of them as the team's VIP.
     */
    private static void add(BattleConfig config, int team, String mob, int count, boolean vip) {
        config.teams.get(team).entries.add(new BattleConfig.Entry(new ResourceLocation("meltetro", mob), count, vip));
    }

    /** A player holding the scepter sends the StartBattle packet. */
    private Battle start(Path world, BattleConfig config) {
        // `BattleManager` keeps its battles statically, so asserting exactly one battle relies on
        // the previous test's server having been stopped.
        server = MinecraftServer.start(world.toFile());
        player = scepterHolder(server, "Steve");
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.StartBattle(config));
        assertEquals(1, BattleManager.battles().size());
        return BattleManager.battles().get(0);
    }

    /**
     * The phase is checked before each tick, so a battle already in the target phase gets no tick.
     * The callback runs after every tick, including the tick that reaches the phase.
     */
    private void tickUntil(Battle battle, Battle.Phase phase, int maxTicks, Runnable afterEachTick) {
        for (int i = 0; i < maxTicks && battle.phase != phase; i++) {
            server.tick();
            afterEachTick.run();
        }
        assertEquals(phase, battle.phase, "not reached within " + maxTicks + " ticks");
    }

    /**
     * Uses only the `f_82479_` and `f_82481_` components and leaves out the third. For example,
     * two vectors differing by 3 and 4 in those components are 5 apart.
     */
    private static double horizontal(Vec3 a, Vec3 b) {
        return Math.hypot(a.f_82479_ - b.f_82479_, a.f_82481_ - b.f_82481_);
    }

    private static int barLives(BattleTeam team) {
        Matcher m = BAR_LIVES.matcher(team.bar.name().getString());
        // The bar's name is the failure message, so an unmatched name shows its actual text.
        assertTrue(m.find(), team.bar.name().getString());
        return Integer.parseInt(m.group(1));
    }

    @Test
    void limitedLivesRespawnsTheFallenAtTheirBaseAfterThreeSecondsUntilATeamIsOutOfLives(@TempDir Path world) {
        BattleConfig config = config(BattleMode.LIMITED_LIVES);
        config.lives = 2;
        add(config, 0, "bedrock_golem", 1, false);
        add(config, 1, "stormtrooper", 2, false);
        Battle battle = start(world, config);
        tickUntil(battle, Battle.Phase.FIGHTING, 1500, () -> { });
        BattleTeam red = battle.teams.get(0);
        BattleTeam blue = battle.teams.get(1);
        // A bar shows lives per member times members: red's one golem gives 1 × 2 = 2, and blue's
        // two stormtroopers give 2 × 2 = 4.
        assertEquals(2, barLives(red));
        assertEquals(4, barLives(blue));
        assertTrue(blue.bar.m_8324_().contains(player));

        // `wasAlive` holds each combatant's alive flag from the previous tick. `diedAt` holds the
        // fight tick of its latest death, and `body` holds the UUID of its current entity.
        // `respawns` is a one-element array so the lambda can increment it.
        Map<Combatant, Boolean> wasAlive = new HashMap<>();
        Map<Combatant, Integer> diedAt = new HashMap<>();
        Map<Combatant, UUID> body = new HashMap<>();
        Map<BattleTeam, Integer> deaths = new HashMap<>();
        int[] respawns = {0};
        List<Combatant> roster = battle.teams.stream().flatMap(t -> t.members.stream()).toList();
        roster.forEach(c -> { wasAlive.put(c, true); body.put(c, c.entityId); });
        tickUntil(battle, Battle.Phase.ENDING, 6000, () -> {
            for (Combatant c : roster) {
                BattleTeam t = c.team;
                // A change from alive to dead counts one death against the combatant's team and
                // stamps the fight tick.
                if (wasAlive.get(c) && !c.alive) {
                    diedAt.put(c, battle.fightTicks);
                    deaths.merge(t, 1, Integer::sum);
                } else if (!wasAlive.get(c) && c.alive) {
                    // Back three seconds later, as a fresh body at full health near its own base.
                    assertEquals(60, battle.fightTicks - diedAt.get(c), 1);
                    LivingEntity e = battle.resolve(c);
                    // A different UUID shows that a new entity replaced the old one rather than
                    // the old one being revived.
                    assertNotEquals(body.get(c), e.m_20148_());
                    assertTrue(horizontal(e.m_20182_(), t.base) <= 3.21, e.m_20182_() + " from " + t.base);
                    assertEquals(e.m_21233_(), e.m_21223_());
                    body.put(c, e.m_20148_());
                    respawns[0]++;
                }
                // This is updated only after the checks, so the next tick compares against this
                // tick's state.
                wasAlive.put(c, c.alive);
            }
            // The bars are checked every tenth fight tick, and only while fighting. By the end
            // blue's bar has fallen from 4 to 0 and red's is still 2.
            if (battle.isFighting() && battle.fightTicks % 10 == 0) {
                // The bars count down a life per death.
                assertEquals(2 - deaths.getOrDefault(red, 0), barLives(red));
                assertEquals(4 - deaths.getOrDefault(blue, 0), barLives(blue));
            }
        });

        // Each stormtrooper came back once and fell for good on its second death; the golem never fell.
        assertEquals(2, respawns[0]);
        // Two stormtroopers with two lives each die 4 times in all, and only the first death of
        // each leads to a respawn, which gives the 2 counted above.
        assertEquals(4, deaths.get(blue));
        blue.members.forEach(c -> assertTrue(c.out && c.deaths == 2));
        assertEquals(0, blue.livesLeft());
        assertEquals(2, red.livesLeft());
        assertEquals(red, battle.winner());
        assertTrue(shown(player).containsAll(List.of("Blue team is eliminated!", "Red team wins!")));
    }

    @Test
    void captureTheFlagCarriesTheEnemyFlagHomeUntilCapturesToWin(@TempDir Path world) {
        BattleConfig config = config(BattleMode.CAPTURE_THE_FLAG);
        config.capturesToWin = 2;
        add(config, 0, "bedrock_golem", 1, false);
        add(config, 1, "stormtrooper", 1, false);
        Battle battle = start(world, config);
        // The test stops at the countdown because the flags must already stand before any fighter
        // can move them.
        tickUntil(battle, Battle.Phase.COUNTDOWN, 1500, () -> { });

        // A flag entity in each team's colour stands at its base.
        List<BattleFlagEntity> flagEntities =
                battle.level.m_6443_(BattleFlagEntity.class, battle.arena.box(), f -> true);
        assertEquals(2, flagEntities.size());
        Map<FlagState, BattleFlagEntity> entityOf = new HashMap<>();
        for (FlagState f : battle.flags()) {
            // Pairs each flag state with the entity of its team's colour. `orElseThrow` fails the
            // test if no entity has that colour.
            BattleFlagEntity e = flagEntities.stream().filter(x -> x.getFlagColor() == f.team.color).findFirst().orElseThrow();
            assertTrue(horizontal(e.m_20182_(), f.team.base) < 1.0E-6);
            assertFalse(e.isCarried());
            entityOf.put(f, e);
        }

        // Maps each flag to whoever carried it at the end of the previous tick, or null. The maps
        // and the counter outlive each callback call.
        Map<FlagState, Combatant> carrier = new HashMap<>();
        Map<BattleTeam, Integer> captures = new HashMap<>();
        int[] carriedTicks = {0};
        tickUntil(battle, Battle.Phase.ENDING, 8000, () -> {
            for (FlagState f : battle.flags()) {
                BattleFlagEntity flag = entityOf.get(f);
                Combatant before = carrier.get(f);
                // On the tick of a pickup, `before` is null or a different carrier, so that first
                // carried tick is not checked.
                if (f.state == FlagState.State.CARRIED && f.carrier == before) {
                    // Carried since the last tick: the flag rides along with its carrier, at most one tick's
                    // movement (a knockback, say) behind it.
                    assertTrue(flag.isCarried());
                    assertTrue(horizontal(flag.m_20182_(), battle.resolve(f.carrier).m_20182_()) < 2.0);
                    carriedTicks[0]++;
                }
                // Uses the previous tick's carrier, because once the flag goes home it is no
                // longer carried. A capture shows up as that carrier's team count rising above the
                // last count recorded here.
                if (before != null && before.team.captures > captures.getOrDefault(before.team, 0)) {
                    // Captured: the carrier had brought it to its own base, and the flag went home.
                    assertTrue(horizontal(battle.resolve(before).m_20182_(), before.team.base) < 2.6);
                    assertEquals(FlagState.State.AT_BASE, f.state);
                    assertTrue(horizontal(flag.m_20182_(), f.team.base) < 1.0E-6);
                    assertFalse(flag.isCarried());
                    // Recording the new count stops the same capture from being detected again on
                    // later ticks.
                    captures.put(before.team, before.team.captures);
                }
                carrier.put(f, f.state == FlagState.State.CARRIED ? f.carrier : null);
            }
        });

        BattleTeam winner = battle.winner();
        assertNotNull(winner);
        assertEquals(2, winner.captures);
        assertEquals(2, captures.get(winner));
        battle.teams.stream().filter(t -> t != winner).forEach(t -> assertTrue(t.captures < 2));
        // More than 20 carried ticks shows the flags really travelled with their carriers rather
        // than being captured at once.
        assertTrue(carriedTicks[0] > 20);
        String name = winner.color.displayName().getString();
        // With two teams, `1 - winner.index` maps 0 to 1 and 1 to 0, giving the losing team, whose
        // flag was taken.
        String taken = battle.teams.get(1 - winner.index).color.displayName().getString();
        List<String> shown = shown(player);
        assertTrue(shown.stream().anyMatch(s -> s.endsWith(" captured the " + taken + " flag! (2 / 2)")));
        assertTrue(shown.containsAll(List.of(name + " team captured a flag!", "1 / 2", "2 / 2", name + " team wins!")));
    }

    @Test
    void defendTheVipDoublesAndLightsUpEachVipAndATeamFallsWithItsVip(@TempDir Path world) {
        BattleConfig config = config(BattleMode.DEFEND_VIP);
        // Red gets two plain golems. Blue gets two starred stormtroopers plus one plain golem,
        // which becomes `members.get(2)`.
        add(config, 0, "bedrock_golem", 2, false);
        add(config, 1, "stormtrooper", 2, true);
        add(config, 1, "bedrock_golem", 1, false);
        Battle battle = start(world, config);
        tickUntil(battle, Battle.Phase.COUNTDOWN, 1500, () -> { });
        BattleTeam red = battle.teams.get(0);
        BattleTeam blue = battle.teams.get(1);

        // Red marked no one, so its last member leads; blue starred its stormtroopers, so the first of them.
        assertEquals(red.members.get(1), red.vip);
        assertEquals(blue.members.get(0), blue.vip);
        for (BattleTeam t : battle.teams) {
            LivingEntity vip = battle.resolve(t.vip);
            // The twin is the team's first non-VIP member of the VIP's type: red's other golem, or
            // blue's second stormtrooper.
            LivingEntity twin = battle.resolve(t.members.stream().filter(c -> !c.vip && c.type == t.vip.type).findFirst().orElseThrow());
            assertEquals(2 * twin.m_21233_(), vip.m_21233_());
            assertEquals(vip.m_21233_(), vip.m_21223_());
            assertTrue(vip.m_142038_());
            assertFalse(twin.m_142038_());
            assertTrue(vip.m_7755_().getString().startsWith("★ VIP "));
            // Blue starred two stormtroopers, yet only one member ends up flagged as VIP.
            assertEquals(1, t.members.stream().filter(c -> c.vip).count());
        }

        tickUntil(battle, Battle.Phase.ENDING, 6000, () -> { });
        // Blue's VIP fell while its golem still stood, and that ended blue.
        assertTrue(blue.vip.out);
        // Index 2 is blue's golem, which was added after the two stormtroopers.
        assertTrue(blue.members.get(2).alive);
        assertTrue(blue.defeated);
        assertEquals(red, battle.winner());
        assertTrue(shown(player).containsAll(List.of("Blue team's VIP is down!", "Blue team is eliminated!", "Red team wins!")));
    }

    @Test
    void timeLimitEndsTheFightAndNamesTheTeamWithMoreLivesLeft(@TempDir Path world) {
        BattleConfig config = config(BattleMode.LIMITED_LIVES);
        // Ten lives each are more than the three-minute fight can use up. Red's two golems face
        // blue's one, so red should finish with more lives left.
        config.lives = 10;
        config.timeLimitMinutes = 3;
        add(config, 0, "bedrock_golem", 2, false);
        add(config, 1, "bedrock_golem", 1, false);
        Battle battle = start(world, config);
        // 4200 ticks covers the 3600 fight ticks plus the building and countdown phases.
        tickUntil(battle, Battle.Phase.ENDING, 4200, () -> { });

        // No team ran out of lives: the clock ended it, and the lives left ranked the teams.
        assertEquals(3 * 1200, battle.fightTicks);
        BattleTeam red = battle.teams.get(0);
        BattleTeam blue = battle.teams.get(1);
        assertTrue(blue.livesLeft() > 0 && red.livesLeft() > blue.livesLeft(), red.livesLeft() + " vs " + blue.livesLeft());
        assertEquals(red, battle.winner());
        List<String> shown = shown(player);
        assertTrue(shown.containsAll(List.of("Time is up!", "Red team wins!", "Duration: 3:00")));

        // The clock ran down on the action bar, once a second, from 2:59.
        List<Integer> clock = shown.stream().filter(s -> s.startsWith("Time left: "))
                .map(s -> s.substring(11).split(":"))
                .map(p -> Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1])).toList();
        assertEquals(179, clock.get(0));
        // A strictly falling sequence also rules out the same second being shown twice.
        for (int i = 1; i < clock.size(); i++) assertTrue(clock.get(i) < clock.get(i - 1));
        // More than 150 lines out of the 180 seconds shows the clock updated throughout the fight.
        assertTrue(clock.size() > 150, clock.size() + " clock lines");
    }

    @Test
    void timeUpRanksTheSameUntouchedSidesByEachModesScore(@TempDir Path world) {
        // The player fights for blue in creative, where no fighter targets them, against one
        // stormtrooper: nobody is hurt, so both sides end one standing at full health.
        for (BattleMode mode : List.of(BattleMode.DEATHMATCH, BattleMode.DEFEND_VIP)) {
            BattleConfig config = config(mode);
            config.timeLimitMinutes = 3;
            config.playerTeam = 1;
            add(config, 0, "stormtrooper", 1, false);
            // Each mode gets its own world folder, named after the mode's id, so the two runs
            // don't share saved state.
            Battle battle = start(world.resolve(mode.id), config);
            // Creative mode is set after `start`, because `start` is what creates the player.
            player.setGameMode(ServerPlayer.GameMode.CREATIVE);
            tickUntil(battle, Battle.Phase.ENDING, 4200, () -> { });

            assertEquals(3 * 1200, battle.fightTicks);
            battle.teams.forEach(t -> assertEquals(1, t.standing()));
            List<String> shown = shown(player);
            assertTrue(shown.contains("Time is up!"));
            if (mode == BattleMode.DEATHMATCH) {
                // Equal standing and health: a draw.
                assertNull(battle.winner());
                assertTrue(shown.contains("Draw!"));
            } else {
                // Red's VIP is whole; blue has no VIP at all, which ranks below any VIP.
                assertEquals(battle.teams.get(0), battle.winner());
                assertTrue(shown.contains("Red team wins!"));
            }
            // The server is stopped inside the loop and the field nulled, so the next mode starts
            // a fresh server and `stopServer` never stops one twice.
            server.stop();
            server = null;
        }
    }
}
