// Stand-in for Forge's net.minecraftforge.event.entity.living.ZombieEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.event.entity.EntityEvent;

/** Events about zombies; the stand-in has no Zombie class, so the zombie is typed as its Monster supertype. */
public class ZombieEvent extends EntityEvent {
    private final Monster zombie;

    public ZombieEvent(Monster zombie) {
        super(zombie);
        this.zombie = zombie;
    }

    @Override
    public Monster getEntity() {
        return zombie;
    }

    /** Fired when a hurt zombie calls for reinforcements. */
    public static class SummonAidEvent extends ZombieEvent {
        public SummonAidEvent(Monster zombie) {
            super(zombie);
        }
    }
}
