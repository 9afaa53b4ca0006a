// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * Turns the mob's head toward a point it was asked to look at, a limited number of degrees per
 * tick. A wish to look lasts two ticks. The stand-in has no separate body-rotation control, so
 * a mob that did not walk along a path this tick turns its body with its head.
 */
public class LookControl {

    // The head's own turn limits when a caller gives none.
    private static final float DEFAULT_Y_SPEED = 10.0F;
    private static final float DEFAULT_X_LIMIT = 40.0F;

    protected final Mob f_24937_;
    protected float f_24938_;
    protected float f_24939_;
    protected int f_186068_;
    protected double f_24940_;
    protected double f_24941_;
    protected double f_24942_;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    /** setLookAt(x, y, z) with the head's default turn limits. */
    public void m_24946_(double x, double y, double z) {
        // Fixed at 10 and 40 here; Minecraft's LookControl asks the mob for its head turn speed
        // and maximum head pitch, which some mobs override.
        lookAt(x, y, z, DEFAULT_Y_SPEED, DEFAULT_X_LIMIT);
    }

    /** setLookAt(entity, yMaxRotSpeed, xMaxRotAngle): looks at the entity's eyes. */
    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        lookAt(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMaxRotSpeed, xMaxRotAngle);
    }

    private void lookAt(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        this.f_24940_ = x;
        this.f_24941_ = y;
        this.f_24942_ = z;
        this.f_24938_ = yMaxRotSpeed;
        this.f_24939_ = xMaxRotAngle;
        this.f_186068_ = 2;
    }

    /** tick */
    public void m_8128_() {
        Mob mob = f_24937_;
        if (f_186068_ > 0) {
            f_186068_--;
            double dx = f_24940_ - mob.m_20185_();
            double dy = f_24941_ - mob.m_20188_();
            double dz = f_24942_ - mob.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (horizontal > 1.0E-5 || Math.abs(dy) > 1.0E-5) {
                float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
                float pitch = (float) -(Math.atan2(dy, horizontal) * (180.0 / Math.PI));
                mob.f_20885_ = MoveControl.rotlerp(mob.f_20885_, yaw, f_24938_);
                mob.m_146926_(MoveControl.rotlerp(mob.m_146909_(), pitch, f_24939_));
            }
        } else {
            // Nothing to look at: the head settles back in line with the body.
            mob.f_20885_ = MoveControl.rotlerp(mob.f_20885_, mob.f_20883_, 10.0F);
        }
        if (!mob.m_21566_().walkedLastTick) {
            mob.m_146922_(mob.f_20885_);
            mob.f_20883_ = mob.f_20885_;
        }
    }
}
