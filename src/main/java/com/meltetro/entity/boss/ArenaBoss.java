/*
 * Abstract base for arena boss mobs. Each subclass supplies an ability table, and an inner goal
 * runs one ability at a time between global cooldowns while melee, stroll and targeting goals fill
 * the gaps. Two synced values carry a packed animation id and an enraged flag. The flag switches
 * on once m_21223_() falls to half of m_21233_(); it then shortens cooldowns, turns the boss bar
 * red, and is saved to and restored from the entity tag. Shared helpers decide who the boss may
 * harm, apply radial blasts, summon and count tracked minions, and emit particles and sounds.
 */
package com.meltetro.entity.boss;

import com.meltetro.battle.Battle;
import com.meltetro.battle.BattleManager;
import com.meltetro.battle.Combatant;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class ArenaBoss extends Monster {

    /**
     * Holds the animation id in the low 8 bits and a rolling counter above them; setAnim writes it
     * and getAnimId reads it.
     */
    private static final EntityDataAccessor<Integer> DATA_ANIM = SynchedEntityData.m_135353_(ArenaBoss.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_ENRAGED = SynchedEntityData.m_135353_(ArenaBoss.class, EntityDataSerializers.f_135035_);

    protected final ServerBossEvent bossEvent;

    /**
     * Null until abilities() first builds it from createAbilities(); never read directly
     * elsewhere.
     */
    private List<Ability> abilities;
    @Nullable
    private Ability current;
    /**
     * Ticks since the current ability started, passed to Ability.tick and compared against its
     * duration.
     */
    private int currentTick;
    @Nullable
    private LivingEntity abilityTarget;
    /**
     * Ticks before any ability may start. It counts down in m_8024_ and is reset by finish, so the
     * starting 40 delays a fresh boss's first ability.
     */
    private int globalCooldown = 40;
    private int animCounter;
    /**
     * Set in m_7350_ whenever DATA_ANIM changes on this side; animTime measures from it.
     */
    public int animStartTick;
    /**
     * UUIDs of summoned mobs. livingMinions prunes dead ones, and canHarm spares the listed ones
     * outside a battle.
     */
    private final List<UUID> minions = new ArrayList<>();
    /**
     * Counts ability starts in m_8056_, whether or not the ability ran to its full duration.
     */
    private int abilitiesUsed;

    protected ArenaBoss(EntityType<? extends Monster> type, Level level, BossEvent.BossBarColor color) {
        super(type, level);
        this.bossEvent = new ServerBossEvent(m_5446_(), color, BossEvent.BossBarOverlay.NOTCHED_20);
        this.f_21364_ = 80;
    }

    /**
     * Called once, lazily. Ids should be nonzero and fit in 8 bits, because setAnim treats 0 as no
     * animation and getAnimId keeps only the low byte.
     */
    protected abstract List<Ability> createAbilities();

    /**
     * One entry of a boss's ability table. The goal runs a single ability end to end:
     * start() once, then tick() every server tick until the duration elapses or tick()
     * returns false, then stop().
     */
    public static abstract class Ability {
        public final int id;
        final int cooldown;
        final int duration;
        /**
         * Value of f_19797_ at which the ability may next be picked; set by abilities() and
         * rewritten by finish().
         */
        int readyAt;

        protected Ability(int id, int cooldown, int duration) {
            this.id = id;
            this.cooldown = cooldown;
            this.duration = duration;
        }

        public boolean canUse(LivingEntity target, double dist) {
            return true;
        }

        public void start(LivingEntity target) {}

        /** Called once per tick while the ability runs. @return false ends the ability early. */
        public abstract boolean tick(LivingEntity target, int tick);

        public void stop() {}

        /** Lets the ability keep going after its target dies. */
        public boolean outlivesTarget() {
            return false;
        }
    }

    /**
     * The first readyAt of each ability is 40 ticks plus m_188503_(60) after the first call.
     * Calling this from debugState therefore also starts those clocks early.
     */
    private List<Ability> abilities() {
        if (abilities == null) {
            abilities = createAbilities();
            for (Ability a : abilities) {
                a.readyAt = f_19797_ + 40 + f_19796_.m_188503_(60);
            }
        }
        return abilities;
    }

    @Nullable
    public Ability currentAbility() {
        return current;
    }

    /**
     * One-line snapshot of the boss's target, cooldowns, running goals and ability readiness,
     * for debugging.
     */
    public String debugState() {
        LivingEntity t = m_5448_();
        StringBuilder sb = new StringBuilder();
        sb.append("target=").append(t == null ? "none" : t.m_6095_().m_20675_()
                + "@" + String.format("%.1f", m_20270_(t)));
        sb.append(" used=").append(abilitiesUsed).append(" gcd=").append(globalCooldown)
                .append(" anim=").append(getAnimId());
        sb.append(" noAi=").append(m_21525_()).append(" running=[");
        f_21345_.m_25386_().forEach(g -> sb.append(g.m_26015_().getClass().getSimpleName()).append(' '));
        sb.append("] ready=[");
        for (Ability a : abilities()) {
            // y means readyAt has passed; + or - shows whether canUse accepts the current target
            // at its present distance.
            sb.append(a.id).append(':').append(f_19797_ >= a.readyAt ? "y" : "n");
            if (t != null) {
                sb.append(a.canUse(t, m_20270_(t)) ? "+" : "-");
            }
            sb.append(' ');
        }
        return sb.append(']').toString();
    }

    public int abilitiesUsed() {
        return abilitiesUsed;
    }

    public boolean isUsingAbility() {
        return current != null;
    }

    /** Multiplier on ability cooldowns; shorter while enraged. */
    protected float cooldownScale() {
        return isEnraged() ? 0.65F : 1.0F;
    }

    /** Runs the ability table one ability at a time, separated by a global cooldown. */
    class AbilityGoal extends Goal {
        @Nullable
        private Ability pending;

        AbilityGoal() {
            // Claiming MOVE, LOOK and JUMP keeps the melee and stroll goals, which sit at lower
            // priority, from running while an ability is active.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        @Override
        public boolean m_8036_() {
            // Nothing starts without a target whose m_6084_() is true, a spent global cooldown and
            // m_21525_() false.
            LivingEntity target = ArenaBoss.this.m_5448_();
            if (target == null || !target.m_6084_() || globalCooldown > 0 || m_21525_()) {
                return false;
            }
            double dist = ArenaBoss.this.m_20270_(target);
            List<Ability> ready = new ArrayList<>();
            for (Ability a : abilities()) {
                // An ability qualifies only when its readyAt has passed and its own canUse accepts
                // the target at this distance.
                if (f_19797_ >= a.readyAt && a.canUse(target, dist)) {
                    ready.add(a);
                }
            }
            if (ready.isEmpty()) {
                return false;
            }
            // Picks uniformly among the ready abilities and parks the choice in pending for
            // m_8056_ to commit.
            pending = ready.get(f_19796_.m_188503_(ready.size()));
            return true;
        }

        @Override
        public boolean m_8045_() {
            // Once finish clears current the goal stops; otherwise it carries on while the ability
            // outlives its target or abilityTarget is still alive.
            if (current == null) {
                return false;
            }
            LivingEntity target = abilityTarget;
            return current.outlivesTarget() || (target != null && target.m_6084_());
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8056_() {
            LivingEntity target = m_5448_();
            // If the target vanished between selection and start, current stays null, so m_8045_
            // ends the goal at once.
            if (pending == null || target == null) {
                return;
            }
            // current is assigned before start() is called, so isUsingAbility() is already true
            // inside the ability's start.
            current = pending;
            currentTick = 0;
            abilityTarget = target;
            setAnim(current.id);
            m_21573_().m_26573_();
            abilitiesUsed++;
            current.start(target);
        }

        @Override
        public void m_8037_() {
            if (current == null) {
                return;
            }
            LivingEntity target = abilityTarget;
            // Look control only follows a living target; a dead one left by an outliving ability
            // is not tracked.
            if (target != null && target.m_6084_()) {
                m_21563_().m_24960_(target, 30.0F, 30.0F);
            }
            // The boss itself stands in for a null target, so tick never receives null. The
            // post-increment gives the first call tick 0, and with duration 30 ticks 0 through 29
            // run before currentTick reaches 30 and finish fires.
            boolean keepGoing = current.tick(target != null ? target : ArenaBoss.this, currentTick++);
            if (!keepGoing || currentTick >= current.duration) {
                finish();
            }
        }

        @Override
        public void m_8041_() {
            // finish checks current first, so finishing from m_8037_ and then again here sets the
            // cooldowns only once.
            finish();
        }

        private void finish() {
            if (current != null) {
                current.stop();
                // Next ready time is now plus the scaled cooldown plus up to m_188503_(20) extra
                // ticks of jitter.
                current.readyAt = f_19797_ + (int) (current.cooldown * cooldownScale())
                        + f_19796_.m_188503_(20);
                current = null;
                // Global cooldown of 20 plus m_188503_(20) ticks before the next ability of any
                // kind may start.
                globalCooldown = 20 + f_19796_.m_188503_(20);
                setAnim(0);
            }
        }
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // AbilityGoal at priority 1 ranks above the melee goal at 2, so an ability can take over
        // from melee.
        this.f_21345_.m_25352_(1, new AbilityGoal());
        this.f_21345_.m_25352_(2, createMeleeGoal());
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, ArenaBoss.class));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
    }

    /** Melee goal used between abilities; subclasses may supply their own. */
    protected Goal createMeleeGoal() {
        return new MeleeAttackGoal(this, 1.1D, true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Both synced values must be defined here before setAnim or isEnraged touch them.
        this.f_19804_.m_135372_(DATA_ANIM, 0);
        this.f_19804_.m_135372_(DATA_ENRAGED, false);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (DATA_ANIM.equals(key)) {
            // Because setAnim always changes the stored value, every new ability restarts this
            // clock, even one repeating the previous id.
            animStartTick = f_19797_;
        }
    }

    /**
     * Synced data only reports changed values, so a rolling counter in the upper bits makes every
     * call a change; repeating the same animation id still restarts it on the client.
     */
    protected void setAnim(int id) {
        // The counter wraps at 16 bits and sits in bits 8 to 23. For id 3 with counter 5 the
        // stored value is 3 | 1280 = 1283, and getAnimId masks it back to 3. Id 0 is stored as
        // plain 0, so a second clear is not a change.
        animCounter = (animCounter + 1) & 0xFFFF;
        f_19804_.m_135381_(DATA_ANIM, id == 0 ? 0 : id | (animCounter << 8));
    }

    public int getAnimId() {
        return f_19804_.m_135370_(DATA_ANIM) & 0xFF;
    }

    /** Ticks since the current animation began. */
    public float animTime(float ageInTicks) {
        // For ageInTicks 105.5 and animStartTick 100 this returns 5.5.
        return ageInTicks - animStartTick;
    }

    public boolean isEnraged() {
        return f_19804_.m_135370_(DATA_ENRAGED);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
            MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        this.m_21530_();
        return super.m_6518_(level, difficulty, reason, data, tag);
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    protected boolean m_7341_(Entity vehicle) {
        return false;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // The only place globalCooldown decreases, so its delay runs only while this method is
        // being called.
        if (globalCooldown > 0) {
            globalCooldown--;
        }
        // Checked only while not yet enraged, so onEnrage fires once. With m_21233_() at 300 it
        // triggers when m_21223_() reaches 150 or less.
        if (!isEnraged() && m_21223_() <= m_21233_() * 0.5F) {
            f_19804_.m_135381_(DATA_ENRAGED, true);
            onEnrage();
        }
        // Bar progress is the ratio m_21223_() / m_21233_(), refreshed on every call.
        bossEvent.m_142711_(m_21223_() / m_21233_());
    }

    /**
     * Subclasses may override this; the base version plays enrageSound, bursts particles above the
     * head and recolours the bar red.
     */
    protected void onEnrage() {
        m_5496_(enrageSound(), 2.5F, 0.8F);
        if (f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123792_, m_20185_(), m_20186_() + m_20206_(), m_20189_(), 12, 0.8, 0.5, 0.8, 0.1);
        }
        bossEvent.m_6451_(BossEvent.BossBarColor.RED);
    }

    protected abstract SoundEvent enrageSound();

    @Override
    public void m_6593_(@Nullable Component name) {
        // Keeps the bar title in step with any name change.
        super.m_6593_(name);
        bossEvent.m_6456_(m_5446_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Restores the enraged flag that m_8024_ would otherwise only set once health drops again,
        // and the red bar that onEnrage gave it.
        this.f_19804_.m_135381_(DATA_ENRAGED, tag.m_128471_("Enraged"));
        if (isEnraged()) bossEvent.m_6451_(BossEvent.BossBarColor.RED);
        // Reapplies the bar title when m_8077_() is true, since the bar was created with the name
        // from construction time.
        if (m_8077_()) {
            bossEvent.m_6456_(m_5446_());
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Written under the same "Enraged" key that m_7378_ reads back.
        tag.m_128379_("Enraged", isEnraged());
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // The bar is offered only while the boss is outside a battle; m_6452_ removes the player
        // whether or not they were added.
        if (BattleManager.battleOf(this) == null) {
            bossEvent.m_6543_(player);
        }
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_() + m_20206_() * 0.5, m_20189_(), 6,
                    m_20205_() * 0.5, m_20206_() * 0.4, m_20205_() * 0.5, 0);
        }
        // Both death and removal call m_7706_ on the bar.
        bossEvent.m_7706_();
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
        bossEvent.m_7706_();
    }

    // ---- shared combat helpers -------------------------------------------------------------

    /** Can this boss damage the entity — i.e. is it on the other side, and not protected? */
    public boolean canHarm(LivingEntity e) {
        // Itself, entities whose m_6084_() is false and battle audience members are never harmed.
        // Players are spared when m_7500_() or m_5833_() is true.
        if (e == this || !e.m_6084_() || BattleManager.isAudience(e)) {
            return false;
        }
        if (e instanceof Player p && (p.m_7500_() || p.m_5833_())) {
            return false;
        }
        Battle battle = BattleManager.battleOf(this);
        if (battle != null) {
            // Inside a battle only the team comparison counts; if either side has no combatant
            // entry, the entity is spared.
            Combatant me = battle.combatant(m_20148_());
            Combatant them = battle.combatantOf(e);
            return me != null && them != null && me.team != them.team;
        }
        // The minion exemption applies only outside a battle, where team data is unavailable.
        if (minions.contains(e.m_20148_())) {
            return false;
        }
        // Outside a battle, other monsters are spared unless they are the current target.
        return !(e instanceof Enemy) || e == m_5448_();
    }

    public List<LivingEntity> victims(AABB box) {
        // Collects every LivingEntity in the box that canHarm accepts.
        return this.f_19853_.m_6443_(LivingEntity.class, box, this::canHarm);
    }

    /** Damages and launches everything this boss can harm within the radius of a point. */
    protected void blast(Vec3 center, double radius, float damage, double up, double out) {
        // The box reaches radius sideways but only 0.75 radius up and down; the distance check
        // below then trims its corners to a sphere.
        for (LivingEntity e : victims(new AABB(center, center).m_82377_(radius, radius * 0.75, radius))) {
            double d = e.m_20182_().m_82554_(center);
            if (d > radius) {
                continue;
            }
            // Knockback is applied only when m_6469_ reports the damage landed.
            if (e.m_6469_(DamageSource.m_19370_(this), damage)) {
                Vec3 push = e.m_20182_().m_82546_(center).m_82542_(1, 0, 1);
                // Horizontal push scales with out * (1.2 - d / radius): 1.2 * out at the centre,
                // 0.2 * out at the edge, and 0.7 at d 2 of radius 4 with out 1. An entity exactly
                // at the centre gets only the upward part.
                push = push.m_82556_() < 0.0001 ? Vec3.f_82478_ : push.m_82541_().m_82490_(out * (1.2 - d / radius));
                e.m_20256_(e.m_20184_().m_82520_(push.f_82479_, up, push.f_82481_));
                e.f_19864_ = true;
            }
        }
    }

    // ---- particle & sound helpers ----------------------------------------------------------

    protected void ring(ParticleOptions particle, Vec3 center, double radius, int count) {
        if (f_19853_ instanceof ServerLevel sl) {
            for (int i = 0; i < count; i++) {
                // Evenly spaced angles around the circle; count 8 gives steps of a quarter pi.
                double a = i * Math.PI * 2 / count;
                sl.m_8767_(particle,
                        center.f_82479_ + Math.cos(a) * radius, center.f_82480_ + 0.1, center.f_82481_ + Math.sin(a) * radius,
                        1, 0.05, 0.05, 0.05, 0.02);
            }
        }
    }

    protected void particles(ParticleOptions particle, Vec3 at, int count, double spread, double speed) {
        if (f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(particle, at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread, spread, speed);
        }
    }

    protected BlockParticleOption groundDust() {
        BlockState below = f_19853_.m_8055_(m_20183_().m_7495_());
        // When m_60795_() is true for the block below, the default state of Blocks.f_50493_
        // supplies the dust instead.
        if (below.m_60795_()) {
            below = Blocks.f_50493_.m_49966_();
        }
        return new BlockParticleOption(ParticleTypes.f_123794_, below);
    }

    protected void sound(SoundEvent sound, float volume, float pitch) {
        f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, SoundSource.HOSTILE, volume, pitch);
    }

    // ---- geometry helpers ------------------------------------------------------------------

    protected Vec3 toward(LivingEntity target) {
        Vec3 d = target.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1);
        // The direction is flattened to the horizontal plane. When the target is almost on top of
        // the boss, it falls back to the boss's own flattened m_20154_() vector.
        return d.m_82556_() < 0.0001 ? m_20154_().m_82542_(1, 0, 1).m_82541_() : d.m_82541_();
    }

    protected void faceTarget(LivingEntity target) {
        double dx = target.m_20185_() - m_20185_();
        double dz = target.m_20189_() - m_20189_();
        // Converts the angle from m_14136_(dz, dx) to degrees and subtracts 90 to get the yaw.
        float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;
        m_146922_(yaw);
        // Body and head rotation are set to the same yaw so the whole model turns at once.
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    /** How many minions this boss has out and alive. */
    protected int livingMinions() {
        // Returns 0 away from a ServerLevel. On the server it first drops UUIDs whose entity is
        // missing or not alive, so the list cannot grow without bound.
        if (!(f_19853_ instanceof ServerLevel sl)) {
            return 0;
        }
        minions.removeIf(id -> {
            Entity e = sl.m_8791_(id);
            return e == null || !e.m_6084_();
        });
        return minions.size();
    }

    /**
     * Summons a minion at the given spot and tracks it. Inside a battle the battle adopts it;
     * otherwise it is set on the given target, if any.
     */
    @Nullable
    protected <T extends Mob> T summon(EntityType<T> type, Vec3 at, @Nullable LivingEntity target) {
        if (!(f_19853_ instanceof ServerLevel sl)) {
            return null;
        }
        T mob = type.m_20615_(sl);
        if (mob == null) {
            return null;
        }
        // The minion takes the boss's m_146908_() as its yaw.
        mob.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, m_146908_(), 0);
        mob.m_6518_(sl, sl.m_6436_(new BlockPos(at)), MobSpawnType.MOB_SUMMONED, null, null);
        // Any vehicle created during m_6518_ is dismounted and removed, so only the minion itself
        // enters the world.
        if (mob.m_20202_() != null) {
            Entity vehicle = mob.m_20202_();
            mob.m_8127_();
            vehicle.m_146870_();
        }
        sl.m_7967_(mob);
        // Tracked before the battle adopts it, so livingMinions counts it either way.
        minions.add(mob.m_20148_());

        Battle battle = BattleManager.battleOf(this);
        if (battle != null) {
            // Inside a battle the target argument is ignored and the battle decides what the
            // minion does.
            battle.adoptMinion(this, mob);
        } else if (target != null) {
            mob.m_6710_(target);
        }
        sl.m_8767_(ParticleTypes.f_123755_, at.f_82479_, at.f_82480_ + 0.5, at.f_82481_, 10, 0.3, 0.5, 0.3, 0.02);
        return mob;
    }

    protected Vec3 nearbySpot(double minR, double maxR) {
        // Up to 10 random tries at a radius between minR and maxR at the boss's own height. A spot
        // is accepted when its block and the one above both have empty collision shapes; otherwise
        // the boss's own position is returned.
        for (int i = 0; i < 10; i++) {
            double a = f_19796_.m_188500_() * Math.PI * 2;
            double r = minR + f_19796_.m_188500_() * (maxR - minR);
            Vec3 p = m_20182_().m_82520_(Math.cos(a) * r, 0, Math.sin(a) * r);
            BlockPos bp = new BlockPos(p);
            if (f_19853_.m_8055_(bp).m_60812_(f_19853_, bp).m_83281_()
                    && f_19853_.m_8055_(bp.m_7494_()).m_60812_(f_19853_, bp.m_7494_()).m_83281_()) {
                return p;
            }
        }
        return m_20182_();
    }
}
