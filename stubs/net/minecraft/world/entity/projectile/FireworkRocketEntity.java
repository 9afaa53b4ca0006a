// Stand-in for Minecraft's net.minecraft.world.entity.projectile.FireworkRocketEntity.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A firework rocket. Launched upright it climbs faster and faster; shot at an angle it flies
 * straight along its motion. It bursts when its fuse runs out (longer for a higher "Flight" in
 * the stack's Fireworks tag) or when it hits something; a burst with explosion stars hurts
 * living entities within 5 blocks, by 5 plus 2 per star, less with distance.
 */
public class FireworkRocketEntity extends Projectile implements ItemSupplier {

    private static final double BLAST_RADIUS = 5.0;

    private ItemStack stack;
    private boolean shotAtAngle;
    private int life;
    private int lifetime;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
        this.stack = new ItemStack(Items.f_42688_);
    }

    /** An upright rocket set off at a spot. */
    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20451_, level);
        this.stack = stack;
        m_6034_(x, y, z);
        int flight = 1 + fireworks().m_128445_("Flight");
        this.lifetime = 10 * flight + f_19796_.m_188503_(6) + f_19796_.m_188503_(7);
        m_20334_(f_19796_.m_216328_(0.0, 0.002297), 0.05, f_19796_.m_216328_(0.0, 0.002297));
    }

    /** A rocket launched by an entity, upright or (shotAtAngle) along the motion it is shot with. */
    public FireworkRocketEntity(Level level, ItemStack stack, @Nullable Entity shooter, double x, double y, double z,
            boolean shotAtAngle) {
        this(level, x, y, z, stack);
        m_5602_(shooter);
        this.shotAtAngle = shotAtAngle;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public ItemStack m_7846_() {
        return stack;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 v = m_20184_();
        if (!shotAtAngle) {
            // Upright rockets speed up sideways a little and climb steadily faster.
            v = new Vec3(v.f_82479_ * 1.15, v.f_82480_ + 0.04, v.f_82481_ * 1.15);
            m_20256_(v);
        }
        if (!f_19853_.f_46443_ && impactAlongPath() && m_213877_()) return;
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        m_37283_();
        if (++life > lifetime && !f_19853_.f_46443_) explode();
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // In the game a block hit bursts only a rocket with stars; here every hit ends the rocket.
        if (!f_19853_.f_46443_) explode();
    }

    private void explode() {
        ListTag stars = fireworks().m_128437_("Explosions", 10);
        if (!stars.isEmpty()) {
            float damage = 5.0F + stars.size() * 2.0F;
            Vec3 at = m_20182_();
            for (LivingEntity e : f_19853_.m_6443_(LivingEntity.class, m_20191_().m_82400_(BLAST_RADIUS),
                    LivingEntity::m_6084_)) {
                double distance = e.m_20182_().m_82554_(at);
                if (distance > BLAST_RADIUS) continue;
                // Walls shield from the burst: the line to the entity's middle must be clear.
                Vec3 middle = e.m_20182_().m_82520_(0.0, e.m_20206_() * 0.5, 0.0);
                // The game also counts a clear line to the entity's feet; this stub tries the
                // middle only.
                if (ProjectileUtil.clipBlocks(f_19853_, at, middle) != null) continue;
                float scaled = damage * (float) Math.sqrt((BLAST_RADIUS - distance) / BLAST_RADIUS);
                e.m_6469_(DamageSource.m_19361_(this, m_37282_()), scaled);
            }
        }
        m_146870_();
    }

    /** The stack's Fireworks tag (empty when it has none). */
    private CompoundTag fireworks() {
        return stack.m_41784_().m_128469_("Fireworks");
    }
}
