// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDropsEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/** Fired before a dead entity drops its loot; canceled: it drops nothing. */
public class LivingDropsEvent extends LivingEvent {
    /**
     * No getDrops list, unlike Forge.
     */
    public LivingDropsEvent(LivingEntity entity) {
        super(entity);
    }
}
