// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.JumpControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Makes the mob jump on its next tick if it stands on the ground. */
public class JumpControl {

    // Upward speed of a standing jump, about 1.25 blocks high.
    private static final double JUMP_POWER = 0.42;

    private final Mob mob;
    protected boolean f_24897_;

    public JumpControl(Mob mob) {
        this.mob = mob;
    }

    /** jump */
    public void m_24901_() {
        this.f_24897_ = true;
    }

    /** tick */
    public void m_8124_() {
        if (f_24897_ && mob.m_20096_()) {
            Vec3 v = mob.m_20184_();
            // The game just sets the jumping flag; no jump boost applies here.
            mob.m_20334_(v.f_82479_, JUMP_POWER, v.f_82481_);
            mob.f_19812_ = true;
        }
        f_24897_ = false;
    }
}
