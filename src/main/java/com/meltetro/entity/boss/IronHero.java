/*
 * Defines a flying boss on ArenaBoss. The constructor installs a FlyingMoveControl and m_6037_
 * supplies a matching FlyingPathNavigation. HoverAndBlastGoal runs the default fight, and
 * createAbilities returns four numbered abilities whose tick methods get a counter t and return a
 * boolean; only DIVE ever returns false, right after its landing blast. The goal and the REPULSOR
 * and UNIBEAM abilities do their damage through the private beam helper, which clips the line
 * against blocks, collects bodies along it, draws particles and hurts each body found. m_8107_
 * damps falling unless getAnimId() is DIVE, and adds boot and hand particles when f_46443_ is set.
 */
package com.meltetro.entity.boss;

import com.meltetro.entity.projectile.MiniMissileEntity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * IRON HERO — a flying armored boss. His {@link #createMeleeGoal()} is a
 * hover/strafe attack: repulsor blasts at range, repulsor knuckles right up
 * close. Abilities: repulsor beam (1), chest unibeam (2), missile salvo (3)
 * and a soaring dive (4). */
public class IronHero extends ArenaBoss {

    /**
     * Ability ids passed to the Ability constructors below; DIVE is also compared with getAnimId()
     * in m_8107_ to skip fall damping during the dive.
     */
    public static final int REPULSOR = 1;
    public static final int UNIBEAM = 2;
    public static final int MISSILES = 3;
    public static final int DIVE = 4;

    public IronHero(EntityType<? extends Monster> type, Level level) {
        super(type, level, BossEvent.BossBarColor.RED);
        // Swaps in a FlyingMoveControl, which the goal's m_21566_().m_6849_ calls steer toward
        // points above the target; the flying navigation to match comes from m_6037_.
        this.f_21342_ = new FlyingMoveControl(this, 12, true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster.m_33035_() and overrides eight attribute values for this entity
        // type.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 320.0)
                .m_22268_(Attributes.f_22279_, 0.30)
                .m_22268_(Attributes.f_22280_, 0.6)
                .m_22268_(Attributes.f_22281_, 12.0)
                .m_22268_(Attributes.f_22284_, 18.0)
                .m_22268_(Attributes.f_22285_, 4.0)
                .m_22268_(Attributes.f_22278_, 0.6)
                .m_22268_(Attributes.f_22277_, 48.0);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Flying navigation to match the FlyingMoveControl set in the constructor, configured by
        // three boolean setters before it is returned.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26440_(false);
        nav.m_7008_(true);
        nav.m_26443_(true);
        return nav;
    }

    // --- melee goal: hover and blast, strafe at repulsor range ---

    @Override
    protected Goal createMeleeGoal() {
        // A new goal instance per call, so orbit angle, radius and cooldowns start from their
        // field initialisers each time.
        return new HoverAndBlastGoal();
    }

    /** Stays hovering at a strafe distance: close range it punches with the
     * knuckle repulsor, further out it peppers the target with repulsor beams.
     * Circles a moving point above the target so it reads as a flying duel. */
    class HoverAndBlastGoal extends Goal {

        /**
         * Ticks until the first ranged shot; decremented every tick and reset to 24 or 34 after
         * each shot, depending on isEnraged().
         */
        private int shootCooldown = 30;
        /**
         * Ticks left before another punch; at 0 a punch lands as soon as the target is within 3
         * blocks.
         */
        private int punchCooldown = 0;
        /**
         * Countdown to the next orbit change; starting at 0 makes the first tick pick a new angle,
         * radius and height.
         */
        private int repath = 0;
        /**
         * Orbit angle in radians around the target, stepped by 0.6 to 1.2 either way and never
         * wrapped, which cos and sin don't need.
         */
        private double angle;
        /**
         * Initial ring radius and height; the first tick replaces them with values from 6 to 9 and
         * 2.5 to 4 blocks.
         */
        private double radius = 7.0;
        private double height = 3.0;

        HoverAndBlastGoal() {
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // The goal may start only when m_5448_ yields a target whose m_6084_ is true.
            LivingEntity t = m_5448_();
            return t != null && t.m_6084_();
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = m_5448_();
            // The target can be gone between ticks, so the goal returns early rather than aim or
            // move at null.
            if (target == null) return;
            m_21563_().m_24960_(target, 30f, 30f);
            double dist = m_20270_(target);

            // orbit state: drift the angle/ring through the fight
            if (--repath <= 0) {
                // Re-rolls every 25 plus m_188503_(20) ticks; e.g. if m_188499_ is true and
                // m_188500_ returns 0.5 each time, the angle grows by 0.9, the radius becomes 7.5
                // and the height 3.25.
                repath = 25 + f_19796_.m_188503_(20);
                angle += (f_19796_.m_188499_() ? 1 : -1) * (0.6 + f_19796_.m_188500_() * 0.6);
                radius = 6 + f_19796_.m_188500_() * 3;
                height = 2.5 + f_19796_.m_188500_() * 1.5;
            }
            // Beyond 16 blocks it heads straight for a point height above the target at speed
            // argument 1.4; within 16 it aims for a point on the ring, e.g. angle 0 and radius 7
            // gives 7 blocks along +x from the target.
            if (dist > 16) {
                // too far to circle — close the gap first
                m_21566_().m_6849_(target.m_20185_(), target.m_20186_() + height,
                        target.m_20189_(), 1.4);
            } else {
                m_21566_().m_6849_(
                        target.m_20185_() + Math.cos(angle) * radius,
                        target.m_20186_() + height,
                        target.m_20189_() + Math.sin(angle) * radius,
                        1.0);
            }

            // The cooldown counts down before range is checked, so after a punch 20 ticks pass
            // with no punch even at point-blank range.
            if (punchCooldown > 0) punchCooldown--;
            else if (dist < 3.0) {
                m_6674_(InteractionHand.MAIN_HAND);
                m_7327_(target);
                punchCooldown = 20;
            }

            // shootCooldown keeps falling, and can go negative, while the m_148306_ check fails,
            // so a shot fires on the first tick that check passes.
            if (--shootCooldown <= 0 && m_21574_().m_148306_(target)) {
                shootCooldown = isEnraged() ? 24 : 34;
                m_6674_(InteractionHand.OFF_HAND);
                // Fires from the left hand (hand(false)) toward target.m_146892_(): an 18-block,
                // 5-damage, non-piercing beam that stops at the first body it reaches.
                beam(hand(false), target.m_146892_().m_82546_(hand(false)).m_82541_(),
                        18, 5f, 0.6, false, ParticleTypes.f_123810_);
                sound(SoundEvents.f_11738_, 0.8f, 2.0f);
            }
        }
    }

    /** World position of the repulsor hand. */
    private Vec3 hand(boolean right) {
        // Offsets from the body position using f_20883_: 0.4 sideways, sign set by the hand, and
        // 0.5 along the facing, at 62% of m_20206_ up; at yaw 0 the left hand sits at x+0.4,
        // z+0.5.
        double yaw = Math.toRadians(f_20883_);
        double side = right ? -0.4 : 0.4;
        return new Vec3(m_20185_() + Math.cos(yaw) * side - Math.sin(yaw) * 0.5,
                m_20186_() + m_20206_() * 0.62,
                m_20189_() + Math.sin(yaw) * side + Math.cos(yaw) * 0.5);
    }

    /** Repulsor beam: ray-traced hit line that hurts every entity along it and
     * stops at walls. Pierce the whole line for the chest unibeam. */
    private void beam(Vec3 from, Vec3 dir, double range, float damage, double knock,
                      boolean pierce, ParticleOptions particle) {
        // Every caller passes a direction from m_82541_, so range and the 0.5 sample step below
        // are measured in blocks.
        Vec3 to = from.m_82549_(dir.m_82490_(range));
        // Clips against block colliders only, ignoring fluids; length becomes the distance to the
        // clip result, so bodies behind a wall are never sampled.
        Vec3 wall = f_19853_.m_45547_(new ClipContext(
                from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).m_82450_();
        double length = wall.m_82554_(from);
        // The set drops an entity caught by several sample boxes, so a piercing beam damages each
        // body once, in the order the beam reaches them.
        Set<LivingEntity> hit = new LinkedHashSet<>();
        // sample points along the line for bodies
        for (double d = 0.5; d <= length; d += 0.5) {
            Vec3 p = from.m_82549_(dir.m_82490_(d));
            var box = new AABB(p, p).m_82400_(pierce ? 1.0 : 0.45);
            var there = victims(box);
            if (!there.isEmpty()) {
                hit.addAll(there);
                if (!pierce) { // stop at the first body the beam reaches
                    // Shortening length here also ends the particle trail at that body.
                    length = d;
                    break;
                }
            }
        }
        // draw the beam itself
        if (f_19853_ instanceof ServerLevel sl) {
            for (double d = 0.5; d <= length; d += 0.4) {
                Vec3 p = from.m_82549_(dir.m_82490_(d));
                sl.m_8767_(particle, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0);
            }
        }
        for (LivingEntity e : hit) {
            // With damage 0 both hurt and knockback are skipped, which the unibeam's second,
            // visual beam relies on; knockback is added only when m_6469_ returns true, with 0.2
            // plus 30% of dir's y added upward.
            if (damage > 0 && e.m_6469_(DamageSource.m_19367_(this, this), damage)) {
                e.m_20256_(e.m_20184_().m_82520_(
                        dir.f_82479_ * knock, 0.2 + dir.f_82480_ * 0.3, dir.f_82481_ * knock));
                e.f_19864_ = true;
            }
        }
    }

    @Override
    protected List<Ability> createAbilities() {
        return List.of(

                // 1 REPULSOR — punchy forward pulse blast, short wind-up
                new Ability(REPULSOR, 50, 22) {
                    @Override
                    public boolean canUse(LivingEntity target, double dist) {
                        return dist < 18 && m_21574_().m_148306_(target);
                    }
                    @Override
                    public boolean tick(LivingEntity target, int t) {
                        // Charge sparks at the right hand on ticks 0, 3, 6 and 9, before the first
                        // shot at tick 10.
                        if (t < 10 && t % 3 == 0) // hand charge-up
                            particles(ParticleTypes.f_175830_, hand(true), 3, 0.1, 0.05);
                        // Tick 10 fires from the right hand; when enraged, tick 16 fires a second
                        // pulse from the left, since right is true only at 10. Each pulse is a
                        // 20-block, 8-damage, non-piercing beam aimed afresh at the target.
                        if (t == 10 || (isEnraged() && t == 16)) { // enrage doubles the pulses
                            boolean right = t == 10;
                            Vec3 from = hand(right);
                            beam(from, target.m_146892_().m_82546_(from).m_82541_(),
                                    20, 8f, 1.0, false, ParticleTypes.f_123810_);
                            particles(ParticleTypes.f_123747_, from, 1, 0, 0);
                            sound(SoundEvents.f_11738_, 1.2f, 1.8f);
                            sound(SoundEvents.f_11928_, 1.0f, 1.5f);
                        }
                        return true;
                    }
                },

                // 2 UNIBEAM — chest beam: long beam with a lingering charge
                new Ability(UNIBEAM, 160, 40) {
                    @Override
                    public boolean canUse(LivingEntity target, double dist) {
                        return dist < 22 && m_21574_().m_148306_(target); // a real shot at range
                    }
                    @Override
                    public boolean tick(LivingEntity target, int t) {
                        // Recomputed every tick at 70% of m_20206_, so the charge and the beam
                        // follow the boss as it moves.
                        Vec3 chest = m_20182_().m_82520_(0, m_20206_() * 0.7, 0);
                        if (t == 0) sound(SoundEvents.f_11739_, 2.0f, 0.6f); // power up
                        // converging charge on his chest
                        if (t < 24 && f_19853_ instanceof ServerLevel sl) {
                            // Before tick 24, three particles a tick start up to 1.25 blocks off
                            // on each axis, with count 0 and the negated offset passed as the
                            // spread, pointing them back at the chest.
                            for (int i = 0; i < 3; i++) {
                                Vec3 off = new Vec3(f_19796_.m_188500_() - 0.5,
                                        f_19796_.m_188500_() - 0.5, f_19796_.m_188500_() - 0.5)
                                        .m_82490_(2.5);
                                sl.m_8767_(ParticleTypes.f_123810_,
                                        chest.f_82479_ + off.f_82479_, chest.f_82480_ + off.f_82480_,
                                        chest.f_82481_ + off.f_82481_, 0,
                                        -off.f_82479_, -off.f_82480_, -off.f_82481_, 0.08);
                            }
                        }
                        // Fires at tick 26, two ticks after the charge ends; the aim is taken only
                        // now, from the chest to the target. The beam pierces, reaches 24 blocks
                        // and deals 17 when enraged, 14 otherwise.
                        if (t == 26) {
                            Vec3 dir = target.m_146892_().m_82546_(chest).m_82541_();
                            beam(chest, dir, 24, isEnraged() ? 17 : 14, 1.6, true, ParticleTypes.f_123810_);
                            beam(chest.m_82520_(0, 0.15, 0), dir, 24, 0, 0, true, ParticleTypes.f_175830_); // visual only, no damage
                            particles(ParticleTypes.f_123747_, chest, 1, 0, 0);
                            sound(SoundEvents.f_11736_, 2.5f, 1.4f);
                            sound(SoundEvents.f_11913_, 0.8f, 1.8f);
                        }
                        return true;
                    }
                },

                // 3 MISSILES — salvo of micro-rockets
                new Ability(MISSILES, 180, 30) {
                    @Override
                    public boolean canUse(LivingEntity target, double dist) {
                        // Only distance is checked here; the other three abilities of this boss
                        // also require m_21574_().m_148306_.
                        return dist < 30; // long-range salvo
                    }
                    @Override
                    public boolean tick(LivingEntity target, int t) {
                        // Even ticks from 8 to 18 launch six missiles in all.
                        if (t >= 8 && t <= 18 && (t % 2 == 0)) {
                            // alternate hands, lock a different target each round
                            List<LivingEntity> targets = new ArrayList<>(
                                    victims(m_20191_().m_82400_(30)));
                            targets.remove(target);
                            targets.add(0, target); // primary first, then the rest
                            // Round (t - 8) / 2 runs 0 to 5 through the list: with the target and
                            // two others A and B, aims go target, A, B, target, A, B; with no
                            // others every missile goes at the target.
                            LivingEntity aim = targets.get(((t - 8) / 2) % targets.size());
                            // left is true at t = 8, 12 and 16 and false at 10, 14 and 18, so
                            // launches alternate sides.
                            boolean left = (t / 2) % 2 == 0;
                            // Launch point is 85% of m_20206_ up, shifted 0.6 toward the chosen
                            // hand with the vertical part zeroed by m_82542_(1, 0, 1); hand(!left)
                            // picks the left hand when left is true.
                            Vec3 from = m_20182_()
                                    .m_82520_(0, m_20206_() * 0.85, 0)
                                    .m_82549_(hand(!left).m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82490_(0.6));
                            MiniMissileEntity missile = new MiniMissileEntity(f_19853_, IronHero.this, aim);
                            missile.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
                            // Initial motion is 0.55 upward with up to 0.2 of random drift either
                            // way on x and z.
                            missile.m_20256_(new Vec3(
                                    (f_19796_.m_188500_() - 0.5) * 0.4, 0.55,
                                    (f_19796_.m_188500_() - 0.5) * 0.4));
                            f_19853_.m_7967_(missile);
                            sound(SoundEvents.f_11932_, 1.2f, 1.2f);
                        }
                        return true;
                    }
                },

                // 4 DIVE — soar high, swoop down at the target, blast the ground
                new Ability(DIVE, 200, 50) {
                    // Dive motion kept between ticks: set at tick 14 and re-applied on every later
                    // tick of the dive.
                    private Vec3 dash = Vec3.f_82478_;

                    @Override
                    public boolean canUse(LivingEntity target, double dist) {
                        // More than 4 blocks away, so the climb and dive have room, and at most 26
                        // with the m_148306_ check passing.
                        return dist > 4 && dist < 26 && m_21574_().m_148306_(target);
                    }
                    @Override
                    public boolean tick(LivingEntity target, int t) {
                        // Ticks 0 to 13 call m_20334_(0, 0.45, 0) each tick; the early return
                        // keeps the dive code from running during the climb.
                        if (t < 14) { // climb up out of melee
                            m_20334_(0, 0.45, 0);
                            f_19812_ = true;
                            particles(ParticleTypes.f_123744_, m_20182_(), 3, 0.15, 0.02);
                            return true;
                        }
                        if (t == 14) { // lock the dive line
                            // Direction from the boss to half a block above the target's position,
                            // scaled to length 1.7; a target straight below gives (0, -1.7, 0).
                            dash = target.m_20182_().m_82520_(0, 0.5, 0)
                                    .m_82546_(m_20182_()).m_82541_().m_82490_(1.7);
                            sound(SoundEvents.f_11932_, 2.0f, 0.6f);
                        }
                        m_20256_(dash);
                        f_19812_ = true;
                        faceTarget(target);
                        particles(ParticleTypes.f_123744_, m_20182_().m_82520_(0, 1, 0), 4, 0.2, 0.02);
                        // Checked only after tick 16, so the dive's first ticks can't end it. It
                        // ends on m_20096_, f_19862_, f_19863_, within 1.8 blocks of the target,
                        // or by tick 34 at the latest; it then zeroes motion and blasts a radius
                        // of 4 for 15 damage enraged, 12 otherwise.
                        if (t > 16 && (m_20096_() || f_19862_ || f_19863_
                                || m_20270_(target) < 1.8 || t >= 34)) {
                            m_20256_(Vec3.f_82478_);
                            blast(m_20182_(), 4, isEnraged() ? 15f : 12f, 0.7, 1.3); // ground pound
                            particles(ParticleTypes.f_123813_, m_20182_(), 3, 1.0, 0);
                            for (int r = 1; r <= 4; r++) ring(groundDust(), m_20182_(), r, r * 9);
                            sound(SoundEvents.f_11913_, 1.5f, 0.8f);
                            return false;
                        }
                        return true;
                    }
                }
        );
    }

    @Override
    public void m_8107_() {
        // The ArenaBoss tick runs first; the damping and particles below add to it.
        super.m_8107_();
        // he's a flier — damp falling, except mid-dive
        if (!m_20096_() && m_20184_().f_82480_ < 0 && getAnimId() != DIVE)
            m_20256_(m_20184_().m_82542_(1, 0.6, 1));
        // Only the particle spawning is gated on f_46443_; the damping above runs either way.
        if (f_19853_.f_46443_) {
            // thruster flames from the boots
            double yaw = Math.toRadians(f_20883_);
            for (int side : new int[]{-1, 1}) {
                // Boot offsets of 0.13 to each side along the yaw; flames only while airborne, and
                // a second particle when m_188503_(4) returns 0.
                double ox = Math.cos(yaw) * 0.13 * side, oz = Math.sin(yaw) * 0.13 * side;
                if (!m_20096_())
                    f_19853_.m_7106_(ParticleTypes.f_123744_, m_20185_() + ox, m_20186_() - 0.05, m_20189_() + oz,
                            0, -0.08, 0);
                if (f_19796_.m_188503_(4) == 0)
                    f_19853_.m_7106_(ParticleTypes.f_123762_, m_20185_() + ox, m_20186_() - 0.2, m_20189_() + oz,
                            0, -0.03, 0);
            }
            // occasional hand spark
            if (f_19796_.m_188503_(10) == 0) {
                // When m_188503_(10) returns 0, one spark appears 0.4 below a randomly chosen
                // hand.
                Vec3 h = hand(f_19796_.m_188499_());
                f_19853_.m_7106_(ParticleTypes.f_175830_, h.f_82479_, h.f_82480_ - 0.4, h.f_82481_, 0, 0, 0);
            }
        }
    }

    /**
     * The empty body means the superclass handling never runs for this boss.
     */
    @Override
    protected void m_7840_(double y, boolean onGround,
                           BlockState state,
                           BlockPos pos) {
        // no fall damage — arc thrusters
    }

    // --- sounds ---

    @Override
    protected SoundEvent m_7975_(DamageSource s) { return SoundEvents.f_12058_; }
    @Override
    protected SoundEvent m_5592_() { return SoundEvents.f_11738_; }
    @Override
    protected SoundEvent m_7515_() { return null; }
    @Override
    protected SoundEvent enrageSound() { return SoundEvents.f_11736_; }

    @Override
    public float m_6100_() { return 1.3f; }
}
