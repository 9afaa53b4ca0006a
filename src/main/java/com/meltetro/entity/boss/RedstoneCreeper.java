/*
 * An arena boss that holds a middle distance from its target and runs four timed abilities, keyed
 * by the ARC, MINES, DETONATE and CHAIN ids. The abilities are a chained redstone zap, a series of
 * mines, a blast centred on itself, and a line of explosions toward the target that only runs once
 * enraged. KeepDistanceGoal handles movement and re-plans every 15 ticks. Each ability's tick
 * callback fires its effects at fixed tick offsets. swell turns the detonation's progress into a
 * 0–1 value that reaches 1 on the same tick the blast fires.
 */
package com.meltetro.entity.boss;

import com.mojang.math.Vector3f;
import com.meltetro.entity.projectile.RedstoneMineEntity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Erratic ranged caster: arcs of redstone lightning, redstone mines, a big
 *  charge-and-blast detonation, and a line of explosions toward the target once enraged. */
public class RedstoneCreeper extends ArenaBoss {

    /**
     * Ability ids handed to each Ability; swell compares getAnimId against DETONATE, so these
     * values must stay distinct.
     */
    public static final int ARC = 1;
    public static final int MINES = 2;
    public static final int DETONATE = 3;
    public static final int CHAIN = 4;

    /**
     * Red dust at scale 1.2, shared by zap, the detonation burst and the client-side ambient
     * particles in m_8107_.
     */
    public static final DustParticleOptions RED =
            new DustParticleOptions(new Vector3f(1.0F, 0.15F, 0.1F), 1.2F);

    public RedstoneCreeper(EntityType<? extends Monster> type, Level level) {
        super(type, level, BossEvent.BossBarColor.RED);
    }

    /**
     * Starts from the Monster base builder and overrides six attributes with chained m_22268_
     * calls.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 220.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22284_, 6.0D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(Attributes.f_22277_, 40.0D);
    }

    /** Keeps range: strafes at mid distance, closes when far, backs off when too close. */
    @Override
    protected Goal createMeleeGoal() {
        return new KeepDistanceGoal();
    }

    /**
     * Inner class, so it reads the boss's target, look control, navigation and random source
     * directly instead of holding references.
     */
    class KeepDistanceGoal extends Goal {
        /**
         * Ticks left before the next movement decision; starting at 0 makes the first m_8037_
         * decide at once, since --repath gives -1.
         */
        private int repath;

