/*
 * Runs an arena boss with four abilities, each an anonymous Ability subclass made in
 * createAbilities and keyed by the ids QUAKE to ERUPT. Each ability answers canUse from the target
 * and a distance and may reset its own state in start. Its tick method acts only at set counter
 * values, such as the stomp at 18 or the boulder release at 16. QUAKE and ERUPT keep per-use state
 * in fields of their own. The damage override checks getAnimId against FORTIFY, so effects
 * elsewhere depend on these ids too.
 */
package com.meltetro.entity.boss;

import com.meltetro.entity.projectile.BoulderEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Bedrock Golem — a slow, heavily armoured stone colossus.
 *
 * <p><b>Abilities</b>
 * <ul>
 *   <li><b>Quake Stomp</b> — stomps the ground, sending out an expanding shockwave ring.</li>
 *   <li><b>Boulder Toss</b> — hurls a heavy boulder at the target.</li>
 *   <li><b>Fortify</b> (&lt;60% hp) — takes far reduced damage, reflects part of melee
 *       damage and slowly heals.</li>
 *   <li><b>Erupt</b> — when enraged, a line of erupting earth tears forward toward the target.</li>
 * </ul>
 */
public class BedrockGolem extends ArenaBoss {

    /**
     * Ability ids; FORTIFY is also compared with getAnimId in the damage override, so the values
     * must stay distinct.
     */
    public static final int QUAKE = 1;
    public static final int BOULDER = 2;
    public static final int FORTIFY = 3;
    public static final int ERUPT = 4;

    public BedrockGolem(EntityType<? extends Monster> type, Level level) {
        super(type, level, BossEvent.BossBarColor.PURPLE);
        this.f_19793_ = 1.5F; // wide step height to lumber over terrain
    }

