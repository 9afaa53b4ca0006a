/*
 * Defines a ground-bound brute boss on ArenaBoss with three abilities chosen by distance and
 * state: SLAM within 5.5 blocks while m_20096_ holds, LEAP at 7 to 22 blocks, and ROAR, which
 * summons three minions while fewer than four live and the boss is enraged or below 80% of
 * m_21233_. onEnrage adds two MULTIPLY_BASE modifiers keyed by fixed UUIDs, looking each one up
 * first so repeat calls don't stack them. m_8107_ adds particles while f_46443_ and isEnraged()
 * both hold.
 */
package com.meltetro.entity.boss;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * THE MUTATED ZOMBIE — a tank brute-zombie:
 *  1. GROUND POUND  — slam into a brutal AoE ring against point-blank targets.
 *  2. LEAP          — jumps at a distant target and blasts the ground on landing.
 *  3. CALL HORDE    — bellow that summons minions and slows everyone nearby.
 * Enrage adds speed and attack damage modifiers.
 */
public class MutatedZombie extends ArenaBoss {

    public static final int SLAM = 1;
    public static final int LEAP = 2;
    public static final int ROAR = 3;

    /**
     * Fixed UUIDs let onEnrage find its own modifiers through m_22111_ and skip adding them a
     * second time.
     */
    private static final UUID RAGE_SPEED =
            UUID.fromString("0f5f0d8a-6c40-4c8e-9d36-3e0f6a1a2b11");
    private static final UUID RAGE_DAMAGE =
            UUID.fromString("7a5c3b19-2e0b-4f6c-8a4e-1d2c3b4a5f60");

