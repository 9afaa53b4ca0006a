// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * Anything shot or thrown. It has an owner (kept by id, so it survives the owner being
 * reloaded), can be shot in a direction, and does not hit its owner until it has left the
 * owner's box. Subclasses move it and look for hits; onHit sends an entity hit to
 * onHitEntity and a block hit to onHitBlock.
 */
public abstract class Projectile extends Entity {

    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** setOwner */
    public void m_5602_(@Nullable Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    /** getOwner: the owner while it exists in this level, else null. */
    @Nullable
    public Entity m_37282_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && f_19853_ instanceof ServerLevel sl) {
            cachedOwner = sl.m_8791_(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    /** Whether the projectile had an owner that is no longer in the level. */
    boolean ownerGone() {
        return ownerUUID != null && m_37282_() == null;
    }

    @Override
    public void m_8119_() {
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = m_37282_();
        // The game tests a box grown by the motion and one block, against the owner's whole
        // vehicle; this stub checks plain overlap.
        return owner == null || !owner.m_20191_().m_82381_(m_20191_());
    }

    /**
     * shoot: sets the motion along (x, y, z) at the given speed, the direction jittered by up to
     * about one degree per point of inaccuracy, and turns the projectile to face its flight.
     */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double jitter = 0.0172275 * inaccuracy;
        Vec3 motion = new Vec3(x, y, z).m_82541_()
                .m_82520_(f_19796_.m_216328_(0.0, jitter), f_19796_.m_216328_(0.0, jitter), f_19796_.m_216328_(0.0, jitter))
                .m_82490_(velocity);
        m_20256_(motion);
        m_37283_();
        this.f_19859_ = m_146908_();
        this.f_19860_ = m_146909_();
    }

    /** updateRotation: faces the direction of flight. */
    protected void m_37283_() {
        Vec3 v = m_20184_();
        double horizontal = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        if (horizontal < 1.0E-7 && Math.abs(v.f_82480_) < 1.0E-7) return;
        m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * (180.0 / Math.PI)));
        m_146926_((float) (Math.atan2(v.f_82480_, horizontal) * (180.0 / Math.PI)));
    }

    /**
     * canHitEntity: a living, pickable entity that is not a spectator; the owner only once the
     * projectile has left it.
     */
    protected boolean m_5603_(Entity entity) {
        if (!entity.m_6084_() || !entity.m_6087_() || entity.m_5833_()) return false;
        Entity owner = m_37282_();
        // The game also spares entities riding with the owner until it leaves; here only the owner
        // itself.
        return owner == null || leftOwner || entity != owner;
    }

    /**
     * Stand-in helper for the subclasses' ticks: looks for a hit along this tick's motion and,
     * unless ProjectileImpactEvent cancels it, hands it to onHit. True when a hit was handled.
     */
    protected boolean impactAlongPath() {
        HitResult hit = ProjectileUtil.m_37294_(this, this::m_5603_);
        if (hit.m_6662_() == HitResult.Type.MISS || ForgeEventFactory.onProjectileImpact(this, hit)) return false;
        m_6532_(hit);
        return true;
    }

    /** onHit */
    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            m_5790_((EntityHitResult) result);
        } else if (result.m_6662_() == HitResult.Type.BLOCK) {
            m_8060_((BlockHitResult) result);
        }
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult result) {
    }

    /** onHitBlock */
    protected void m_8060_(BlockHitResult result) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        if (leftOwner) tag.m_128379_("LeftOwner", true);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
        leftOwner = tag.m_128471_("LeftOwner");
    }
}
