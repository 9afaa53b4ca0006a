// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Shared rules of the target goals: a target is kept while it lives, stays within follow range,
 * and (for goals that must see it) is not out of sight for too long; stopping clears it.
 */
public abstract class TargetGoal extends Goal {

    // Ticks a target may stay out of sight before a must-see goal gives up on it.
    private static final int UNSEEN_MEMORY_TICKS = 60;

    protected final Mob f_26135_;
    protected final boolean f_26136_;
    @Nullable
    protected LivingEntity f_26137_;
    private int unseenTicks;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) target = f_26137_;
        // Unlike the game, there is no team check: the game also drops a target on the mob's own
        // team.
        if (target == null || !canTarget(target)) return false;
        double range = m_7623_();
        if (f_26135_.m_20280_(target) > range * range) return false;
        if (f_26136_) {
            if (f_26135_.m_21574_().m_148306_(target)) unseenTicks = 0;
            else if (++unseenTicks > UNSEEN_MEMORY_TICKS) return false;
        }
        if (f_26135_.m_5448_() != target) f_26135_.m_6710_(target);
        return true;
    }

    @Override
    public void m_8056_() {
        unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }

    /** getFollowDistance: the mob's follow-range attribute (16 blocks without one). */
    protected double m_7623_() {
        AttributeInstance range = f_26135_.m_21051_(Attributes.f_22277_);
        return range == null ? 16.0 : range.m_22135_();
    }

    /** A target must be alive, not the mob itself, and not a creative or spectator player. */
    protected boolean canTarget(LivingEntity target) {
        if (target == f_26135_ || !target.m_6084_()) return false;
        return !(target instanceof Player p) || (!p.m_7500_() && !p.m_5833_());
    }
}
