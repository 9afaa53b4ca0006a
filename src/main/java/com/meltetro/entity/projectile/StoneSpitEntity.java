/*
 * Fires a thrown projectile that, when its owner is an ArenaBoss, can only hit living entities the
 * boss's canHarm accepts. A struck entity is dealt 6.0 through m_6469_, and a living one then also
 * gets an effect from its owner. On any impact the server spawns a small burst of block particles
 * and then calls m_146870_ on the projectile.
 */
package com.meltetro.entity.projectile;

import com.meltetro.entity.boss.ArenaBoss;
import com.meltetro.registry.ModEntities;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class StoneSpitEntity extends ThrowableItemProjectile {

    public StoneSpitEntity(EntityType<? extends StoneSpitEntity> type, Level level) {
        super(type, level);
    }

    public StoneSpitEntity(Level level, LivingEntity owner) {
        super(ModEntities.STONE_SPIT.get(), owner, level);
    }

    @Override
    protected Item m_7881_() { return Items.f_42594_; }

    @Override
    protected boolean m_5603_(Entity target) {
        // Passes only if the inherited check passes and either the owner is not an ArenaBoss (a
        // null owner counts as not one) or the target is a LivingEntity that boss.canHarm accepts;
        // with a boss owner, non-living entities never pass.
        return super.m_5603_(target) && (!(m_37282_() instanceof ArenaBoss boss)
                || (target instanceof LivingEntity le && boss.canHarm(le)));
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // The effect is added only when the m_6469_ call returns true, so a refused hit leaves no
        // effect; the duration is 40 ticks, two seconds at twenty ticks per second, at amplifier
        // 1.
        if (result.m_82443_().m_6469_(DamageSource.m_19361_(this, m_37282_()), 6.0F)
                && result.m_82443_() instanceof LivingEntity le) {
            le.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 40, 1), m_37282_());
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The client instance returns here, so both the particles and m_146870_ run only on the
        // server.
        if (!(f_19853_ instanceof ServerLevel sl)) {
            return;
        }
        // Emits 14 particles at the projectile's position, spread 0.2 on each axis, with speed
        // 0.1.
        sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50652_.m_49966_()),
                m_20185_(), m_20186_(), m_20189_(), 14, 0.2, 0.2, 0.2, 0.1);
        m_146870_();
    }
}
