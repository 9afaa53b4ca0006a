/*
 * Runs an arena boss with five abilities made in createAbilities and a synced boolean that records
 * whether his saber is out. THROW sets that flag when it spawns a ThrownSaberEntity and stays
 * active while it remains set; its stop clears it. THROW and COMBO refuse to start while the flag
 * is set, and the damage override deflects projectiles only when it is clear and no ability is
 * running. The melee override and each COMBO swing both call m_20254_(2) on a target they hit.
 */
package com.meltetro.entity.boss;

import com.mojang.math.Vector3f;
import com.meltetro.entity.projectile.ThrownSaberEntity;
import com.meltetro.registry.ModEntities;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The Dark Lord — commands the Force through a lifting choke, force push,
 * lightsaber throws and a three-swing saber combo, and calls in troopers.
 *
 * While idle with his saber in hand he deflects most projectiles.
 */
public class DarkLord extends ArenaBoss {

    /**
     * Ability ids passed to the Ability constructor; each must be distinct.
     */
    public static final int CHOKE = 1;
    public static final int PUSH = 2;
    public static final int THROW = 3;
    public static final int COMBO = 4;
    public static final int TROOPERS = 5;

    /**
     * Registered with a default of false in m_8097_, so isSaberThrown has a value before any throw
     * happens.
     */
    private static final EntityDataAccessor<Boolean> DATA_SABER_THROWN =
            SynchedEntityData.m_135353_(DarkLord.class, EntityDataSerializers.f_135035_);

    /**
     * One shared red dust option, reused by COMBO trails and the deflection effect.
     */
    private static final DustParticleOptions RED = new DustParticleOptions(new Vector3f(1f, 0.1f, 0.1f), 1.0f);

    public DarkLord(EntityType<? extends Monster> type, Level level) {
        super(type, level, BossEvent.BossBarColor.RED);
    }

