/*
 * Ranged arena boss that swaps between a bow and a sword. CombatGoal, returned from
 * createMeleeGoal, runs each tick while a live target exists: under 4.5 blocks it equips the sword
 * and swings on its own cooldown; otherwise it re-equips the bow, chases or strafes, and fires
 * through m_6504_, which goes through the shared shoot helper. The four abilities from
 * createAbilities add bursts on top: a five-arrow fan, a tracked rain of falling arrows, a
 * backward leap and an enraged summon. wield is the one place the main-hand item changes; both the
 * goal and the abilities call it, and it acts only when the weapon actually differs.
 */
package com.meltetro.entity.boss;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * THE ELITE SKELETON — ranged arena boss that switches to a sword up close.
 *
 * KIT
 * - ARROW VOLLEY: 5-arrow fan.
 * - ARROW RAIN: arrows rain from the sky over the target's position after
 *   a short tell — dodge or perish.
 * - BACKSTEP: reflexive leap away when cornered.
 * - RALLY (enraged): summons 2 skeletons + shout.
 */
public class EliteSkeleton extends ArenaBoss implements RangedAttackMob {
    /**
     * Ability ids passed as the first Ability constructor argument.
     */
    public static final int VOLLEY = 1, RAIN = 2, BACKSTEP = 3, RALLY = 4;

