// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingExperienceDropEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/** Fired before a dead entity drops experience; canceled: it drops none. */
public class LivingExperienceDropEvent extends LivingEvent {
    /**
     * No experience amount, unlike Forge.
     */
    public LivingExperienceDropEvent(LivingEntity entity) {
        super(entity);
    }
}
