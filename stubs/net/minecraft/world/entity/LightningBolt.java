// Stand-in for Minecraft's net.minecraft.world.entity.LightningBolt.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A lightning strike; entities it hits get thunderHit. Nothing in the stand-in summons one. */
public class LightningBolt extends Entity {
    /**
     * Adds no strike behaviour, unlike the game's.
     */
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }
}
