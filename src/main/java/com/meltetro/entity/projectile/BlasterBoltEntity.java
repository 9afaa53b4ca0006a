/*
 * A straight-flying damage bolt with no gravity or drag. fire places it at a start point and sets
 * a velocity toward a target point, scaled to the given speed. On each call of m_8119_ the server
 * side ages the bolt, checks for a hit with ProjectileUtil and otherwise moves it by that
 * velocity, while the other side only draws a red trail. A hit goes to m_6532_, which plays the
 * impact effects and removes the bolt, and m_5790_ applies the stored damage to a struck entity.
 */
package com.meltetro.entity.projectile;

import com.mojang.math.Vector3f;
import com.meltetro.registry.ModEntities;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * A small fast red energy bolt. Flies straight at constant velocity without
 * physics; entity hits are resolved each tick via ProjectileUtil.
 */
public class BlasterBoltEntity extends Projectile {
    /**
     * Shared by the trail and the impact burst: an RGB colour with red dominant, drawn at scale
     * 0.7.
     */
    private static final DustParticleOptions RED = new DustParticleOptions(new Vector3f(1.0F, 0.15F, 0.1F), 0.7F);

    /**
     * The type-only constructor keeps this default of 4; the owner constructor replaces it with
     * its argument.
     */
    private float damage = 4.0F;
    /**
     * Counted only on the server branch of m_8119_. It is pre-incremented and compared with > 60,
     * so the bolt flies for 60 calls and is removed on the 61st.
     */
    private int life;

    public BlasterBoltEntity(EntityType<? extends BlasterBoltEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true; // no physics: moved manually in tick
    }

    public BlasterBoltEntity(Level level, LivingEntity owner, float damage) {
        this(ModEntities.BLASTER_BOLT.get(), level);
        m_5602_(owner);
        this.damage = damage;
    }

    @Override
    protected void m_8097_() {}

    /** Aims along {@code to - from} with a little random inaccuracy. */
    public void fire(Vec3 from, Vec3 to, float speed, float inaccuracy) {
        m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        Vec3 d = to.m_82546_(from).m_82541_();
        // Each axis gets its own random offset scaled by inaccuracy. The vector is then
        // renormalized before m_82490_(speed), so the jitter changes the direction but not the
        // speed.
        d = d.m_82520_(
                this.f_19796_.m_216328_(0.0, 0.0172275 * inaccuracy),
                this.f_19796_.m_216328_(0.0, 0.0172275 * inaccuracy),
                this.f_19796_.m_216328_(0.0, 0.0172275 * inaccuracy)).m_82541_().m_82490_(speed);
        m_20256_(d);
        m_37283_();
        // Copies the rotation that m_37283_ has just computed into f_19859_ and f_19860_, so both
        // pairs agree from the start.
        this.f_19859_ = m_146908_();
        this.f_19860_ = m_146909_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Read once before any branch, so the trail offset and the move below use the same
        // velocity.
        Vec3 v = m_20184_();
        if (!this.f_19853_.f_46443_) {
            if (++this.life > 60) {
                m_146870_();
                return;
            }
            HitResult hit = ProjectileUtil.m_37294_(this, this::m_5603_);
            // A non-MISS hit is applied only when the Forge impact event is not cancelled. The
            // return skips the move, so the bolt ends where the hit was found.
            if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) {
                m_6532_(hit);
                return;
            }
        } else if (this.f_19797_ > 1) {
            // The trail is drawn half a velocity step behind the bolt, and only once f_19797_
            // exceeds 1.
            this.f_19853_.m_7106_(RED,
                    m_20185_() - v.f_82479_ * 0.5, m_20186_() - v.f_82480_ * 0.5, m_20189_() - v.f_82481_ * 0.5,
                    0, 0, 0);
        }
        // Velocity is never changed after fire, so every step has the same length.
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        m_37283_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity owner = m_37282_();
        result.m_82443_().m_6469_(DamageSource.m_19361_(this, owner).m_19366_(), this.damage);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (this.f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123756_, m_20185_(), m_20186_(), m_20189_(), 1, 0.05, 0.05, 0.05, 0.0);
            sl.m_8767_(RED, m_20185_(), m_20186_(), m_20189_(), 6, 0.1, 0.1, 0.1, 0.0);
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11937_, SoundSource.HOSTILE, 0.3F, 2.0F);
        }
        m_146870_();
    }

    @Override
    public boolean m_6087_() {
        return false;
    }
}
