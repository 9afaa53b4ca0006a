// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;

/**
 * A player's connection. There is no client: packets are kept, and the text of title and
 * subtitle packets goes to what the player was shown.
 */
public class ServerGamePacketListenerImpl {
    /** player */
    public final ServerPlayer f_9743_;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
    }

    /** send */
    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
        if (packet instanceof ClientboundSetTitleTextPacket title) {
            f_9743_.show(title.text());
        } else if (packet instanceof ClientboundSetSubtitleTextPacket subtitle) {
            f_9743_.show(subtitle.text());
        }
    }

    /** Stand-in API: every packet sent to the player, oldest first. */
    public List<Packet<?>> sent() {
        return List.copyOf(sent);
    }
}