    public MutatedZombie(EntityType<? extends Monster> type, Level level) {
        super(type, level, BossEvent.BossBarColor.GREEN);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22279_, 0.27)
                .m_22268_(Attributes.f_22281_, 14.0)
                .m_22268_(Attributes.f_22282_, 1.5)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22278_, 0.8)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override
    protected List<Ability> createAbilities() {
        return List.of(
                // GROUND POUND — close range AoE slam
                new Ability(SLAM, 140, 32) {
                    @Override
                    public boolean canUse(LivingEntity t, double d) {
                        // Usable only while m_20096_ is true and within 5.5 blocks, the same
                        // radius the blast at tick 16 covers.
                        return d < 5.5 && m_20096_();
                    }

                    @Override
                    public boolean tick(LivingEntity t, int tick) {
                        if (tick == 2) sound(SoundEvents.f_12598_, 2.0f, 0.5f); // windup bellow
                        // Damage lands at tick 16, 14 ticks after the windup sound; the five rings
                        // have radii 1 to 5, with 16 to 40 as the last ring argument.
                        if (tick == 16) { // slam
                            Vec3 at = m_20182_();
                            blast(at, 5.5, 12f, 0.7, 1.2);
                            for (int r = 1; r <= 5; r++) ring(groundDust(), at, r, 10 + r * 6);
                            particles(ParticleTypes.f_123813_, at.m_82520_(0, 0.3, 0), 2, 0.8, 0);
                            sound(SoundEvents.f_11913_, 1.2f, 0.6f);
                            sound(SoundEvents.f_12600_, 1.5f, 0.6f);
                        }
                        return true;
                    }
                },
                // LEAP — jump at the target, blast on landing
                new Ability(LEAP, 160, 50) {
                    @Override
                    public boolean canUse(LivingEntity t, double d) {
                        return d > 7 && d < 22 && m_20096_();
                    }

                    @Override
                    public boolean tick(LivingEntity t, int tick) {
                        if (tick == 8) { // launch at the target
                            // Horizontal speed is 0.085 per block of flat distance h, capped at
                            // 1.9, along the unit flat direction; upward speed is 0.8 plus 0.08
                            // per block the target stands higher. A level target 12 blocks away
                            // gives 1.02 across and 0.8 up.
                            Vec3 d = t.m_20182_().m_82546_(m_20182_());
                            double h = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
                            double speed = Math.min(1.9, h * 0.085);
                            m_20334_(d.f_82479_ / h * speed, 0.8 + Math.max(0, d.f_82480_) * 0.08, d.f_82481_ / h * speed);
                            f_19812_ = true;
                            sound(SoundEvents.f_12363_, 1.2f, 1.3f);
                        }
                        if (tick > 8) faceTarget(t);
                        // Landing counts only after tick 14, six ticks after the launch, so the
                        // boss isn't still on the ground when checked.
                        if (tick > 14 && m_20096_()) { // impact
                            Vec3 at = m_20182_();
                            blast(at, 4.5, 10f, 0.6, 1.0);
                            for (int r = 1; r <= 4; r++) ring(groundDust(), at, r, 8 + r * 6);
                            sound(SoundEvents.f_11913_, 1.0f, 0.7f);
                            return false;
                        }
                        return true;
                    }
                },
                // CALL HORDE — bellow, summon minions, slow those nearby
                new Ability(ROAR, 380, 40) {
                    @Override
                    public boolean canUse(LivingEntity t, double d) {
                        // fewer than 4 living minions, and only once enraged or below 80% health
                        return livingMinions() < 4 && (isEnraged() || m_21223_() < m_21233_() * 0.8f);
                    }

                    @Override
                    public boolean tick(LivingEntity t, int tick) {
                        if (tick == 6) sound(SoundEvents.f_12363_, 2.5f, 0.7f);
                        if (tick == 14) {
                            // Minion spots are 2 to 4 blocks away. Everyone within 8 blocks gets
                            // 100 ticks of level-1 slowness.
                            for (int i = 0; i < 3; i++)
                                summon(EntityType.f_20501_, nearbySpot(2.0, 4.0), t);
                            for (LivingEntity l : victims(m_20191_().m_82400_(8)))
                                l.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0));
                        }
                        // On ticks 6, 9, 12, 15 and 18 a ring is drawn 2.4 above the boss, its
                        // radius growing 0.25 per tick from 1.5 to 4.5 at tick 18.
                        if (tick >= 6 && tick <= 20 && tick % 3 == 0)
                            ring(ParticleTypes.f_123763_, m_20182_().m_82520_(0, 2.4, 0), 1.5 + (tick - 6) * 0.25, 16);
                        return true;
                    }
                }
        );
    }

    @Override
    protected void onEnrage() {
        super.onEnrage();
        // Either attribute instance may be null and is skipped then. MULTIPLY_BASE adds a share of
        // the base value: with no other modifiers, 0.3 turns a base of 0.27 into 0.351, and 0.25
        // turns 14 into 17.5.
        AttributeInstance sp = m_21051_(Attributes.f_22279_);
        if (sp != null && sp.m_22111_(RAGE_SPEED) == null)
            sp.m_22125_(new AttributeModifier(
                    RAGE_SPEED, "Mutated rage", 0.3, AttributeModifier.Operation.MULTIPLY_BASE));
        AttributeInstance dmg = m_21051_(Attributes.f_22281_);
        if (dmg != null && dmg.m_22111_(RAGE_DAMAGE) == null)
            dmg.m_22125_(new AttributeModifier(
                    RAGE_DAMAGE, "Mutated rage", 0.25, AttributeModifier.Operation.MULTIPLY_BASE));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // On one tick in four (m_188503_(4) == 0), while f_46443_ and isEnraged() hold, a particle
        // appears within 0.8 of the body, drifting up at 0.05.
        if (f_19853_.f_46443_ && isEnraged() && f_19796_.m_188503_(4) == 0) {
            f_19853_.m_7106_(ParticleTypes.f_123784_, m_20208_(0.8), m_20187_(), m_20262_(0.8), 0, 0.05, 0);
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    protected SoundEvent enrageSound() { return SoundEvents.f_12363_; }

    @Override
    protected SoundEvent m_7515_() { return SoundEvents.f_12598_; }

    @Override
    protected SoundEvent m_7975_(DamageSource s) { return SoundEvents.f_12608_; }

    @Override
    protected SoundEvent m_5592_() { return SoundEvents.f_12603_; }

    @Override
    public float m_6100_() { return 0.55f; }
}
