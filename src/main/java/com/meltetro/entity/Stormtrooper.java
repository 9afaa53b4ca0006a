/*
 * Defines a hostile mob that shoots BlasterBoltEntity projectiles in three-shot bursts. Goal
 * registration adds an inner BlasterAttackGoal alongside idle wandering and looking, and picks
 * targets among players, iron golems and villagers, plus whoever hurts it. Each tick, that goal
 * positions the mob relative to its current target and counts down the burst timer. Every shot
 * goes through m_6504_, which spawns the bolt and plays two sounds. The goal's burst, cooldown and
 * strafe counters live on the goal instance and are not reset when it stops.
 */
package com.meltetro.entity;

import com.meltetro.entity.projectile.BlasterBoltEntity;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Stormtrooper: blaster rifle (ranged), burst fire, targets players, iron golems and villagers.
 */
public class Stormtrooper extends Monster implements RangedAttackMob {

    public Stormtrooper(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 6;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 24.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override
    protected void m_8099_() {
        // BlasterAttackGoal sits at 2, ahead of the idle goals at 6 to 8, and claims MOVE and
        // LOOK, so those goals yield while it runs.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new BlasterAttackGoal());
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 12.0f));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Stormtrooper.class).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
    }

    /** Burst-fire controller: advances, strafes while in range, shoots bolts. */
    class BlasterAttackGoal extends Goal {
        private int cooldown = 20;   // ticks until next bolt in the burst / idle between bursts
        private int burst = 0;       // bolts left in current burst
        /**
         * Counts up each in-range tick; past 30 the strafe side flips and the count is reseeded
         * from m_188503_(10), so the switch interval varies.
         */
        private int strafeTicks = 0;
        private boolean strafeLeft = false;

        BlasterAttackGoal() { this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }

        @Override
        public boolean m_8036_() {
            LivingEntity t = Stormtrooper.this.m_5448_();
            return t != null && t.m_6084_();
        }

        @Override
        public boolean m_183429_() { return true; }

        @Override
        public void m_8056_() {
            Stormtrooper.this.m_21561_(true);
        }

        @Override
        public void m_8041_() {
            // Undoes the true passed in m_8056_ and clears the forward and sideways values the
            // tick passed to m_24988_, so the last strafe input is dropped.
            Stormtrooper.this.m_21561_(false);
            Stormtrooper.this.m_21573_().m_26573_();
            Stormtrooper.this.m_21566_().m_24988_(0, 0);
        }

        @Override
        public void m_8037_() {
            LivingEntity target = Stormtrooper.this.m_5448_();
            if (target == null) return;
            Stormtrooper.this.m_21563_().m_24960_(target, 30.0F, 30.0F);

            double dist = Stormtrooper.this.m_20270_(target);
            boolean canSee = Stormtrooper.this.m_21574_().m_148306_(target);

            if (dist <= 16.0 && canSee) {
                // In range with line of sight: hold position and strafe.
                Stormtrooper.this.m_21573_().m_26573_();
                if (++strafeTicks > 30) {
                    strafeLeft = !strafeLeft;
                    strafeTicks = Stormtrooper.this.f_19796_.m_188503_(10);
                }
                // Closes in beyond 12, backs off under 6 and holds between them: dist 14 gives
                // 0.4, dist 4 gives -0.5, and dist 9 gives 0.
                float forward = (dist > 12.0) ? 0.4F : (dist < 6.0 ? -0.5F : 0.0F);
                Stormtrooper.this.m_21566_().m_24988_(forward, strafeLeft ? 0.4F : -0.4F);
            } else {
                // Beyond 16 or without sight, the target goes to m_21573_().m_5624_ at 1.1
                // instead, and the strafe counters are left as they were.
                Stormtrooper.this.m_21573_().m_5624_(target, 1.1);
            }

            // Trace from a fresh goal: cooldown 20 counts down while burst is 0; once it reaches 0
            // with sight, burst becomes 3 and the first bolt fires on the next tick, then two more
            // follow 4 ticks apart, after which cooldown rests at 30 plus m_188503_(20).
            if (burst > 0) {
                // A burst that has started keeps firing even if sight is lost, since this branch
                // does not check canSee.
                if (--cooldown <= 0) {
                    Stormtrooper.this.m_6504_(target, 1.0F);
                    burst--;
                    cooldown = burst > 0 ? 4 : 30 + Stormtrooper.this.f_19796_.m_188503_(20);
                }
            } else if (--cooldown <= 0 && canSee) {
                burst = 3; // start a 3-shot burst
                // Zero here makes the pre-decrement in the burst branch reach -1 and fire at once
                // on the next tick.
                cooldown = 0;
            }
        }
    }

    @Override
    public void m_6504_(LivingEntity target, float power) {
        BlasterBoltEntity bolt = new BlasterBoltEntity(this.f_19853_, this, 4.0F);
        // Spawn slightly in front of the body at chest height so the
        // bolt doesn't clip into the shooter or the ground underfoot.
        Vec3 muzzle = new Vec3(
                this.m_20185_(), this.m_20227_(0.62), this.m_20189_())
                .m_82549_(this.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(0.8));
        // Aims 55% of the target's height above its position, the same fraction the flag uses for
        // its carrier.
        bolt.fire(muzzle,
                target.m_20182_().m_82520_(0, target.m_20206_() * 0.55, 0), 1.6F, 6.0F);
        this.f_19853_.m_7967_(bolt);
        // Both sounds play at the shooter's coordinates after the bolt is added, with 0.6F and
        // 0.25F as their first float argument and 2.0F as the second.
        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11933_, SoundSource.HOSTILE, 0.6F, 2.0F);
        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11705_, SoundSource.HOSTILE, 0.25F, 2.0F);
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12323_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12322_;
    }

    @Override public float m_6100_() {
        return 0.9F;
    }
}
