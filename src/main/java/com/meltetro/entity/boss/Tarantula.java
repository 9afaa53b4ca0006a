/*
 * An arena boss that can climb walls, poisons on melee hits, ignores cobweb slowdown and refuses
 * the f_19614_ effect. It runs four abilities: a leap that ends in a blast on landing, web
 * projectiles, minion summons and a poison cone. Climbing goes through DATA_CLIMBING, which is
 * registered in m_8097_, written on the server in m_8119_, and read through m_6147_ on both sides.
 * Every ability tick returns true, except the pounce, which returns false on the tick it lands.
 */
package com.meltetro.entity.boss;

import com.mojang.math.Vector3f;
import com.meltetro.entity.projectile.WebShotEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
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
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A fast wall-climber: leaps at the target and lands in a shockwave, spits web shots,
 *  summons broodlings, and sprays a cone of venom up close. Climbs walls via the
 *  {@link WallClimberNavigation}. */
public class Tarantula extends ArenaBoss {

    public static final int POUNCE = 1;
    public static final int WEB = 2;
    public static final int BROOD = 3;
    public static final int VENOM = 4;

    /**
     * Synced boolean so clients see the same climbing state the server computes; it must be
     * registered in m_8097_ before either get or set is used.
     */
    private static final EntityDataAccessor<Boolean> DATA_CLIMBING =
            SynchedEntityData.m_135353_(Tarantula.class, EntityDataSerializers.f_135035_);

    private static final DustParticleOptions GREEN =
            new DustParticleOptions(new Vector3f(0.4F, 0.9F, 0.2F), 1.0F);

