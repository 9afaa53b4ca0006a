// Stand-in for Minecraft's net.minecraft.world.entity.NeutralMob.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Just two of the game's many anger methods.
 */
public interface NeutralMob {
    /** setPersistentAngerTarget */
    void m_6925_(@Nullable UUID target);

    /** setRemainingPersistentAngerTime */
    void m_7870_(int ticks);
}
