/*
 * Runs a boomerang attack owned by a DarkLord: the blade homes on a target, turns back after a
 * time or distance limit, and is removed once it reaches its owner. All steering and damage run on
 * the server. Each tick the server updates the velocity, strikes harmable living entities close to
 * the blade, and plays sounds. Both sides then move the blade by its current velocity. The owner's
 * setSaberThrown(false) is called only when the blade is caught or times out.
 */
package com.meltetro.entity.projectile;

import com.meltetro.entity.boss.DarkLord;
import com.meltetro.registry.ModEntities;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ThrownSaberEntity extends Projectile {

    /**
     * Entity ids already struck on the current leg; cleared when the blade turns back, so one
     * entity can be struck once going out and once coming back.
     */
    private final Set<Integer> hit = new HashSet<>();
    /**
     * While null or failing m_6084_, the outbound leg keeps its current velocity instead of
     * homing.
     */
    @Nullable private LivingEntity target;
    private boolean returning;
    /**
     * Tick counter, advanced only on the server; drives the turn-back, timeout and sound timing.
     */
    private int life;

    public ThrownSaberEntity(EntityType<? extends ThrownSaberEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public ThrownSaberEntity(Level level, DarkLord owner, @Nullable LivingEntity target) {
        this(ModEntities.THROWN_SABER.get(), level);
        // The owner set here is what m_37282_ returns each tick; if that is not a DarkLord passing
        // m_6084_, the blade removes itself.
        m_5602_(owner);
        this.target = target;
    }

    @Override
    protected void m_8097_() { }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!f_19853_.f_46443_) {
            Entity owner = m_37282_();
            // This removal path does not call setSaberThrown(false), unlike the catch and timeout
            // path below.
            if (!(owner instanceof DarkLord boss) || !boss.m_6084_()) {
                m_146870_();
                return;
            }
            life++;
            // Turns back at the 23rd tick or as soon as the owner is more than 24.0 away,
            // whichever comes first; returning never flips back to false.
            if (!returning && (life > 22 || m_20270_(owner) > 24.0)) {
                returning = true;
                hit.clear();
            }
            Vec3 velocity;
            if (returning) {
                // Aims at 0.6 of the owner's height above its position; an owner of height 3.0 is
                // aimed at 1.8 up.
                Vec3 to = owner.m_20182_().m_82520_(0.0, owner.m_20206_() * 0.6, 0.0).m_82546_(m_20182_());
                // Caught within 1.5 blocks; the life > 100 check ends a return that never arrives.
                if (to.m_82553_() < 1.5 || life > 100) {
                    boss.setSaberThrown(false);
                    m_146870_();
                    return;
                }
                velocity = to.m_82541_().m_82490_(1.3);
            } else if (target != null && target.m_6084_()) {
                Vec3 to = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0)
                        .m_82546_(m_20182_()).m_82541_();
                // Homing blend of 0.8 of the current velocity plus 0.3 of the unit direction to
                // the target, rescaled to speed 1.2. Example: moving (1.2, 0, 0) with the target
                // straight above gives (0.96, 0.3, 0), which rescales to about (1.145, 0.358, 0).
                velocity = m_20184_().m_82490_(0.8).m_82549_(to.m_82490_(0.3)).m_82541_().m_82490_(1.2);
            } else {
                velocity = m_20184_();
            }
            m_20256_(velocity);
            // The bounding box is grown by 0.7, and the canHarm filter drops entities the boss may
            // not hurt.
            for (LivingEntity tgt : f_19853_.m_6443_(LivingEntity.class, m_20191_().m_82400_(0.7), boss::canHarm)) {
                // The id is recorded before damage is tried, so an entity whose m_6469_ call
                // returns false is not retried on this leg.
                if (hit.add(tgt.m_19879_()) && tgt.m_6469_(DamageSource.m_19361_(this, boss), 10.0F)) {
                    tgt.m_20254_(3);
                    f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12313_,
                            SoundSource.HOSTILE, 1.0F, 0.6F);
                }
            }
            // Plays a sound every fifth tick while the blade is alive.
            if (life % 5 == 0) {
                f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11737_,
                        SoundSource.HOSTILE, 0.8F, 1.8F);
            }
        }
        // Runs on both sides; on the server this applies the velocity just set above.
        m_6034_(m_20185_() + m_20184_().f_82479_, m_20186_() + m_20184_().f_82480_, m_20189_() + m_20184_().f_82481_);
    }

    @Override
    public boolean m_6087_() { return false; }

    /**
     * The argument is compared against 128 squared (16384), so it is taken as a squared distance.
     */
    @Override
    public boolean m_6783_(double distance) { return distance < 128.0 * 128.0; }
}
