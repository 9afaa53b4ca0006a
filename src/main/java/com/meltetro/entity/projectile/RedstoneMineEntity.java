/*
 * A mine placed by an ArenaBoss, which holds only the owner's UUID and looks the boss up again on
 * every server call of m_8119_. It removes itself when the owner cannot be found or is no longer
 * alive, explodes on its own after 300 ticks, and after a 20-tick grace explodes when any entity
 * the owner's canHarm accepts is close. The explosion uses BlockInteraction.NONE, and a sound
 * plays every 20 ticks. Damage is ignored, and owner and age are saved, so the countdown resumes
 * after a reload.
 */
package com.meltetro.entity.projectile;

import com.meltetro.entity.boss.ArenaBoss;
import com.meltetro.registry.ModEntities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

/**
 * A placed redstone mine. After a short grace period it detonates as soon as an
 * entity its owning boss may harm comes near, or on its own after a while. It beeps
 * periodically and vanishes when its owner is gone or dead.
 */
public class RedstoneMineEntity extends Entity {
    @Nullable
    private UUID ownerId;
    private int age;

    public RedstoneMineEntity(EntityType<? extends RedstoneMineEntity> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public RedstoneMineEntity(Level level, ArenaBoss owner) {
        this(ModEntities.REDSTONE_MINE.get(), level);
        this.ownerId = owner.m_20148_();
    }

    @Override
    protected void m_8097_() {}

    @Nullable
    private ArenaBoss owner() {
        // Yields null on any non-server level, for an unknown UUID, or when the entity found is
        // not an ArenaBoss.
        if (this.ownerId != null && this.f_19853_ instanceof ServerLevel sl
                && sl.m_8791_(this.ownerId) instanceof ArenaBoss boss) {
            return boss;
        }
        return null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19853_.f_46443_) return;
        this.age++;
        ArenaBoss owner = owner();
        if (owner == null || !owner.m_6084_()) {
            m_146870_();
            return;
        }
        if (this.age > 300) { // 15s self-detonation
            detonate(owner);
            return;
        }
        // Proximity checks start at age 22 and run on even ages only. The box is the mine's bounds
        // grown by 1 horizontally and 1.5 vertically, and the first matching entity is enough to
        // detonate.
        if (this.age > 20 && this.age % 2 == 0) {
            for (LivingEntity e : this.f_19853_.m_6443_(LivingEntity.class,
                    m_20191_().m_82377_(1.0, 1.5, 1.0), owner::canHarm)) {
                detonate(owner);
                return;
            }
        }
        // With age counting 1, 2, … the first sound plays at age 20.
        if (this.age % 20 == 0) {
            this.f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    SoundEvents.f_12215_, SoundSource.HOSTILE, 0.6F, 1.8F);
        }
    }

    private void detonate(@Nullable ArenaBoss owner) {
        // Once the mine is no longer alive a second call does nothing; it is removed before the
        // explosion is created.
        if (!m_6084_()) return;
        m_146870_();
        this.f_19853_.m_46518_(owner != null ? owner : this, m_20185_(), m_20186_() + 0.3, m_20189_(),
                2.0F, false, Explosion.BlockInteraction.NONE);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Always returns false, whatever the source.
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    public int age() {
        return this.f_19797_;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerId = tag.m_128342_("Owner");
        }
        // Restores the counter, so a reloaded mine keeps its grace period and self-detonation
        // timing.
        this.age = tag.m_128451_("Age");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerId != null) tag.m_128362_("Owner", this.ownerId);
        tag.m_128405_("Age", this.age);
    }

    @Override
    public Packet<?> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
