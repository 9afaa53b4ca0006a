/*
 * Keeps a team flag's color and the id of the entity carrying it in two synced integer slots, and
 * each tick moves the flag onto that carrier when the id resolves to an entity in the level.
 * setTeamColor and getFlagColor convert between TeamColor and its ordinal, while setCarrier and
 * isCarried use -1 to mean no carrier. Only the color is written to and read from saved data,
 * under the key "Color", so the carrier link does not survive a reload.
 */
package com.meltetro.entity;

import com.meltetro.battle.TeamColor;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Team flag: hovers without gravity, cannot take damage, and follows its
 * carrier while one is set.
 */
public class BattleFlagEntity extends Entity {

    /**
     * Holds TeamColor.ordinal(), starting at 0 until setTeamColor runs.
     */
    private static final EntityDataAccessor<Integer> DATA_COLOR =
            SynchedEntityData.m_135353_(BattleFlagEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds the carrier's entity id; -1 means no carrier, and any value of 0 or more counts as
     * carried.
     */
    private static final EntityDataAccessor<Integer> DATA_CARRIER =
            SynchedEntityData.m_135353_(BattleFlagEntity.class, EntityDataSerializers.f_135028_);

    public BattleFlagEntity(EntityType<? extends BattleFlagEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_COLOR, 0);
        this.f_19804_.m_135372_(DATA_CARRIER, -1);
    }

    public void setTeamColor(TeamColor color) {
        this.f_19804_.m_135381_(DATA_COLOR, color.ordinal());
    }

    public TeamColor getFlagColor() {
        return TeamColor.byIndex(this.f_19804_.m_135370_(DATA_COLOR));
    }

    public void setCarrier(@Nullable Entity carrier) {
        this.f_19804_.m_135381_(DATA_CARRIER, carrier == null ? -1 : carrier.m_19879_());
    }

    public boolean isCarried() {
        return this.f_19804_.m_135370_(DATA_CARRIER) >= 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        int carrierId = this.f_19804_.m_135370_(DATA_CARRIER);
        // An id that no longer resolves to an entity leaves the flag where it is but keeps the id,
        // so isCarried still reports true.
        if (carrierId >= 0) {
            Entity carrier = this.f_19853_.m_6815_(carrierId);
            if (carrier != null) {
                // Places the flag 55% of the carrier's height above its y, so a carrier 1.8 tall
                // puts it 0.99 up, then copies carrier.m_146908_() into the flag.
                this.m_6034_(carrier.m_20185_(), carrier.m_20186_() + carrier.m_20206_() * 0.55, carrier.m_20189_());
                this.m_146922_(carrier.m_146908_());
            }
        }
    }

    @Override public boolean m_6469_(DamageSource source, float amount) { return false; }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
    /**
     * The bound is 160 * 160 = 25,600, so the argument is compared as a squared distance.
     */
    @Override public boolean m_6783_(double dist) { return dist < 160.0 * 160.0; }
    /**
     * DATA_CARRIER is not stored, so after loading it keeps its -1 default until setCarrier is
     * called again.
     */
    @Override protected void m_7378_(CompoundTag tag) { this.f_19804_.m_135381_(DATA_COLOR, tag.m_128451_("Color")); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128405_("Color", this.f_19804_.m_135370_(DATA_COLOR)); }
    @Override public Packet<?> m_5654_() { return new ClientboundAddEntityPacket(this); }
}
