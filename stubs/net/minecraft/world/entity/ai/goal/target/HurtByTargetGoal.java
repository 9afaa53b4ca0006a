// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

/**
 * Targets whoever last hurt the mob, unless the attacker is of a class the mob ignores.
 * With alerting on, nearby mobs of the same class that have no target join in.
 */
public class HurtByTargetGoal extends TargetGoal {

    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] toIgnoreAlert = new Class<?>[0];
    // The hurt timestamp already answered, so one hit is reacted to once.
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        if (attacker == null || f_26135_.m_21213_() == timestamp) return false;
        for (Class<?> ignored : toIgnoreDamage) {
            if (ignored.isAssignableFrom(attacker.getClass())) return false;
        }
        // Unlike the game, this stub skips the universal-anger game rule, which there keeps the
        // goal from targeting a player who hurt the mob.
        return canTarget(attacker);
    }

    /** setAlertOthers: also rouse same-class neighbours, except those of the given classes. */
    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public void m_8056_() {
        LivingEntity attacker = f_26135_.m_21188_();
        f_26135_.m_6710_(attacker);
        f_26137_ = attacker;
        timestamp = f_26135_.m_21213_();
        if (alertSameType && attacker != null) alertOthers(attacker);
        super.m_8056_();
    }

    private void alertOthers(LivingEntity attacker) {
        double range = m_7623_();
        for (Mob other : f_26135_.f_19853_.m_6443_(f_26135_.getClass(),
                f_26135_.m_20191_().m_82377_(range, 10.0, range),
                m -> m != f_26135_ && m.m_5448_() == null)) {
            boolean ignored = false;
            for (Class<?> c : toIgnoreAlert) {
                if (c.isInstance(other)) ignored = true;
            }
            if (!ignored && other != attacker) other.m_6710_(attacker);
        }
    }
}
