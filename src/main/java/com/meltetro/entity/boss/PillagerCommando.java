/*
 * A crossbow-armed boss mob built on ArenaBoss. It is equipped at spawn, then fights through
 * CommandoCombatGoal, which each tick chooses between pathing toward the target and strafing
 * around it, bashes at close range and fires single bolts through m_6504_ and bolt.
 * createAbilities supplies five timed attacks, each identified by one of the int constants. Each
 * attack gates itself by distance or sight in canUse and acts on fixed tick counts in tick. The
 * only state shared across abilities is ravagerCalled, which the REINFORCEMENTS ability reads and
 * sets.
 */
package com.meltetro.entity.boss;

import com.meltetro.entity.projectile.GrenadeEntity;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * Crossbow elite. Always holds a charged crossbow and fires piercing bolts,
 * fireworks and grenades. Can also call reinforcements into the fight
 * (and, once while enraged, a ravager).
 */
public class PillagerCommando extends ArenaBoss implements RangedAttackMob {

    /**
     * Ids passed as the first Ability constructor argument in createAbilities; each of the five
     * values is distinct.
     */
    public static final int RAPID_FIRE = 1;
    public static final int FIREWORKS = 2;
    public static final int GRENADE = 3;
    public static final int REINFORCEMENTS = 4;
    public static final int ROLL = 5;

    /**
     * Set by the REINFORCEMENTS ability the first time it makes its extra summon while isEnraged()
     * is true. Nothing in this class clears it, so that extra summon happens at most once per
     * instance.
     */
    private boolean ravagerCalled;

    /**
     * Hands ArenaBoss a green boss bar colour.
     */
    public PillagerCommando(EntityType<? extends Monster> type, Level level) {
        super(type, level, BossEvent.BossBarColor.GREEN);
    }

