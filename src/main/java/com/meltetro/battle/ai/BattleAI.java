package com.meltetro.battle.ai;

import com.meltetro.battle.Battle;
import com.meltetro.battle.BattleMode;
import com.meltetro.battle.Combatant;
import com.meltetro.battle.FlagState;
import com.meltetro.entity.boss.ArenaBoss;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FleeSunGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.ai.goal.RestrictSunGoal;
import net.minecraft.world.entity.ai.goal.RunAroundLikeCrazyGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Drives NPC decision making during battles. Instead of replacing the whole goal
 * system, it injects a small set of high-priority goals and periodically
 * re-targets with a scoring heuristic. "Smart AI" adds dodging, retreat,
 * kiting, and leaping on top.
 */
public final class BattleAI {

    private BattleAI() {}

    /** Wire the battle goals for a mob joining a battle. */
    public static void setup(Mob mob, Battle battle, Combatant c) {
        // Runs before any goals are touched, so the goals and brain edits below apply to the mob
        // in whatever state this call leaves it.
        mob.m_21530_();

        // Drop the vanilla target selectors; battle targeting replaces them.
        mob.f_21346_.m_148096_();
        // Priority 0 keeps battle targeting ahead of anything else left in the target selector.
        mob.f_21346_.m_25352_(0, new BattleTargetGoal(mob, battle, c));

        // Decide mob kind. A brain-driven *fighter* (an enemy or neutral mob whose brain
        // tracks an attack target) is left to its own combat brain. Only other brain
        // creatures and goal-only mobs get the custom goals.
        Brain<?> brain = mob.m_6274_();
        // A mob counts as brain-driven when its brain has at least one entry in that collection;
        // goal-only mobs have none.
        boolean brainDriven = !brain.m_147339_().isEmpty();
        // Being a fighter needs all three: a brain, a registered attack-target memory, and an
        // Enemy or NeutralMob type. A passive brain creature with that memory still gets the
        // custom goals.
        boolean brainFighter = brainDriven && brain.m_21876_(MemoryModuleType.f_26372_, MemoryStatus.REGISTERED)
            && (mob instanceof Enemy || mob instanceof NeutralMob);

        if (mob instanceof PathfinderMob pm) {
            // Panic, avoid, tempt, breed, follow and sun goals would pull the mob away from the
            // fight, so they go whatever kind of mob this is.
            removeGoals(mob.f_21345_, g ->
                g instanceof PanicGoal || g instanceof AvoidEntityGoal
                    || g instanceof TemptGoal || g instanceof BreedGoal
                    || g instanceof FollowParentGoal || g instanceof RunAroundLikeCrazyGoal
                    || g instanceof RestrictSunGoal
                    || g instanceof FleeSunGoal || g instanceof MoveTowardsRestrictionGoal);
            if (brainDriven && !brainFighter) {
                // A brain creature that can't fight loses its brain behaviours so it
                // neither wanders nor flees; the battle goals steer it instead.
                brain.m_147343_();
            }

            // Mobs without an attack of their own get a goal-based melee controller.
            if (!brainFighter && !hasOwnAttack(mob)) {
                // Priority 1 sits below the objective goal, so walking to the objective wins
                // whenever both want MOVE.
                pm.f_21345_.m_25352_(1, new BattleMeleeGoal(pm, battle, c));
            }

            // Brain-driven fighters steer their own engagement; everyone else walks to the objective.
            if (!brainFighter) {
                // A lower number means a higher priority, so this goal preempts melee whenever
                // objective() returns a destination.
                pm.f_21345_.m_25352_(0, new BattleObjectiveGoal(pm, battle, c));
            }
        }
    }

    private static void removeGoals(GoalSelector selector, Predicate<Goal> which) {
        // Matches are collected first and removed afterwards, so the selector's goal set is never
        // changed while it is being iterated.
        List<Goal> doomed = new ArrayList<>();
        for (WrappedGoal w : selector.m_148105_()) {
            if (which.test(w.m_26015_())) doomed.add(w.m_26015_());
        }
        doomed.forEach(selector::m_25363_);
    }