    public EliteSkeleton(EntityType<? extends Monster> type, Level level) {
        super(type, level, BossEvent.BossBarColor.WHITE);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 200.0)
                .m_22268_(Attributes.f_22279_, 0.30)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22278_, 0.4)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData data,
                                  @Nullable CompoundTag tag) {
        // The parent spawn setup runs first, then the bow goes into the main hand with a zero
        // value for that slot, the same pair of calls wield makes.
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, tag);
        // starts wielding its bow
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        m_21409_(EquipmentSlot.MAINHAND, 0f);
        return result;
    }

    /**
     * Combat: switches to a sword and fights in melee when closer than 4.5
     * blocks; otherwise uses the bow, strafing to stay 8-13 blocks out, and
     * chases when the target is beyond 18 blocks or out of sight.
     */
    @Override
    protected Goal createMeleeGoal() {
        return new CombatGoal();
    }

    /**
     * True only while the main-hand stack holds the bow item; wield uses this to decide whether a
     * swap is needed.
     */
    public boolean holdsBow() {
        return m_21205_().m_150930_(Items.f_42411_);
    }

    /**
     * A no-op when the requested weapon is already held, so callers can invoke it every tick
     * without replacing the stack or replaying the sound.
     */
    private void wield(boolean bow) {
        if (bow != holdsBow()) {
            m_8061_(EquipmentSlot.MAINHAND,
                    new ItemStack(bow ? Items.f_42411_ : Items.f_42388_));
            m_21409_(EquipmentSlot.MAINHAND, 0f);
            sound(SoundEvents.f_11677_, 1f, 1.2f);
        }
    }

    class CombatGoal extends Goal {
        /**
         * Starts at 20, so the first bow shot comes at least 20 ranged ticks after the goal begins
         * counting.
         */
        private int shootCooldown = 20;
        /**
         * Starts at 0, so the first swing happens on the first in-reach melee tick.
         */
        private int swingCooldown = 0;
        /**
         * Counts up to 31, then flips direction and resets to a random 0–9, so later strafe legs
         * last 22–31 ticks and the first lasts 31.
         */
        private int strafeTicks = 0;
        private boolean strafeLeft;

        CombatGoal() {
            // Claims MOVE and LOOK, so other goals claiming those flags do not run alongside it.
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity t = EliteSkeleton.this.m_5448_();
            // Active only while a target exists and passes its m_6084_ check.
            return t != null && t.m_6084_();
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8056_() {
            EliteSkeleton.this.m_21561_(true);
        }

        @Override
        public void m_8041_() {
            EliteSkeleton.this.m_21561_(false);
            // Stopping also halts navigation and zeroes the strafe input, so the boss does not
            // keep sliding after the goal ends.
            EliteSkeleton.this.m_21573_().m_26573_();
            EliteSkeleton.this.m_21566_().m_24988_(0, 0);
        }

        @Override
        public void m_8037_() {
            LivingEntity target = EliteSkeleton.this.m_5448_();
            // The target can become null between the activation check and this tick.
            if (target == null) return;
            double dist = EliteSkeleton.this.m_20270_(target);
            boolean sees = EliteSkeleton.this.m_21574_().m_148306_(target);
            EliteSkeleton.this.m_21563_().m_24960_(target, 30f, 30f);

            if (dist < 4.5) {
                // melee range
                EliteSkeleton.this.wield(false);
                EliteSkeleton.this.m_21573_().m_5624_(target, 1.25);
                // The cooldown keeps dropping while the target is out of reach, so the first tick
                // in reach swings at once. The reach is 2.6 plus half the target width: a 0.6-wide
                // target gives 2.9.
                if (--swingCooldown <= 0 && dist < 2.6 + target.m_20205_() * 0.5) {
                    EliteSkeleton.this.m_6674_(InteractionHand.MAIN_HAND);
                    EliteSkeleton.this.m_7327_(target);
                    // Enraged swings come every 12 melee ticks instead of 16.
                    swingCooldown = EliteSkeleton.this.isEnraged() ? 12 : 16;
                }
                // Returning here means shootCooldown is not decremented while in melee.
                return;
            }

            EliteSkeleton.this.wield(true);
            // Chases at speed 1.0 when the target is beyond 18 blocks or unseen; otherwise it
            // stops navigating and strafes.
            if (dist > 18 || !sees) {
                EliteSkeleton.this.m_21573_().m_5624_(target, 1.0);
            } else {
                // in range with a clear shot — strafe and keep distance
                EliteSkeleton.this.m_21573_().m_26573_();
                if (++strafeTicks > 30) {
                    strafeLeft = !strafeLeft;
                    strafeTicks = EliteSkeleton.this.f_19796_.m_188503_(10);
                }
                // Forward input is 0.4 beyond 13 blocks and -0.5 under 8, zero between, which
                // keeps the 8–13 band. Example: at 6 blocks it backs away.
                float forward = dist > 13 ? 0.4f : dist < 8 ? -0.5f : 0f;
                EliteSkeleton.this.m_21566_().m_24988_(forward,
                        strafeLeft ? 0.5f : -0.5f);
            }
            // The cooldown counts down while chasing too, but a shot needs sight; it stays at or
            // below zero meanwhile, so the first tick sight returns fires at once.
            if (--shootCooldown <= 0 && sees) {
                EliteSkeleton.this.m_6504_(target, 1f);
                shootCooldown = EliteSkeleton.this.isEnraged() ? 18 : 26;
            }
        }
    }

    @Override
    public void m_6504_(LivingEntity target, float power) {
        // Aims from 0.6 of the boss's height to 0.33 of the target's height; the power argument is
        // not used.
        shoot(target.m_20185_() - m_20185_(),
                target.m_20227_(0.33) - m_20227_(0.6),
                target.m_20189_() - m_20189_(),
                1.9f, 2f);
        m_6674_(InteractionHand.MAIN_HAND);
    }

    private void shoot(double dx, double dy, double dz, float velocity, float spread) {
        AbstractArrow arrow = ProjectileUtil.m_37300_(this,
                new ItemStack(Items.f_42412_), 1f);
        // The arrow is moved to 0.6 of the boss's height, matching the point m_6504_ measures dy
        // from.
        arrow.m_6034_(m_20185_(), m_20227_(0.6), m_20189_());
        // h is the horizontal distance; dy is raised by 0.18·h to arc the shot. Example: a target
        // 10 blocks away adds 1.8 to dy.
        double h = Math.sqrt(dx * dx + dz * dz);
        arrow.m_6686_(dx, dy + h * 0.18, dz, velocity, spread);
        arrow.m_36781_(4.0);
        arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        // Enraged arrows are set burning with a value of 100.
        if (isEnraged()) arrow.m_20254_(100);
        f_19853_.m_7967_(arrow);
        sound(SoundEvents.f_12382_, 1f, 0.8f + f_19796_.m_188501_() * 0.3f);
    }

    @Override
    protected List<Ability> createAbilities() {
        return List.of(
                // 0: arrow volley — tight fan at mid range
                new Ability(VOLLEY, 100, 26) {
                    public boolean canUse(LivingEntity t, double dist) {
                        // Needs a distance strictly between 5 and 30 and a passing sensing check
                        // on t.
                        return dist > 5 && dist < 30 && EliteSkeleton.this.m_21574_().m_148306_(t);
                    }
                    public boolean tick(LivingEntity t, int tick) {
                        EliteSkeleton.this.wield(true);
                        // The fan fires on tick 12, plus tick 20 when enraged; enrage is checked
                        // each tick, so enraging mid-cast still adds the second fan.
                        if (tick == 12 || (isEnraged() && tick == 20)) {
                            // The aim vector runs from 0.6 of the boss's height to 0.4 of the
                            // target's height.
                            Vec3 d = t.m_20182_().m_82520_(0, t.m_20206_() * 0.4, 0)
                                    .m_82492_(m_20185_(), m_20227_(0.6), m_20189_());
                            // i from -2 to 2 rotates the aim by -18, -9, 0, 9 and 18 degrees, a
                            // 36-degree fan of five arrows.
                            for (int i = -2; i <= 2; i++) {
                                Vec3 r = d.m_82524_((float) Math.toRadians(i * 9));
                                EliteSkeleton.this.shoot(r.f_82479_, r.f_82480_, r.f_82481_,
                                        1.8f, 1f);
                            }
                        }
                        return true;
                    }
                },
                // 1: arrow rain — marks the target, arrows fall from the sky
                new Ability(RAIN, 240, 60) {
                    // Per-ability state: start records the target's position, and the rain then
                    // tracks from there.
                    private Vec3 spot = Vec3.f_82478_;
                    public boolean canUse(LivingEntity t, double dist) {
                        return dist > 6 && dist < 40;
                    }
                    public void start(LivingEntity t) {
                        spot = t.m_20182_();
                    }
                    public boolean tick(LivingEntity t, int tick) {
                        EliteSkeleton.this.wield(true);
                        if (tick == 12) {
                            for (int i = 0; i < 3; i++) {  // warning shots
                                // Nearly vertical shots with x and z jitter within ±0.15, at speed
                                // 2.2 and spread 4.
                                EliteSkeleton.this.shoot(
                                        (f_19796_.m_188500_() - 0.5) * 0.3, 1.0,
                                        (f_19796_.m_188500_() - 0.5) * 0.3, 2.2f, 4f);
                            }
                        }
                        // Waves on even ticks 22 through 52: 16 waves of 2 arrows, 32 arrows in
                        // all.
                        if (tick >= 22 && tick < 54 && tick % 2 == 0) {
                            // Each wave moves the spot a quarter of the way toward the target's
                            // current position, so the rain follows a target that keeps moving;
                            // once the m_6084_ check fails, the spot stays where it is.
                            if (t.m_6084_()) spot = spot.m_165921_(t.m_20182_(), 0.25);
                            for (int i = 0; i < 2; i++) {
                                double a = f_19796_.m_188500_() * Math.PI * 2;
                                // The radius is uniform in 0–4 rather than uniform over the area,
                                // so hits cluster toward the spot.
                                double r = f_19796_.m_188500_() * 4;
                                AbstractArrow arrow = ProjectileUtil.m_37300_(
                                        EliteSkeleton.this, new ItemStack(Items.f_42412_), 1f);
                                // Arrows start 16 blocks above the spot and fire straight down at
                                // speed 1.6, spread 2, with damage value 3.
                                arrow.m_6034_(spot.f_82479_ + Math.cos(a) * r,
                                        spot.f_82480_ + 16, spot.f_82481_ + Math.sin(a) * r);
                                arrow.m_6686_(0, -1, 0, 1.6f, 2f);
                                arrow.m_36781_(3.0);
                                arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
                                f_19853_.m_7967_(arrow);
                            }
                        }
                        return true;
                    }
                },
                // 2: backstep — reflexive leap away at contact
                new Ability(BACKSTEP, 100, 12) {
                    public boolean canUse(LivingEntity t, double dist) {
                        // Needs a target under 3.5 blocks and the boss's m_20096_ check to pass.
                        return dist < 3.5 && EliteSkeleton.this.m_20096_();
                    }
                    public boolean tick(LivingEntity t, int tick) {
                        if (tick == 1) {
                            Vec3 away = toward(t).m_82490_(-1);
                            // Velocity is replaced rather than added: 1.2 times the away direction
                            // horizontally and 0.45 upward; the flag on the next line is set
                            // together with it.
                            EliteSkeleton.this.m_20334_(away.f_82479_ * 1.2, 0.45, away.f_82481_ * 1.2);
                            EliteSkeleton.this.f_19812_ = true;
                            particles(ParticleTypes.f_123796_,
                                    EliteSkeleton.this.m_20182_(), 8, 0.3, 0.02);
                            sound(SoundEvents.f_12383_, 1f, 1.5f);
                        }
                        // Re-arms the bow on tick 8, since the combat goal may have drawn the
                        // sword at close range.
                        if (tick == 8) EliteSkeleton.this.wield(true);
                        return true;
                    }
                },
                // 3: rally (enraged) — summons two skeletons
                new Ability(RALLY, 600, 30) {
                    public boolean canUse(LivingEntity t, double dist) {
                        // Capped at 2 living minions. At tick 15 it tops them up to 2, within
                        // 1.5-3 blocks via nearbySpot.
                        return isEnraged() && livingMinions() < 2;
                    }
                    public boolean tick(LivingEntity t, int tick) {
                        if (tick == 4) sound(SoundEvents.f_12355_, 1f, 1.4f);
                        if (tick == 15) {
                            // Starts from the current minion count, so only the missing minions
                            // are summoned; the summon result is not checked.
                            for (int i = livingMinions(); i < 2; i++) {
                                summon(EntityType.f_20524_, nearbySpot(1.5, 3), t);
                            }
                        }
                        return true;
                    }
                }
        );
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // One-in-six chance per tick for a puff at eye height plus 0.1, with x and z jitter within
        // ±0.15.
        if (f_19853_.f_46443_ && f_19796_.m_188503_(6) == 0) {
            f_19853_.m_7106_(ParticleTypes.f_123745_,
                    m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.3,
                    m_20188_() + 0.1,
                    m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.3, 0, 0.02, 0);
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    protected SoundEvent enrageSound() {
        return SoundEvents.f_12426_;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12423_;
    }

    protected SoundEvent m_7975_(DamageSource src) {
        return SoundEvents.f_12381_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12424_;
    }

    @Override
    public float m_6100_() {
        return 0.8f;
    }
}
