// Stand-in for Minecraft's net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

/** The players logged in to the server, in the order they came. */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** getPlayer: the logged-in player with the UUID, or null */
    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) {
            if (p.m_20148_().equals(id)) return p;
        }
        return null;
    }

    /** Stand-in API: the player is now logged in. */
    public void add(ServerPlayer player) {
        players.add(player);
    }
}
