/*
 * Defines an arena boss that fights at range. Its movement goal keeps the target between 6 and 12
 * blocks away and throws hex potions on a cooldown. Five abilities, keyed by the ID constants, add
 * a volley, a delayed curse, minion summoning, self-healing and a teleport that leaves a lingering
 * cloud. Both the goal and the volley ability go through throwHex, which aims a HexPotionEntity
 * ahead of the target's motion. Each ability's tick gets an elapsed time and acts only at fixed
 * values of it, so its effects land at set points within a cast.
 */
package com.meltetro.entity.boss;

import com.meltetro.entity.projectile.HexPotionEntity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Wretched Witch. Keeps at range throwing hexes, curses her target, summons
 * minions, brews herself back to health, and vanishes if cornered.
 */
public class WretchedWitch extends ArenaBoss {

    /**
     * Ability IDs, each passed as the first constructor argument of exactly one Ability in
     * createAbilities.
     */
    public static final int HEX_VOLLEY = 1;
    public static final int CURSE = 2;
    public static final int SUMMON = 3;
    public static final int BREW = 4;
    public static final int VANISH = 5;

    public WretchedWitch(EntityType<? extends Monster> type, Level level) {
        // The purple colour is handed to ArenaBoss for the boss bar.
        super(type, level, BossEvent.BossBarColor.PURPLE);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Six attributes are overridden on top of the Monster base builder, and every other
        // attribute keeps the base value.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 260.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22278_, 0.4)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override
    protected Goal createMeleeGoal() {
        // The goal returned for the melee hook never strikes in melee: it keeps its distance and
        // throws potions.
        return new HexAndKeepAwayGoal();
    }

    /** Keeps between 6 and 12 blocks from the target and lobs hexes at it. */
    class HexAndKeepAwayGoal extends Goal {
        /**
         * Starts at 30, so the first throw can come no sooner than 30 ticks after the goal starts.
         */
        private int throwCooldown = 30;
        /**
         * Starts at 0, so the first tick recomputes movement at once (the pre-decrement gives -1).
         */
        private int repath;

        HexAndKeepAwayGoal() {
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        /**
         * The goal can start only while a target exists and passes its m_6084_ check.
         */
        public boolean m_8036_() {
            LivingEntity t = m_5448_();
            return t != null && t.m_6084_();
        }

        public boolean m_183429_() {
            return true;
        }

        /**
         * Each tick turns to face the target. Every 15 ticks it picks one of three movements by
         * distance band. The throw cooldown counts down independently of the movement choice.
         */
        public void m_8037_() {
            LivingEntity target = m_5448_();
            if (target == null) return;
            m_21563_().m_24960_(target, 30.0f, 30.0f);
            double distance = m_20270_(target);

            if (--repath <= 0) {
                repath = 15;
                // Approaching wins over retreating whenever sight is lost, even inside 6 blocks,
                // so a hidden target is chased rather than fled.
                if (distance > 12.0 || !m_21574_().m_148306_(target)) {
                    m_21573_().m_5624_(target, 1.0);          // close in for range and line-of-sight
                } else if (distance < 6.0) {
                    // The offset from target to witch is flattened, normalised and stretched to 6
                    // blocks. Example: witch at (0,0,0) and target at (3,0,4) give (-3,0,-4), then
                    // (-0.6,0,-0.8), then (-3.6,0,-4.8). The witch retreats to that spot at speed
                    // 1.15.
                    Vec3 away = m_20182_().m_82546_(target.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(6.0);
                    m_21573_().m_26519_(m_20185_() + away.f_82479_, m_20186_(), m_20189_() + away.f_82481_, 1.15);
                } else {
                    m_21573_().m_26573_();                    // hold position while casting
                }
            }
            // The cooldown keeps counting below zero while the target is out of range or unseen,
            // so a throw fires on the first tick both conditions hold again.
            if (--throwCooldown <= 0 && distance < 20.0 && m_21574_().m_148306_(target)) {
                // The reset value is 30 ticks when enraged and 45 otherwise. The hex index is
                // drawn with bound 4, giving 0 to 3.
                throwCooldown = isEnraged() ? 30 : 45;
                throwHex(target, f_19796_.m_188503_(4));
            }
        }
    }

    private void throwHex(LivingEntity target, int hex) {
        HexPotionEntity potion = new HexPotionEntity(f_19853_, this, hex);
        // The potion starts at three quarters of the witch's height.
        Vec3 from = m_20182_().m_82520_(0.0, m_20206_() * 0.75, 0.0);
        potion.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        // Lead the throw on the target's velocity.
        Vec3 to = target.m_20182_().m_82549_(target.m_20184_().m_82490_(6.0))
                .m_82520_(0.0, target.m_20206_() * 0.3, 0.0);
        // The aim point is the target's position plus six times its current velocity, raised to
        // 30% of its height.
        double dxL = to.f_82479_ - from.f_82479_;
        double dzL = to.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dxL * dxL + dzL * dzL);
        // The vertical aim gets an extra 0.2 per block of horizontal distance to arc the throw.
        // For example, a target 10 blocks away at the same height gets a vertical component of
        // about 2.0.
        potion.m_6686_(dxL, to.f_82480_ - from.f_82480_ + horizontal * 0.2, dzL, 0.85f, 6.0f);
        f_19853_.m_7967_(potion);
        // The main-hand swing is purely visual, and the pitch varies between 0.8 and 1.0.
        m_6674_(InteractionHand.MAIN_HAND);
        sound(SoundEvents.f_12553_, 1.0f, 0.8f + f_19796_.m_188501_() * 0.2f);
    }

    @Override
    protected List<Ability> createAbilities() {
        return List.of(
                // ---- Hex Volley: 3 potions (4 when enraged) spread across the target and nearby marks ----
                new Ability(HEX_VOLLEY, 80, 30) {
                    public boolean canUse(LivingEntity t, double d) {
                        // The volley is allowed only between 4 and 22 blocks, a wider band than
                        // the goal's 20-block throw range.
                        return d > 4.0 && d < 22.0;
                    }
                    public boolean tick(LivingEntity t, int time) {
                        // Throws come at times 8, 16 and 24, plus 28 when enraged. That gives 3
                        // potions, or 4 when enraged.
                        if (time == 8 || time == 16 || time == 24 || (isEnraged() && time == 28)) {
                            // The nearby victims are copied into a new list so it can be
                            // reordered. Removing and re-inserting t puts the target first without
                            // a duplicate, even if it was not among the victims.
                            List<LivingEntity> marks = new ArrayList<>(victims(m_20191_().m_82400_(20.0)));
                            marks.remove(t);
                            marks.add(0, t);
                            // The index is ((time-8)/8) modulo the list size. Times 8, 16, 24 and
                            // 28 give 0, 1, 2 and 2. With only the target present, every potion
                            // goes to it. With two marks, the order is target, other, target,
                            // target.
                            LivingEntity aim = marks.get(((time - 8) / 8) % marks.size());
                            // The hex kind is (time/8)%4, so times 8, 16, 24 and 28 throw kinds 1,
                            // 2, 3 and 3.
                            throwHex(aim, (time / 8) % 4);
                        }
                        return true;
                    }
                },
                // ---- Curse: particle spiral around the target, then debuffs and magic damage ----
                new Ability(CURSE, 160, 40) {
                    public boolean canUse(LivingEntity t, double d) {
                        // The curse needs the target within 16 blocks and in the same sight check
                        // the goal uses.
                        return d < 16.0 && m_21574_().m_148306_(t);
                    }
                    public boolean tick(LivingEntity t, int time) {
                        if (time == 0) sound(SoundEvents.f_11867_, 1.5f, 0.6f);
                        // For the first 20 ticks, particles trace a spiral around the target. The
                        // angle advances 0.6 radians per tick at a radius of 1.2, and the spiral
                        // climbs 0.1 per tick, 1.9 blocks in all. Particles are sent only from a
                        // ServerLevel.
                        if (time < 20 && f_19853_ instanceof ServerLevel s) {
                            double a = time * 0.6;
                            s.m_8767_(ParticleTypes.f_123771_, t.m_20185_() + Math.cos(a) * 1.2,
                                    t.m_20186_() + time * 0.1, t.m_20189_() + Math.sin(a) * 1.2, 2, 0.05, 0.05, 0.05, 0.0);
                        }
                        // The payload lands once, at time 20, and only if the target still passes
                        // m_6084_. It applies three effects, each crediting the witch as source,
                        // then deals 4 damage.
                        if (time == 20 && t.m_6084_()) {
                            t.m_147207_(new MobEffectInstance(MobEffects.f_19620_, 30, 2), WretchedWitch.this);
                            t.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 80, 1), WretchedWitch.this);
                            t.m_147207_(new MobEffectInstance(MobEffects.f_19619_, 80, 0), WretchedWitch.this);
                            t.m_6469_(DamageSource.m_19367_(WretchedWitch.this, WretchedWitch.this), 4.0f);
                            particles(ParticleTypes.f_123771_, t.m_20182_().m_82520_(0.0, 1.0, 0.0), 30, 0.5, 0.1);
                            sound(SoundEvents.f_12549_, 1.5f, 0.7f);
                        }
                        return true;
                    }
                },
                // ---- Summon: two minions nearby, two more from above when enraged ----
                new Ability(SUMMON, 400, 40) {
                    public boolean canUse(LivingEntity t, double d) {
                        // Summoning is allowed only while fewer than 3 minions are alive. One cast
                        // adds 2, or 4 when enraged, so the count can rise above 3.
                        return livingMinions() < 3;
                    }
                    public boolean tick(LivingEntity t, int time) {
                        if (time == 4) sound(SoundEvents.f_11868_, 1.5f, 0.7f);
                        // A particle ring appears at times 0, 3, 6 and so on up to 18, seven rings
                        // in all, before the minions appear at time 20.
                        if (time < 20 && time % 3 == 0) {
                            ring(ParticleTypes.f_123771_, m_20182_().m_82520_(0.0, 0.2, 0.0), 2.5, 16);
                        }
                        if (time == 20) {
                            for (int i = 0; i < 2; i++) summon(EntityType.f_20530_, nearbySpot(1.5, 3.5), t);
                            if (isEnraged()) {
                                // Enraged extras appear 5 blocks above the witch, offset up to 2
                                // blocks on each horizontal axis.
                                for (int i = 0; i < 2; i++) summon(EntityType.f_20509_,
                                        m_20182_().m_82520_((f_19796_.m_188500_() - 0.5) * 4.0, 5.0,
                                                (f_19796_.m_188500_() - 0.5) * 4.0), t);
                            }
                        }
                        return true;
                    }
                },
                // ---- Self-Brew: heal and gain regeneration and resistance ----
                new Ability(BREW, 300, 32) {
                    public boolean canUse(LivingEntity t, double d) {
                        // The brew is allowed only while m_21223_ is below 70% of m_21233_ and the
                        // target is more than 5 blocks away.
                        return m_21223_() < m_21233_() * 0.70f && d > 5.0;
                    }
                    // This returns true, as does the Vanish ability.
                    public boolean outlivesTarget() {
                        return true;
                    }
                    public boolean tick(LivingEntity t, int time) {
                        if (time == 6) sound(SoundEvents.f_12551_, 1.2f, 0.8f);
                        if (time == 18) {
                            // The heal amount is 12% of m_21233_ and is applied once, at time 18.
                            // The two effects that follow each last 120 ticks.
                            m_5634_(m_21233_() * 0.12f);
                            m_7292_(new MobEffectInstance(MobEffects.f_19605_, 120, 1));
                            m_7292_(new MobEffectInstance(MobEffects.f_19606_, 120, 0));
                            particles(ParticleTypes.f_123748_, m_20182_().m_82520_(0.0, m_20206_() * 0.8, 0.0), 12, 0.4, 0.05);
                        }
                        return true;
                    }
                },
                // ---- Vanish: teleport away and leave a poison cloud at the old spot ----
                new Ability(VANISH, 140, 60) {
                    // This state belongs to this Ability instance, so each cast overwrites it at
                    // time 2. The cloud keeps damaging the old spot after the witch teleports.
                    private Vec3 cloud = Vec3.f_82478_;
                    public boolean canUse(LivingEntity t, double d) {
                        return d < 3.5;
                    }
                    public boolean outlivesTarget() {
                        return true;
                    }
                    public boolean tick(LivingEntity t, int time) {
                        // The cloud spot is recorded before teleporting. The witch then makes up
                        // to 10 random attempts 8 to 12 blocks away at the same height, stopping
                        // at the first one m_20984_ accepts. If all fail, she stays inside her own
                        // cloud.
                        if (time == 2) {
                            cloud = m_20182_();
                            particles(ParticleTypes.f_123755_, cloud.m_82520_(0.0, 1.0, 0.0), 40, 0.6, 0.05);
                            sound(SoundEvents.f_12052_, 1.5f, 0.7f);
                            for (int i = 0; i < 10; i++) {
                                double ang = f_19796_.m_188500_() * Math.PI * 2.0;
                                double dOut = 8.0 + f_19796_.m_188500_() * 4.0;
                                if (m_20984_(cloud.f_82479_ + Math.cos(ang) * dOut, cloud.f_82480_,
                                        cloud.f_82481_ + Math.sin(ang) * dOut, true)) break;
                            }
                        }
                        if (time >= 2) {
                            // On every even tick, six particles are scattered within 2.5 blocks
                            // horizontally of the cloud centre.
                            if (time % 2 == 0 && f_19853_ instanceof ServerLevel s) {
                                for (int i = 0; i < 6; i++) {
                                    s.m_8767_(ParticleTypes.f_123811_,
                                            cloud.f_82479_ + (f_19796_.m_188500_() - 0.5) * 5.0,
                                            cloud.f_82480_ + f_19796_.m_188500_(),
                                            cloud.f_82481_ + (f_19796_.m_188500_() - 0.5) * 5.0, 0, 0.3, 0.6, 0.1, 1.0);
                                }
                            }
                            // Damage ticks at times 10, 20 and so on. Each tick hits every victim
                            // within 3 blocks horizontally and 1.5 vertically with a 60-tick
                            // effect and 2 damage. The witch is spared the effect by her m_7301_
                            // override.
                            if (time % 10 == 0) {
                                for (LivingEntity v : victims(new AABB(cloud, cloud).m_82377_(3.0, 1.5, 3.0))) {
                                    v.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 60, 1), WretchedWitch.this);
                                    v.m_6469_(DamageSource.m_19367_(WretchedWitch.this, WretchedWitch.this), 2.0f);
                                }
                            }
                        }
                        return true;
                    }
                });
    }

    // ---- Damage & effect interactions ----

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Magic damage is halved.
        if (source.m_19387_()) amount *= 0.5f;
        // The reduced amount is passed on, so the rest of the damage handling sees half.
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        // Returning false refuses the effect before the superclass is consulted. This also shields
        // her from her own Vanish cloud.
        if (effect.m_19544_() == MobEffects.f_19614_) return false; // immune to poison
        return super.m_7301_(effect);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The particle is spawned only when the level's f_46443_ flag is set, on about one call in
        // five. It appears at 0.9 to 1.1 of the witch's height.
        if (f_19853_.f_46443_ && f_19796_.m_188503_(5) == 0) {
            f_19853_.m_7106_(ParticleTypes.f_123771_, m_20208_(0.6), m_20227_(0.9 + f_19796_.m_188500_() * 0.2),
                    m_20262_(0.6), 0.0, 0.02, 0.0);
        }
    }

    @Override
    protected SoundEvent enrageSound() {
        // This reuses the same sound that plays when the Curse lands.
        return SoundEvents.f_12549_;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12548_;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12552_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12550_;
    }

    public float m_6100_() {
        return 0.75f;
    }
}
