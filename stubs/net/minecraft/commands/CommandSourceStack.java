// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.IntPredicate;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command: a player, or the server console when the player is null. */
public class CommandSourceStack {
    private static final Logger LOGGER = LoggerFactory.getLogger("Server");

    @Nullable
    private final ServerPlayer player;
    private final IntPredicate permission;

    /** A source with a fixed permission level; a null player is the server console. */
    public CommandSourceStack(@Nullable ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permission = level -> permissionLevel >= level;
    }

    /** A player's own source: it has the player's permission level. */
    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
        this.permission = player::m_20310_;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permission.test(level);
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** sendSuccess: feedback of a command that worked; the game also echoes it to operators when allowLogging. */
    public void m_81354_(Component message, boolean allowLogging) {
        // allowLogging is ignored in this stub: nothing is echoed to operators.
        tell(message);
    }

    /** sendFailure: shown red. */
    public void m_81352_(Component message) {
        tell(message.m_6881_().m_130940_(ChatFormatting.RED));
    }

    private void tell(Component message) {
        if (player != null) {
            player.m_213846_(message);
        } else {
            LOGGER.info(message.getString());
        }
    }
}