    /**
     * Whether this mob *fights itself* — a creature that brings its own attack (an arena
     * boss, a ranged shooter, or any attack goal) and so shouldn't be given the shared
     * melee controller. Known attack goal classes are checked first, with a class-name
     * heuristic as a fallback for modded/custom attack goals.
     */
    static boolean hasOwnAttack(Mob mob) {
        if (mob instanceof ArenaBoss || mob instanceof RangedAttackMob) return true;
        for (WrappedGoal w : mob.f_21345_.m_148105_()) {
            Goal g = w.m_26015_();
            if (g instanceof MeleeAttackGoal || g instanceof RangedAttackGoal
                || g instanceof RangedBowAttackGoal || g instanceof RangedCrossbowAttackGoal) return true;
            // Locale.ROOT keeps lower-casing the same on every system locale. For nested classes,
            // the text after the last dot still holds the "$" separator and the outer class name,
            // so those words count too.
            String name = g.getClass().getName().toLowerCase(Locale.ROOT);
            int dot = name.lastIndexOf('.');
            name = name.substring(dot + 1);
            // Any goal whose class name holds one of these words counts, for example a goal named
            // "PowerChargeGoal". A false match only means the mob does not get the shared melee
            // goal.
            if (name.contains("attack") || name.contains("shoot") || name.contains("charge")
                || name.contains("swell") || name.contains("ranged")
                || name.contains("spell") || name.contains("melee")) return true;
        }
        return false;
    }

    /** Bosses and very tough mobs; they skip dodging, leaping, retreating and kiting. */
    public static boolean isBossLike(LivingEntity e) {
        // A maximum health of 100 or more counts as boss-like, whatever the mob type.
        return e instanceof ArenaBoss || e instanceof WitherBoss || e instanceof Warden
            || e.m_21233_() >= 100.0F;
    }

    static boolean isRanged(Mob mob) {
        return mob instanceof RangedAttackMob;
    }

    // =====================================================================
    //                              TARGETING
    // =====================================================================

    /** Best enemy to fight right now, or null. Lower score is better. */
    @Nullable
    static LivingEntity chooseTarget(Battle battle, Combatant c, Mob mob) {
        LivingEntity best = null;
        double bestScore = Double.MAX_VALUE;
        double currentScore = Double.MAX_VALUE;
        boolean smart = battle.config.smartAi;
        // Only guards look up their team's VIP; for everyone else it stays null and the GUARD
        // branch below never sees it.
        LivingEntity vip = c.role == Combatant.Role.GUARD ? battle.vipEntity(c.team) : null;

        for (Battle.Live other : battle.living) {
            Combatant oc = other.c();
            if (oc.team == c.team) continue;
            LivingEntity e = other.entity();
            if (!e.m_6084_() || e == mob) continue;
            // Creative and spectator players are never picked as targets.
            if (e instanceof Player p && (p.m_7500_() || p.m_5833_())) continue;

            double d = mob.m_20270_(e);
            double score = d;

            // Without smart AI the score is plain distance, so the nearest enemy wins.
            if (smart) {
                // Finish off the wounded, pick on the weak.
                score -= (1.0 - e.m_21223_() / Math.max(1.0F, e.m_21233_())) * 6.0;
                // The VIP is everyone's job.
                if (oc.vip && battle.config.mode == BattleMode.DEFEND_VIP) score -= 12.0;
                // Flag carriers are the threat of the day.
                if (battle.isCarryingFlag(oc)) score -= 30.0;
                // Whoever just hit us gets revenge priority.
                if (oc.lastHitTeamTick[c.team.index] > battle.fightTicks - 60) score -= 5.0;
                // Counts only if the last hurt came from this enemy within the last 80 ticks.
                if (mob.m_21188_() == e && mob.f_19797_ - mob.m_21213_() < 80) score -= 8.0;
                // Spread out: discourage over-crowding one target.
                int focus = battle.targetedBy(e) - (c.currentTarget == e ? 1 : 0);
                // Up to two attackers on one target are free. With five others on it, (5 - 2) * 3
                // = +9.
                if (focus > 2) score += (focus - 2) * 3.0;
                // Minions are soft targets but worth little.
                if (oc.minion) score += 3.0;
                // Role pressure: defenders stay home, guards stay with the VIP.
                switch (c.role) {
                    // Defenders avoid enemies more than 18 blocks from their base; guards avoid
                    // enemies more than 12 blocks from the VIP.
                    case DEFENDER -> { if (horizontal(e.m_20182_(), c.team.base) > 18.0) score += 20.0; }
                    case GUARD -> { if (vip != null && e.m_20270_(vip) > 12.0) score += 12.0; }
                    case ATTACKER -> { if (d > 10.0) score += 6.0; }   // keep chasing their own objective
                    default -> {}
                }
            }
            // A strict less-than means that on tied scores the first entry in battle.living wins.
            if (score < bestScore) { bestScore = score; best = e; }
            if (e == c.currentTarget) currentScore = score;
        }

        // Hysteresis: don't thrash between near-equal targets.
        if (c.currentTarget != null && currentScore < Double.MAX_VALUE && currentScore <= bestScore + 4.0) {
            // Returning the current target also covers the case where it is itself the best.
            return c.currentTarget;
        }
        return best;
    }

