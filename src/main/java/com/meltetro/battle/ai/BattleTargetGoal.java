package com.meltetro.battle.ai;

import com.meltetro.battle.Battle;
import com.meltetro.battle.Combatant;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Goal that lets the battle AI pick the mob's target instead of
 * vanilla target selection. */
public class BattleTargetGoal extends Goal {

    private final Mob mob;
    private final Battle battle;
    private final Combatant combatant;
    private int retarget;

    public BattleTargetGoal(Mob mob, Battle battle, Combatant combatant) {
        this.mob = mob;
        this.battle = battle;
        this.combatant = combatant;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override public boolean m_8036_() {
        // Active exactly while the fight runs and the combatant lives; continuing uses the same
        // rule.
        return battle.isFighting() && combatant.alive;
    }

    @Override public boolean m_8045_() {
        return m_8036_();
    }

    @Override public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // Zero makes the first tick choose a target right away.
        retarget = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity currentTarget = mob.m_5448_();
        // Validity is checked on the combatant's cached target, not on whatever the mob currently
        // targets.
        boolean targetValid = BattleAI.isValidTarget(battle, combatant, combatant.currentTarget);
        // Keep the cached target while it stays valid and the retarget timer
        // runs, re-applying it if the mob's target drifted; otherwise pick anew.
        if (--retarget > 0 && targetValid) {
            if (currentTarget != combatant.currentTarget) {
                BattleAI.applyTarget(mob, combatant, combatant.currentTarget);
            }
            return;
        }
        // Next choice in 10 to 17 ticks; the random spread keeps mobs from all retargeting on the
        // same tick.
        retarget = 10 + mob.m_217043_().m_188503_(8);
        BattleAI.applyTarget(mob, combatant, BattleAI.chooseTarget(battle, combatant, mob));
    }

    @Override
    public void m_8041_() {
        // Clears both the cached and the mob's target so no stale target outlives the fight.
        combatant.currentTarget = null;
        mob.m_6710_(null);
    }
}
