// Stand-in for Minecraft's net.minecraft.network.protocol.Packet.
package net.minecraft.network.protocol;

/** A message from the server to a client or back; T is the side that handles it. */
public interface Packet<T> {
}
