// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.MoveControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/**
 * Turns a wish to move (a wanted position, or a strafe) into the mob's motion each tick.
 * The stand-in walks straight: on the ground the mob's horizontal motion is set toward the
 * wanted spot at movement speed times the speed modifier, and the entity's own travel moves
 * it (its friction then slows a mob that is no longer asked to move). A wish lasts one tick;
 * whoever wants the mob to keep moving asks again next tick.
 */
public class MoveControl {

    /**
     * Minecraft's MoveControl also has a JUMPING operation; this stub has none.
     */
    public enum Operation {
        WAIT,
        MOVE_TO,
        STRAFE
    }

    protected final Mob f_24974_;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected float f_24979_;
    protected float f_24980_;
    protected Operation f_24981_ = Operation.WAIT;
    // Whether the last tick walked toward a wanted spot; the look control turns the body only
    // when the walk did not.
    boolean walkedLastTick;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    /** setWantedPosition */
    public void m_6849_(double x, double y, double z, double speedModifier) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speedModifier;
        this.f_24981_ = Operation.MOVE_TO;
    }

    /** strafe: forward and right are fractions of the movement speed; (0, 0) stands still. */
    public void m_24988_(float forward, float right) {
        this.f_24979_ = forward;
        this.f_24980_ = right;
        this.f_24981_ = Operation.STRAFE;
    }

    /** tick */
    public void m_8126_() {
        Mob mob = f_24974_;
        walkedLastTick = false;
        Operation op = f_24981_;
        f_24981_ = Operation.WAIT;
        if (op == Operation.MOVE_TO) {
            double dx = f_24975_ - mob.m_20185_();
            double dz = f_24977_ - mob.m_20189_();
            double dy = f_24976_ - mob.m_20186_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (horizontal < 1.0E-3) return;
            float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
            turnBody(rotlerp(mob.m_146908_(), yaw, 90.0F));
            walkedLastTick = true;
            // Never overshoot the spot in one tick.
            double speed = Math.min(horizontal, attribute(Attributes.f_22279_) * f_24978_);
            setWalk(dx / horizontal * speed, dz / horizontal * speed);
            // A spot higher than a step, right ahead, is jumped up to.
            double reach = Math.max(1.0, mob.m_20205_());
            if (dy > 0.6 && horizontal < reach) mob.m_21569_().m_24901_();
        } else if (op == Operation.STRAFE) {
            double speed = attribute(Attributes.f_22279_);
            double yaw = Math.toRadians(mob.m_146908_());
            double fx = -Math.sin(yaw), fz = Math.cos(yaw);      // facing
            double rx = -Math.cos(yaw), rz = -Math.sin(yaw);     // to the right of the facing
            setWalk((fx * f_24979_ + rx * f_24980_) * speed, (fz * f_24979_ + rz * f_24980_) * speed);
        }
    }

    /**
     * Sets the horizontal motion while the mob stands on the ground and is not being launched
     * upward; a mob in the air (jumping, leaping, knocked back) keeps its momentum.
     */
    private void setWalk(double vx, double vz) {
        Mob mob = f_24974_;
        Vec3 v = mob.m_20184_();
        if (mob.m_20096_() && v.f_82480_ <= 0.0) {
            // Minecraft's MoveControl sets the mob's speed and forward input and lets travel
            // accelerate it; here the velocity is written directly.
            mob.m_20334_(vx, v.f_82480_, vz);
        }
    }

    protected void turnBody(float yaw) {
        f_24974_.m_146922_(yaw);
        f_24974_.f_20883_ = yaw;
    }

    /** The mob's value of an attribute, or 0 when it does not have that attribute. */
    protected double attribute(net.minecraft.world.entity.ai.attributes.Attribute attribute) {
        AttributeInstance instance = f_24974_.m_21051_(attribute);
        return instance == null ? 0.0 : instance.m_22135_();
    }

    /** Moves an angle toward a target angle by at most maxStep degrees, the short way round. */
    protected static float rotlerp(float from, float to, float maxStep) {
        float diff = wrapDegrees(to - from);
        if (diff > maxStep) diff = maxStep;
        if (diff < -maxStep) diff = -maxStep;
        return wrapDegrees(from + diff);
    }

    static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
