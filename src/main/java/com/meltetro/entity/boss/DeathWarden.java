/*
 * Defines an undead arena boss with a fixed stat block, four scripted abilities and ambient
 * particles. createAbilities hands the parent a list of Ability objects, each pairing a canUse
 * check on target distance (and, for the summon, enrage and minion count) with a tick script keyed
 * on the ability's tick counter. The scripts gather nearby entities through victims, then move,
 * damage or apply effects to them. The per-tick update override runs the parent update first and
 * then adds particles only when the level's f_46443_ flag is set. Sound and type overrides finish
 * the class.
 */
package com.meltetro.entity.boss;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * DEATHWARDEN — undead arena boss.
 *
 * KIT
 * - SONIC: a charged beam that strikes and knocks back everything along
 *   its line toward the target.
 * - DRAIN AURA: pulls everyone within 10 blocks close; drains health to
 *   heal himself.
 * - VOID PULSE: telegraphed expanding ring that darkens, slows and weakens.
 * - WRAITHS (enraged): summons 3 vexes.
 */
public class DeathWarden extends ArenaBoss {
    /**
     * Ability ids passed as the first Ability constructor argument; the four values are distinct.
     */
    public static final int SONIC = 1, DRAIN = 2, PULSE = 3, WRAITHS = 4;

    public DeathWarden(EntityType<? extends Monster> type, Level level) {
        super(type, level, BossEvent.BossBarColor.BLUE);
        // Assigned after the parent constructor, so this value replaces whatever the parent set.
        this.f_19793_ = 1.0f;
    }