    /** Apply a target: runtime field, vanilla attack target, brain memories, and anger timer. */
    static void applyTarget(Mob mob, Combatant c, @Nullable LivingEntity target) {
        c.currentTarget = target;
        // Setting the target only when it differs avoids repeating the change on each refresh.
        if (mob.m_5448_() != target) mob.m_6710_(target);

        Brain<?> brain = mob.m_6274_();
        if (target != null) {
            // Memories are written only when the brain registers them; brains without them are
            // left alone.
            if (brain.m_21876_(MemoryModuleType.f_26372_, MemoryStatus.REGISTERED)) {
                brain.m_21879_(MemoryModuleType.f_26372_, target);
            }
            if (brain.m_21876_(MemoryModuleType.f_26334_, MemoryStatus.REGISTERED)) {
                // 600 ticks here, matching the 600 given to the neutral anger timer below.
                brain.m_21882_(MemoryModuleType.f_26334_, target.m_20148_(), 600L);
            }
            if (mob instanceof NeutralMob neutral) {
                neutral.m_6925_(target.m_20148_());   // re-anger at the right target
                neutral.m_7870_(600);
            }
            // Wardens keep their own anger; raise it at the target and set it as their attack target.
            if (mob instanceof Warden warden) {
                warden.m_219387_(target, 100, false);
                warden.m_219459_(target);
            }
        } else if (brain.m_21876_(MemoryModuleType.f_26372_, MemoryStatus.REGISTERED)) {
            // A null target clears the attack memory, but the anger memory and neutral anger are
            // left to run out on their own.
            brain.m_21936_(MemoryModuleType.f_26372_);
        }
    }

    static boolean isValidTarget(Battle battle, Combatant c, @Nullable LivingEntity target) {
        // A target must be alive and not removed, be a living combatant, sit on another team, and
        // not be a creative or spectator player.
        if (target == null || !target.m_6084_() || target.m_213877_()) return false;
        Combatant other = battle.combatant(target.m_20148_());
        if (other == null || !other.alive || other.team == c.team) return false;
        return !(target instanceof Player p) || (!p.m_7500_() && !p.m_5833_());
    }

    // =====================================================================
    //                         PER-TICK AI (FUNNEL)
    // =====================================================================