    /**
     * Starts from the Monster base builder and overrides six attributes with the literal values
     * below. Every spawn of this boss gets them.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 240.0)
                .m_22268_(Attributes.f_22279_, 0.33)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22284_, 12.0)
                .m_22268_(Attributes.f_22278_, 0.4)
                .m_22268_(Attributes.f_22277_, 48.0);
    }

    /**
     * The parent's spawn setup runs first and its result is returned unchanged. In between, a
     * fresh crossbow stack is passed through CrossbowItem.m_40884_ with true, placed in the main
     * hand, and m_21409_ is called on that slot with 0.
     */
    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, tag);
        ItemStack crossbow = new ItemStack(Items.f_42717_);
        CrossbowItem.m_40884_(crossbow, true);
        this.m_8061_(EquipmentSlot.MAINHAND, crossbow);
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        return result;
    }

    /**
     * ArenaBoss asks for a melee goal; this boss returns its combined move, bash and shoot goal
     * instead.
     */
    @Override
    protected Goal createMeleeGoal() {
        return new CommandoCombatGoal();
    }

    /**
     * Claims the MOVE and LOOK flags, so the goal selector keeps other goals that need either flag
     * from running alongside it.
     */
    class CommandoCombatGoal extends Goal {
        /**
         * Counts down every tick. Starting at 20 means the first shot is no earlier than the
         * twentieth tick of the goal.
         */
        private int shootCooldown = 20;
        /**
         * Starts at 0, so a bash is possible on the very first tick the target is within 2.8.
         */
        private int bashCooldown;
        /**
         * Counts only while strafing. After a flip it is reset to a random 0–9, so the next flip
         * comes 17 to 26 strafing ticks later.
         */
        private int strafeTicks;
        private boolean strafeLeft;

        CommandoCombatGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        /**
         * Runs only while there is a target and its m_6084_ is true.
         */
        @Override
        public boolean m_8036_() {
            LivingEntity target = PillagerCommando.this.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        /**
         * m_8041_ below undoes this call by passing false.
         */
        @Override
        public void m_8056_() {
            PillagerCommando.this.m_21561_(true);
        }

        @Override
        public void m_8041_() {
            // Stops pathing and zeroes the same forward/strafe input that m_8037_ sets, so the mob
            // does not keep sliding sideways after the goal ends.
            PillagerCommando.this.m_21561_(false);
            PillagerCommando.this.m_21573_().m_26573_();
            PillagerCommando.this.m_21566_().m_24988_(0.0F, 0.0F);
        }

        /**
         * Each tick runs in a fixed order: look at the target, maybe bash, move, then maybe shoot.
         */
        @Override
        public void m_8037_() {
            LivingEntity target = PillagerCommando.this.m_5448_();
            if (target == null) {
                return;
            }
            double dist = PillagerCommando.this.m_20270_(target);
            boolean sees = PillagerCommando.this.m_21574_().m_148306_(target);
            PillagerCommando.this.m_21563_().m_24960_(target, 30.0F, 30.0F);

            // The bash is independent of movement. After a bash the cooldown drains from 20 to 0,
            // so bashes are at least 21 ticks apart.
            if (this.bashCooldown > 0) {
                this.bashCooldown--;
            } else if (dist < 2.8) {
                PillagerCommando.this.m_6674_(InteractionHand.MAIN_HAND);
                PillagerCommando.this.m_7327_(target);
                this.bashCooldown = 20;
            }

            // When the target is beyond 16 or out of sight, the mob paths to it at speed 1.1.
            // Otherwise it stops pathing and strafes in place.
            if (dist > 16.0 || !sees) {
                PillagerCommando.this.m_21573_().m_5624_(target, 1.1);
            } else {
                PillagerCommando.this.m_21573_().m_26573_();
                if (++this.strafeTicks > 25) {
                    this.strafeLeft = !this.strafeLeft;
                    this.strafeTicks = PillagerCommando.this.f_19796_.m_188503_(10);
                }
                // Keeps range between 8 and 14. For example, dist 15 gives forward 0.5, dist 6
                // gives -0.6, and dist 10 gives 0, leaving pure sideways strafing at 0.6.
                float forward = dist > 14.0 ? 0.5F : (dist < 8.0 ? -0.6F : 0.0F);
                PillagerCommando.this.m_21566_().m_24988_(forward, this.strafeLeft ? 0.6F : -0.6F);
            }

            // The decrement runs before the sight check, so the timer keeps falling while the
            // target is hidden. A shot then fires on the first tick sight returns.
            if (--this.shootCooldown <= 0 && sees) {
                PillagerCommando.this.m_6504_(target, 1.0F);
                this.shootCooldown = PillagerCommando.this.isEnraged() ? 20 : 28;
            }
        }
    }

    /**
     * Aims from the origin m_20227_(0.7) toward a point 40% up the target's m_20206_. It then
     * fires one bolt with spread 1.0 and swings the main hand.
     */
    @Override
    public void m_6504_(LivingEntity target, float power) {
        Vec3 d = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.4, 0.0)
                .m_82492_(this.m_20185_(), this.m_20227_(0.7), this.m_20189_());
        this.bolt(d, 1.0F);
        this.m_6674_(InteractionHand.MAIN_HAND);
    }

    /**
     * The arrow starts at the same height used as the aim origin. Its vertical component is raised
     * by 0.08 per block of horizontal distance: a target 20 blocks away horizontally adds 1.6 to
     * the y of dir. It is launched at speed 3.0 and cannot be picked up. Sound pitch is random in
     * 0.9–1.1.
     */
    private void bolt(Vec3 dir, float spread) {
        AbstractArrow arrow = ProjectileUtil.m_37300_(this, new ItemStack(Items.f_42412_), 1.0F);
        arrow.m_6034_(this.m_20185_(), this.m_20227_(0.7), this.m_20189_());
        double h = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        arrow.m_6686_(dir.f_82479_, dir.f_82480_ + h * 0.08, dir.f_82481_, 3.0F, spread);
        arrow.m_36781_(3.5);
        arrow.m_36793_(true);
        arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        this.f_19853_.m_7967_(arrow);
        this.sound(SoundEvents.f_11847_, 1.0F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
    }

    /**
     * Builds a firework stack using the Fireworks tag format, with Flight 1 and two Type 1
     * explosions. Each explosion has the given colour plus white.
     */
    private ItemStack rocket(int color) {
        ItemStack stack = new ItemStack(Items.f_42688_);
        CompoundTag explosion = new CompoundTag();
        explosion.m_128344_("Type", (byte) 1);
        explosion.m_128365_("Colors", new IntArrayTag(new int[]{color, 0xFFFFFF}));
        ListTag explosions = new ListTag();
        explosions.add(explosion);
        // Adds a copy from m_6426_ rather than the same tag object twice.
        explosions.add(explosion.m_6426_());
        CompoundTag fireworks = new CompoundTag();
        fireworks.m_128344_("Flight", (byte) 1);
        fireworks.m_128365_("Explosions", explosions);
        stack.m_41784_().m_128365_("Fireworks", fireworks);
        return stack;
    }

    /**
     * Each Ability gets its id and two ints whose meaning ArenaBoss defines. Every tick override
     * here returns true on every call.
     */
    @Override
    protected List<Ability> createAbilities() {
        return List.of(
                new Ability(RAPID_FIRE, 90, 30) {
                    @Override
                    public boolean canUse(LivingEntity target, double dist) {
                        // Needs sight and a distance strictly between 4 and 26.
                        return dist > 4.0 && dist < 26.0 && PillagerCommando.this.m_21574_().m_148306_(target);
                    }

                    @Override
                    public boolean tick(LivingEntity target, int ticks) {
                        // Fires three volleys at ticks 6, 14 and 22, for nine bolts in total.
                        if (ticks == 6 || ticks == 14 || ticks == 22) {
                            Vec3 d = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.4, 0.0)
                                    .m_82492_(PillagerCommando.this.m_20185_(), PillagerCommando.this.m_20227_(0.7),
                                    PillagerCommando.this.m_20189_());
                            // Rotates the aim with m_82524_ by -10, 0 and +10 degrees. Each bolt
                            // uses spread 0.5, half the spread of a normal shot.
                            for (int i = -1; i <= 1; i++) {
                                PillagerCommando.this.bolt(d.m_82524_((float) Math.toRadians(i * 10.0)), 0.5F);
                            }
                        }
                        return true;
                    }
                },
                new Ability(FIREWORKS, 160, 24) {
                    @Override
                    public boolean canUse(LivingEntity target, double dist) {
                        // Same sight rule as RAPID_FIRE, with a wider window of 5 to 30.
                        return dist > 5.0 && dist < 30.0 && PillagerCommando.this.m_21574_().m_148306_(target);
                    }

                    @Override
                    public boolean tick(LivingEntity target, int ticks) {
                        // Two rockets, at ticks 10 and 16, each with its own colour. They launch
                        // from 0.15 below m_20188_.
                        if (ticks == 10 || ticks == 16) {
                            int color = ticks == 10 ? 0xE02B2B : 0x3A8DFF;
                            FireworkRocketEntity rocket = new FireworkRocketEntity(PillagerCommando.this.f_19853_,
                                    PillagerCommando.this.rocket(color), PillagerCommando.this,
                                    PillagerCommando.this.m_20185_(), PillagerCommando.this.m_20188_() - 0.15,
                                    PillagerCommando.this.m_20189_(), true);
                            // Aims at the target's mid-height from the boss position raised by
                            // m_20192_. Rockets fly at speed 1.6 with spread 1.0.
                            Vec3 d = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0)
                                    .m_82546_(PillagerCommando.this.m_20182_()
                                    .m_82520_(0.0, PillagerCommando.this.m_20192_(), 0.0));
                            rocket.m_6686_(d.f_82479_, d.f_82480_, d.f_82481_, 1.6F, 1.0F);
                            PillagerCommando.this.f_19853_.m_7967_(rocket);
                            PillagerCommando.this.sound(SoundEvents.f_11847_, 1.2F, 0.7F);
                            PillagerCommando.this.m_6674_(InteractionHand.MAIN_HAND);
                        }
                        return true;
                    }
                },
                new Ability(GRENADE, 140, 20) {
                    @Override
                    public boolean canUse(LivingEntity target, double dist) {
                        // Unlike the other ranged abilities, this one has no sight check, only a
                        // 4–20 window.
                        return dist > 4.0 && dist < 20.0;
                    }

                    @Override
                    public boolean tick(LivingEntity target, int ticks) {
                        // Throws a single grenade at tick 8, starting at 85% of the boss's
                        // m_20206_.
                        if (ticks == 8) {
                            GrenadeEntity grenade = new GrenadeEntity(PillagerCommando.this.f_19853_, PillagerCommando.this);
                            Vec3 from = PillagerCommando.this.m_20182_().m_82520_(0.0, PillagerCommando.this.m_20206_() * 0.85, 0.0);
                            grenade.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
                            // aim where the target will be, then lob on an arc that lands after `flight` ticks
                            Vec3 to = target.m_20182_().m_82549_(target.m_20184_().m_82490_(8.0));
                            double dx = to.f_82479_ - from.f_82479_;
                            double dz = to.f_82481_ - from.f_82481_;
                            double h = Math.sqrt(dx * dx + dz * dz);
                            // Gives 0.8 blocks of horizontal travel per tick with a floor of 10
                            // ticks. For example, h 16 gives flight 20, and with a 1.5 drop vy is
                            // -0.075 + 0.4 = 0.325. At h 4 the floor applies, and the horizontal
                            // speed falls to 0.4.
                            double flight = Math.max(10.0, h / 0.8);
                            double vy = (to.f_82480_ - from.f_82480_) / flight + 0.02 * flight;
                            grenade.m_20334_(dx / flight, vy, dz / flight);
                            PillagerCommando.this.f_19853_.m_7967_(grenade);
                            // Swings the off hand, unlike every other attack here.
                            PillagerCommando.this.m_6674_(InteractionHand.OFF_HAND);
                            PillagerCommando.this.sound(SoundEvents.f_12512_, 1.0F, 1.2F);
                        }
                        return true;
                    }
                },
                new Ability(REINFORCEMENTS, 500, 40) {
                    @Override
                    public boolean canUse(LivingEntity target, double dist) {
                        // Callable only while livingMinions() is below 3.
                        return PillagerCommando.this.livingMinions() < 3;
                    }

                    @Override
                    public boolean tick(LivingEntity target, int ticks) {
                        if (ticks == 4) {
                            PillagerCommando.this.sound(SoundEvents.f_12355_, 2.0F, 1.0F);
                        }
                        // Particles appear above the head on tick counts divisible by 6 below 20,
                        // such as 6, 12 and 18.
                        if (ticks % 6 == 0 && ticks < 20) {
                            PillagerCommando.this.particles(ParticleTypes.f_175830_,
                                    PillagerCommando.this.m_20182_().m_82520_(0.0, PillagerCommando.this.m_20206_() + 0.6, 0.0), 4, 0.1, 0.1);
                        }
                        // Spawns two f_20493_ and one f_20513_ between 1.5 and 3.5 away. When
                        // enraged and ravagerCalled is still false, the flag is set and one
                        // f_20518_ is spawned farther out, between 3 and 5.
                        if (ticks == 20) {
                            PillagerCommando.this.summon(EntityType.f_20493_, PillagerCommando.this.nearbySpot(1.5, 3.5), target);
                            PillagerCommando.this.summon(EntityType.f_20493_, PillagerCommando.this.nearbySpot(1.5, 3.5), target);
                            PillagerCommando.this.summon(EntityType.f_20513_, PillagerCommando.this.nearbySpot(1.5, 3.5), target);
                            if (PillagerCommando.this.isEnraged() && !PillagerCommando.this.ravagerCalled) {
                                PillagerCommando.this.ravagerCalled = true;
                                PillagerCommando.this.summon(EntityType.f_20518_, PillagerCommando.this.nearbySpot(3.0, 5.0), target);
                            }
                        }
                        return true;
                    }
                },
                new Ability(ROLL, 80, 12) {
                    @Override
                    public boolean canUse(LivingEntity target, double dist) {
                        // Needs the target within 3.5 and m_20096_ true.
                        return dist < 3.5 && PillagerCommando.this.m_20096_();
                    }

                    @Override
                    public boolean tick(LivingEntity target, int ticks) {
                        // Only the first tick acts. The direction to the target is turned a random
                        // quarter-turn either way, then 0.6 of the direction is subtracted. If
                        // toward gives (1,0,0) and the turn gives (0,0,1), side is (-0.6,0,1) and
                        // the velocity becomes (-0.66, 0.25, 1.1).
                        if (ticks == 1) {
                            Vec3 side = PillagerCommando.this.toward(target)
                                    .m_82524_((float) (PillagerCommando.this.f_19796_.m_188499_() ? Math.PI / 2 : -Math.PI / 2))
                                    .m_82549_(PillagerCommando.this.toward(target).m_82490_(-0.6));
                            PillagerCommando.this.m_20334_(side.f_82479_ * 1.1, 0.25, side.f_82481_ * 1.1);
                            PillagerCommando.this.f_19812_ = true;
                            PillagerCommando.this.particles(ParticleTypes.f_123796_,
                                    PillagerCommando.this.m_20182_(), 6, 0.3, 0.02);
                        }
                        return true;
                    }
                }
        );
    }

    /**
     * Returns MobType.f_21643_.
     */
    @Override
    public MobType m_6336_() {
        return MobType.f_21643_;
    }

    /**
     * The sound ArenaBoss plays for enraging; the sound overrides below return fixed SoundEvents.
     */
    @Override
    protected SoundEvent enrageSound() {
        return SoundEvents.f_12308_;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12307_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12310_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12309_;
    }

    /**
     * Returns a constant 0.85 rather than a randomised value.
     */
    @Override
    public float m_6100_() {
        return 0.85F;
    }
}
