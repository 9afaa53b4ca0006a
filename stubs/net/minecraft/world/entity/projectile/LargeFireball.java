// Stand-in for Minecraft's net.minecraft.world.entity.projectile.LargeFireball.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * A ghast-style fireball: 6 damage to an entity it strikes, then an explosion of its power
 * wherever it hits. The blast breaks blocks (and would light fires) only when its owner may grief.
 */
public class LargeFireball extends AbstractHurtingProjectile {

    private static final float DAMAGE = 6.0F;

    private int explosionPower = 1;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }

    public LargeFireball(Level level, LivingEntity shooter, double dx, double dy, double dz, int explosionPower) {
        super(EntityType.f_20463_, shooter, dx, dy, dz, level);
        this.explosionPower = explosionPower;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (f_19853_.f_46443_) return;
        Entity target = result.m_82443_();
        target.m_6469_(DamageSource.m_19361_(this, m_37282_()).m_19383_().m_19366_(), DAMAGE);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!f_19853_.f_46443_) {
            boolean grief = ForgeEventFactory.getMobGriefingEvent(f_19853_, m_37282_());
            f_19853_.m_46518_(this, m_20185_(), m_20186_(), m_20189_(), explosionPower, grief,
                    grief ? Explosion.BlockInteraction.BREAK : Explosion.BlockInteraction.NONE);
            m_146870_();
        }
    }
}