        KeepDistanceGoal() { m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK)); }

        /**
         * Runs only while a target exists and passes m_6084_; m_8037_ still null-checks because
         * the target can change between calls.
         */
        @Override public boolean m_8036_() {
            LivingEntity target = m_5448_();
            return target != null && target.m_6084_();
        }

        @Override public boolean m_183429_() { return true; }

        @Override public void m_8037_() {
            LivingEntity target = m_5448_();
            if (target == null) return;
            // Facing is refreshed every tick, even on ticks that skip re-planning, so the boss
            // keeps turning toward a moving target.
            m_21563_().m_24960_(target, 30.0F, 30.0F);
            // After a decision repath is 15, the next 14 ticks return here, and the 15th decides
            // again, so paths are set once every 15 ticks.
            if (--repath > 0) return;
            repath = 15;
            // Three bands: beyond 9 it walks to the target at speed 1.1, under 5 it retreats, and
            // from 5 to 9 inclusive it strafes.
            double d = m_20270_(target);
            if (d > 9.0) {
                m_21573_().m_5624_(target, 1.1);
            } else if (d < 5.0) {
                // Horizontal vector from target to boss, normalised and scaled to 5; if the boss
                // stands 3 blocks east of the target, it aims 5 blocks further east.
                Vec3 away = m_20182_().m_82546_(target.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(5.0);
                Vec3 dest = m_20182_().m_82549_(away);
                m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.2);
            } else {
                // Orbit at mid range, random circle direction.
                Vec3 side = target.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82541_()
                        .m_82524_((float) (Math.PI / 2)).m_82490_(3.0);
                // The side offset is the target direction turned a quarter circle, 3 blocks long,
                // and the coin flip is redone on every decision, so the strafe may switch sides
                // every 15 ticks.
                Vec3 dest = m_20182_().m_82549_(f_19796_.m_188499_() ? side : side.m_82490_(-1));
                m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 0.9);
            }
        }
    }

    @Override
    protected List<Ability> createAbilities() {
        // List order follows the numbered comments 0–3; each Ability also carries its own id
        // constant.
        return List.of(
                // 0 — Redstone Arc: zap the target and chain to nearby victims (more when enraged).
                new Ability(ARC, 50, 20) {
                    @Override public boolean canUse(LivingEntity t, double dist) {
                        // Needs the target within 11 blocks and passing the m_148306_ check.
                        return dist < 11.0 && RedstoneCreeper.this.m_21574_().m_148306_(t);
                    }
                    @Override public boolean tick(LivingEntity target, int tick) {
                        // Charging particles above the head on ticks 0, 2, 4 and 6; the strike
                        // itself happens only on tick 8, and every tick returns true.
                        if (tick < 8 && tick % 2 == 0) particles(ParticleTypes.f_175830_,
                                m_20182_().m_82520_(0, m_20206_() + 0.4, 0), 6, 0.4, 0.2);
                        if (tick == 8) {
                            // Build the zap path: the target, then nearby victims up to 3 in total (5 when enraged).
                            List<LivingEntity> chain = new ArrayList<>();
                            chain.add(target);
                            // The box is inflated by 11, so its corners reach farther than 11; the
                            // distance test trims it to a sphere, and contains() stops the target
                            // being added twice.
                            for (LivingEntity v : victims(m_20191_().m_82400_(11))) {
                                // The cap is checked before each add, so with a cap of 3 the chain
                                // is the target plus at most two others.
                                if (chain.size() >= (isEnraged() ? 5 : 3)) break;
                                if (!chain.contains(v) && v.m_20270_(RedstoneCreeper.this) < 11.0) chain.add(v);
                            }
                            Vec3 from = m_20182_().m_82520_(0, m_20206_() + 0.5, 0);
                            // Each link starts where the previous one ended, so the bolt runs
                            // target, then first victim, then second, and every link deals 7.
                            for (LivingEntity v : chain) {
                                Vec3 to = v.m_20182_().m_82520_(0, v.m_20206_() * 0.5, 0);
                                zap(from, to);
                                // The m_20254_(1) follow-up runs only when m_6469_ reports the hit
                                // was taken.
                                if (v.m_6469_(DamageSource.m_19367_(RedstoneCreeper.this, RedstoneCreeper.this), 7.0F)) {
                                    v.m_20254_(1);
                                }
                                from = to;
                            }
                            sound(SoundEvents.f_12089_, 1.0F, 1.6F);
                            sound(SoundEvents.f_12374_, 1.5F, 0.8F);
                            return true;
                        }
                        return true;
                    }
                },
                // 1 — Redstone Mines: drop a mine every few ticks, near the target or scattered nearby.
                new Ability(MINES, 200, 30) {
                    @Override public boolean tick(LivingEntity target, int tick) {
                        // Mines drop on ticks 6, 10, 14, 18 and 22, five in all; every other tick
                        // returns early.
                        if (tick < 6 || tick > 22 || (tick - 6) % 4 != 0) return true;
                        // Alternate: every other mine lands toward the target, the rest scatter nearby.
                        Vec3 spot = ((tick - 6) / 4 % 2 == 0 && target.m_6084_())
                                ? m_20182_().m_165921_(target.m_20182_(), 0.3 + f_19796_.m_188500_() * 0.5)
                                : nearbySpot(2.0, 7.0);
                        RedstoneMineEntity mine = new RedstoneMineEntity(f_19853_, RedstoneCreeper.this);
                        // Height ignores the spot's y and uses the floor of the boss's own y plus
                        // 0.01, so every mine sits at the boss's ground level.
                        mine.m_6034_(spot.f_82479_, Math.floor(m_20186_()) + 0.01, spot.f_82481_);
                        f_19853_.m_7967_(mine);
                        sound(SoundEvents.f_12444_, 1.0F, 0.7F);
                        return true;
                    }
                },
                // 2 — Detonate: swell up, then a big explosion around itself.
                new Ability(DETONATE, 120, 30) {
                    // Only triggers with the target under 4 blocks, so the blast is centred close
                    // to it.
                    @Override public boolean canUse(LivingEntity t, double dist) { return dist < 4.0; }
                    @Override public boolean tick(LivingEntity target, int tick) {
                        if (tick == 0) sound(SoundEvents.f_11837_, 1.5F, 0.6F);
                        // The blast at tick 24 matches the 24-tick fill in swell; radius is 3.0,
                        // or 3.6 when enraged, and BlockInteraction.NONE leaves blocks intact.
                        if (tick == 24) {   // detonate
                            f_19853_.m_46518_(RedstoneCreeper.this, m_20185_(), m_20186_() + 1, m_20189_(),
                                    isEnraged() ? 3.6F : 3.0F, false, Explosion.BlockInteraction.NONE);
                            particles(RED, m_20182_().m_82520_(0, 1, 0), 60, 2.0, 0);
                        }
                        return true;
                    }
                },
                // 3 — Chain: a line of explosions marching toward the target, one by one.
                new Ability(CHAIN, 240, 40) {
                    // Captured once in start, so the line follows where the target stood when the
                    // ability began, not where it moves afterwards.
                    private Vec3 origin = Vec3.f_82478_;
                    private Vec3 dir = Vec3.f_82478_;
                    @Override public boolean canUse(LivingEntity target, double dist) {
                        return isEnraged() && dist < 16.0;
                    }
                    @Override public void start(LivingEntity target) {
                        origin = m_20182_();
                        dir = toward(target);
                    }
                    @Override public boolean tick(LivingEntity target, int tick) {
                        // Fires on ticks 10, 15, 20, 25 and 30, giving i = 0–4 and blasts at 2.8,
                        // 5.6, 8.4, 11.2 and 14.0 blocks along dir.
                        if (tick < 10 || (tick - 10) % 5 != 0 || tick > 30) return true;
                        int i = (tick - 10) / 5;
                        Vec3 at = origin.m_82549_(dir.m_82490_(2.8 * (i + 1)));
                        f_19853_.m_46518_(RedstoneCreeper.this, at.f_82479_, at.f_82480_ + 0.5, at.f_82481_, 2.2F, false,
                                Explosion.BlockInteraction.NONE);
                        return true;
                    }
                });
    }

    /** A jagged zig-zag of redstone dust between two points. */
    private void zap(Vec3 from, Vec3 to) {
        // Particles are sent only from the server level; on the client this returns without
        // drawing.
        if (!(f_19853_ instanceof ServerLevel sl)) return;
        Vec3 d = to.m_82546_(from);
        // Four points per block with a minimum of 4; a 2.6-block link gives 10 steps and 11 points
        // including both ends, each jittered by up to ±0.15 per axis.
        int steps = Math.max(4, (int) (d.m_82553_() * 4));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / steps))
                    .m_82520_((f_19796_.m_188500_() - 0.5) * 0.3,
                         (f_19796_.m_188500_() - 0.5) * 0.3,
                         (f_19796_.m_188500_() - 0.5) * 0.3);
            sl.m_8767_(RED, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
            // Every third point also gets an f_175830_ particle, so the line has sparks along it.
            if (i % 3 == 0) sl.m_8767_(ParticleTypes.f_175830_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.05, 0.05, 0.05, 0.05);
        }
    }

    /** Immune to explosion damage. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Sources for which m_19372_ is true are refused before the base handling, which also
        // covers its own DETONATE and CHAIN blasts.
        if (source.m_19372_()) return false;
        return super.m_6469_(source, amount);
    }

    /** Heals when struck by lightning. */
    @Override
    public void m_8038_(ServerLevel level, LightningBolt bolt) {
        // Heals 20 and never calls super, so the base lightning handling does not run for this
        // boss.
        m_5634_(20.0F);
    }

    /** Fuse/swell progress for the charging animation (only during the detonation). */
    public float swell(float partialTick) {
        // Outside DETONATE this is 0; 12 ticks in with partialTick 0.5 it gives 12.5/24 ≈ 0.52,
        // and it clamps at 1 from tick 24.
        if (getAnimId() != DETONATE) return 0.0F;
        return Math.min(1.0F, (f_19797_ - animStartTick + partialTick) / 24.0F);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Only when f_46443_ is set, and on about one tick in four from m_188503_(4) == 0, one red
        // particle appears above the head.
        if (f_19853_.f_46443_ && f_19796_.m_188503_(4) == 0) {
            f_19853_.m_7106_(RED, m_20208_(0.6), m_20186_() + m_20206_() + 0.3 + f_19796_.m_188500_() * 0.3,
                    m_20262_(0.6), 0, 0, 0);
        }
    }

    @Override protected SoundEvent enrageSound() { return SoundEvents.f_11837_; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11836_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_11835_; }
    @Override public float m_6100_() { return 0.7F; }
}
