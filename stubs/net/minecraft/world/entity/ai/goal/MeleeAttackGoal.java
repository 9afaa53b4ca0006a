// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

/**
 * Chases the mob's target and hits it when in reach, at most once every 20 ticks.
 */
public class MeleeAttackGoal extends Goal {

    // Ticks between two swings.
    private static final int ATTACK_INTERVAL = 20;

    protected final PathfinderMob f_25540_;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.f_25540_ = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Any living, attackable target starts the chase at once in this stub; Minecraft's goal
        // checks at most once every 20 ticks and starts only if it finds a path to the target or
        // the target is already in reach.
        LivingEntity target = f_25540_.m_5448_();
        return target != null && target.m_6084_() && attackable(target);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_25540_.m_5448_();
        // A goal that does not follow unseen targets also continues here while the mob sees the
        // target; Minecraft's goal keeps such a goal only while its navigation has not finished.
        if (target == null || !target.m_6084_() || !attackable(target)) return false;
        // Without following unseen targets, the chase ends when the mob arrives and lost sight.
        return followingTargetEvenIfNotSeen || !f_25540_.m_21573_().m_26571_()
                || f_25540_.m_21574_().m_148306_(target);
    }

    @Override
    public void m_8056_() {
        LivingEntity target = f_25540_.m_5448_();
        if (target != null) f_25540_.m_21573_().m_5624_(target, speedModifier);
        f_25540_.m_21561_(true);
        ticksUntilNextPathRecalculation = 0;
        ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        LivingEntity target = f_25540_.m_5448_();
        if (target != null && !attackable(target)) f_25540_.m_6710_(null);
        f_25540_.m_21561_(false);
        f_25540_.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = f_25540_.m_5448_();
        if (target == null) return;
        f_25540_.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distSqr = f_25540_.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());

        ticksUntilNextPathRecalculation = Math.max(ticksUntilNextPathRecalculation - 1, 0);
        if (ticksUntilNextPathRecalculation <= 0
                && (followingTargetEvenIfNotSeen || f_25540_.m_21574_().m_148306_(target))) {
            // Farther targets are re-aimed at less often.
            ticksUntilNextPathRecalculation = 4 + f_25540_.m_217043_().m_188503_(7);
            if (distSqr > 1024.0) ticksUntilNextPathRecalculation += 10;
            else if (distSqr > 256.0) ticksUntilNextPathRecalculation += 5;
            f_25540_.m_21573_().m_5624_(target, speedModifier);
        }

        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (distSqr <= attackReachSqr(target) && ticksUntilNextAttack <= 0) {
            ticksUntilNextAttack = ATTACK_INTERVAL;
            f_25540_.m_6674_(InteractionHand.MAIN_HAND);
            f_25540_.m_7327_(target);
        }
    }

    /** Squared reach: twice the mob's width, squared, plus the target's width. */
    protected double attackReachSqr(LivingEntity target) {
        double w = f_25540_.m_20205_() * 2.0;
        return w * w + target.m_20205_();
    }

    private static boolean attackable(LivingEntity target) {
        return !(target instanceof Player p) || (!p.m_7500_() && !p.m_5833_());
    }
}
