/*
 * Melee controller for a battle mob: while the battle is fighting and the mob's attack target is
 * alive, each tick it faces the target, re-paths toward it at speed 1.3 every 6 to 11 ticks, and
 * swings once in reach and in sight. A hit uses the mob's own attack when it has the attribute
 * BattleAI.meleeDamage reads, else deals BattleAI.meleeDamage directly.
 */
package com.meltetro.battle.ai;

import com.meltetro.battle.Battle;
import com.meltetro.battle.Combatant;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * A simple melee combat controller: close in, keep reach, swing. Used for mobs that
 * don't bring their own attack. Brain-driven fighters use their own attack behaviours
 * and don't get this.
 */
public class BattleMeleeGoal extends Goal {

    private final PathfinderMob mob;
    private final Battle battle;
    private final Combatant combatant;
    private int cooldown;
    private int repath;

    public BattleMeleeGoal(PathfinderMob mob, Battle battle, Combatant combatant) {
        this.mob = mob;
        this.battle = battle;
        this.combatant = combatant;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return battle.isFighting() && target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        repath = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // repath is reset to 0 on start, so the first tick paths at once; later intervals are 6 +
        // nextInt(6), i.e. 6 to 11 ticks.
        if (--repath <= 0) {
            repath = 6 + mob.m_217043_().m_188503_(6);
            mob.m_21573_().m_5624_(target, 1.3);
        }

        // After a swing sets cooldown to 20, the next swing can come no sooner than 21 ticks
        // later.
        if (cooldown > 0) { cooldown--; return; }

        // The squared distance is compared against this; a mob and a target both 0.6 wide give 1.2
        // * 1.2 + 0.6 = 2.04, so swings land within 3.04 squared, about 1.74 blocks.
        double reach = mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + target.m_20205_();
        if (mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_()) <= reach + 1.0
            && mob.m_21574_().m_148306_(target)) {
            cooldown = 20;
            mob.m_6674_(InteractionHand.MAIN_HAND);
            if (mob.m_21051_(Attributes.f_22281_) != null) {
                mob.m_7327_(target);
            } else if (target.m_6469_(DamageSource.m_19370_(mob), BattleAI.meleeDamage(mob))) {
                // Knockback runs only if the damage was accepted, pushing along mob minus target.
                double dx = mob.m_20185_() - target.m_20185_();
                double dz = mob.m_20189_() - target.m_20189_();
                target.m_147240_(0.4, dx, dz);
            }
        }
    }
}
