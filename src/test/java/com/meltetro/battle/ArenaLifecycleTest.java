/*
 * Follows an arena through its life as a player drives it. A battle is started over the network
 * channel by a scepter holder, the server is ticked through building, and the setup screen's Stop
 * and Restore buttons are clicked through the same right-click path a player takes. Block-by-block
 * maps of the arena's bounds are compared before building and after restoring. The saved arena
 * must survive a server restart and be reused at its stored size, and /battle restore must be
 * refused while busy. Each test reads its battle from BattleManager straight after sending
 * StartBattle, because the message is handled at once.
 */
package com.meltetro.battle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static com.meltetro.HostTestSupport.scepterHolder;
import static com.meltetro.HostTestSupport.shown;
import static com.meltetro.HostTestSupport.tickUntil;

import com.meltetro.battle.arena.ArenaSavedData;
import com.meltetro.client.screen.BattleSetupScreen;
import com.meltetro.network.NetworkHandler;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraftforge.network.simple.SimpleChannel;

class ArenaLifecycleTest {

    /**
     * Ids of two meltetro entity types. config() puts two of the first on team 0 and one of the
     * second on team 1.
     */
    private static final ResourceLocation TROOPER = new ResourceLocation("meltetro", "stormtrooper");
    private static final ResourceLocation ZOMBIE = new ResourceLocation("meltetro", "mutated_zombie");

    @Test
    void stopButtonStopsTheBattleAndCleansUpAsAFinishedOne(@TempDir Path dir) {
        Minecraft.init(dir.resolve("game").toFile());
        MinecraftServer server = MinecraftServer.start(dir.resolve("world").toFile());
        ServerPlayer player = scepterHolder(server, "Alex");
        // The message is handled before the next line runs, so the battle can already be read from
        // BattleManager.
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.StartBattle(config(ArenaSize.SMALL)));
        Battle battle = BattleManager.battles().get(0);
        // Gives up to 2000 ticks for the arena to be built and the fight to begin.
        tickUntil(server, battle::isFighting, 2000);

        ServerLevel level = server.m_129783_();
        List<UUID> spawned = new ArrayList<>();
        // Records every entity in the arena box that BattleManager knows by id, so that cleanup
        // can later be checked id by id.
        for (Entity e : level.m_6443_(Entity.class, battle.arena.box(), e -> BattleManager.isKnown(e.m_20148_()))) {
            spawned.add(e.m_20148_());
        }
        // The config has three fighters, so a count above four needs at least two more known
        // entities, which the message calls the audience.
        assertTrue(spawned.size() > 4, "fighters and audience in the arena: " + spawned.size());
        // Team 0's bar is not empty during the fight. After Stop, every team's bar must be empty.
        assertFalse(battle.teams.get(0).bar.m_8324_().isEmpty());

        // Stop goes through the full path: a right-click, the server opening the screen, then a
        // click on the button's centre.
        click(openSetup(player), "Stop");

