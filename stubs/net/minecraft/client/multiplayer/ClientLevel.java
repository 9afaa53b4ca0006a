// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The client's own view of the world: entities built here (e.g. screen previews) are not added to the server. */
public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