    /** Does the cheap per-tick upkeep, and the smart-AI reactions, when due. */
    public static void tick(Battle battle, Combatant c, LivingEntity entity) {
        if (!(entity instanceof Mob mob)) return;
        // With fightTicks + salt, NPCs with different salts hit the modulo checks below on
        // different ticks rather than all at once.
        int t = battle.fightTicks + c.salt;   // per-NPC offset so work spreads out

        if (t % 10 == 0) updateNearestEnemy(battle, c, mob);

        // Every 5 ticks, and only for brain-driven mobs.
        if (t % 5 == 0 && isValidTarget(battle, c, c.currentTarget)
            && !mob.m_6274_().m_147339_().isEmpty()) {
            // A brain-driven mob reads its target from brain *memories*, not the Goal
            // attack target, so keep those fresh.
            applyTarget(mob, c, c.currentTarget);
        }
        // Slimes get contact damage against their battle target here.
        if (mob instanceof Slime slime) slimeContact(battle, c, slime);
        // We wiped the sun-avoidance goals, so stop burning by hand.
        preventSunburn(mob);

        // The upkeep above runs for every mob; everything after this line is smart AI only.
        if (!battle.config.smartAi) return;
        // Mobs with their AI switched off get no reactions.
        if (mob.m_21525_()) return;

        // While the cooldown counts down no dodge is tried. After that, a check runs every 3
        // ticks.
        if (c.dodgeCooldown > 0) c.dodgeCooldown--;
        else if (t % 3 == 0) tryDodge(battle, c, mob);

        // Leap, retreat and kiting use remainders 3, 6 and 8 of 10, so none of them runs on the
        // same tick as updateNearestEnemy at remainder 0.
        if (t % 10 == 3) tryLeap(battle, c, mob);
        if (t % 10 == 6) considerRetreat(battle, c, mob);
        if (t % 10 == 8) considerKiting(battle, c, mob);
        // unstick keeps its own stuck counter, so it must run on a fixed 40-tick period for that
        // count to mean anything.
        if (t % 40 == 0) unstick(battle, c, mob);
    }

    /** Contact damage for slimes: hurts the battle target when touching it. */
    private static void slimeContact(Battle battle, Combatant c, Slime slime) {
        // Every touch attempt, whether the hurt lands or not, is followed by 15 ticks without
        // contact damage.
        if (c.contactCooldown > 0) { c.contactCooldown--; return; }
        LivingEntity target = c.currentTarget;
        if (target == null || !target.m_6084_() || slime.m_33632_() < 1) return;
        // The slime's box is grown by 0.2 so that touching counts slightly before the boxes
        // overlap.
        if (!slime.m_20191_().m_82400_(0.2).m_82381_(target.m_20191_())) return;
        var dmg = slime.m_21051_(Attributes.f_22281_);
        // Without an attack-damage attribute, the slime's size is used as damage. At least 1
        // damage is always dealt.
        float amount = dmg == null ? slime.m_33632_() : (float) dmg.m_22135_();
        if (target.m_6469_(DamageSource.m_19370_(slime), Math.max(1.0F, amount))) {
            slime.m_5496_(SoundEvents.f_12384_, 1.0F, 1.0F);
        }
        c.contactCooldown = 15;
    }

    /** Puts out an undead mob that has just caught fire in daylight under open sky. */
    public static void preventSunburn(Mob mob) {
        // Fire is put out only for this mob type, with at least 155 on the fire counter, outside
        // of lava, in daylight, and in an open-sky position; anything else burns as normal.
        if (mob.m_6336_() != MobType.f_21641_
            || mob.m_20094_() < 155
            || mob.m_20077_()
            || !mob.f_19853_.m_46461_()
            || !mob.f_19853_.m_45527_(mob.m_20183_())) return;
        mob.m_20095_();
    }

    private static void updateNearestEnemy(Battle battle, Combatant c, Mob mob) {
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        for (Battle.Live other : battle.living) {
            if (other.c().team == c.team) continue;
            // Squared distance saves a square root for each enemy; the root is taken once for the
            // winner.
            double d = other.entity().m_20280_(mob);
            if (d < best) { best = d; nearest = other.entity(); }
        }
        c.nearestEnemy = nearest;
        // 999 stands in for "no enemy", so every "closer than X" test below fails and every
        // "farther than X" test passes.
        c.nearestEnemyDist = nearest == null ? 999.0 : Math.sqrt(best);
    }