        assertTrue(shown(player).contains("The battle was stopped by Alex."), shown(player).toString());
        // Stopping ends in DONE, the same phase a finished battle reaches.
        assertEquals(Battle.Phase.DONE, battle.phase);
        for (UUID id : spawned) {
            // Each recorded entity must be gone from the level and also forgotten by
            // BattleManager.
            assertEquals(null, level.m_8791_(id), "left in the world: " + id);
            assertFalse(BattleManager.isKnown(id));
        }
        for (BattleTeam t : battle.teams) assertTrue(t.bar.m_8324_().isEmpty());
        // No team whose name starts with npcb_ may survive the stop.
        assertTrue(server.m_129896_().m_83491_().stream().noneMatch(t -> t.m_5758_().startsWith("npcb_")));
        // The battle list empties only after one more server tick, so a DONE battle is dropped on
        // the tick, not at the moment it stops.
        server.tick();
        assertTrue(BattleManager.battles().isEmpty());
        // The arena stays, free for another battle or a restore.
        assertEquals(2, BattleManager.statusFlags(player));
        server.stop();
    }

    @Test
    void restoreButtonPutsBackEveryBlockAndLiftsPlayersInside(@TempDir Path dir) {
        Minecraft.init(dir.resolve("game").toFile());
        MinecraftServer server = MinecraftServer.start(dir.resolve("world").toFile());
        ServerLevel level = server.m_129783_();
        ServerPlayer player = scepterHolder(server, "Alex");
        // Uneven ground the build clears: a mound topped with stairs in the basin, a slab, a vine above.
        level.m_46597_(new BlockPos(6, -57, 2), Blocks.f_50652_.m_49966_());
        level.m_46597_(new BlockPos(6, -56, 2), Blocks.f_50652_.m_49966_());
        // Block states carry properties such as facing and slab half. Comparing whole states
        // therefore also catches a restore that puts back the right block with the wrong
        // orientation.
        level.m_46597_(new BlockPos(6, -55, 2),
                Blocks.f_50194_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.EAST));
        level.m_46597_(new BlockPos(-14, -57, 0),
                Blocks.f_50411_.m_49966_().m_61124_(SlabBlock.f_56353_, SlabType.TOP));
        // Twenty-two blocks above the ground surface at y -57.
        level.m_46597_(new BlockPos(-3, -35, 4), Blocks.f_50191_.m_49966_());

        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.StartBattle(config(ArenaSize.SMALL)));
        Battle battle = BattleManager.battles().get(0);
        BoundingBox bounds = battle.arena.bounds();
        // Taken before any server tick, while the build is still at 0%.
        Map<BlockPos, BlockState> before = blocks(level, bounds);
        tickUntil(server, () -> battle.phase != Battle.Phase.BUILDING, 2000);
        // Proves the build changed something inside the bounds, so the equality after the restore
        // is not true for free.
        assertNotEquals(before, blocks(level, bounds));
        // A battle still holds the arena, so it must be stopped before Restore is accepted.
        click(openSetup(player), "Stop");

        // Standing on the basin floor where the mound was.
        player.m_6021_(6.5, -57, 2.5);
        // Remembers how many lines the player already has, so that only the restore's lines are
        // examined.
        int heard = player.received().size();
        click(openSetup(player), "Restore");
        tickUntil(server, () -> shown(player).contains("The arena was restored."), 400);

        // Start and end lines, any progress lines between (a small arena can finish within a tick here).
        List<String> restoring = shown(player).subList(heard, shown(player).size());
        assertEquals("Restoring the arena...", restoring.get(0));
        assertEquals("The arena was restored.", restoring.get(restoring.size() - 1));
        // Every line between the first and the last must be a percentage. An empty middle passes
        // too.
        restoring.subList(1, restoring.size() - 1)
                .forEach(s -> assertTrue(s.matches("Restoring the arena: \\d+%"), s));
        assertEquals(before, blocks(level, bounds));
        // The stairs that top the mound sit at y -55 and their top face is at -54, so a lifted
        // player stands at -54 or higher.
        assertTrue(player.m_20186_() >= -54, "lifted onto the mound, at y " + player.m_20186_());
        // Restoring removes the arena from the saved data and clears the player's status flags to
        // 0.
        assertTrue(ArenaSavedData.get(level).arenas().isEmpty());
        assertEquals(0, BattleManager.statusFlags(player));
        server.stop();
    }

    @Test
    void arenaIsKeptAcrossARestartAndReusedAtItsOwnSize(@TempDir Path dir) {
        Minecraft.init(dir.resolve("game").toFile());
        MinecraftServer first = MinecraftServer.start(dir.resolve("world").toFile());
        scepterHolder(first, "Alex");
        // A west-facing stair inside the ground the small arena covers. The restore must bring
        // back this exact state after a restart.
        BlockPos stairs = new BlockPos(-5, -57, -3);
        BlockState facingWest = Blocks.f_50194_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.WEST);
        first.m_129783_().m_46597_(stairs, facingWest);
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.StartBattle(config(ArenaSize.SMALL)));
        Battle built = BattleManager.battles().get(0);
        BoundingBox bounds = built.arena.bounds();
        Map<BlockPos, BlockState> before = blocks(first.m_129783_(), bounds);
        tickUntil(first, () -> built.phase != Battle.Phase.BUILDING, 2000);
        // The first server is stopped once building is over, and the arena is kept in the world
        // folder.
        first.stop();

        // A second server on the same world folder. The flags of 2 show that the arena was read
        // back without a battle.
        MinecraftServer second = MinecraftServer.start(dir.resolve("world").toFile());
        ServerLevel level = second.m_129783_();
        ServerPlayer player = scepterHolder(second, "Alex");
        assertEquals(2, BattleManager.statusFlags(player));

        // LARGE is asked for, but the saved arena here is reused at its stored SMALL size, as the
        // chat line and the size check confirm.
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.StartBattle(config(ArenaSize.LARGE)));
        assertTrue(shown(player).contains("Reusing the arena here at its size: Small."), shown(player).toString());
        Battle reused = BattleManager.battles().get(0);
        assertEquals(built.arena.id, reused.arena.id);
        assertEquals(ArenaSize.SMALL, reused.arena.size);
        // Still one saved arena, not a second one built beside the first.
        assertEquals(1, ArenaSavedData.get(level).arenas().size());
        // 2 | 4 | 1 is 7: the 2 seen with an idle arena, plus 4 and 1 while a battle runs on it.
        assertEquals(2 | 4 | 1, BattleManager.statusFlags(player));
        tickUntil(second, () -> reused.phase != Battle.Phase.BUILDING, 2000);

        // The snapshot read back from the world folder still knows what stood there first.
        click(openSetup(player), "Stop");
        click(openSetup(player), "Restore");
        tickUntil(second, () -> shown(player).contains("The arena was restored."), 400);
        // Checked both as this single state and as the whole map of the bounds.
        assertEquals(facingWest, level.m_8055_(stairs));
        assertEquals(before, blocks(level, bounds));
        second.stop();
    }

    @Test
    void restoreIsRefusedWhileABattleUsesTheArenaOrItIsAlreadyRestoring(@TempDir Path dir) {
        // Minecraft.init is not called here, so the stop and restore actions go through /battle
        // commands instead of screen buttons.
        MinecraftServer server = MinecraftServer.start(dir.toFile());
        ServerPlayer op = server.login("Op");
        op.setPermissionLevel(2);
        // Messages sent over the channel now come from op. With empty hands, permission 2 is what
        // lets StartBattle through.
        SimpleChannel.clientPlayer = () -> op;
        CommandSourceStack source = new CommandSourceStack(op);

        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.StartBattle(config(ArenaSize.SMALL)));
        server.m_129892_().m_230957_(source, "/battle restore");
        // The arena counts as busy even while the battle is still building.
        assertEquals("That arena is busy.", last(op));

        server.m_129892_().m_230957_(source, "/battle stop");
        server.m_129892_().m_230957_(source, "/battle restore");
        // The first restore after the stop begins. A second one while it is running gets a message
        // of its own.
        assertEquals("Restoring the arena...", last(op));
        server.m_129892_().m_230957_(source, "/battle restore");
        assertEquals("That arena is already being restored.", last(op));
        server.stop();
    }

    // ---------------------------------------------------------------- helpers

    private static BattleConfig config(ArenaSize size) {
        // Starts from the defaults, which must already hold at least two teams, then sets the size
        // and adds the entries.
        BattleConfig config = BattleConfig.defaults();
        config.size = size;
        config.teams.get(0).entries.add(new BattleConfig.Entry(TROOPER, 2, false));
        config.teams.get(1).entries.add(new BattleConfig.Entry(ZOMBIE, 1, false));
        return config;
    }

    /** Right-clicks the scepter; the server answers by opening the setup screen on the client. */
    private static BattleSetupScreen openSetup(ServerPlayer player) {
        // Right-clicks with the held stack for this player and hand. The server side opens the
        // screen, which is read back as the client's current screen. The cast fails if any other
        // screen is open.
        player.m_21120_(InteractionHand.MAIN_HAND).m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        return (BattleSetupScreen) Minecraft.m_91087_().f_91080_;
    }

    private static void click(BattleSetupScreen screen, String label) {
        // Clicks the centre of the first child whose text equals the label exactly. For example, a
        // widget at x 10 that is 80 wide is clicked at x 50.
        for (AbstractWidget w : screen.children()) {
            if (w.m_6035_().getString().equals(label)) {
                screen.m_6375_(w.f_93620_ + w.m_5711_() / 2.0, w.f_93621_ + w.m_93694_() / 2.0, 0);
                return;
            }
        }
        // Reached only when no child carries the label.
        fail("no " + label + " button on the setup screen");
    }

    /**
     * Maps each position in the box, with both ends inclusive on each axis, to its state. A box 3
     * by 2 by 3 gives 18 entries.
     */
    private static Map<BlockPos, BlockState> blocks(ServerLevel level, BoundingBox box) {
        Map<BlockPos, BlockState> map = new HashMap<>();
        for (int x = box.m_162395_(); x <= box.m_162399_(); x++) {
            for (int y = box.m_162396_(); y <= box.m_162400_(); y++) {
                for (int z = box.m_162398_(); z <= box.m_162401_(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    map.put(pos, level.m_8055_(pos));
                }
            }
        }
        return map;
    }

    /**
     * Throws if the player has received nothing yet.
     */
    private static String last(ServerPlayer player) {
        List<Component> all = player.received();
        return all.get(all.size() - 1).getString();
    }
}
