/*
 * Defines an arena boss whose combat is a list of four abilities handed to the ArenaBoss base
 * through createAbilities. Each ability is gated by a canUse check on the target and its distance,
 * and is driven by a tick callback with a rising step counter. A synced burrowed flag, changed
 * only through setBurrowed, links the Burrow ability to m_6469_, which rejects all damage but one
 * source while the flag is set. isEnraged raises minion counts and eruption damage, and onEnrage
 * adds a one-time speed modifier.
 */
package com.meltetro.entity.boss;

import com.meltetro.entity.projectile.StoneSpitEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * THE GROWN SILVERFISH — an arthropod arena boss.
 *
 *  - Its bites apply a short debuff to the target.
 *  - Burrow hunts you UNDER the floor, then erupts at your position.
 *  - Swarm summons Silverfish, up to a capped number of living minions.
 *  - Sweep hits everything close around it.
 *  - Stone Spit lobs a shower of stone chunks at range.
 */
public class GrownSilverfish extends ArenaBoss {

    /**
     * Ids passed as the first Ability argument run 1 to 4, while the index comments in
     * createAbilities run 0 to 3, so an id is always its list position plus one.
     */
    public static final int BURROW = 1;
    public static final int SWARM = 2;
    public static final int SWEEP = 3;
    public static final int SPIT = 4;

    /**
     * Registered against this class so the flag is carried in the entity's synced data; m_8097_
     * gives it its starting value.
     */
    private static final EntityDataAccessor<Boolean> DATA_BURROWED =
            SynchedEntityData.m_135353_(GrownSilverfish.class, EntityDataSerializers.f_135035_);
    /**
     * A fixed id lets onEnrage look the modifier up by id, so repeated enrage calls never stack
     * it.
     */
    private static final UUID FRENZY_SPEED = UUID.fromString("3a7c1e52-8d4b-4f0e-9c21-6b5d7e8f9a10");

    public GrownSilverfish(EntityType<? extends Monster> type, Level level) {
        super(type, level, BossEvent.BossBarColor.WHITE);
        this.f_19793_ = 1.0F; // steps up full blocks while walking
    }

    /**
     * Starts from the Monster defaults and overrides six attributes; the 0.30 set here is the base
     * that the enrage modifier scales.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 260.0)
                .m_22268_(Attributes.f_22279_, 0.30)
                .m_22268_(Attributes.f_22281_, 10.0)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22278_, 0.6)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defines the flag with false as its start value; isBurrowed and setBurrowed read and
        // write this entry, so it must exist first.
        this.f_19804_.m_135372_(DATA_BURROWED, false);
    }

    public boolean isBurrowed() {
        return this.f_19804_.m_135370_(DATA_BURROWED);
    }

    /**
     * The only writer of the flag, so flag and visibility change together; Burrow calls it at
     * steps 12 and 40, and its stop calls it too.
     */
    private void setBurrowed(boolean burrowed) {
        this.f_19804_.m_135381_(DATA_BURROWED, burrowed);
        m_6842_(burrowed); // invisible while underground
    }

