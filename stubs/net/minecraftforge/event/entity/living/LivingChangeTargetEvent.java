// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingChangeTargetEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/** Fired when a mob is about to change its target; canceled: it keeps the old one. */
public class LivingChangeTargetEvent extends LivingEvent {
    /**
     * Final: Forge's setNewTarget has no counterpart here.
     */
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity newTarget) {
        super(entity);
        this.newTarget = newTarget;
    }

    /** The target being set; null when the mob drops its target. */
    public LivingEntity getNewTarget() {
        return newTarget;
    }
}