    /**
     * Seven attribute values layered on the base monster builder; each m_22268_ call returns the
     * builder, so they chain into one result.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 400.0)
                .m_22268_(Attributes.f_22279_, 0.30)
                .m_22268_(Attributes.f_22281_, 22.0)
                .m_22268_(Attributes.f_22282_, 1.5)
                .m_22268_(Attributes.f_22284_, 12.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override
    protected List<Ability> createAbilities() {
        // List.of keeps this order (SONIC, DRAIN, PULSE, WRAITHS) and gives a list that cannot be
        // modified.
        return List.of(
                new Ability(SONIC, 120, 40) {
                    public boolean canUse(LivingEntity t, double dist) {
                        // Needs both a distance under 20 and a passing sensing check on t, so the
                        // beam is never started at a target the sensing check rejects.
                        return dist < 20 && DeathWarden.this.m_21574_().m_148306_(t);
                    }
                    public boolean tick(LivingEntity t, int tick) {
                        // Charge-up phase: the sound plays once on tick 0, and particles appear on
                        // ticks 0, 4, …, 32, which is nine bursts before the strike.
                        if (tick == 0) sound(SoundEvents.f_215772_, 3f, 0.8f);
                        if (tick < 34 && tick % 4 == 0) {
                            particles(ParticleTypes.f_235898_,
                                    m_20182_().m_82520_(0, m_20206_() * 0.55, 0), 3, 0.5, 0.02);
                        }
                        // The strike happens on tick 34 only; every other tick just returns true.
                        if (tick == 34) {
                            // beam from chest height toward the target's eyes
                            Vec3 from = m_20182_().m_82520_(0, m_20206_() * 0.6, 0);
                            // dir is normalised, so sample i sits exactly i blocks from the chest
                            // point along the line.
                            Vec3 dir = t.m_146892_().m_82546_(from).m_82541_();
                            // Adjacent samples are 1 block apart but each box is 2.4 blocks wide,
                            // so one entity usually falls in several boxes; the set makes sure it
                            // is hit once.
                            Set<LivingEntity> hit = new HashSet<>();
                            // The line is sampled from 1 to 22 blocks regardless of where the
                            // target stands, so entities beyond or beside the target inside the
                            // 1.2 radius are struck too.
                            for (int i = 1; i <= 22; i++) {
                                Vec3 p = from.m_82549_(dir.m_82490_(i));
                                if (f_19853_ instanceof ServerLevel sl) {
                                    sl.m_8767_(ParticleTypes.f_235902_, p.f_82479_, p.f_82480_,
                                            p.f_82481_, 1, 0, 0, 0, 0);
                                }
                                hit.addAll(victims(new AABB(p, p).m_82400_(1.2)));
                            }
                            for (LivingEntity v : hit) {
                                // Damage is 15 when enraged, else 12; knockback is applied only
                                // when the damage call returns true.
                                if (v.m_6469_(DamageSource.m_216876_(DeathWarden.this),
                                        isEnraged() ? 15 : 12)) {
                                    // Knockback is added to the current motion. Example: a level
                                    // beam with dir (1,0,0) adds 1.6 on x and 0.4 on y.
                                    v.m_20256_(v.m_20184_().m_82520_(dir.f_82479_ * 1.6,
                                            0.4 + dir.f_82480_ * 0.5, dir.f_82481_ * 1.6));
                                    // Set after every velocity change in this class, here and in
                                    // the drain pull.
                                    v.f_19864_ = true;
                                }
                            }
                            sound(SoundEvents.f_215771_, 3f, 0.9f);
                        }
                        return true;
                    }
                },
                new Ability(DRAIN, 200, 60) {
                    public boolean canUse(LivingEntity t, double dist) { return dist < 10; }
                    public boolean outlivesTarget() { return true; }
                    public boolean tick(LivingEntity t, int tick) {
                        if (tick == 0) sound(SoundEvents.f_215750_, 2f, 0.6f);
                        // The boss's mid-height point, used both as the pull target and as the aim
                        // of the drain particles.
                        Vec3 me = m_20182_().m_82520_(0, m_20206_() * 0.5, 0);
                        // The inflated box reaches further at its corners than at its faces, so
                        // the distance test below is what keeps the catch radius round.
                        for (LivingEntity v : victims(m_20191_().m_82400_(10))) {
                            // only victims within 10 blocks are caught
                            if (v.m_20270_(DeathWarden.this) > 10) continue;
                            // Only x and z are pulled, at 0.08 per tick; the pull is added every
                            // tick the ability runs, so it accumulates against the victim's own
                            // movement.
                            Vec3 pull = me.m_82546_(v.m_20182_()).m_82541_();
                            v.m_20256_(v.m_20184_().m_82520_(
                                    pull.f_82479_ * 0.08, 0, pull.f_82481_ * 0.08));
                            v.f_19864_ = true;
                            // Damage lands on ticks 5, 15, 25 and so on; each successful 2-point
                            // hit heals the boss 3, so two victims hit on the same tick heal 6.
                            if (tick % 10 == 5
                                    && v.m_6469_(DamageSource.m_19367_(DeathWarden.this,
                                            DeathWarden.this), 2)) {
                                DeathWarden.this.m_5634_(3);
                            }
                            // Every third tick, per victim; c points from the victim toward the
                            // boss scaled by 0.08, so the particles stream back to him.
                            if (tick % 3 == 0 && f_19853_ instanceof ServerLevel sl) {
                                Vec3 c = me.m_82546_(v.m_20182_()).m_82490_(0.08);
                                sl.m_8767_(ParticleTypes.f_235898_, v.m_20185_(),
                                        v.m_20186_() + v.m_20206_() * 0.6, v.m_20189_(),
                                        0, c.f_82479_, c.f_82480_, c.f_82481_, 1.0);
                            }
                        }
                        return true;
                    }
                },
                new Ability(PULSE, 160, 24) {
                    // Unlike SONIC, no line-of-sight check.
                    public boolean canUse(LivingEntity t, double dist) { return dist < 16; }
                    public boolean tick(LivingEntity t, int tick) {
                        // Ticks before 12 do nothing, so the cast is a wind-up; everything lands
                        // on tick 12.
                        if (tick == 12) {
                            sound(SoundEvents.f_215769_, 3f, 0.7f);
                            // Eight rings at radius 2 to 16, each with 6 points per block of
                            // radius: 12 points at r=2 up to 96 at r=16, 432 in total.
                            for (int r = 2; r <= 16; r += 2) {
                                ring(ParticleTypes.f_235900_,
                                        m_20182_().m_82520_(0, 0.2, 0), r, r * 6);
                            }
                            for (LivingEntity v : victims(m_20191_().m_82400_(16))) {
                                // Strict less-than: an entity at exactly 16 blocks is spared. The
                                // three effects last 160, 80 and 120 ticks, and the second has
                                // amplifier 1.
                                if (v.m_20270_(DeathWarden.this) < 16) {
                                    v.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 160, 0));
                                    v.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1));
                                    v.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 0));
                                }
                            }
                        }
                        return true;
                    }
                },
                new Ability(WRAITHS, 400, 30) {
                    public boolean canUse(LivingEntity t, double dist) {
                        // Fires only while enraged and with fewer than three living minions.
                        return isEnraged() && livingMinions() < 3;
                    }
                    public boolean tick(LivingEntity t, int tick) {
                        if (tick == 5) sound(SoundEvents.f_11868_, 2f, 0.5f);
                        if (tick == 15) {
                            for (int i = 0; i < 3; i++) {
                                // Each vex spawns 2 blocks up with x and z offsets in ±1.5; summon
                                // may return null, and those cases are skipped.
                                Vex vx = summon(EntityType.f_20491_, m_20182_().m_82520_(
                                        (f_19796_.m_188500_() - 0.5) * 3, 2,
                                        (f_19796_.m_188500_() - 0.5) * 3), t);
                                if (vx != null) {
                                    vx.m_33994_(DeathWarden.this);
                                    vx.m_34033_(m_20183_());
                                    // The random term is 0 to 19, so the value passed runs from
                                    // 600 to 980.
                                    vx.m_33987_(20 * (30 + f_19796_.m_188503_(20)));
                                }
                            }
                            particles(ParticleTypes.f_123746_,
                                    m_20182_().m_82520_(0, 2, 0), 30, 1.0, 0.05);
                        }
                        return true;
                    }
                }
        );
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (f_19853_.f_46443_) {
            // One-in-three chance per tick; side -1 and +1 place two puffs mirrored 0.6 either
            // side of the body yaw, 0.4 above the head.
            if (f_19796_.m_188503_(3) == 0) {
                double yaw = Math.toRadians(f_20883_);
                for (int side = -1; side <= 1; side += 2) {
                    double ox = Math.cos(yaw) * 0.6 * side;
                    double oz = Math.sin(yaw) * 0.6 * side;
                    f_19853_.m_7106_(ParticleTypes.f_123745_,
                            m_20185_() + ox, m_20186_() + m_20206_() + 0.4,
                            m_20189_() + oz, 0, 0.03, 0);
                }
            }
            // Separate one-in-five roll, so both particle kinds can appear on the same tick.
            if (f_19796_.m_188503_(5) == 0) {
                f_19853_.m_7106_(ParticleTypes.f_235898_,
                        m_20208_(0.6), m_20227_(0.5), m_20262_(0.6), 0, 0.02, 0);
            }
        }
    }

    @Override
    public MobType m_6336_() { return MobType.f_21641_; }

    @Override
    protected SoundEvent enrageSound() { return SoundEvents.f_215769_; }
    protected SoundEvent m_7515_() { return SoundEvents.f_215776_; }
    protected SoundEvent m_7975_(DamageSource src) { return SoundEvents.f_215763_; }
    protected SoundEvent m_5592_() { return SoundEvents.f_215779_; }
    protected void m_7355_(BlockPos pos, BlockState state) {
        // Step sound at volume 10 and pitch 0.8.
        m_5496_(SoundEvents.f_215773_, 10, 0.8f);
    }
    @Override
    public float m_6100_() { return 0.7f; }
}
