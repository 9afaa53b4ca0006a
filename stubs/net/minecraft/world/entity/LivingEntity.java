// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * An entity with health: attributes from its type's supplier, damage with armor and the Forge
 * living events, death with drops and experience, effects, equipment, knockback, and walking
 * with gravity.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributeSupplier;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<?> brain;

    /** yBodyRot */
    public float f_20883_;
    /** yHeadRot */
    public float f_20885_;
    /** swinging */
    public boolean f_20911_;
    /** swingingArm */
    @Nullable
    public InteractionHand f_20912_;
    private int swingTime;
    /** dead: die() has run. */
    protected boolean f_20890_;
    private float lastHurt;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private int lastHurtByPlayerTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // A type without registered defaults (none in the game) gets the plain living attributes.
        this.attributeSupplier = DefaultAttributes.m_22301_(type)
                ? DefaultAttributes.m_22297_(type) : m_21183_().m_22265_();
        this.health = m_21233_();
        this.brain = new Brain<>();
    }

    /** createLivingAttributes */
    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() {
    }

    /** addAdditionalSaveData: public from here on, as the mod's mobs override it so. */
    @Override
    public void m_7380_(CompoundTag tag) {
    }

    /** readAdditionalSaveData */
    @Override
    public void m_7378_(CompoundTag tag) {
    }

    /** getBrain: the stand-in's brains hold no behaviours or memories until asked to. */
    public Brain<?> m_6274_() {
        return brain;
    }

    // ---- attributes and health -------------------------------------------------------------

    /** getAttribute: null when the type has no such attribute. */
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, attributeSupplier::m_22250_);
    }

    /** getAttributeValue: the attribute's default when the type lacks it. */
    public double m_21133_(Attribute attribute) {
        AttributeInstance inst = m_21051_(attribute);
        return inst != null ? inst.m_22135_() : attribute.m_22082_();
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** setHealth: clamped to 0..max health. */
    public void m_21153_(float health) {
        this.health = Mth.m_14036_(health, 0.0F, m_21233_());
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /** heal: only the living heal. */
    public void m_5634_(float amount) {
        // No LivingHealEvent is posted here, unlike Forge.
        if (health > 0.0F) m_21153_(health + amount);
    }

    /** isDeadOrDying */
    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return m_6084_() && !m_5833_() && !m_6147_();
    }

    /** getMobType */
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /** getVoicePitch */
    public float m_6100_() {
        return (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    /** getHurtSound */
    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    /** getDeathSound */
    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    // ---- damage ----------------------------------------------------------------------------

    /**
     * hurt: fires LivingAttackEvent (canceled: no hit). A hit within the short immunity after the
     * last one only deals what exceeds that one. The credited attacker is remembered, a fresh hit
     * knocks back away from it, and health at zero means death.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_6673_(source)) return false;
        if (f_19853_.f_46443_) return false;
        if (m_21224_()) return false;
        boolean fresh;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            fresh = true;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living && living != this) {
            m_6703_(living);
            // Experience drops only when a player hit it within the last 100 ticks.
            if (attacker instanceof Player) lastHurtByPlayerTime = 100;
        }
        if (fresh) {
            f_19864_ = true;
            if (attacker != null && !source.m_19372_()) {
                double dx = attacker.m_20185_() - m_20185_();
                double dz = attacker.m_20189_() - m_20189_();
                while (dx * dx + dz * dz < 1.0E-4) {
                    dx = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01;
                    dz = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01;
                }
                m_147240_(0.4, dx, dz);
            }
        }
        if (m_21224_()) {
            SoundEvent death = m_5592_();
            if (death != null) m_5496_(death, 1.0F, m_6100_());
            m_6667_(source);
        } else if (fresh) {
            SoundEvent hurt = m_7975_(source);
            if (hurt != null) m_5496_(hurt, 1.0F, m_6100_());
        }
        return true;
    }

    /**
     * actuallyHurt: LivingHurtEvent may change the amount (canceled or zero: nothing), then armor
     * and resistance reduce it and health drops by the rest.
     */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0.0F) return;
        if (!source.m_19376_()) {
            // Armor absorbs a share that grows with armor and shrinks for big hits (toughness helps).
            float armor = (float) m_21133_(Attributes.f_22284_);
            float toughness = (float) m_21133_(Attributes.f_22285_);
            float blocked = Mth.m_14036_(armor - amount / (2.0F + toughness / 4.0F), armor * 0.2F, 20.0F);
            amount *= 1.0F - blocked / 25.0F;
        }
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null && source != DamageSource.f_19317_) {
            amount = Math.max(amount * (1.0F - (resistance.m_19564_() + 1) * 0.2F), 0.0F);
        }
        // No LivingDamageEvent follows these reductions, unlike Forge, and there are no absorption
        // hearts or enchantment protection, unlike the game.
        if (amount != 0.0F) m_21153_(health - amount);
    }

    /** setLastHurtByMob */
    public void m_6703_(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = f_19797_;
    }

    /** getLastHurtByMob: forgotten 100 ticks after the hit. */
    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    /** getLastHurtByMobTimestamp */
    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    /**
     * die: LivingDeathEvent (canceled: lives on), then the equipment drops through
     * LivingDropsEvent, experience through LivingExperienceDropEvent when a player made the kill,
     * and the body is removed.
     */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        f_20890_ = true;
        if (!f_19853_.f_46443_) {
            // Only equipment drops; no loot table is rolled, unlike the game.
            List<ItemEntity> drops = new ArrayList<>();
            for (Map.Entry<EquipmentSlot, ItemStack> e : equipment.entrySet()) {
                ItemStack stack = e.getValue();
                if (!stack.m_41619_() && f_19796_.m_188501_() < dropChance(e.getKey())) {
                    drops.add(new ItemEntity(f_19853_, m_20185_(), m_20186_(), m_20189_(), stack));
                }
            }
            boolean recentlyHit = lastHurtByPlayerTime > 0;
            if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this))) {
                for (ItemEntity drop : drops) f_19853_.m_7967_(drop);
            }
            int reward = m_213860_();
            if (recentlyHit && reward > 0 && !MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(this))) {
                // One orb carries the whole reward, while the game splits it over several orbs.
                f_19853_.m_7967_(new ExperienceOrb(f_19853_, m_20185_(), m_20186_(), m_20189_(), reward));
            }
        }
        // The body goes at once here, while the game keeps it through 20 ticks of death animation
        // and drops the experience at their end.
        removeAfterDeath();
    }

    /** The body goes at death; players stay until they respawn. */
    protected void removeAfterDeath() {
        m_142687_(RemovalReason.KILLED);
    }

    /** The chance that the item in a slot drops at death; mobs set theirs. */
    protected float dropChance(EquipmentSlot slot) {
        return 1.0F;
    }

    /** getExperienceReward: plain living entities give none. */
    public int m_213860_() {
        return 0;
    }

    /** knockback: pushes away from (dx, dz), less by the knockback resistance. */
    public void m_147240_(double strength, double dx, double dz) {
        // No LivingKnockBackEvent is posted here, unlike Forge.
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) return;
        f_19812_ = true;
        Vec3 motion = m_20184_();
        double len = Math.sqrt(dx * dx + dz * dz);
        double px = dx / len * strength;
        double pz = dz / len * strength;
        m_20334_(motion.f_82479_ / 2.0 - px,
                f_19861_ ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0 - pz);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Jump boost does not shorten the fall here, unlike the game, and no LivingFallEvent is
        // posted, unlike Forge.
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    @Override
    protected void m_6088_() {
        m_6469_(DamageSource.f_19317_, 4.0F);
    }

    /**
     * randomTeleport: drops the spot down onto the first solid block below it and goes there if
     * the entity fits; false when there is no ground or no room.
     */
    public boolean m_20984_(double x, double y, double z, boolean showParticles) {
        int bx = Mth.m_14107_(x);
        int bz = Mth.m_14107_(z);
        for (int by = Mth.m_14107_(y); by > f_19853_.m_141937_(); by--) {
            net.minecraft.core.BlockPos below = new net.minecraft.core.BlockPos(bx, by - 1, bz);
            if (f_19853_.m_8055_(below).m_60812_(f_19853_, below).m_83281_()) continue;
            for (int h = 0; h < Math.ceil(m_20206_()); h++) {
                net.minecraft.core.BlockPos at = new net.minecraft.core.BlockPos(bx, by + h, bz);
                if (!f_19853_.m_8055_(at).m_60812_(f_19853_, at).m_83281_()) return false;
            }
            m_6021_(x, by, z);
            return true;
        }
        return false;
    }

    // ---- effects ---------------------------------------------------------------------------

    /** addEffect */
    public boolean m_7292_(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    /** addEffect: a stronger or longer instance replaces the one there. */
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        if (!m_7301_(effect)) return false;
        MobEffectInstance existing = activeEffects.get(effect.m_19544_());
        if (existing == null) {
            activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().m_6385_(this, effect.m_19564_());
            return true;
        }
        if (existing.m_19558_(effect)) {
            existing.m_19544_().m_6385_(this, existing.m_19564_());
            return true;
        }
        return false;
    }

    /** canBeAffected: the undead shrug off regeneration and poison. */
    public boolean m_7301_(MobEffectInstance effect) {
        if (m_6336_() == MobType.f_21641_) {
            MobEffect e = effect.m_19544_();
            return e != MobEffects.f_19605_ && e != MobEffects.f_19614_;
        }
        return true;
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** getEffect */
    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() {
        return List.copyOf(activeEffects.values());
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) effect.m_6386_(this, removed.m_19564_());
        return removed != null;
    }

    @Override
    public boolean m_142038_() {
        return super.m_142038_() || m_21023_(MobEffects.f_19619_);
    }

    private void tickEffects() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        List<MobEffectInstance> ended = new ArrayList<>();
        while (it.hasNext()) {
            MobEffectInstance inst = it.next();
            if (!inst.m_19552_(this)) ended.add(inst);
        }
        for (MobEffectInstance inst : ended) {
            if (activeEffects.remove(inst.m_19544_(), inst)) inst.m_19544_().m_6386_(this, inst.m_19564_());
        }
    }

    // ---- equipment -------------------------------------------------------------------------

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** swing: starts the arm swing (6 ticks). */
    public void m_6674_(InteractionHand hand) {
        // The swing always lasts 6 ticks here, while in the game haste and mining fatigue change
        // its length.
        if (!f_20911_ || swingTime >= 3 || swingTime < 0) {
            swingTime = -1;
            f_20911_ = true;
            f_20912_ = hand;
        }
    }

    /** getAttackAnim: how far through its swing the arm is, 0 to 1. */
    public float m_21324_(float partialTick) {
        return f_20911_ ? Mth.m_14036_((swingTime + partialTick) / 6.0F, 0.0F, 1.0F) : 0.0F;
    }

    // ---- rotation --------------------------------------------------------------------------

    /** setYHeadRot */
    public void m_5616_(float yaw) {
        this.f_20885_ = yaw;
    }

    /** setYBodyRot */
    public void m_5618_(float yaw) {
        this.f_20883_ = yaw;
    }

    @Override
    protected float viewYRot() {
        return f_20885_;
    }

    /** onClimbable: climbing entities hold on instead of falling. */
    public boolean m_6147_() {
        return false;
    }

    // ---- ticking ---------------------------------------------------------------------------

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (m_213877_()) return;
        if (f_19802_ > 0) f_19802_--;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) {
            lastHurtByMob = null;
        }
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        tickEffects();
        if (health > m_21233_()) health = m_21233_();
        // Health brought to zero without a killing hit: the body goes all the same.
        if (m_21224_() && !f_20890_) removeAfterDeath();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        if (f_20911_ && ++swingTime >= 6) {
            swingTime = 0;
            f_20911_ = false;
        }
        m_8107_();
    }

    /** aiStep: the server AI sets the motion (through the mob's controls), then the entity travels. */
    public void m_8107_() {
        if (!m_21224_() && !f_19853_.f_46443_) m_6140_();
        travel();
    }

    /** serverAiStep */
    protected void m_6140_() {
    }

    /**
     * Moves by the motion, then gravity (or levitation, slow falling, climbing) and friction
     * change the motion for the next tick.
     */
    protected void travel() {
        // There is no swimming, lava or block slipperiness here: ground friction is always 0.6,
        // unlike the game.
        Vec3 motion = m_20184_();
        if (m_6147_()) {
            f_19789_ = 0.0F;
            motion = new Vec3(motion.f_82479_, Math.max(motion.f_82480_, -0.15), motion.f_82481_);
            m_20256_(motion);
        }
        m_6478_(MoverType.SELF, motion);
        motion = m_20184_();
        if (f_19862_ && m_6147_()) motion = new Vec3(motion.f_82479_, 0.2, motion.f_82481_);

        double my = motion.f_82480_;
        MobEffectInstance levitation = m_21124_(MobEffects.f_19620_);
        if (levitation != null) {
            my += (0.05 * (levitation.m_19564_() + 1) - my) * 0.2;
            f_19789_ = 0.0F;
        } else if (!m_20068_()) {
            boolean slowFall = my <= 0.0 && m_21023_(MobEffects.f_19591_);
            if (slowFall) f_19789_ = 0.0F;
            my -= slowFall ? 0.01 : 0.08;
        }
        double friction = f_19861_ ? 0.6 * 0.91 : 0.91;
        m_20334_(motion.f_82479_ * friction, my * 0.98, motion.f_82481_ * friction);
    }
}