    /**
     * Starts from Monster.m_33035_ and overrides eight attributes with fixed values; it is static
     * so it can be called before any golem exists.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22279_, 0.22)
                .m_22268_(Attributes.f_22281_, 20.0)
                .m_22268_(Attributes.f_22282_, 2.0)
                .m_22268_(Attributes.f_22284_, 20.0)
                .m_22268_(Attributes.f_22285_, 8.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    /**
     * Builds a new option from the m_49966_ state of Blocks.f_50752_ on every call, which during a
     * quake happens once per tick for the ring.
     */
    private BlockParticleOption bedrockDust() {
        return new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50752_.m_49966_());
    }

    @Override
    protected List<Ability> createAbilities() {
        return List.of(
                new Ability(QUAKE, 160, 40) {
                    /** Fighters already hit by this shockwave (so each is only hit once). */
                    private final Set<UUID> hit = new HashSet<>();
                    // Captured at tick 18 so the ring stays centred on the stomp point even if the
                    // golem moves afterwards.
                    private Vec3 center = Vec3.f_82478_;

                    // Needs the target closer than 9 and m_20096_() to hold for the golem itself.
                    @Override public boolean canUse(LivingEntity t, double d) { return d < 9 && m_20096_(); }

                    // Clearing the set lets fighters struck by an earlier quake be hit by this
                    // one.
                    @Override public void start(LivingEntity t) { hit.clear(); }

                    @Override public boolean tick(LivingEntity t, int tick) {
                        if (tick == 18) {
                            center = m_20182_();
                            sound(SoundEvents.f_11913_, 1.4f, 0.5f);
                            sound(SoundEvents.f_11668_, 1.0f, 0.4f);
                            particles(ParticleTypes.f_123813_, center, 3, 1.0, 0.0);
                        }
                        // The ring expands outward; grounded fighters on its edge are launched.
                        if (tick >= 18 && tick <= 34) {
                            // Grows 0.6 per tick from 1.0: tick 18 gives 1.0, tick 26 gives 5.8
                            // and tick 34 gives 10.6.
                            double radius = 1.0 + (tick - 18) * 0.6;
                            // Particle counts scale with the radius: at 5.8 the ground ring gets
                            // 52 and the bedrock ring 17.
                            ring(groundDust(), center, radius, (int) (radius * 9.0));
                            ring(bedrockDust(), center, radius, (int) (radius * 3.0));
                            // The box is padded one block past the radius sideways and by 2
                            // vertically; the exact ring test comes next.
                            for (LivingEntity e : victims(m_20191_().m_82377_(radius + 1.0, 2.0, radius + 1.0))) {
                                // Measures to the centre's first and third coordinates while
                                // passing the victim's own m_20186_() as the middle one, then
                                // takes the square root of the result.
                                double d = Math.sqrt(e.m_20275_(center.f_82479_, e.m_20186_(), center.f_82481_));
                                // A fighter must lie within 0.9 of the ring edge (radius 5.8
                                // accepts 4.9 to 6.7), pass m_20096_(), and be new to hit; because
                                // hit.add runs before the damage call, its UUID is kept even when
                                // damage returns false, so it is not tried again.
                                if (Math.abs(d - radius) < 0.9 && e.m_20096_() && hit.add(e.m_20148_())
                                        && e.m_6469_(DamageSource.m_19370_(BedrockGolem.this), 10f)) {
                                    // Adds 0.65 upward to its current motion only when the damage
                                    // call succeeded, and sets f_19864_ on the victim.
                                    e.m_20256_(e.m_20184_().m_82520_(0, 0.65, 0));
                                    e.f_19864_ = true;
                                }
                            }
                        }
                        return true;
                    }
                },
                new Ability(BOULDER, 120, 30) {
                    // Accepts only targets farther than 6 and closer than 30, and only when
                    // m_21574_().m_148306_ passes for the target.
                    @Override public boolean canUse(LivingEntity t, double d) { return d > 6 && d < 30 && m_21574_().m_148306_(t); }
                    @Override public boolean tick(LivingEntity t, int tick) {
                        if (tick == 4) { sound(SoundEvents.f_12442_, 1.5f, 0.5f); particles(groundDust(), m_20182_().m_82520_(0, 0.5, 0), 20, 1, 0.1); }
                        if (tick == 16) {
                            BoulderEntity b = new BoulderEntity(f_19853_, BedrockGolem.this);
                            // The boulder starts 0.6 above m_20206_() measured from the golem's
                            // position.
                            Vec3 from = m_20182_().m_82520_(0, m_20206_() + 0.6, 0);
                            b.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
                            // Lead the target by its current motion so the arc lands near it.
                            Vec3 aim = t.m_20182_().m_82549_(t.m_20184_().m_82490_(10.0));
                            // The aim point is the target's position plus ten times its current
                            // motion.
                            double dx = aim.f_82479_ - from.f_82479_, dz = aim.f_82481_ - from.f_82481_;
                            double horiz = Math.sqrt(dx * dx + dz * dz);
                            // Horizontal distance divided by 1.1, floored at 8: a 22-block throw
                            // takes 20 ticks, while a 5-block throw still takes 8.
                            double flightTime = Math.max(8.0, horiz / 1.1); // ticks in the air
                            // Covers the height gap over the flight time plus 0.025 per tick of
                            // flight, so a 20-tick throw at equal height starts at 0.5 upward.
                            double vy = (aim.f_82480_ - from.f_82480_) / flightTime + 0.025 * flightTime;
                            // Spreads the horizontal offset evenly: a 22-block throw over 20 ticks
                            // moves 1.1 per tick.
                            b.m_20334_(dx / flightTime, vy, dz / flightTime);
                            f_19853_.m_7967_(b);
                            sound(SoundEvents.f_12057_, 1.5f, 0.5f);
                        }
                        return true;
                    }
                },
                new Ability(FORTIFY, 360, 80) {
                    // Available whenever m_21223_() is under 60% of m_21233_(); against 500, a
                    // value of 299 qualifies and 300 does not.
                    @Override public boolean canUse(LivingEntity t, double d) { return m_21223_() < m_21233_() * 0.6f; }
                    @Override public boolean outlivesTarget() { return true; } // a root-and-mend can outlast a vanished target
                    @Override public boolean tick(LivingEntity t, int tick) {
                        if (tick == 0) sound(SoundEvents.f_12376_, 1.5f, 0.6f);
                        // Rings every 4 ticks at 1.5 above the golem; m_5634_(4f) runs every 20
                        // ticks, starting at tick 0.
                        if (tick % 4 == 0) ring(ParticleTypes.f_123789_, m_20182_().m_82520_(0, 1.5, 0), 1.8, 14);
                        if (tick % 20 == 0) m_5634_(4f);
                        return true;
                    }
                },
                new Ability(ERUPT, 200, 44) {
                    // Both are fixed in start, so the line of spikes keeps its heading even if the
                    // target moves.
                    private Vec3 dir = Vec3.f_82478_;
                    private Vec3 origin = Vec3.f_82478_;
                    @Override public boolean canUse(LivingEntity t, double d) { return isEnraged() && d < 20; }
                    @Override public void start(LivingEntity t) { origin = m_20182_(); dir = toward(t); }
                    @Override public boolean tick(LivingEntity t, int tick) {
                        // Fires only on ticks 10, 13, …, 34: at least tick 10, a multiple of 3
                        // beyond it, and index at most 8, giving nine spikes.
                        if (tick < 10 || (tick - 10) % 3 != 0 || (tick - 10) / 3 > 8) return true;
                        int i = (tick - 10) / 3;
                        // Spike i lands 2.5 + 2.2·i along dir, from 2.5 for the first to 20.1 for
                        // the ninth.
                        Vec3 p = origin.m_82549_(dir.m_82490_(2.5 + i * 2.2));
                        BlockPos bp = new BlockPos(p).m_7495_();
                        BlockState state = f_19853_.m_8055_(bp);
                        if (state.m_60795_()) state = Blocks.f_50069_.m_49966_();
                        // Each spike shows the block beneath it, falling back to stone over air.
                        particles(new BlockParticleOption(ParticleTypes.f_123794_, state), p.m_82520_(0, 0.5, 0), 30, 0.6, 0.3);
                        particles(ParticleTypes.f_123797_, p.m_82520_(0, 1, 0), 10, 0.4, 0.4);
                        blast(p, 1.8, 9f, 0.9, 0.2);   // erupting spike
                        sound(SoundEvents.f_144126_, 1.5f, 0.6f);
                        return true;
                    }
                }
        );
    }

    /** Fortify: reflect 30% of non-projectile damage onto the attacker and take only 20%. */
    @Override
    public boolean m_6469_(DamageSource source, float amt) {
        // Reflection goes only to a living, non-projectile source that canHarm accepts, and is
        // worked out from the full amount before the cut: 50 incoming reflects 15 and lets 10
        // through.
        if (getAnimId() == FORTIFY) {
            Entity attacker = source.m_7640_();
            if (attacker instanceof LivingEntity le && !(attacker instanceof Projectile) && canHarm(le)) {
                le.m_6469_(DamageSource.m_19335_(this), amt * 0.30f);
            }
            // Shown on every hit during FORTIFY, including hits where nothing is reflected.
            particles(ParticleTypes.f_123808_, m_20182_().m_82520_(0, 2, 0), 8, 0.6, 0.2);
            amt *= 0.20f;   // take only 20% from everything (projectiles included)
        }
        return super.m_6469_(source, amt);
    }

    /**
     * Runs the base step first, then emits a particle only when f_19853_.f_46443_ holds, the golem
     * is enraged and f_19796_.m_188503_(3) returns 0.
     */
    @Override public void m_8107_() {
        super.m_8107_();
        if (f_19853_.f_46443_ && isEnraged() && f_19796_.m_188503_(3) == 0)
            f_19853_.m_7106_(ParticleTypes.f_123760_, m_20208_(1.0), m_20187_(), m_20262_(1.0), 0, 0, 0);
    }

    @Override protected SoundEvent enrageSound() { return SoundEvents.f_12563_; }
    @Override protected SoundEvent m_7975_(DamageSource s) { return SoundEvents.f_12008_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12059_; }
    /**
     * Ignores both its position and block arguments and always plays the same sound at fixed
     * volume and pitch.
     */
    @Override protected void m_7355_(BlockPos p, BlockState b) { m_5496_(SoundEvents.f_12010_, 1.6f, 0.5f); }
    @Override public float m_6100_() { return 0.5f; }
}
