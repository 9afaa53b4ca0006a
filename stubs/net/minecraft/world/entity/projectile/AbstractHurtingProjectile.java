// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractHurtingProjectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A self-propelled projectile such as a fireball: no gravity; each tick its motion slows a
 * little and gains its constant push (the power), so it settles at a steady speed along it.
 */
public abstract class AbstractHurtingProjectile extends Projectile {

    private static final double INERTIA = 0.95;
    // Length of the push made from the direction given at launch.
    private static final double POWER = 0.1;

    /** xPower, yPower, zPower: the push added to the motion each tick. */
    public double f_36813_;
    public double f_36814_;
    public double f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    /** Starts at the shooter's position, owned by it, pushed along (dx, dy, dz). */
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter,
            double dx, double dy, double dz, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_());
        m_146922_(shooter.m_146908_());
        m_146926_(shooter.m_146909_());
        m_5602_(shooter);
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length != 0.0) {
            f_36813_ = dx / length * POWER;
            f_36814_ = dy / length * POWER;
            f_36815_ = dz / length * POWER;
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The game drops a fireball whose shooter is gone, or whose chunk unloads; the stand-in's
        // world never unloads, so one that climbs out above the build height is dropped instead.
        if (!f_19853_.f_46443_ && (ownerGone() || m_20186_() > f_19853_.m_151558_())) {
            m_146870_();
            return;
        }
        if (!f_19853_.f_46443_ && impactAlongPath() && m_213877_()) return;
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        // Inertia stays 0.95 even in water, where the game's slows it to 0.8.
        m_20334_(v.f_82479_ * INERTIA + f_36813_, v.f_82480_ * INERTIA + f_36814_, v.f_82481_ * INERTIA + f_36815_);
        m_37283_();
    }
}
