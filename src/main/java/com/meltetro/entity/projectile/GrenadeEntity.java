/*
 * A gravity throwable that falls at 0.04 and, on its first hit, sets off an explosion of power 2.2
 * with BlockInteraction.NONE and removes itself on the server. An ArenaBoss owner limits what it
 * can hit to living entities its canHarm accepts. While it flies, the side where f_46443_ is true
 * spawns one trail particle each call of m_8119_.
 */
package com.meltetro.entity.projectile;

import com.meltetro.entity.boss.ArenaBoss;
import com.meltetro.registry.ModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/**
 * Grenade: a gravity throwable that detonates on impact with a non-destructive
 * explosion (no blocks are touched).
 */
public class GrenadeEntity extends ThrowableItemProjectile {
    public static final double GRAVITY = 0.04;

    public GrenadeEntity(EntityType<? extends GrenadeEntity> type, Level level) {
        super(type, level);
    }

    public GrenadeEntity(Level level, LivingEntity owner) {
        super(ModEntities.GRENADE.get(), owner, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_41996_;
    }

    @Override
    protected float m_7139_() {
        return (float) GRAVITY;
    }

    @Override
    protected boolean m_5603_(Entity e) {
        // Same boss filter as the other projectiles: a non-living entity is never hit when the
        // owner is an ArenaBoss.
        return super.m_5603_(e) && (!(m_37282_() instanceof ArenaBoss boss)
                || (e instanceof LivingEntity l && boss.canHarm(l)));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19853_.f_46443_) {
            // Placed 0.3 above the grenade, with a small upward speed of 0.02.
            this.f_19853_.m_7106_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 0.3, m_20189_(), 0, 0.02, 0);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.f_19853_.f_46443_) {
            Entity owner = m_37282_();
            // fire=false, NONE = fully non-destructive blast (no blocks, no fire)
            this.f_19853_.m_46518_(owner != null ? owner : this, m_20185_(), m_20186_() + 0.2, m_20189_(),
                    2.2F, false, Explosion.BlockInteraction.NONE);
            m_146870_();
        }
    }
}
