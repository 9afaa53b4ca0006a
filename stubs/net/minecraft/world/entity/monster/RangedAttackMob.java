// Stand-in for Minecraft's net.minecraft.world.entity.monster.RangedAttackMob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

/** A mob that attacks from range. */
public interface RangedAttackMob {

    /** performRangedAttack: power runs from 0.1 (close) to 1 (at full range). */
    void m_6504_(LivingEntity target, float power);
}
