/*
 * Drives a PathfinderMob toward the point BattleAI.objective computes, but only while the battle
 * is fighting and the combatant is alive. m_8036_ caches that point in dest. m_8056_ zeroes
 * repath, so the first m_8037_ issues a path at once. After that, m_8037_ re-issues the path every
 * 10 calls and aims the look a block above dest. m_8045_ refreshes dest every 5 calls.
 */
package com.meltetro.battle.ai;

import com.meltetro.battle.Battle;
import com.meltetro.battle.Combatant;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Walks the mob towards its current battle objective, refreshing the
 * destination every few ticks while the fight is on.
 */
public class BattleObjectiveGoal extends Goal {

    private final PathfinderMob mob;
    private final Battle battle;
    private final Combatant combatant;
    @Nullable private Vec3 dest;
    private int recheck;
    private int repath;

    public BattleObjectiveGoal(PathfinderMob mob, Battle battle, Combatant combatant) {
        this.mob = mob;
        this.battle = battle;
        this.combatant = combatant;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!battle.isFighting() || !combatant.alive) return false;
        dest = BattleAI.objective(battle, combatant, mob);
        return dest != null && mob.m_20182_().m_82554_(dest) > 1.5;
    }

    @Override
    public boolean m_8045_() {
        if (!battle.isFighting() || !combatant.alive) return false;
        if (--recheck <= 0) {
            recheck = 5;
            Vec3 next = BattleAI.objective(battle, combatant, mob);
            if (next == null) return false;
            // A shift over 2.0 zeroes repath so the next m_8037_ repaths at once, while small
            // drifts wait for the 10-call cycle.
            if (dest == null || next.m_82554_(dest) > 2.0) repath = 0;
            dest = next;
        }
        // The 1.2 threshold sits below m_8036_'s 1.5, so a mob that only just qualified does not
        // drop out on its next check.
        return dest != null && mob.m_20182_().m_82554_(dest) > 1.2;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        recheck = 5;
        repath = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        dest = null;
    }

    @Override
    public void m_8037_() {
        if (dest == null) return;

        if (--repath <= 0) {
            repath = 10;
            // Retreating combatants and flag carriers move faster.
            boolean normalPace = combatant.retreatUntil <= battle.fightTicks && !battle.isCarryingFlag(combatant);
            // For example, retreatUntil 200 with fightTicks 150 gives speed 1.35.
            double speed = normalPace ? 1.2 : 1.35;
            mob.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, speed);
        }

        mob.m_21563_().m_24946_(dest.f_82479_, dest.f_82480_ + 1.0, dest.f_82481_);
    }
}
