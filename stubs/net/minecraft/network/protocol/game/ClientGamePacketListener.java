// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener.
package net.minecraft.network.protocol.game;

/** The client side of the game connection, which handles Clientbound packets. */
public interface ClientGamePacketListener {
}
