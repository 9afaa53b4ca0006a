// Stand-in for Minecraft's net.minecraft.world.entity.Mob.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/**
 * A living entity run by AI: goal and target selectors, navigation, move/look/jump controls and
 * sensing, ticked in that order each server tick unless the mob has no AI.
 */
public abstract class Mob extends LivingEntity {
    /** goalSelector */
    public final GoalSelector f_21345_;
    /** targetSelector */
    public final GoalSelector f_21346_;
    /** lookControl */
    protected LookControl f_21365_;
    /** moveControl */
    protected MoveControl f_21342_;
    /** jumpControl */
    protected JumpControl f_21343_;
    /** navigation */
    protected PathNavigation f_21344_;
    private final Sensing sensing;
    /** xpReward */
    protected int f_21364_;

    @Nullable
    private LivingEntity target;
    private boolean noAi;
    private boolean persistenceRequired;
    private boolean aggressive;
    private int ambientSoundTime;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21343_ = new JumpControl(this);
        this.f_21344_ = m_6037_(level);
        this.sensing = new Sensing(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    /** registerGoals */
    protected void m_8099_() {
    }

    /** createNavigation */
    protected PathNavigation m_6037_(Level level) {
        return new PathNavigation(this, level);
    }

    /** getLookControl */
    public LookControl m_21563_() {
        return f_21365_;
    }

    /** getMoveControl */
    public MoveControl m_21566_() {
        return f_21342_;
    }

    /** getJumpControl */
    public JumpControl m_21569_() {
        return f_21343_;
    }

    /** getNavigation */
    public PathNavigation m_21573_() {
        return f_21344_;
    }

    /** getSensing */
    public Sensing m_21574_() {
        return sensing;
    }

    /** getTarget */
    @Nullable
    public LivingEntity m_5448_() {
        return target;
    }

    /**
     * setTarget: fires LivingChangeTargetEvent; canceled keeps the old target, otherwise the
     * event's (possibly changed) new target is taken.
     */
    public void m_6710_(@Nullable LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (!MinecraftForge.EVENT_BUS.post(event)) this.target = event.getNewTarget();
    }

    /** isNoAi */
    public boolean m_21525_() {
        return noAi;
    }

    /** setNoAi: a mob without AI neither thinks nor moves. */
    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    /** setPersistenceRequired: never despawns. */
    public void m_21530_() {
        this.persistenceRequired = true;
    }

    /** isPersistenceRequired */
    public boolean m_21532_() {
        return persistenceRequired;
    }

    /** setAggressive */
    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    /** isAggressive */
    public boolean m_5912_() {
        return aggressive;
    }

    /** setDropChance: the chance the item in the slot drops at death (the game's default is 0.085). */
    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    @Override
    protected float dropChance(EquipmentSlot slot) {
        return dropChances.getOrDefault(slot, 0.085F);
    }

    @Override
    public int m_213860_() {
        return f_21364_;
    }

    /** removeWhenFarAway: whether the mob despawns when no player is near. */
    public boolean m_6785_(double distanceSqr) {
        return true;
    }

    /** checkDespawn: gone when more than 128 blocks from the nearest player, unless persistent. */
    public void m_6043_() {
        if (persistenceRequired || f_19853_.m_6907_().isEmpty()) return;
        double nearest = Double.MAX_VALUE;
        for (Player p : f_19853_.m_6907_()) nearest = Math.min(nearest, p.m_20280_(this));
        // The game's Mob also despawns at random past 32 blocks after a long idle time; here a mob
        // despawns only beyond 128.
        if (nearest > 128.0 * 128.0 && m_6785_(nearest)) m_146870_();
    }

    /** finalizeSpawn: the spawn data passes through; subclasses equip themselves here. */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        return spawnData;
    }

    /** doHurtTarget: hits with the attack damage attribute and knocks back by attack knockback. */
    public boolean m_7327_(Entity target) {
        // Unlike the game's Mob, no enchantment bonus to damage or knockback and no fire aspect
        // apply here.
        float damage = (float) m_21133_(Attributes.f_22281_);
        float knockback = (float) m_21133_(Attributes.f_22282_);
        boolean hit = target.m_6469_(DamageSource.m_19370_(this), damage);
        if (hit && knockback > 0.0F && target instanceof LivingEntity living) {
            double yaw = m_146908_() * Math.PI / 180.0;
            living.m_147240_(knockback * 0.5F, Math.sin(yaw), -Math.cos(yaw));
            m_20256_(m_20184_().m_82542_(0.6, 1.0, 0.6));
        }
        return hit;
    }

    /** getAmbientSound */
    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }

    /** customServerAiStep */
    protected void m_8024_() {
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (m_6084_() && f_19796_.m_188503_(1000) < ambientSoundTime++) {
            // The game resets to minus the overridable ambient interval, 80 by default; here -80
            // is fixed.
            ambientSoundTime = -80;
            SoundEvent ambient = m_7515_();
            if (ambient != null) m_5496_(ambient, 1.0F, m_6100_());
        }
    }

    @Override
    public void m_8107_() {
        if (!f_19853_.f_46443_) m_6043_();
        if (m_213877_() || noAi) return;
        super.m_8107_();
    }

    @Override
    protected void m_6140_() {
        // The game's Mob ticks the sensing before the selectors; here it is not ticked at all.
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        m_8024_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
        f_21343_.m_8124_();
    }
}