    /**
     * Starts from Monster.m_33035_ and overrides six attributes with fixed values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22279_, 0.30)
                .m_22268_(Attributes.f_22281_, 16.0)
                .m_22268_(Attributes.f_22284_, 14.0)
                .m_22268_(Attributes.f_22278_, 0.6)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    /**
     * Calls super first so the base entries exist before the saber flag is added.
     */
    @Override protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_SABER_THROWN, false);
    }
    public boolean isSaberThrown() { return f_19804_.m_135370_(DATA_SABER_THROWN); }
    public void setSaberThrown(boolean v) { f_19804_.m_135381_(DATA_SABER_THROWN, v); }

    @Override
    public boolean m_7327_(Entity target) {
        // The extra fire and sound happen only when the base attack reports a hit.
        boolean hit = super.m_7327_(target);
        if (hit) { target.m_20254_(2); sound(SoundEvents.f_12317_, 1f, 0.6f); }
        return hit;
    }

    @Override
    protected List<Ability> createAbilities() {
        return List.of(
                new Ability(CHOKE, 160, 60) {
                    // Hold height, set in start to 2.2 above the target's m_20186_().
                    private double liftY;
                    // Needs distance under 14, m_21574_().m_148306_ for the target, and the
                    // target's m_20206_() below 4.
                    @Override public boolean canUse(LivingEntity t, double d) { return d < 14 && m_21574_().m_148306_(t) && t.m_20206_() < 4f; }
                    @Override public void start(LivingEntity t) { liftY = t.m_20186_() + 2.2; sound(SoundEvents.f_11862_, 1.5f, 0.5f); }
                    @Override public boolean tick(LivingEntity t, int tick) {
                        // Checked every tick, also after 50; the choke starts only under 14 but
                        // ends past 18, leaving room for the target to drift.
                        if (!t.m_6084_() || m_20270_(t) > 18) return false; // target died or escaped — end the choke
                        // After tick 50 lifting and damage stop, yet tick keeps returning true
                        // while the target stays alive and within 18.
                        if (tick < 50) {
                            // Closes a quarter of the gap each tick: 2.2 below the hold height
                            // gives 0.55 upward, shrinking as it nears.
                            double dy = (liftY - t.m_20186_()) * 0.25;
                            // Halves horizontal motion every tick, so sideways drift dies out
                            // while the target is held.
                            t.m_20334_(t.m_20184_().f_82479_ * 0.5, dy, t.m_20184_().f_82481_ * 0.5);
                            t.f_19864_ = true;
                            t.f_19789_ = 0f;
                            if (t instanceof Mob mob) mob.m_21573_().m_26573_();
                            // Damage lands on ticks 5, 15, 25, 35 and 45: five pulses of 3, or 4
                            // when enraged, totalling 15 or 20.
                            if (tick % 10 == 5) t.m_6469_(DamageSource.m_19367_(DarkLord.this, DarkLord.this), isEnraged() ? 4f : 3f);
                            if (tick % 2 == 0) particles(ParticleTypes.f_123762_, t.m_20182_().m_82520_(0, t.m_20206_() * 0.85, 0), 3, 0.15, 0);
                        }
                        return true;
                    }
                },
                new Ability(PUSH, 120, 20) {
                    // Needs only distance under 7, with no m_148306_ check unlike CHOKE.
                    @Override public boolean canUse(LivingEntity t, double d) { return d < 7; }
                    @Override public boolean tick(LivingEntity t, int tick) {
                        if (tick == 8) {
                            // The push direction is taken once, so every victim is tested against
                            // the same heading.
                            Vec3 look = toward(t);
                            for (LivingEntity e : victims(m_20191_().m_82377_(7, 2, 7))) {
                                // Multiplying by (1, 0, 1) drops the vertical part, so distance
                                // and direction are horizontal only.
                                Vec3 to = e.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1);
                                double dist = to.m_82553_();
                                // Keeps victims within 7.5, not directly on top (over 0.01, which
                                // also avoids normalising a zero vector), and ahead, with a dot
                                // product against look above 0.3.
                                if (dist < 7.5 && dist > 0.01 && to.m_82541_().m_82526_(look) > 0.3) {
                                    if (e.m_6469_(DamageSource.m_19367_(DarkLord.this, DarkLord.this), 6f)) {
                                        Vec3 n = to.m_82541_();
                                        // Falls off with distance: 2.2 at 1.6 blocks, 0.88 at 6.4
                                        // and about 0.58 at 7.5.
                                        double power = 2.2 * (1.2 - dist / 8.0);
                                        // Replaces the victim's motion instead of adding to it,
                                        // always with 0.45 upward.
                                        e.m_20334_(n.f_82479_ * power, 0.45, n.f_82481_ * power);
                                        e.f_19864_ = true;
                                    }
                                }
                            }
                            // Seven points along look at 1 to 7 blocks, their spread widening by
                            // 0.12 per step.
                            for (int i = 1; i <= 7; i++) {
                                Vec3 p = m_20182_().m_82520_(0, 1.2, 0).m_82549_(look.m_82490_(i));
                                particles(ParticleTypes.f_123796_, p, 4, 0.3 + i * 0.12, 0.02);
                            }
                            sound(SoundEvents.f_12049_, 1.5f, 0.6f);
                            sound(SoundEvents.f_11893_, 1.5f, 0.6f);
                        }
                        return true;
                    }
                },
                new Ability(THROW, 140, 50) {
                    // Needs distance strictly between 5 and 22 and the saber in hand.
                    @Override public boolean canUse(LivingEntity t, double d) {
                        return d > 5 && d < 22 && !isSaberThrown();
                    }
                    // The saber is a projectile: it may still fly after the
                    // target drops, so the ability keeps on ticking.
                    @Override public boolean outlivesTarget() { return true; }
                    @Override public boolean tick(LivingEntity t, int tick) {
                        if (tick == 8) {
                            // Passes the target only if m_6084_() holds, otherwise null.
                            ThrownSaberEntity s = new ThrownSaberEntity(f_19853_, DarkLord.this, t.m_6084_() ? t : null);
                            Vec3 from = m_20182_().m_82520_(0, m_20206_() * 0.6, 0);
                            s.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
                            // Straight at the target's middle.
                            Vec3 dir = t.m_20182_().m_82520_(0, t.m_20206_() * 0.5, 0).m_82546_(from).m_82541_();
                            // Launched at 1.2 along the normalised direction.
                            s.m_20256_(dir.m_82490_(1.2));
                            f_19853_.m_7967_(s);
                            // Set right after spawning; the return below reads this flag to decide
                            // whether to continue.
                            setSaberThrown(true);
                            sound(SoundEvents.f_12520_, 1.5f, 0.6f);
                        }
                        // Hold the ability open until the saber comes back.
                        return tick <= 8 || isSaberThrown();
                    }
                    // Clearing the flag here re-enables THROW, COMBO and the projectile
                    // deflection.
                    @Override public void stop() { setSaberThrown(false); }
                },
                new Ability(COMBO, 80, 24) {
                    // Only at close range under 4, and only with the saber in hand.
                    @Override public boolean canUse(LivingEntity t, double d) { return d < 4 && !isSaberThrown(); }
                    @Override public boolean tick(LivingEntity t, int tick) {
                        // Three swings 7 ticks apart; each re-faces the target and hits within
                        // 4.5, a little more than the 4 needed to start.
                        if (tick == 4 || tick == 11 || tick == 18) {
                            m_6674_(InteractionHand.MAIN_HAND);
                            faceTarget(t);
                            if (m_20270_(t) < 4.5) {
                                // 9 per swing or 11 when enraged, up to 27 or 33 over the whole
                                // combo.
                                if (t.m_6469_(DamageSource.m_19370_(DarkLord.this), isEnraged() ? 11f : 9f)) {
                                    t.m_20254_(2);
                                    Vec3 k = toward(t);
                                    // Adds 0.4 of the direction to the target sideways and 0.15
                                    // upward to the target's motion.
                                    t.m_20256_(t.m_20184_().m_82520_(k.f_82479_ * 0.4, 0.15, k.f_82481_ * 0.4));
                                    t.f_19864_ = true;
                                }
                            }
                            // Sweep and a red saber trail in front of him.
                            particles(ParticleTypes.f_123766_,
                                    m_20182_().m_82549_(toward(t).m_82490_(1.5)).m_82520_(0, 1.2, 0), 1, 0, 0);
                            particles(RED,
                                    m_20182_().m_82549_(toward(t).m_82490_(1.2)).m_82520_(0, 1.2, 0), 10, 0.5, 0);
                            // Pitch rises with each swing: 0.58, 0.72 and 0.86 at ticks 4, 11 and
                            // 18.
                            sound(SoundEvents.f_12317_, 1.2f, 0.5f + tick * 0.02f);
                        }
                        return true;
                    }
                },
                new Ability(TROOPERS, 500, 30) {
                    // Only while livingMinions() is under 3 and the target is farther than 4.
                    @Override public boolean canUse(LivingEntity t, double d) { return livingMinions() < 3 && d > 4; }
                    @Override public boolean tick(LivingEntity t, int tick) {
                        if (tick == 2) sound(SoundEvents.f_12355_, 1.5f, 0.6f);
                        if (tick == 16) {
                            // The base point is 3 blocks behind the boss, on the side away from
                            // the target.
                            Vec3 behind = m_20182_().m_82546_(toward(t).m_82490_(3));
                            for (int i = 0; i < 3; i++) {
                                // The direction turned by m_82524_(π/2) and scaled by i−1 and then
                                // 1.8 spreads the three troopers at −1.8, 0 and 1.8 across the
                                // base point.
                                Vec3 spot = behind.m_82549_(toward(t).m_82524_((float) Math.PI / 2).m_82490_(i - 1) .m_82490_(1.8));
                                particles(ParticleTypes.f_123796_, spot.m_82520_(0, 0.5, 0), 8, 0.3, 0.02);
                                // Three are summoned every time, even if some from an earlier call
                                // are still alive.
                                summon(ModEntities.STORMTROOPER.get(), spot, t);
                            }
                        }
                        return true;
                    }
                }
        );
    }

    /**
     * The random roll happens only for projectile sources while idle with the saber in hand; a
     * deflected hit returns false and never reaches super, while every other hit passes through
     * unchanged.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // While idle with the saber in hand, deflect most projectiles (60% chance).
        if (source.m_7640_() instanceof Projectile && !isUsingAbility()
                && !isSaberThrown() && f_19796_.m_188501_() < 0.6f) {
            particles(RED, m_20182_().m_82520_(0, 1.3, 0).m_82549_(m_20154_().m_82490_(0.8)), 12, 0.3, 0);
            particles(ParticleTypes.f_123797_, m_20182_().m_82520_(0, 1.3, 0), 6, 0.3, 0.2);
            sound(SoundEvents.f_12346_, 1f, 1.6f);
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override protected SoundEvent enrageSound() { return SoundEvents.f_12554_; }
    @Override protected SoundEvent m_7515_() { return SoundEvents.f_11737_; }
    @Override protected SoundEvent m_7975_(DamageSource s) { return SoundEvents.f_12008_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_11738_; }
    @Override public float m_6100_() { return 0.7f; }
}