    public Tarantula(EntityType<? extends Monster> type, Level level) {
        super(type, level, BossEvent.BossBarColor.RED);
        this.f_19793_ = 1.0F;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 250.0D)
                .m_22268_(Attributes.f_22279_, 0.34D)
                .m_22268_(Attributes.f_22281_, 12.0D)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22278_, 0.6D)
                .m_22268_(Attributes.f_22277_, 40.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // super runs first so the base class registers its own entries before this one, with a
        // default of false.
        this.f_19804_.m_135372_(DATA_CLIMBING, false);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // WallClimberNavigation lets paths go up walls; the climbing flag below covers the
        // movement side.
        return new WallClimberNavigation(this, level);
    }

    /** Climbing while pressed against a wall. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server writes the flag, copying f_19862_ every tick; clients get it through
        // entity data sync.
        if (!this.f_19853_.f_46443_) {
            this.f_19804_.m_135381_(DATA_CLIMBING, this.f_19862_);
        }
    }

    @Override
    public boolean m_6147_() {
        return this.f_19804_.m_135370_(DATA_CLIMBING);
    }

    /** Not slowed by cobwebs. */
    @Override
    public void m_7601_(BlockState state, Vec3 motion) {
        // For f_50033_ blocks super is skipped, so no slowdown is applied while inside them.
        if (!state.m_60713_(Blocks.f_50033_)) super.m_7601_(state, motion);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        if (hit && target instanceof LivingEntity living) {
            // Poison lasts 80 ticks at amplifier 1 and is added only when the base attack reports
            // a hit on a living target.
            living.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 80, 1), this);
        }
        return hit;
    }

    @Override
    protected List<Ability> createAbilities() {
        return List.of(
                // 0 — Pounce: leap at the target, shockwave on landing.
                new Ability(POUNCE, 100, 40) {
                    @Override public boolean canUse(LivingEntity t, double dist) {
                        // Needs a target 5 to 14 blocks away and m_20096_ true, so the leap starts
                        // from the ground.
                        return dist > 5.0 && dist < 14.0 && Tarantula.this.m_20096_();
                    }
                    @Override public boolean tick(LivingEntity target, int tick) {
                        if (tick == 6) {   // leap
                            Vec3 d = target.m_20182_().m_82546_(m_20182_());
                            // Only horizontal distance is used; speed is 0.12 per block capped at
                            // 1.6, so 10 blocks gives 1.2 and anything past about 13.3 gives 1.6,
                            // with a fixed 0.55 upward.
                            double h = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
                            double speed = Math.min(1.6, h * 0.12);
                            m_20334_(d.f_82479_ / h * speed, 0.55, d.f_82481_ / h * speed);
                            Tarantula.this.f_19812_ = true;
                            sound(SoundEvents.f_12432_, 2.0F, 0.5F);
                        }
                        // The tick > 10 guard gives four ticks after the tick-6 leap to leave the
                        // ground, so the take-off tick is not taken as a landing.
                        if (tick > 10 && m_20096_()) {   // slam
                            blast(m_20182_(), 3.0, 10.0F, 0.4, 0.6);
                            ring(groundDust(), m_20182_(), 2.5, 20);
                            sound(SoundEvents.f_12435_, 2.0F, 0.5F);
                            // Returning false here, unlike every other tick, signals that the
                            // pounce is done once the slam lands.
                            return false;
                        }
                        return true;
                    }
                },
                // 1 — Web shot: spit a web projectile (fan of three when enraged).
                new Ability(WEB, 80, 16) {
                    @Override public boolean canUse(LivingEntity t, double dist) {
                        // Range 4 to 24 blocks plus the m_148306_ check on the target.
                        return dist > 4.0 && dist < 24.0 && Tarantula.this.m_21574_().m_148306_(t);
                    }
                    @Override public boolean tick(LivingEntity target, int tick) {
                        if (tick == 8) {
                            int shots = isEnraged() ? 3 : 1;
                            for (int i = 0; i < shots; i++) {
                                WebShotEntity web = new WebShotEntity(f_19853_, Tarantula.this);
                                // Each web starts 1.2 blocks ahead along m_20154_ at 60% of body
                                // height; the aim point is the target's mid-height.
                                Vec3 from = m_20182_().m_82520_(0, m_20206_() * 0.6, 0)
                                        .m_82549_(m_20154_().m_82490_(1.2));
                                web.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
                                Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(from);
                                double h = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
                                // Adds 10% of horizontal distance to the y aim, so a 10-block shot
                                // aims 1 block higher; shot 0 uses spread 0.5, and the extra
                                // enraged shots use 8.0 and scatter around it.
                                web.m_6686_(to.f_82479_, to.f_82480_ + h * 0.1, to.f_82481_, 1.4F, i == 0 ? 0.5F : 8.0F);
                                f_19853_.m_7967_(web);
                            }
                            sound(SoundEvents.f_12098_, 1.5F, 0.5F);
                        }
                        return true;
                    }
                },
                // 2 — Broodlings: call minions from behind when enraged or below 70% health.
                new Ability(BROOD, 320, 30) {
                    @Override public boolean canUse(LivingEntity t, double dist) {
                        // Needs fewer than 4 living minions and either rage or health below 70%;
                        // at 250 max health that means under 175. With 3 alive it still casts and
                        // adds 3 more, up to 6.
                        return livingMinions() < 4 && (isEnraged() || m_21223_() < m_21233_() * 0.7F);
                    }
                    @Override public boolean tick(LivingEntity target, int tick) {
                        // Particles 1.5 blocks behind the body every 5 ticks while the 3 summons
                        // come on tick 15.
                        if (tick % 5 == 0) particles(ParticleTypes.f_123753_,
                                m_20182_().m_82520_(0, 0.6, 0).m_82546_(m_20154_().m_82490_(1.5)), 6, 0.4, 0.1);
                        if (tick == 15) {
                            for (int i = 0; i < 3; i++) {
                                // Each spawn is 2 blocks behind along m_20154_, offset up to ±1 on
                                // x and z.
                                Vec3 spawn = m_20182_().m_82546_(m_20154_().m_82490_(2.0))
                                        .m_82520_((f_19796_.m_188500_() - 0.5) * 2.0, 0, (f_19796_.m_188500_() - 0.5) * 2.0);
                                summon(EntityType.f_20554_, spawn, target);
                            }
                            sound(SoundEvents.f_12535_, 1.5F, 0.8F);
                        }
                        return true;
                    }
                },
                // 3 — Venom: a close-range spit cone of poison.
                new Ability(VENOM, 160, 20) {
                    @Override public boolean canUse(LivingEntity t, double dist) { return dist < 5.0; }
                    @Override public boolean tick(LivingEntity target, int tick) {
                        // Direction is worked out again every tick, so the particle cone tracks a
                        // target that moves during the cast.
                        Vec3 look = toward(target);
                        if (tick >= 6 && tick <= 14) {
                            for (int i = 1; i <= 5; i++) {
                                // Five puffs at 1–5 blocks along look, with spread growing from
                                // 0.32 to 0.8 to form a cone.
                                particles(GREEN, m_20182_().m_82520_(0, 0.8, 0).m_82549_(look.m_82490_(i)), 3, 0.2 + i * 0.12, 0);
                            }
                        }
                        if (tick == 8) {
                            sound(SoundEvents.f_12434_, 1.5F, 0.6F);
                            // Box candidates are kept only if their horizontal distance is under
                            // 5.5 and the dot product with look exceeds 0.4, a cone of about 66
                            // degrees to each side.
                            for (LivingEntity v : victims(m_20191_().m_82377_(5, 2, 5))) {
                                Vec3 to = v.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1);
                                if (to.m_82553_() < 5.5 && to.m_82541_().m_82526_(look) > 0.4) {
                                    // Both effects, 120 ticks each, are added only when m_6469_
                                    // reports the damage was taken.
                                    if (v.m_6469_(DamageSource.m_19370_(Tarantula.this), 4.0F)) {
                                        v.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 120, 1), Tarantula.this);
                                        v.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 120, 0), Tarantula.this);
                                    }
                                }
                            }
                        }
                        return true;
                    }
                });
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21642_;
    }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        // Immune to poison.
        return effect.m_19544_() != MobEffects.f_19614_ && super.m_7301_(effect);
    }

    @Override protected SoundEvent enrageSound() { return SoundEvents.f_12433_; }
    @Override protected SoundEvent m_7515_() { return SoundEvents.f_12432_; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12434_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12433_; }
    @Override protected void m_7355_(BlockPos pos, BlockState state) {
        // Step sound is replaced with f_12435_ at volume 0.6 and pitch 0.6.
        this.m_5496_(SoundEvents.f_12435_, 0.6F, 0.6F);
    }

    @Override public float m_6100_() { return 0.5F; }
}
