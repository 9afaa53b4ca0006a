/*
 * Fires a thrown projectile with the same ArenaBoss hit filter as the stone spit, dealing 4.0
 * through m_6469_. Living targets hit with a true result get two effects for 80 ticks: one at
 * amplifier 4 and one at amplifier 0. On any impact the server sprays particles of the
 * projectile's own item and then calls m_146870_.
 */
package com.meltetro.entity.projectile;

import com.meltetro.entity.boss.ArenaBoss;
import com.meltetro.registry.ModEntities;

import net.minecraft.core.particles.ItemParticleOption;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class WebShotEntity extends ThrowableItemProjectile {

    public WebShotEntity(EntityType<? extends WebShotEntity> type, Level level) {
        super(type, level);
    }

    public WebShotEntity(Level level, LivingEntity owner) {
        super(ModEntities.WEB_SHOT.get(), owner, level);
    }

    @Override
    protected Item m_7881_() { return Items.f_41863_; }

    @Override
    protected boolean m_5603_(Entity target) {
        // With an ArenaBoss owner only LivingEntity targets accepted by canHarm pass; any other
        // owner, or none, leaves just the inherited check.
        return super.m_5603_(target) && (!(m_37282_() instanceof ArenaBoss boss)
                || (target instanceof LivingEntity le && boss.canHarm(le)));
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity hit = result.m_82443_();
        // Both effects depend on m_6469_ returning true; a non-living target is struck but gets no
        // effects.
        if (hit.m_6469_(DamageSource.m_19361_(this, m_37282_()), 4.0F) && hit instanceof LivingEntity le) {
            le.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 80, 4), m_37282_());
            le.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 80, 0), m_37282_());
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The early return on the client also skips m_146870_, so removal happens only on the
        // server.
        if (!(f_19853_ instanceof ServerLevel sl)) {
            return;
        }
        // Uses the same item that m_7881_ returns: 16 particles with 0.3 spread on each axis and
        // speed 0.1.
        sl.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_41863_)),
                m_20185_(), m_20186_(), m_20189_(), 16, 0.3, 0.3, 0.3, 0.1);
        m_146870_();
    }
}
