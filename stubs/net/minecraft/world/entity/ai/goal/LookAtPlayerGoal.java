// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Now and then looks at the nearest entity of a kind (players, usually) within a distance, for
 * two to four seconds.
 */
public class LookAtPlayerGoal extends Goal {

    // Chance per full selector update to start looking.
    private static final float PROBABILITY = 0.02F;

    protected final Mob f_25512_;
    private final Class<? extends LivingEntity> lookAtType;
    private final float lookDistance;
    @Nullable
    private Entity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.f_25512_ = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= PROBABILITY) return false;
        // A mob with a target looks at that instead.
        if (f_25512_.m_5448_() != null) {
            lookAt = f_25512_.m_5448_();
            return true;
        }
        lookAt = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity e : f_25512_.f_19853_.m_6443_(lookAtType,
                f_25512_.m_20191_().m_82377_(lookDistance, 3.0, lookDistance),
                e -> e != f_25512_ && e.m_6084_())) {
            double d = f_25512_.m_20280_(e);
            if (d <= (double) lookDistance * lookDistance && d < best) {
                best = d;
                lookAt = e;
            }
        }
        return lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        return lookAt != null && lookAt.m_6084_() && lookTime > 0
                && f_25512_.m_20280_(lookAt) <= (double) lookDistance * lookDistance;
    }

    @Override
    public void m_8056_() {
        lookTime = 40 + f_25512_.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8041_() {
        lookAt = null;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (lookAt == null || !lookAt.m_6084_()) return;
        // The look control is always asked with fixed limits of 10 and 40 degrees here, whereas
        // Minecraft's goal passes the mob's own head rotation speed and pitch limit.
        f_25512_.m_21563_().m_24960_(lookAt, 10.0F, 40.0F);
        lookTime--;
    }
}
