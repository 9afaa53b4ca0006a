// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A thrown thing: each tick it looks for a hit along its motion (a ProjectileImpactEvent can
 * cancel it), moves, slows by drag and falls by its gravity.
 */
public abstract class ThrowableProjectile extends Projectile {

    /**
     * The game slows it by 0.8 in water; this stub always uses 0.99.
     */
    private static final double DRAG = 0.99;

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    /** Starts just below the thrower's eyes, owned by it. */
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!f_19853_.f_46443_ && impactAlongPath() && m_213877_()) return;
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        m_20334_(v.f_82479_ * DRAG, v.f_82480_ * DRAG - m_7139_(), v.f_82481_ * DRAG);
        m_37283_();
    }

    /** getGravity: downward speed gained per tick. */
    protected float m_7139_() {
        return 0.03F;
    }
}
