// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ShulkerBullet.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A slow homing bullet: it flies at its target's middle, and once the target is gone it drops.
 * Striking an entity deals 4 damage and makes it levitate for ten seconds; any hit ends it.
 * The stand-in homes in a smooth line rather than block by block, so the starting axis is
 * not used.
 */
public class ShulkerBullet extends Projectile {

    private static final double SPEED = 0.15;
    // How much of the way to the wanted heading the bullet turns each tick.
    private static final double TURN = 0.2;
    private static final double GRAVITY = 0.04;
    private static final float DAMAGE = 4.0F;
    private static final int LEVITATION_TICKS = 200;

    @Nullable
    private Entity target;

    public ShulkerBullet(EntityType<? extends ShulkerBullet> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public ShulkerBullet(Level level, LivingEntity shooter, Entity target, Direction.Axis axis) {
        this(EntityType.f_20522_, level);
        m_5602_(shooter);
        // Starts at the shooter's mid-height, not at the centre of the shooter's block as in the
        // game.
        m_6034_(shooter.m_20185_(), shooter.m_20186_() + shooter.m_20206_() * 0.5, shooter.m_20189_());
        this.target = target;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 v = m_20184_();
        if (!f_19853_.f_46443_) {
            if (target != null && target.m_6084_()) {
                Vec3 aim = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0).m_82546_(m_20182_());
                if (aim.m_82556_() > 1.0E-7) {
                    Vec3 wanted = aim.m_82541_().m_82490_(SPEED);
                    v = v.m_82490_(1.0 - TURN).m_82549_(wanted.m_82490_(TURN));
                    v = v.m_82541_().m_82490_(SPEED);
                }
            } else {
                target = null;
                v = v.m_82520_(0.0, -GRAVITY, 0.0);
            }
            m_20256_(v);
            if (impactAlongPath() && m_213877_()) return;
        }
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        m_37283_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity hit = result.m_82443_();
        Entity owner = m_37282_();
        if (hit.m_6469_(DamageSource.m_19361_(this, owner).m_19366_(), DAMAGE) && hit instanceof LivingEntity living) {
            living.m_147207_(new MobEffectInstance(MobEffects.f_19620_, LEVITATION_TICKS, 0), owner);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        m_146870_();
    }
}
