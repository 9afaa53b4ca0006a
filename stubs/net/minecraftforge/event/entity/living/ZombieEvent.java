// Stand-in for Forge's net.minecraftforge.event.entity.living.ZombieEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.entity.EntityEvent;

/** Events about zombies. */
public class ZombieEvent extends EntityEvent {
    private final Zombie zombie;

    public ZombieEvent(Zombie zombie) {
        super(zombie);
        this.zombie = zombie;
    }

    @Override
    public Zombie getEntity() {
        return zombie;
    }

    /** Fired when a hurt zombie calls for reinforcements: ALLOW brings them, DENY stops them. */
    public static class SummonAidEvent extends ZombieEvent {
        /**
         * No getSummonChance, unlike Forge's.
         */
        public SummonAidEvent(Zombie zombie) {
            super(zombie);
        }
    }
}
