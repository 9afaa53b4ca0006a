// Stand-in for Minecraft's net.minecraft.world.entity.projectile.SmallFireball.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A blaze-style fire charge: it sets what it hits on fire for five seconds and deals 5 fire
 * damage, then goes out on any hit. The stand-in lights no fire blocks.
 */
public class SmallFireball extends AbstractHurtingProjectile {

    private static final float DAMAGE = 5.0F;
    private static final int FIRE_SECONDS = 5;

    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
        super(type, level);
    }

    public SmallFireball(Level level, LivingEntity shooter, double dx, double dy, double dz) {
        super(EntityType.f_20527_, shooter, dx, dy, dz, level);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (f_19853_.f_46443_) return;
        Entity target = result.m_82443_();
        boolean wasBurning = target.m_6060_();
        target.m_20254_(FIRE_SECONDS);
        // A hit that does not hurt does not leave the target burning either.
        if (!target.m_6469_(DamageSource.m_19361_(this, m_37282_()).m_19383_().m_19366_(), DAMAGE) && !wasBurning) {
            // A harmless hit leaves the new fire on a target already burning, unlike the game,
            // which restores the old fire time.
            target.m_20095_();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!f_19853_.f_46443_) m_146870_();
    }
}
