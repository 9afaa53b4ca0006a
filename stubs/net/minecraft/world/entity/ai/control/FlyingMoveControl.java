// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.FlyingMoveControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/**
 * Flies straight at the wanted spot, in three dimensions, with gravity switched off while
 * flying. Speed is the flying-speed attribute (movement speed while standing on the ground)
 * times the speed modifier. Without a wish the mob drifts to a stop by the entity's own air
 * drag; one that hovers in place keeps gravity off, any other falls.
 */
public class FlyingMoveControl extends MoveControl {

    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void m_8126_() {
        Mob mob = f_24974_;
        walkedLastTick = false;
        Operation op = f_24981_;
        f_24981_ = Operation.WAIT;
        if (op == Operation.MOVE_TO) {
            mob.m_20242_(true);
            double dx = f_24975_ - mob.m_20185_();
            double dy = f_24976_ - mob.m_20186_();
            double dz = f_24977_ - mob.m_20189_();
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance < 1.0E-3) return;
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (horizontal > 1.0E-3) {
                float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
                turnBody(rotlerp(mob.m_146908_(), yaw, 90.0F));
                walkedLastTick = true;
            }
            float pitch = (float) -(Math.atan2(dy, horizontal) * (180.0 / Math.PI));
            mob.m_146926_(rotlerp(mob.m_146909_(), pitch, maxTurn));
            double speed = Math.min(distance, flightSpeed() * f_24978_);
            // The game sets the mob's speed and vertical input and leaves motion to travel; this
            // writes the velocity outright.
            mob.m_20334_(dx / distance * speed, dy / distance * speed, dz / distance * speed);
        } else {
            if (!hoversInPlace) mob.m_20242_(false);
            // The game's flying control treats strafing like waiting; this one strafes.
            if (op == Operation.STRAFE) {
                // Strafing flyers move sideways in the horizontal plane like walkers do.
                double speed = flightSpeed();
                double yaw = Math.toRadians(mob.m_146908_());
                double fx = -Math.sin(yaw), fz = Math.cos(yaw);
                double rx = -Math.cos(yaw), rz = -Math.sin(yaw);
                Vec3 v = mob.m_20184_();
                mob.m_20334_((fx * f_24979_ + rx * f_24980_) * speed, v.f_82480_,
                        (fz * f_24979_ + rz * f_24980_) * speed);
            }
        }
    }

    /** Flying speed in the air, movement speed on the ground or for a mob without flying speed. */
    private double flightSpeed() {
        if (!f_24974_.m_20096_() && f_24974_.m_21051_(Attributes.f_22280_) != null) {
            return attribute(Attributes.f_22280_);
        }
        return attribute(Attributes.f_22279_);
    }
}