    // While burrowed, every damage source except f_19317_ is ignored.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A false return drops the hit, so during Burrow steps 12 to 39 a melee blow does nothing,
        // while f_19317_ still passes through to the parent.
        if (isBurrowed() && source != DamageSource.f_19317_) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_7327_(Entity target) { // Infestation Bite
        boolean hit = super.m_7327_(target);
        // The effect is added only when the parent reports a hit and the target is a LivingEntity;
        // 60 is its duration in ticks, which is three seconds at 20 ticks per second.
        if (hit && target instanceof LivingEntity living) {
            living.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 60, 0), this);
        }
        return hit;
    }

    @Override
    protected List<Ability> createAbilities() {
        return List.of(
                // 0 Burrow — underground hunt, erupt at your position.
                new Ability(BURROW, 180, 60) {
                    public boolean canUse(LivingEntity t, double d) {
                        // Exclusive band, so a target at exactly 4 or 28 blocks never triggers it.
                        return d > 4 && d < 28 && GrownSilverfish.this.m_20096_();
                    }
                    // The tick body copes with a target that is no longer alive: the trail falls
                    // back to the boss's own position and the step-30 relocation is skipped.
                    public boolean outlivesTarget() { return true; }
                    public boolean tick(LivingEntity t, int step) {
                        // Steps 0, 2, 4, 6, 8 and 10 give six dust bursts before the boss goes
                        // under at step 12.
                        if (step < 12 && step % 2 == 0) particles(groundDust(),
                                GrownSilverfish.this.m_20182_().m_82520_(0, 0.2, 0), 14, 0.8, 0.1);
                        if (step == 0) sound(SoundEvents.f_11993_, 2, 0.6f);
                        if (step == 12) setBurrowed(true);
                        // dust trail under the floor toward the erupt point
                        if (step > 12 && step < 40 && step % 3 == 0) {
                            // When t.m_6084_() is false, both ends are the boss's own position, so
                            // the dust stays where the boss is.
                            Vec3 to = t.m_6084_() ? t.m_20182_() : GrownSilverfish.this.m_20182_();
                            Vec3 at = GrownSilverfish.this.m_20182_().m_165921_(to, (step - 12) / 28.0);
                            particles(groundDust(), at.m_82520_(0, 0.1, 0), 8, 0.4, 0.05);
                        }
                        if (step == 30 && t.m_6084_()) {
                            // Each horizontal axis is shifted by (r - 0.5) * 2, so r = 0.75 gives
                            // +0.5 blocks; the height is the target's, not the offset vector's.
                            Vec3 to = t.m_20182_().m_82520_((f_19796_.m_188500_() - 0.5) * 2,
                                    0, (f_19796_.m_188500_() - 0.5) * 2);
                            GrownSilverfish.this.m_6021_(to.f_82479_, t.m_20186_(), to.f_82481_);
                            // Placed after the move, so the boss does not keep walking toward a
                            // point set before the relocation.
                            GrownSilverfish.this.m_21573_().m_26573_();
                        }
                        if (step == 40) {
                            // The flag is cleared before the blast, so the boss can take damage
                            // again from the same tick it surfaces.
                            setBurrowed(false);
                            Vec3 at = GrownSilverfish.this.m_20182_();
                            // eruption: crater hit + shockwave rings, and it heals a little
                            blast(at, 3.5, isEnraged() ? 14f : 12f, 0.9, 0.5);
                            // Three rings at radius 1, 2 and 3 take 10, 20 and 30 as their last
                            // argument, so the outer rings are denser.
                            for (int r = 1; r <= 3; r++) ring(groundDust(), at, r, r * 10);
                            sound(SoundEvents.f_11913_, 1.0f, 1.3f);
                            sound(SoundEvents.f_12421_, 2, 0.5f);
                            // Heals 5% of m_21233_() once per eruption.
                            GrownSilverfish.this.m_5634_(GrownSilverfish.this.m_21233_() * 0.05f);
                        }
                        return true;
                    }
                    // Clearing here means an ability ended before step 40 never leaves the boss
                    // invisible and shielded from damage.
                    public void stop() { setBurrowed(false); }
                },
                // 1 Swarm — summons a brood of Silverfish (capped).
                new Ability(SWARM, 300, 30) {
                    public boolean canUse(LivingEntity t, double d) {
                        // The cap gates only the start; the loop still adds its full count, so 3
                        // living minions plus 4 new ones gives 7.
                        return livingMinions() < (isEnraged() ? 6 : 4);
                    }
                    public boolean tick(LivingEntity t, int step) {
                        if (step == 4) sound(SoundEvents.f_12419_, 2.5f, 0.4f);
                        if (step == 15) {
                            // Enrage is checked again at step 15, so enraging after the ability
                            // starts raises that brood from 4 to 6.
                            for (int i = 0; i < (isEnraged() ? 6 : 4); i++) {
                                Vec3 at = nearbySpot(1.5, 3.5);
                                particles(groundDust(), at.m_82520_(0, 0.2, 0), 10, 0.3, 0.05);
                                summon(EntityType.f_20523_, at, t);
                            }
                        }
                        return true;
                    }
                },
                // 2 Sweep — close-range body roll.
                new Ability(SWEEP, 120, 22) {
                    // The blast radius of 5.5 covers every distance under 5 that lets the ability
                    // start.
                    public boolean canUse(LivingEntity t, double d) { return d < 5; }
                    public boolean tick(LivingEntity t, int step) {
                        if (step == 10) {
                            blast(GrownSilverfish.this.m_20182_(), 5.5, 9f, 0.4, 1.6);
                            ring(ParticleTypes.f_123766_,
                                    GrownSilverfish.this.m_20182_().m_82520_(0, 0.6, 0), 3.0, 8);
                            sound(SoundEvents.f_12317_, 1.5f, 0.5f);
                        }
                        return true;
                    }
                },
                // 3 Stone Spit — a fan of stone chunks.
                new Ability(SPIT, 100, 16) {
                    public boolean canUse(LivingEntity t, double d) {
                        // Range band 5 to 22, plus the m_21574_().m_148306_(t) check on the
                        // target.
                        return d > 5 && d < 22 && GrownSilverfish.this.m_21574_().m_148306_(t);
                    }
                    public boolean tick(LivingEntity t, int step) {
                        if (step == 8) {
                            // The launch point is 0.6 of the boss's height up and 1.5 units along
                            // m_20154_().
                            Vec3 from = GrownSilverfish.this.m_20182_()
                                    .m_82520_(0, GrownSilverfish.this.m_20206_() * 0.6, 0)
                                    .m_82549_(GrownSilverfish.this.m_20154_().m_82490_(1.5));
                            for (int i = 0; i < 3; i++) {
                                StoneSpitEntity spit = new StoneSpitEntity(GrownSilverfish.this.f_19853_, GrownSilverfish.this);
                                spit.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
                                Vec3 to = t.m_20182_().m_82520_(0, t.m_20206_() * 0.5, 0).m_82546_(from);
                                // The vertical aim is raised by 15% of the horizontal distance; a
                                // target 10 blocks away adds 1.5 to it.
                                double h = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
                                spit.m_6686_(to.f_82479_, to.f_82480_ + h * 0.15, to.f_82481_, 1.3f,
                                        i == 0 ? 1.0f : 9.0f);
                                GrownSilverfish.this.f_19853_.m_7967_(spit);
                            }
                            sound(SoundEvents.f_12098_, 1.5f, 0.6f);
                        }
                        return true;
                    }
                }
        );
    }

    @Override
    protected void onEnrage() {
        super.onEnrage();
        AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
        // With no other modifiers, MULTIPLY_BASE at 0.25 adds 0.075 to the 0.30 base, giving
        // 0.375; a missing attribute instance skips it.
        if (speed != null && speed.m_22111_(FRENZY_SPEED) == null) {
            speed.m_22125_(new AttributeModifier(FRENZY_SPEED,
                    "Silverfish frenzy", 0.25, AttributeModifier.Operation.MULTIPLY_BASE));
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21642_;
    }

    @Override
    protected SoundEvent enrageSound() { return SoundEvents.f_12420_; }


    protected SoundEvent m_7515_() {
        return SoundEvents.f_12419_;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12421_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12420_;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        m_5496_(SoundEvents.f_12422_, 0.6f, 0.5f);
    }

    @Override
    public float m_6100_() {
        return 0.5f;
    }
}
