// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundAddEntityPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** Tells a client that an entity appeared. */
public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final Entity entity;

    /**
     * Keeps the entity itself, while the game copies its id and position.
     */
    public ClientboundAddEntityPacket(Entity entity) {
        this.entity = entity;
    }
}
