/*
 * A thrown potion whose effect is chosen by an int hex id kept in synced entity data. The id is
 * set at construction, read by hex(), saved and loaded under "Hex", and drives both the displayed
 * potion item and the effect applied on impact. On a ServerLevel impact it picks living entities
 * near the point, gives each the effect for its hex, and sprays particles tinted with the potion
 * colour. It then plays a sound and removes itself.
 */
package com.meltetro.entity.projectile;

import com.meltetro.entity.boss.ArenaBoss;
import com.meltetro.registry.ModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;

/**
 * Hex potion: a gravity-arcing throwable that bursts on impact into poison, slowness,
 * weakness, or a small instant-damage splash, chosen by the hex id it carries.
 * The owner is never affected.
 */
public class HexPotionEntity extends ThrowableItemProjectile {
    /**
     * Hex ids. Any value other than 1, 2 or 3 falls to the default branches, which handle it like
     * POISON.
     */
    public static final int POISON = 0;
    public static final int SLOWNESS = 1;
    public static final int WEAKNESS = 2;
    public static final int HARMING = 3;

    /**
     * Kept in synched data rather than a plain field, so m_7846_ can build the matching potion
     * stack on the side where f_46443_ is true as well.
     */
    private static final EntityDataAccessor<Integer> DATA_HEX =
            SynchedEntityData.m_135353_(HexPotionEntity.class, EntityDataSerializers.f_135028_);

    public HexPotionEntity(EntityType<? extends HexPotionEntity> type, Level level) {
        super(type, level);
    }

    public HexPotionEntity(Level level, LivingEntity owner, int hex) {
        super(ModEntities.HEX_POTION.get(), owner, level);
        // Written after super has run m_8097_, which defines the entry with default 0.
        this.f_19804_.m_135381_(DATA_HEX, hex);
    }

    @Override
    protected void m_8097_() {
        // The parent's data entries are kept; an unset hex reads as 0, which is POISON.
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HEX, 0);
    }

    public int hex() {
        return this.f_19804_.m_135370_(DATA_HEX);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42736_;
    }

    @Override
    public ItemStack m_7846_() {
        ItemStack stack = new ItemStack(Items.f_42736_);
        // Mirrors the switch in m_6532_, so the item shown and the effect applied agree for every
        // hex, including unknown ones.
        Potion potion = switch (hex()) {
            case SLOWNESS -> Potions.f_43615_;
            case WEAKNESS -> Potions.f_43593_;
            case HARMING -> Potions.f_43582_;
            default -> Potions.f_43584_;
        };
        return PotionUtils.m_43549_(stack, potion);
    }

    @Override
    protected float m_7139_() {
        return 0.05f;
    }

    @Override
    protected boolean m_5603_(Entity e) {
        // a boss owner only hits entities it is allowed to harm
        return super.m_5603_(e) && (!(m_37282_() instanceof ArenaBoss boss)
                || (e instanceof LivingEntity l && boss.canHarm(l)));
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!(this.f_19853_ instanceof ServerLevel sl)) return;
        Entity owner = m_37282_();
        // The colour comes from the same stack m_7846_ builds, so the burst matches the potion
        // shown.
        int color = PotionUtils.m_43575_(m_7846_());
        for (LivingEntity e : sl.m_45976_(LivingEntity.class, new AABB(m_20182_(), m_20182_()).m_82377_(3.0, 2.0, 3.0))) {
            // With an ArenaBoss owner, canHarm alone decides who is skipped. With any other owner
            // only the owner itself is skipped, and with no owner nothing is.
            if (owner instanceof ArenaBoss boss ? !boss.canHarm(e) : e == owner) continue;
            if (e.m_20280_(this) > 12.0) continue; // ~3.4 blocks
            switch (hex()) {
                // Effect durations are in ticks: 120 at amplifier 2 for SLOWNESS, 160 at amplifier
                // 1 for WEAKNESS, 120 at amplifier 1 for the default. HARMING deals a flat 6
                // damage instead of an effect.
                case SLOWNESS -> e.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 120, 2), owner);
                case WEAKNESS -> e.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 160, 1), owner);
                case HARMING -> e.m_6469_(DamageSource.m_19367_(this, owner), 6.0F);
                default -> e.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 120, 1), owner);
            }
        }
        // Unpacks 0xRRGGBB into channels from 0 to 1; for example, 0xFF8000 gives r = 1.0, g ≈
        // 0.502, b = 0.
        double r = ((color >> 16) & 0xFF) / 255.0;
        double g = ((color >> 8) & 0xFF) / 255.0;
        double b = (color & 0xFF) / 255.0;
        for (int i = 0; i < 40; i++) {
            // Each of the 40 particles lands within ±2 blocks horizontally and 0–1 block up. The
            // count of 0 means r, g and b go in the offset slots.
            sl.m_8767_(ParticleTypes.f_123811_, m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 4.0,
                    m_20186_() + this.f_19796_.m_188500_(), m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 4.0,
                    0, r, g, b, 1.0);
        }
        sl.m_8767_(ParticleTypes.f_123771_, m_20185_(), m_20186_() + 0.3, m_20189_(), 12, 0.6, 0.3, 0.6, 0.05);
        sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12436_, SoundSource.HOSTILE, 1.0F, 0.8F);
        m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saving the id lets a reloaded potion keep its hex; m_7378_ writes it back into the
        // synced data.
        tag.m_128405_("Hex", hex());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(DATA_HEX, tag.m_128451_("Hex"));
    }
}
