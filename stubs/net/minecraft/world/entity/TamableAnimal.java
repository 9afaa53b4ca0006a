// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * A mob a player can tame and own. The game puts it under Animal; the stand-in has no animals, so
 * it sits directly on PathfinderMob.
 */
public abstract class TamableAnimal extends PathfinderMob implements OwnableEntity {
    private boolean tame;
    @Nullable
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** isTame */
    public boolean m_21824_() {
        return tame;
    }

    @Override
    @Nullable
    public UUID m_21805_() {
        return ownerUUID;
    }

    /** getOwner: the owner when it is a living entity in this level. */
    @Override
    @Nullable
    public LivingEntity m_21826_() {
        // The game finds only a player, on the client too; this finds any living entity on a
        // server level.
        if (ownerUUID == null || !(f_19853_ instanceof ServerLevel level)) return null;
        return level.m_8791_(ownerUUID) instanceof LivingEntity owner ? owner : null;
    }
}
