// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;

/** Base of the events about one player. */
public class PlayerEvent extends LivingEvent {
    private final Player player;

    public PlayerEvent(Player player) {
        super(player);
        this.player = player;
    }

    @Override
    public Player getEntity() {
        return player;
    }

    /** Fired when a player has respawned. */
    public static class PlayerRespawnEvent extends PlayerEvent {
        /**
         * No isEndConquered, unlike Forge.
         */
        public PlayerRespawnEvent(Player player) {
            super(player);
        }
    }
}
