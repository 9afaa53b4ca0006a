/*
 * A missile that brakes for 8 server ticks after launch, then steers toward an optional living
 * target at rising speed. It explodes with power 1.3 and BlockInteraction.NONE on a hit that Forge
 * does not cancel, or once it passes 80 ticks. Steering, hit checks and the explosion run only
 * where f_46443_ is false; the other side only spawns trail particles. Both sides move it by hand
 * in m_8119_.
 */
package com.meltetro.entity.projectile;

import com.meltetro.entity.boss.ArenaBoss;
import com.meltetro.registry.ModEntities;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * Homing missile: slows down for a few ticks after launch, then curves toward its
 * target. Explodes on impact with a small, fully non-destructive blast (no blocks).
 */
public class MiniMissileEntity extends Projectile implements ItemSupplier {
    @Nullable
    private LivingEntity target;
    /**
     * Counts server calls of m_8119_ only. It drives the launch phase, the speed ramp and the
     * 80-tick limit.
     */
    private int life;

    public MiniMissileEntity(EntityType<? extends MiniMissileEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true; // no physics: steered and moved manually in tick
    }

    public MiniMissileEntity(Level level, LivingEntity owner, @Nullable LivingEntity target) {
        this(ModEntities.MINI_MISSILE.get(), level);
        m_5602_(owner);
        this.target = target;
    }

    @Override
    protected void m_8097_() {}

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(Items.f_42688_);
    }

    @Override
    protected boolean m_5603_(Entity e) {
        // a boss owner only hits entities it is allowed to harm
        return super.m_5603_(e) && (!(m_37282_() instanceof ArenaBoss boss)
                || (e instanceof LivingEntity l && boss.canHarm(l)));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 v = m_20184_();
        if (!this.f_19853_.f_46443_) {
            this.life++;
            if (this.life > 8 && this.target != null && this.target.m_6084_()) {
                Vec3 to = this.target.m_20182_().m_82520_(0, this.target.m_20206_() * 0.5, 0)
                        .m_82546_(m_20182_()).m_82541_();
                // Speed ramps with age and is capped at 1.1: life 9 gives 0.78, and from life 25
                // on it stays at 1.1.
                double speed = Math.min(1.1, 0.6 + this.life * 0.02);
                // Mixes the current heading 20% toward the target's mid-height, so the missile
                // curves over several ticks rather than turning at once.
                v = v.m_82541_().m_165921_(to, 0.2).m_82541_().m_82490_(speed);
            } else if (this.life <= 8) {
                // After the 8 braking steps the speed is 0.92^8 ≈ 0.51 of the launch speed.
                v = v.m_82490_(0.92); // slow down during the launch phase
            }
            m_20256_(v);
            HitResult hit = ProjectileUtil.m_37294_(this, this::m_5603_);
            // A cancelled impact lets the missile fly on, but the age limit below still detonates
            // it.
            boolean blocked = hit.m_6662_() != HitResult.Type.MISS && ForgeEventFactory.onProjectileImpact(this, hit);
            if ((hit.m_6662_() != HitResult.Type.MISS && !blocked) || this.life > 80) {
                explode();
                return;
            }
        } else {
            this.f_19853_.m_7106_(ParticleTypes.f_123762_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
            // The second particle type is added only every other f_19797_.
            if (this.f_19797_ % 2 == 0) {
                this.f_19853_.m_7106_(ParticleTypes.f_123744_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
            }
        }
        // On the server, v is the velocity just steered and stored. On the other side it is
        // whatever m_20184_ returned.
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
    }

    private void explode() {
        Entity owner = m_37282_();
        this.f_19853_.m_46518_(owner != null ? owner : this, m_20185_(), m_20186_(), m_20189_(),
                1.3F, false, Explosion.BlockInteraction.NONE); // non-destructive (no blocks)
        m_146870_();
    }

    @Override
    public boolean m_6087_() {
        return false;
    }
}
