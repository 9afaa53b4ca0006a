/*
 * Checks the /battle command tree and the two network messages against the gate that guards them.
 * The first test runs setup, status, stop and restore as an operator, and stop as a guest without
 * permission. The second sends StartBattle and ArenaAction from a player with empty hands, then
 * with the scepter in the off hand, then with permission 2 and empty hands. Errors are checked
 * both by their text and by a red style. After each test the server is stopped and the channel's
 * client player is cleared.
 */
package com.meltetro.battle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltetro.client.screen.BattleSetupScreen;
import com.meltetro.network.NetworkHandler;
import com.meltetro.registry.ModItems;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.simple.SimpleChannel;

class BattleCommandsTest {
    /**
     * Empty style with red colour, the exact style expected on every error line.
     */
    private static final Style RED = Style.f_131099_.m_131157_(ChatFormatting.RED);

    private MinecraftServer server;

    @AfterEach
    void tearDown() {
        // Clears the channel's client player so that a later test cannot send messages as this
        // test's player.
        SimpleChannel.clientPlayer = () -> null;
        if (server != null) server.stop();
    }

    @Test
    void operatorsCommandsRunTheirActionsAndOthersAreRefused(@TempDir Path dir) {
        Minecraft mc = Minecraft.init(dir.resolve("game").toFile());
        server = MinecraftServer.start(dir.resolve("world").toFile());
        ServerPlayer op = server.login("Op");
        op.setPermissionLevel(2);
        ServerPlayer guest = server.login("Guest");
        Commands commands = server.m_129892_();

        // Because Minecraft.init ran, /battle setup opens the setup screen on the client.
        commands.m_230957_(new CommandSourceStack(op), "/battle setup");
        assertInstanceOf(BattleSetupScreen.class, mc.f_91080_);

        // The direct call returns null here, and a battle exists right after it.
        assertNull(BattleManager.start(op, twoTeams()));
        Battle battle = BattleManager.battles().get(0);
        commands.m_230957_(new CommandSourceStack(op), "/battle status");
        // No tick has run yet, so building still stands at 0%.
        assertEquals("Building the arena: 0%", last(op).getString());

        // The dispatcher refuses the whole /battle tree to a player without permission 2.
        int guestLines = guest.received().size();
        // The refused command returns 0 and adds exactly one line for the guest, styled red.
        assertEquals(0, commands.m_230957_(new CommandSourceStack(guest), "/battle stop"));
        assertEquals(guestLines + 1, guest.received().size());
        assertEquals(RED, last(guest).m_7383_());
        // Still building, so the guest's stop did nothing.
        assertEquals(Battle.Phase.BUILDING, battle.phase);

        commands.m_230957_(new CommandSourceStack(op), "/battle stop");
        assertEquals(Battle.Phase.DONE, battle.phase);
        assertEquals("The battle was stopped by Op.", last(op).getString());
        // A second stop finds nothing, because the stopped battle no longer counts as running.
        assertEquals(0, commands.m_230957_(new CommandSourceStack(op), "/battle stop"));
        assertEquals("No battle is running nearby.", last(op).getString());
        assertEquals(RED, last(op).m_7383_());

        // Restore right after the stop is accepted, because the arena is no longer in use.
        commands.m_230957_(new CommandSourceStack(op), "/battle restore");
        assertEquals("Restoring the arena...", last(op).getString());
    }

    @Test
    void battleMessagesNeedTheScepterInEitherHandOrPermission(@TempDir Path dir) {
        server = MinecraftServer.start(dir.toFile());
        ServerPlayer player = server.login("Alex");
        SimpleChannel.clientPlayer = () -> player;

        // Empty hands, no permission: both messages are dropped without a word.
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.StartBattle(twoTeams()));
        // Neither message starts a battle or sends a line. The empty received list shows that both
        // were dropped.
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.ArenaAction(NetworkHandler.ArenaAction.STOP));
        assertTrue(BattleManager.battles().isEmpty());
        assertEquals(List.of(), player.received());

        // The scepter in the off hand is enough; the action runs and its error comes back red.
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItems.BATTLE_SCEPTER.get()));
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.ArenaAction(NetworkHandler.ArenaAction.STOP));
        assertEquals("No battle is running nearby.", last(player).getString());
        assertEquals(RED, last(player).m_7383_());

        // So is permission level 2 with empty hands.
        player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        player.setPermissionLevel(2);
        BattleConfig oneTeam = twoTeams();
        // Clearing team 1's entries leaves one team with fighters, which StartBattle turns down.
        oneTeam.teams.get(1).entries.clear();
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.StartBattle(oneTeam));
        assertEquals("At least two teams need fighters.", last(player).getString());
        assertEquals(RED, last(player).m_7383_());
        assertTrue(BattleManager.battles().isEmpty());
    }

    /**
     * One vex on team 0 and one slime on team 1.
     */
    private static BattleConfig twoTeams() {
        BattleConfig config = BattleConfig.defaults();
        config.teams.get(0).entries.add(new BattleConfig.Entry(new ResourceLocation("minecraft", "vex"), 1, false));
        config.teams.get(1).entries.add(new BattleConfig.Entry(new ResourceLocation("minecraft", "slime"), 1, false));
        return config;
    }

    private static Component last(ServerPlayer player) {
        List<Component> lines = player.received();
        return lines.get(lines.size() - 1);
    }
}