    /** Sidesteps an enemy projectile that is about to hit. */
    private static void tryDodge(Battle battle, Combatant c, Mob mob) {
        if (!mob.m_20096_()) return;                          // airborne already
        if (mob.m_20205_() > 1.6F || isBossLike(mob)) return; // large mobs and bosses don't dodge
        Vec3 center = mob.m_20182_().m_82520_(0, mob.m_20206_() * 0.5, 0);
        AABB box = mob.m_20191_().m_82400_(10.0);
        for (Projectile p : mob.f_19853_.m_6443_(Projectile.class, box,
                p -> p.m_6084_() && !(p instanceof FishingHook))) {
            Combatant shooter = battle.combatantOf(p.m_37282_());
            if (shooter == null || shooter.team == c.team) continue;
            Vec3 v = p.m_20184_();
            double speed2 = v.m_82556_();
            // A speed of 0.09 squared is 0.3 blocks per tick. Arrows need 0.5 blocks per tick, so
            // slow and stuck arrows are ignored.
            if (speed2 < 0.09) continue;                      // too slow to matter
            if (p instanceof AbstractArrow && speed2 < 0.25) continue;
            // Does the projectile pass through us soon?
            Vec3 rel = center.m_82546_(p.m_20182_());
            // (rel · v) / |v|² is the number of ticks until the projectile is closest to our
            // centre. For example, 6 blocks straight in at 1 block per tick gives 6.
            double ticks = rel.m_82526_(v) / speed2;
            if (ticks < 1.5 || ticks > 14) continue;          // too close to react, or still far off
            double miss = p.m_20182_().m_82549_(v.m_82490_(ticks)).m_82554_(center);
            // The dodge goes ahead only if that closest point falls within the mob's width plus
            // 0.9.
            if (miss > mob.m_20205_() + 0.9) continue;

            // The cooldown of 35 to 64 ticks is set before the roll, so a skipped dodge also waits
            // it out. Dodges happen about 65% of the time.
            c.dodgeCooldown = 35 + mob.m_217043_().m_188503_(30);
            if (mob.m_217043_().m_188501_() > 0.65F) return;  // don't always dodge; humans whiff too
            // Sidestep perpendicular to the projectile, random L/R, flipping if that side is off the floor.
            Vec3 side = new Vec3(-v.f_82481_, 0, v.f_82479_).m_82541_();
            if (mob.m_217043_().m_188499_()) side = side.m_82490_(-1);
            Vec3 landing = mob.m_20182_().m_82549_(side.m_82490_(1.8));
            // Only one flip is tried. If both sides are off the floor, the mob still jumps to the
            // second side.
            if (!battle.arena.onFloor(landing, 1.0)) side = side.m_82490_(-1);
            mob.m_20256_(mob.m_20184_().m_82520_(side.f_82479_ * 0.55, 0.32, side.f_82481_ * 0.55));
            mob.f_19812_ = true;
            return;
        }
    }

    private static void tryLeap(Battle battle, Combatant c, Mob mob) {
        LivingEntity target = c.currentTarget;
        if (target == null || battle.fightTicks < c.leapReadyAt) return;
        if (isRanged(mob) || isBossLike(mob) || !mob.m_20096_()) return;
        if (mob.m_20206_() > 2.6F) return;
        if (!(mob instanceof PathfinderMob)) return;
        double d = mob.m_20270_(target);
        // A leap is tried only 3.5 to 7 blocks out, and then only on 30% of checks.
        if (d <= 3.5 || d >= 7.0 || mob.m_217043_().m_188501_() >= 0.3F) return;
        if (!mob.m_21574_().m_148306_(target)) return;
        Vec3 dir = target.m_20182_().m_82546_(mob.m_20182_()).m_82542_(1, 0, 1).m_82541_();
        mob.m_20334_(dir.f_82479_ * 0.7, 0.42, dir.f_82481_ * 0.7);
        mob.f_19812_ = true;
        // The next leap comes 80 to 119 ticks later.
        c.leapReadyAt = battle.fightTicks + 80 + mob.m_217043_().m_188503_(40);
    }

