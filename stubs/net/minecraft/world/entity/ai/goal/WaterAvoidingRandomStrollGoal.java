// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

/**
 * Now and then walks the mob to a random spot up to 10 blocks away. The stand-in's world has
 * no water, so there is none to avoid.
 */
public class WaterAvoidingRandomStrollGoal extends Goal {

    // One chance in this many, per full selector update (every other tick), to start a stroll.
    private static final int INTERVAL = 60;
    private static final int RANGE = 10;

    protected final PathfinderMob f_25725_;
    private final double speedModifier;
    private double wantedX;
    private double wantedY;
    private double wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.f_25725_ = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!f_25725_.m_20197_().isEmpty() || f_25725_.m_217043_().m_188503_(INTERVAL) != 0) return false;
        double angle = f_25725_.m_217043_().m_188500_() * Math.PI * 2.0;
        double distance = 1.0 + f_25725_.m_217043_().m_188500_() * (RANGE - 1);
        // Minecraft's random land position may change height; this spot keeps the mob's height.
        wantedX = f_25725_.m_20185_() + Math.cos(angle) * distance;
        wantedY = f_25725_.m_20186_();
        wantedZ = f_25725_.m_20189_() + Math.sin(angle) * distance;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !f_25725_.m_21573_().m_26571_() && f_25725_.m_20197_().isEmpty();
    }

    @Override
    public void m_8056_() {
        f_25725_.m_21573_().m_26519_(wantedX, wantedY, wantedZ, speedModifier);
    }

    @Override
    public void m_8041_() {
        f_25725_.m_21573_().m_26573_();
    }
}
