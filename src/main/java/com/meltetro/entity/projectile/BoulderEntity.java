/*
 * A thrown stone that falls with gravity 0.05 and bursts on its first hit. On impact, on a
 * ServerLevel only, every living entity within 3.2 blocks other than the owner is damaged by
 * distance and knocked outward and upward. Impact particles and sounds then play and the stone is
 * removed. When the owner is an ArenaBoss, its canHarm decides both what the stone can hit and who
 * the burst affects.
 */
package com.meltetro.entity.projectile;

import com.meltetro.entity.boss.ArenaBoss;
import com.meltetro.registry.ModEntities;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Thrown stone. A gravity throwable that bursts the instant it touches anything:
 * particles, heavy damage and a hard knock to every mob around the impact.
 * Does not hurt its owner.
 */
public class BoulderEntity extends ThrowableProjectile {
    public static final double GRAVITY = 0.05;

    public BoulderEntity(EntityType<? extends BoulderEntity> type, Level level) {
        super(type, level);
    }

    public BoulderEntity(Level level, LivingEntity owner) {
        super(ModEntities.BOULDER.get(), owner, level);
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected float m_7139_() {
        // Returns the public GRAVITY constant, so other code reads the same value the stone falls
        // with.
        return (float) GRAVITY;
    }

    @Override
    protected boolean m_5603_(Entity e) {
        // A non-boss owner keeps the inherited filter. A boss owner also needs the target to be
        // living and allowed by canHarm, so non-living entities are passed through.
        return super.m_5603_(e) && (!(m_37282_() instanceof ArenaBoss boss)
                || (e instanceof LivingEntity l && boss.canHarm(l)));
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (this.f_19853_ instanceof ServerLevel sl) {
            Vec3 at = m_20182_();
            Entity owner = m_37282_();
            // shockwave: damage + knock up/out everything nearby
            for (LivingEntity e : sl.m_6443_(LivingEntity.class, new AABB(at, at).m_82400_(3.2),
                    e2 -> e2 != owner && e2.m_6084_())) {
                if (owner instanceof ArenaBoss boss && !boss.canHarm(e)) continue;
                double d = e.m_20182_().m_82554_(at);
                if (d >= 3.2) continue;
                // Damage falls off linearly with distance d: d = 0 gives 14 × 1.2 = 16.8, d = 2
                // gives 9.8, and d near 3.2 gives about 5.6. The knock runs only when m_6469_
                // returns true.
                if (e.m_6469_(DamageSource.m_19361_(this, owner), (float) (14.0 * (1.2 - d / 4.0)))) {
                    Vec3 push = e.m_20182_().m_82546_(at).m_82542_(1, 0, 1);
                    // Only the horizontal offset is kept. An entity almost exactly above or below
                    // the impact (squared length under 1e-4) gets no sideways push instead of
                    // normalizing a near-zero vector; the others get a push of length 0.8 plus
                    // 0.45 upward.
                    push = push.m_82556_() < 1.0e-4 ? Vec3.f_82478_ : push.m_82541_().m_82490_(0.8);
                    e.m_20256_(e.m_20184_().m_82520_(push.f_82479_, 0.45, push.f_82481_));
                    e.f_19864_ = true;
                }
            }
            sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50752_.m_49966_()),
                    at.f_82479_, at.f_82480_ + 0.3, at.f_82481_, 60, 0.8, 0.5, 0.8, 0.2);
            sl.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_ + 0.3, at.f_82481_, 2, 0.5, 0.3, 0.5, 0);
            sl.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11913_, SoundSource.HOSTILE, 1.2F, 0.6F);
            sl.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_12442_, SoundSource.HOSTILE, 2.0F, 0.5F);
            // Removal sits inside the ServerLevel branch, so only the server discards the stone.
            m_146870_();
        }
    }
}
