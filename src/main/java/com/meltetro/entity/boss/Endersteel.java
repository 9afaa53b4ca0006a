/*
 * Endersteel is an ArenaBoss subclass built around teleporting through blinkTo. Both the BLINK
 * ability and the m_6469_ override use blinkTo, the override to dodge projectile hits.
 * createAbilities adds a pull-and-detonate rift and a burst of homing ShulkerBullets. Each
 * ability's tick acts on particular values of its time counter, and enraged state raises damage
 * values and adds a second strike to BLINK.
 */
package com.meltetro.entity.boss;

import java.util.List;

import net.minecraft.core.Direction;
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Dimensional assassin boss; teleports around the arena and dodges projectiles by blinking away. */
public class Endersteel extends ArenaBoss {

    public static final int BLINK = 1, RIFT = 2, BOLTS = 3;

    public Endersteel(EntityType<? extends Monster> type, Level level) {
        super(type, level, BossEvent.BossBarColor.PURPLE);
        this.f_19793_ = 1.0f;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 350)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22281_, 15)
                .m_22268_(Attributes.f_22284_, 16)
                .m_22268_(Attributes.f_22278_, 0.7)
                .m_22268_(Attributes.f_22277_, 48);
    }

    // blink: teleport to the spot, with particles and sound at both ends
    private void blinkTo(Vec3 at) {
        // The origin is saved before teleporting, so departure effects play where the boss was.
        // When m_20984_ returns false nothing is shown, and the boss stays put. The dodge code in
        // m_6469_ detects success by comparing positions, because this method returns nothing.
        Vec3 from = m_20182_();
        if (!this.m_20984_(at.f_82479_, at.f_82480_, at.f_82481_, true)) return;
        particles(ParticleTypes.f_123760_, from.m_82520_(0, 1.5, 0), 40, 0.5, 0.5);
        particles(ParticleTypes.f_123789_, m_20182_().m_82520_(0, 1.5, 0), 30, 0.5, 0.1);
        f_19853_.m_6263_(null, from.f_82479_, from.f_82480_, from.f_82481_, SoundEvents.f_11852_, m_5720_(), 1f, 0.7f);
        sound(SoundEvents.f_11852_, 1f, 0.7f);
    }

    @Override
    protected List<Ability> createAbilities() {
        return List.of(
                // BLINKSTRIKE — blink behind the target and cut
                new Ability(BLINK, 100, 22) {
                    @Override public boolean canUse(LivingEntity t, double dist) { return dist > 4 && dist < 32; }
                    @Override public boolean tick(LivingEntity t, int time) {
                        if (time == 4) {
                            // The point is 2.5 blocks behind the target along its m_20154_ vector,
                            // flattened to horizontal. A target facing (0, 0.5, 1) gives the point
                            // 2.5 blocks toward −z.
                            Vec3 behind = t.m_20182_().m_82546_(t.m_20154_().m_82542_(1, 0, 1)
                                    .m_82541_().m_82490_(2.5));
                            blinkTo(behind);
                            faceTarget(t);
                        }
                        if (time == 10) {
                            // The cut lands only if the target is still within 4.5 blocks six
                            // ticks after the blink, and m_6469_ accepts 14 damage (17 enraged).
                            // Knockback is then 0.8 × toward(t) horizontally plus 0.3 up.
                            m_6674_(InteractionHand.MAIN_HAND);
                            if (m_20270_(t) < 4.5 && t.m_6469_(DamageSource.m_19370_(Endersteel.this),
                                    isEnraged() ? 17 : 14)) {
                                Vec3 k = toward(t);
                                t.m_20256_(t.m_20184_().m_82520_(k.f_82479_ * 0.8, 0.3, k.f_82481_ * 0.8));
                                t.f_19864_ = true;
                                particles(ParticleTypes.f_123766_, t.m_20182_().m_82520_(0, 1, 0), 1, 0, 0);
                            }
                            sound(SoundEvents.f_12316_, 1.2f, 0.6f);
                        }
                        // Enraged follow-up at time 16: a flat 10 damage within 6 blocks, with no
                        // knockback.
                        if (isEnraged() && time == 16 && t.m_6084_() && m_20270_(t) < 6) {
                            m_6674_(InteractionHand.OFF_HAND);
                            t.m_6469_(DamageSource.m_19370_(Endersteel.this), 10);
                        }
                        return true;
                    }
                },
                // RIFT — pull nearby entities toward a rift point, then detonate the rift
                new Ability(RIFT, 200, 60) {
                    private Vec3 rift = Vec3.f_82478_;
                    @Override public boolean canUse(LivingEntity t, double dist) { return dist < 24; }
                    @Override public boolean outlivesTarget() { return true; }
                    @Override public void start(LivingEntity t) {
                        // The rift is fixed at cast start, 1 block above the target's feet, and
                        // later ticks use this point even if the target moves.
                        rift = t.m_20182_().m_82520_(0, 1, 0);
                        sound(SoundEvents.f_11860_, 0.8f, 1.6f);
                    }
                    @Override public boolean tick(LivingEntity t, int time) {
                        if (f_19853_ instanceof ServerLevel sl) {
                            for (int i = 0; i < 6; i++) {
                                // Six particles spaced π/3 apart rotate 0.4 rad per tick. Their
                                // radius shrinks from 4 to 1.15 over 20 ticks, then jumps back to
                                // 4.
                                double a = time * 0.4 + i * Math.PI / 3, r = 4 - (time % 20) * 0.15;
                                sl.m_8767_(ParticleTypes.f_123760_, rift.f_82479_ + Math.cos(a) * r,
                                        rift.f_82480_ + (f_19796_.m_188500_() - 0.5), rift.f_82481_ + Math.sin(a) * r,
                                        1, 0, 0, 0, 0);
                            }
                            sl.m_8767_(ParticleTypes.f_123789_, rift.f_82479_, rift.f_82480_, rift.f_82481_, 3, 0.2, 0.2, 0.2, 0.02);
                        }
                        // The box reaches 7 on each axis, so its corners lie beyond 7; the
                        // distance check keeps a sphere. Skipping anything under 0.3 avoids
                        // normalising a near-zero vector. The pull is 0.16 toward the rift, with
                        // its vertical part cut to 0.3 of that.
                        for (LivingEntity e : victims(new AABB(rift, rift).m_82400_(7))) {
                            Vec3 pull = rift.m_82546_(e.m_20182_());
                            double d = pull.m_82553_();
                            if (d > 7 || d < 0.3) continue;
                            Vec3 v = pull.m_82541_().m_82490_(0.16);
                            e.m_20256_(e.m_20184_().m_82520_(v.f_82479_, v.f_82480_ * 0.3, v.f_82481_));
                            e.f_19864_ = true;
                            // Two damage on each multiple of 10 while inside the pull range.
                            if (time % 10 == 0)
                                e.m_6469_(DamageSource.m_19367_(Endersteel.this, Endersteel.this), 2);
                        }
                        // Detonation on time 58, at 8 power or 11 when enraged.
                        if (time == 58) {
                            particles(ParticleTypes.f_123789_, rift, 80, 1, 0.3);
                            sound(SoundEvents.f_11913_, 1f, 1.5f);
                            blast(rift, 4, isEnraged() ? 11f : 8f, 0.6, 0.8);
                        }
                        return true;
                    }
                },
                // VOIDBOLTS — homing shulker bullets at the target, then at other nearby entities
                new Ability(BOLTS, 140, 30) {
                    @Override public boolean canUse(LivingEntity t, double dist) { return dist < 24; }
                    @Override public boolean tick(LivingEntity t, int time) {
                        // Bullets fire at times 6, 12, 18 and 24, four in all.
                        if (time >= 6 && (time - 6) % 6 == 0 && time <= 24) {
                            List<LivingEntity> targets = victims(m_20191_().m_82400_(24));
                            // The target is moved to the front of the list, whether or not victims
                            // included it. Index (time − 6) / 6 is clamped to the last entry, so
                            // with only the target and one other nearby entity, bullets go to the
                            // target, then the other one three times.
                            targets.remove(t); targets.add(0, t);
                            LivingEntity aim = targets.get(Math.min(targets.size() - 1, (time - 6) / 6));
                            if (aim.m_6084_()) {
                                ShulkerBullet bullet = new ShulkerBullet(
                                        f_19853_, Endersteel.this, aim, Direction.Axis.Y);
                                bullet.m_6034_(m_20185_(), m_20227_(0.7), m_20189_());
                                f_19853_.m_7967_(bullet);
                                sound(SoundEvents.f_12417_, 1.2f, 0.8f);
                            }
                        }
                        return true;
                    }
                });
    }

    // dodge: sometimes blink away from projectiles instead of taking the hit
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The dodge is tried only for projectile sources, outside abilities, when m_188501_() is
        // below 0.5, and not on the f_46443_ side. Up to 8 random spots within ±6 blocks are
        // tried. The first blink that changes position returns false, so the hit is not applied;
        // if all 8 fail, damage goes through super as usual.
        if (source.m_7640_() instanceof Projectile
                && !isUsingAbility() && f_19796_.m_188501_() < 0.5f && !f_19853_.f_46443_) {
            for (int i = 0; i < 8; i++) {    // keep trying different spots until a blink succeeds
                Vec3 spot = m_20182_().m_82520_((f_19796_.m_188500_() - 0.5) * 12, 0, (f_19796_.m_188500_() - 0.5) * 12);
                Vec3 before = m_20182_();
                blinkTo(spot);
                if (!m_20182_().equals(before)) return false;
            }
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Two particles per call, only on the f_46443_ side, with random horizontal drift and a
        // downward vertical velocity.
        if (f_19853_.f_46443_) {
            for (int i = 0; i < 2; i++)
                f_19853_.m_7106_(ParticleTypes.f_123760_, m_20208_(0.5), m_20187_() - 0.25, m_20262_(0.5),
                        (f_19796_.m_188500_() - 0.5) * 2, -f_19796_.m_188500_(), (f_19796_.m_188500_() - 0.5) * 2);
        }
    }

    @Override protected SoundEvent enrageSound() { return SoundEvents.f_11850_; }
    @Override protected SoundEvent m_7515_() { return SoundEvents.f_11899_; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11849_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_11900_; }
    @Override public float m_6100_() { return 0.6f; }
}