    private static void considerRetreat(Battle battle, Combatant c, Mob mob) {
        if (c.retreatedThisLife || c.vip || c.minion || isBossLike(mob) || battle.isCarryingFlag(c)) return;
        // A retreat needs health under 30% with an enemy within 8 blocks. It also needs the team's
        // standing() above 1; what standing() measures is defined elsewhere.
        if (mob.m_21223_() < mob.m_21233_() * 0.3F && c.nearestEnemyDist < 8.0 && c.team.standing() > 1) {
            // For 80 ticks, objective() sends the mob to base. retreatedThisLife allows only one
            // retreat per life.
            c.retreatUntil = battle.fightTicks + 80;
            c.retreatedThisLife = true;
        }
    }

    private static void considerKiting(Battle battle, Combatant c, Mob mob) {
        if (!isRanged(mob) || isBossLike(mob) || c.nearestEnemy == null) return;
        if (c.nearestEnemyDist > 4.0) return;
        if (c.nearestEnemy instanceof Mob enemy && isRanged(enemy)) return; // ranged vs ranged: no kiting
        Vec3 away = mob.m_20182_().m_82546_(c.nearestEnemy.m_20182_()).m_82542_(1, 0, 1);
        // An enemy at the same horizontal spot gives no usable direction to run, so there is no
        // kiting.
        if (away.m_82556_() < 1.0E-4) return;
        Vec3 dest = mob.m_20182_().m_82549_(away.m_82541_().m_82490_(7.0));
        // If 7 blocks straight away is off the floor, the fallback is 6 blocks at 90° (π/2) to the
        // side, and that spot is not checked.
        if (!battle.arena.onFloor(dest, 2.0)) dest = mob.m_20182_().m_82549_(away.m_82541_().m_82524_(1.5707964F).m_82490_(6));
        c.kiteTarget = dest;
        c.kiteUntil = battle.fightTicks + 25;
    }

    private static void unstick(Battle battle, Combatant c, Mob mob) {
        Vec3 now = mob.m_20182_();
        LivingEntity target = c.currentTarget;
        // Being stuck means moving less than 0.6 blocks since the last check (40 ticks ago) while
        // more than 4 blocks from the target. Ranged mobs standing still on purpose are excluded.
        if (c.lastPos != null && target != null && now.m_82554_(c.lastPos) < 0.6
            && mob.m_20270_(target) > 4.0 && !isRanged(mob) && mob instanceof PathfinderMob) {
            c.stuckChecks++;
            // After two checks in a row (about 80 ticks), the mob jumps on every check.
            if (c.stuckChecks >= 2) {
                // Jump with a small random sideways push.
                mob.m_21569_().m_24901_();
                Vec3 side = new Vec3(mob.m_217043_().m_188500_() - 0.5, 0, mob.m_217043_().m_188500_() - 0.5)
                    .m_82541_().m_82490_(0.4);
                mob.m_20256_(mob.m_20184_().m_82520_(side.f_82479_, 0.3, side.f_82481_));
                mob.f_19812_ = true;
            }
            // After six checks (about 240 ticks), the mob is teleported. The counter resets even
            // if the spot is off the floor, and the cycle then starts again.
            if (c.stuckChecks >= 6) {
                // Rescue: teleport to a floor spot 3 blocks from the target, on our side of it.
                Vec3 toward = target.m_20182_().m_82546_(now).m_82542_(1, 0, 1).m_82541_().m_82490_(3.0);
                Vec3 dest = target.m_20182_().m_82546_(toward);
                // Y is taken from the arena floor, not from the target, so the mob lands standing
                // on the floor.
                if (battle.arena.onFloor(dest, 1.0)) mob.m_6021_(dest.f_82479_, battle.arena.floorY() + 1, dest.f_82481_);
                c.stuckChecks = 0;
            }
        } else c.stuckChecks = 0;
        c.lastPos = now;
    }

