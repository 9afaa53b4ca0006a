// Stand-in for Forge's net.minecraftforge.event.entity.EntityMobGriefingEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

/** Asks whether an entity may change blocks: Result ALLOW / DENY, DEFAULT follows the mobGriefing rule. */
public class EntityMobGriefingEvent extends EntityEvent {
    public EntityMobGriefingEvent(Entity entity) {
        super(entity);
    }
}
