// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * An arrow in flight: it falls under gravity and slows with drag, hits the first entity or
 * block on its way (a ProjectileImpactEvent can cancel that), deals its base damage times its
 * speed to an entity, passes its fire on, and sticks in a block until it despawns.
 */
public abstract class AbstractArrow extends Projectile {

    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY
    }

    private static final double GRAVITY = 0.05;
    private static final double DRAG = 0.99;
    // Ticks an arrow stuck in a block stays before it is removed.
    private static final int DESPAWN_TICKS = 1200;
    // Seconds a burning arrow sets its victim on fire.
    private static final int FIRE_SECONDS = 5;

    /** pickup: whether a player could collect the arrow once it lands. */
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private boolean shotFromCrossbow;
    private boolean inGround;
    private int inGroundTime;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /** Starts at the shooter's eyes, owned by it; players' arrows can be picked up. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
        if (shooter instanceof Player) this.f_36705_ = Pickup.ALLOWED;
    }

    @Override
    protected void m_8097_() {
    }

    /** setBaseDamage */
    public void m_36781_(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    /** setShotFromCrossbow */
    public void m_36793_(boolean shotFromCrossbow) {
        this.shotFromCrossbow = shotFromCrossbow;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (inGround) {
            // Unlike the game, the arrow here stays stuck even if its block is removed.
            if (!f_19853_.f_46443_ && ++inGroundTime >= DESPAWN_TICKS) m_146870_();
            return;
        }
        if (!f_19853_.f_46443_ && impactAlongPath() && (m_213877_() || inGround)) return;
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        m_20334_(v.f_82479_ * DRAG, v.f_82480_ * DRAG - GRAVITY, v.f_82481_ * DRAG);
        m_37283_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        Entity owner = m_37282_();
        int damage = (int) Math.ceil(Math.max(0.0, m_20184_().m_82553_() * baseDamage));
        boolean burning = m_6060_();
        // On a failed hit the game restores the target's earlier fire; this stub puts the target
        // out, even one already burning.
        if (burning) target.m_20254_(FIRE_SECONDS);
        if (target.m_6469_(DamageSource.m_19361_(this, owner).m_19366_(), damage)) {
            m_146870_();
        } else {
            // A blocked or ignored hit: the flame does not stick, and the arrow bounces off.
            if (burning) target.m_20095_();
            m_20256_(m_20184_().m_82490_(-0.1));
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        Vec3 at = result.m_82450_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        inGround = true;
    }
}
