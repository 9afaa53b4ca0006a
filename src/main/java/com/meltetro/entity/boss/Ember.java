/*
 * Ember is an ArenaBoss subclass that flies, using a FlyingMoveControl together with a matching
 * FlyingPathNavigation. Its basic behaviour is HoverAndShootGoal, which the base class gets from
 * createMeleeGoal. The goal circles the target at a radius and height that change at random
 * intervals, and fires three-bolt volleys. createAbilities builds four Ability objects, and each
 * one acts at particular values of the time counter passed to its tick; fireBolt and groundBelow
 * are helpers they share. Enraged state shortens the volley cooldown and adds eruption spots, and
 * METEOR's canUse returns false unless the boss is enraged.
 */
package com.meltetro.entity.boss;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Fire mage boss; hovers above its target and fights at range. */
public class Ember extends ArenaBoss {

    /**
     * Ability ids passed to the Ability constructors below; each value is distinct within this
     * class.
     */
    public static final int BARRAGE = 1, PILLARS = 2, NOVA = 3, METEOR = 4;

    public Ember(EntityType<? extends Monster> type, Level level) {
        super(type, level, BossEvent.BossBarColor.YELLOW);
        this.f_21342_ = new FlyingMoveControl(this, 12, true);
        this.f_21364_ = 80;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 250)
                .m_22268_(Attributes.f_22279_, 0.30)
                .m_22268_(Attributes.f_22280_, 0.5)
                .m_22268_(Attributes.f_22281_, 10)
                .m_22268_(Attributes.f_22284_, 6)
                .m_22268_(Attributes.f_22278_, 0.5)
                .m_22268_(Attributes.f_22277_, 48);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // FlyingPathNavigation pairs with the FlyingMoveControl installed in the constructor, so
        // paths are planned for a flier.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26440_(false);
        nav.m_7008_(true);
        nav.m_26443_(true);
        return nav;
    }

    @Override
    protected Goal createMeleeGoal() { return new HoverAndShootGoal(); }

    /**
     * Non-static inner class, so its methods read the enclosing boss's target, random source and
     * controls directly. shootCooldown starts at 30, so the first volley waits at least 30 calls
     * of m_8037_. repath starts at 0, so the first call picks a fresh orbit at once.
     */
    class HoverAndShootGoal extends Goal {
        private int shootCooldown = 30;
        private int repath;
        private double angle;
        private double radius = 8, height = 4;

        HoverAndShootGoal() { m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }

        @Override public boolean m_8036_() { return m_5448_() != null && m_5448_().m_6084_(); }
        @Override public boolean m_183429_() { return true; }

        @Override
        public void m_8056_() { angle = Math.atan2(m_20189_() - m_5448_().m_20189_(), m_20185_() - m_5448_().m_20185_()); }

        @Override
        public void m_8037_() {
            LivingEntity t = m_5448_();
            if (t == null) return;
            m_21563_().m_24960_(t, 30f, 30f);

            // When the countdown runs out it is reset to 20 plus m_188503_(20), and the orbit is
            // re-rolled. The angle steps left or right by 0.5 plus draw × 0.6, radius is 7 plus
            // draw × 3, and height is 3.5 plus draw × 2. For example, a draw of 0.5 gives radius
            // 8.5 and height 4.5.
            if (--repath <= 0) {
                repath = 20 + f_19796_.m_188503_(20);
                angle += (f_19796_.m_188499_() ? 1 : -1) * (0.5 + f_19796_.m_188500_() * 0.6);
                radius = 7 + f_19796_.m_188500_() * 3;
                height = 3.5 + f_19796_.m_188500_() * 2;
            }
            // stay at range — fly toward target if too far, else circle above
            if (m_20270_(t) > 18) {
                // Beyond 18 blocks it heads straight for the point above the target at speed 1.4.
                // Otherwise it heads for the orbit point: with angle 0 and radius 8, that is 8
                // blocks along +x from the target, raised by height.
                m_21566_().m_6849_(t.m_20185_(), t.m_20186_() + height, t.m_20189_(), 1.4);
            } else {
                m_21566_().m_6849_(t.m_20185_() + Math.cos(angle) * radius,
                        t.m_20186_() + height, t.m_20189_() + Math.sin(angle) * radius, 1.0);
            }

            // The cooldown keeps counting down even without line of sight, and stays at or below 0
            // until m_148306_ passes. The volley then fires on the first call that can see the
            // target. Enraged it resets to 28 instead of 40.
            if (--shootCooldown <= 0 && m_21574_().m_148306_(t)) {
                shootCooldown = isEnraged() ? 28 : 40;
                // Three bolts aimed at the target's mid-height with spread 0.4, so each bolt gets
                // its own jitter.
                for (int i = 0; i < 3; i++) fireBolt(t.m_20182_().m_82520_(0, t.m_20206_() * 0.5, 0), 0.4);
                sound(SoundEvents.f_11705_, 1f, 0.8f);
            }
        }
    }

    private void fireBolt(Vec3 at, double spread) {
        // Bolts start at the boss's x and z, at m_20227_(0.6), and the projectile is moved to that
        // point after construction. The x and z jitter is gaussian draw × spread × h × 0.1, so it
        // grows with distance: at h = 10 and spread 0.4 each unit of draw shifts the direction by
        // 0.4. Spread 0 gives an exact aim.
        Vec3 from = new Vec3(m_20185_(), m_20227_(0.6), m_20189_());
        Vec3 d = at.m_82546_(from);
        double h = d.m_82553_();
        SmallFireball ball = new SmallFireball(f_19853_, this, d.f_82479_ + (f_19796_.m_188583_() * spread * h * 0.1),
                d.f_82480_, d.f_82481_ + (f_19796_.m_188583_() * spread * h * 0.1));
        ball.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        f_19853_.m_7967_(ball);
    }

    @Override
    protected List<Ability> createAbilities() {
        return List.of(
                // FIREBALL BARRAGE — spiral of fire bolts around the boss
                new Ability(BARRAGE, 140, 40) {
                    @Override public boolean canUse(LivingEntity t, double dist) { return dist < 24; }
                    @Override public boolean tick(LivingEntity t, int time) {
                        // Fires on even times from 6 to 36, which is 16 bolts. The angle advances
                        // 1.1 rad per bolt, toward points 10 blocks out and 2.5 below the boss,
                        // giving a downward spiral. The aimed shot at times 8, 16, 24 and 32 adds
                        // four more if the target is still alive.
                        if (time >= 6 && time <= 36 && time % 2 == 0) {
                            double a = time * 0.55;
                            Vec3 from = new Vec3(m_20185_(), m_20227_(0.6), m_20189_());
                            Vec3 to = from.m_82520_(Math.cos(a) * 10, -2.5, Math.sin(a) * 10);
                            fireBolt(to, 0);
                            if (time % 8 == 0 && t.m_6084_())
                                fireBolt(t.m_20182_().m_82520_(0, 1, 0), 0.1);   // periodic aimed shot at the target
                            sound(SoundEvents.f_11705_, 0.6f, 1.2f);
                        }
                        return true;
                    }
                },
                // ERUPTION — pillars of fire erupt under and around the target's position
                new Ability(PILLARS, 180, 50) {
                    // Owned by this Ability instance and refilled in start, so tick relies on
                    // start having run for the current cast.
                    private final List<Vec3> spots = new ArrayList<>();
                    @Override public boolean canUse(LivingEntity t, double dist) { return dist < 28; }
                    @Override public void start(LivingEntity t) {
                        spots.clear();
                        // One spot directly under the target plus 4 (or 6 when enraged) spots
                        // offset by (draw − 0.5) × 7 on x and z: 5 or 7 spots in all, each dropped
                        // to the ground by groundBelow.
                        spots.add(groundBelow(t.m_20182_()));
                        for (int i = 0; i < (isEnraged() ? 6 : 4); i++)
                            spots.add(groundBelow(t.m_20182_().m_82520_((f_19796_.m_188500_() - 0.5) * 7, 0,
                                    (f_19796_.m_188500_() - 0.5) * 7)));
                        sound(SoundEvents.f_11701_, 2f, 0.6f);
                    }
                    @Override public boolean tick(LivingEntity t, int time) {
                        for (Vec3 s : spots) {
                            // Before time 24, every third tick draws a warning ring at each spot.
                            // From 25 to 36 each spot shows a column of five particle puffs 0.8
                            // apart, reaching 3.2 above the ground.
                            if (time < 24 && time % 3 == 0)
                                ring(ParticleTypes.f_175834_, s, 1.2, 10);
                            if (time >= 25 && time <= 36) {
                                for (int h = 0; h < 5; h++)
                                    particles(ParticleTypes.f_123744_, s.m_82520_(0, h * 0.8, 0), 4, 0.25, 0.05);
                                particles(ParticleTypes.f_123756_, s.m_82520_(0, 0.5, 0), 1, 0.3, 0);
                            }
                        }
                        // Damage is applied once, at time 25. Each spot's box is ±1.5 horizontally
                        // and extends 4 up from the ground point. victims is queried per spot, so
                        // an entity inside overlapping boxes is hit again for each one. Fire, the
                        // 0.8 upward push and the f_19864_ flag apply only when m_6469_ returns
                        // true.
                        if (time == 25) {
                            sound(SoundEvents.f_11874_, 2f, 0.6f);
                            for (Vec3 s : spots) {
                                for (LivingEntity e : victims(new AABB(s, s)
                                        .m_82377_(1.5, 0, 1.5).m_82363_(0, 4, 0))) {
                                    if (e.m_6469_(DamageSource.m_19370_(Ember.this).m_19383_(), 8)) {
                                        e.m_20254_(5);
                                        e.m_20256_(e.m_20184_().m_82520_(0, 0.8, 0));
                                        e.f_19864_ = true;
                                    }
                                }
                            }
                        }
                        return true;
                    }
                },
                // INFERNO NOVA — close-range AoE, knockback + fire
                new Ability(NOVA, 200, 24) {
                    @Override public boolean canUse(LivingEntity t, double dist) { return dist < 5; }
                    @Override public boolean tick(LivingEntity t, int time) {
                        Vec3 c = m_20182_().m_82520_(0, m_20206_() * 0.5, 0);
                        // Charge-up ring that shrinks by 0.2 every second tick, from radius 3.0 at
                        // time 0 to 1.0 at time 10.
                        if (time < 12 && time % 2 == 0)
                            ring(ParticleTypes.f_123744_, c, 3.0 - time * 0.2, 16);
                        if (time == 12) {
                            sound(SoundEvents.f_11705_, 2f, 0.5f);
                            sound(SoundEvents.f_11913_, 0.8f, 1.4f);
                            for (int r = 1; r <= 6; r++) ring(ParticleTypes.f_123744_, c, r, r * 10);
                            // The box is the boss's bounds inflated by 6, and its corners reach
                            // past 6 blocks. The 6.5 distance check trims them, so only entities
                            // close to the boss are set on fire before blast runs.
                            for (LivingEntity e : victims(m_20191_().m_82400_(6))) {
                                if (e.m_20270_(Ember.this) < 6.5) e.m_20254_(4);
                            }
                            blast(c, 6, 9f, 0.5, 1.6);
                        }
                        return true;
                    }
                },
                // METEOR RAIN — enrage mechanic: rains meteors on the target's position
                new Ability(METEOR, 260, 40) {
                    @Override public boolean canUse(LivingEntity t, double dist) { return isEnraged() && dist < 32; }
                    @Override public boolean tick(LivingEntity t, int time) {
                        if (time == 10) {
                            // Aims at where the target will be if it keeps its current velocity
                            // for 15 ticks. A velocity of 0.2 on x puts the aim point 3 blocks
                            // ahead.
                            Vec3 at = t.m_20182_().m_82549_(t.m_20184_().m_82490_(15)); // lead the target
                            for (int i = 0; i < 3; i++) {
                                LargeFireball meteor = new LargeFireball(f_19853_, Ember.this, 0, -1, 0, 2);
                                // The first meteor falls straight on the aim point. The other two
                                // are offset by (draw − 0.5) × 8 and start 24 and 28 blocks up,
                                // against 20 for the first, so they land staggered.
                                meteor.m_6034_(at.f_82479_ + (f_19796_.m_188500_() - 0.5) * (i == 0 ? 0 : 8),
                                        at.f_82480_ + 20 + i * 4, at.f_82481_ + (f_19796_.m_188500_() - 0.5) * (i == 0 ? 0 : 8));
                                meteor.f_36813_ = 0;
                                meteor.f_36814_ = -0.15;
                                meteor.f_36815_ = 0;
                                f_19853_.m_7967_(meteor);
                            }
                            sound(SoundEvents.f_11923_, 2f, 0.5f);
                        }
                        return true;
                    }
                });
    }

    private Vec3 groundBelow(Vec3 p) {
        // Walks pos down while the block below it satisfies m_60795_, for at most 8 steps, then
        // returns that Y with the original x and z. From a start above a deep drop the result is
        // therefore at most 8 blocks lower.
        BlockPos.MutableBlockPos pos = new BlockPos(p).m_122032_();
        for (int i = 0; i < 8 && f_19853_.m_8055_(pos.m_7495_()).m_60795_(); i++) pos.m_122184_(0, -1, 0);
        return new Vec3(p.f_82479_, pos.m_123342_(), p.f_82481_);
    }

    // --- flying physics + ambient particles ------------------------------------------
    @Override
    public void m_8107_() {
        super.m_8107_();
        // While airborne and falling, each call multiplies vertical speed by 0.6, e.g. −0.5
        // becomes −0.3, so the boss sinks slowly instead of dropping.
        if (!m_20096_() && m_20184_().f_82480_ < 0) {
            m_20256_(m_20184_().m_82542_(1, 0.6, 1));   // damp descent
        }
        // Ambient particles run only on the f_46443_ side. The first kind spawns only when
        // m_188503_(4) returns 0, the second kind every call, and the third only while enraged.
        if (f_19853_.f_46443_) {
            if (f_19796_.m_188503_(4) == 0)
                f_19853_.m_7106_(ParticleTypes.f_123762_, m_20208_(0.6), m_20227_(0.9), m_20262_(0.6), 0, 0.03, 0);
            f_19853_.m_7106_(ParticleTypes.f_123744_, m_20208_(0.8), m_20227_(0.1 + f_19796_.m_188500_() * 0.4),
                    m_20262_(0.8), 0, -0.02, 0);
            if (isEnraged()) f_19853_.m_7106_(ParticleTypes.f_123756_, m_20208_(0.5), m_20227_(0.5), m_20262_(0.5), 0, 0, 0);
        }
    }

    @Override public boolean m_6060_() { return false; }
    @Override public float m_213856_() { return 1; }
    @Override protected void m_7840_(double y, boolean onGround, BlockState s, BlockPos p) { }
    @Override protected SoundEvent enrageSound() { return SoundEvents.f_11703_; }
    @Override protected SoundEvent m_7515_() { return SoundEvents.f_11701_; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11704_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_11703_; }
    @Override public float m_6100_() { return 0.6f; }
}
