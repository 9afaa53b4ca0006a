// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Now and then picks the nearest living entity of a class within follow range (and in sight,
 * if it must see it) that passes an optional test, and makes it the mob's target.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {

    // One chance in this many, per full selector update, to look for a target.
    private static final int DEFAULT_RANDOM_INTERVAL = 10;
    // Half-height of the search box.
    private static final double SEARCH_HEIGHT = 4.0;

    protected final Class<T> f_26048_;
    protected final int f_26049_;
    @Nullable
    protected LivingEntity f_26050_;
    @Nullable
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, DEFAULT_RANDOM_INTERVAL, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
            boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.f_26048_ = targetType;
        // Stored as given here; the game halves the interval, rounding up, so its mob looks twice
        // as often.
        this.f_26049_ = randomInterval;
        this.selector = selector;
        // mustReach is not checked: the stand-in walks straight to any spot, so every target
        // counts as reachable.
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) return false;
        f_26050_ = findTarget();
        return f_26050_ != null;
    }

    @Nullable
    private LivingEntity findTarget() {
        double range = m_7623_();
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (T e : f_26135_.f_19853_.m_6443_(f_26048_,
                f_26135_.m_20191_().m_82377_(range, SEARCH_HEIGHT, range), this::canTarget)) {
            if (selector != null && !selector.test(e)) continue;
            double d = f_26135_.m_20280_(e);
            if (d > range * range || d >= bestDist) continue;
            if (f_26136_ && !f_26135_.m_21574_().m_148306_(e)) continue;
            bestDist = d;
            best = e;
        }
        return best;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26050_);
        f_26137_ = f_26050_;
        super.m_8056_();
    }
}