    // =====================================================================
    //                            OBJECTIVE PLAY
    // =====================================================================

    /** Where this NPC should walk to push its part of the objective, or null to fight locally. */
    @Nullable
    static Vec3 objective(Battle battle, Combatant c, PathfinderMob mob) {
        int now = battle.fightTicks;
        // Retreat beats kiting, and both beat the mode's own objective.
        if (c.retreatUntil > now) return c.team.base;
        if (c.kiteUntil > now && c.kiteTarget != null) return c.kiteTarget;

        switch (battle.config.mode) {
            case CAPTURE_THE_FLAG -> {
                if (battle.isCarryingFlag(c)) return c.team.base;
                // Our flag is lying loose nearby and no enemy is close: go pick it up.
                FlagState own = battle.flagOf(c.team);
                if (own != null && own.state == FlagState.State.DROPPED
                    && mob.m_20182_().m_82554_(own.pos) < 25.0 && c.nearestEnemyDist > 4.0) {
                    return own.pos;
                }
                // Attackers chase; defenders guard the base while nobody is near it.
                if (c.role == Combatant.Role.ATTACKER && c.nearestEnemyDist > 5.0) {
                    // Escort a teammate who's already carrying a flag; otherwise go for
                    // the flag to chase.
                    LivingEntity carrier = battle.teamCarrier(c.team);
                    if (carrier != null && carrier != mob) {
                        // Within 6 blocks of the carrier, null lets the mob fight locally instead
                        // of crowding the carrier.
                        return mob.m_20270_(carrier) > 6.0 ? carrier.m_20182_() : null;
                    }
                    FlagState chase = battle.flagToChase(c.team, mob.m_20182_());
                    return chase == null ? null : chase.pos;
                }
                if (c.role == Combatant.Role.DEFENDER && horizontal(mob.m_20182_(), c.team.base) > 10.0
                    && c.nearestEnemyDist > 8.0) {
                    return c.team.base;
                }
                return null;
            }
            case DEFEND_VIP -> {
                // The VIP moves away from close enemies, otherwise heads home; guards
                // escort the VIP while no enemy is near.
                if (c.vip) {
                    if (c.nearestEnemy != null && c.nearestEnemyDist < 9.0) {
                        Vec3 away = mob.m_20182_().m_82546_(c.nearestEnemy.m_20182_()).m_82542_(1, 0, 1);
                        if (away.m_82556_() > 1.0E-4) {
                            Vec3 dest = mob.m_20182_().m_82549_(away.m_82541_().m_82490_(6.0));
                            // If the spot to flee to is off the floor, the VIP heads home instead.
                            if (!battle.arena.onFloor(dest, 2.0)) dest = c.team.base;
                            return dest;
                        }
                    }
                    return horizontal(mob.m_20182_(), c.team.base) > 6.0 ? c.team.base : null;
                }
                if (c.role == Combatant.Role.GUARD) {
                    LivingEntity vip = battle.vipEntity(c.team);
                    if (vip != null && mob.m_20270_(vip) > 7.0 && c.nearestEnemyDist > 6.0) {
                        return vip.m_20182_();
                    }
                }
                return null;
            }
            default -> { return null; }
        }
    }

    // =====================================================================
    //                              HELPERS
    // =====================================================================

    static float meleeDamage(Mob mob) {
        var attr = mob.m_21051_(Attributes.f_22281_);
        if (attr != null && attr.m_22135_() > 0) return (float) attr.m_22135_();
        // This fallback is used when the attribute is missing or zero. At 20 maximum health it
        // gives 1.5 + 2.4 = 3.9, and the 12 cap applies from 87.5 health up.
        return Math.min(12.0F, 1.5F + mob.m_21233_() * 0.12F);
    }

    static double horizontal(Vec3 from, Vec3 to) {
        double dx = from.f_82479_ - to.f_82479_;
        double dz = from.f_82481_ - to.f_82481_;
        return Math.sqrt(dx * dx + dz * dz);
    }
}
