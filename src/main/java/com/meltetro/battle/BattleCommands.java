/*
 * Registers the operator-only /battle command tree. The setup subcommand opens the setup screen
 * for the calling player, while stop and restore pass that player to BattleManager actions through
 * run, which shows any returned component as an error. The status subcommand prints one status
 * line per running battle. Each command returns 1 on success and 0 on failure, except status,
 * which returns the number of battles it listed.
 */
package com.meltetro.battle;

import com.meltetro.network.NetworkHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.function.Function;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** /battle setup|stop|restore|status, for operators (permission level 2). */
public final class BattleCommands {
    private BattleCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("battle")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("setup").executes(ctx -> {
                    NetworkHandler.openSetup(ctx.getSource().m_81375_());
                    return 1;
                }))
                .then(Commands.m_82127_("stop").executes(ctx -> run(ctx.getSource(), BattleManager::stopNear)))
                .then(Commands.m_82127_("restore").executes(ctx -> run(ctx.getSource(), BattleManager::restoreNear)))
                .then(Commands.m_82127_("status").executes(ctx -> {
                    // With no battles, status sends the error and returns 0 so the command counts
                    // as failed. Otherwise its result is the line count, e.g. 3 for three battles.
                    List<Battle> battles = BattleManager.battles();
                    if (battles.isEmpty()) {
                        ctx.getSource().m_81352_(Component.m_237115_("meltetro.error.no_battle"));
                        return 0;
                    }
                    for (Battle b : battles) ctx.getSource().m_81354_(b.statusLine(), false);
                    return battles.size();
                })));
    }

    /** Runs an action as the packet handlers do: a returned component is the error, shown red. */
    private static int run(CommandSourceStack source, Function<ServerPlayer, Component> action)
            throws CommandSyntaxException {
        // The player lookup on the source can throw CommandSyntaxException, which is why run
        // declares it. A null result means the action succeeded.
        Component error = action.apply(source.m_81375_());
        if (error != null) {
            source.m_81352_(error);
            return 0;
        }
        return 1;
    }
}
