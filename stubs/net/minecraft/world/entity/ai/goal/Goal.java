// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/**
 * One behaviour a mob's GoalSelector can run. The selector asks canUse to start it,
 * canContinueToUse to keep it, and ticks it while running; the flags say which controls
 * (movement, looking, jumping, targeting) it needs for itself.
 */
public abstract class Goal {

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse */
    public abstract boolean m_8036_();

    /** canContinueToUse: by default a goal keeps running while it could start. */
    public boolean m_8045_() {
        return m_8036_();
    }

    /** isInterruptable: whether a goal with a lower priority number may take its flags. */
    public boolean m_6767_() {
        return true;
    }

    /** start */
    public void m_8056_() {
    }

    /** stop */
    public void m_8041_() {
    }

    /**
     * requiresUpdateEveryTick: goals answering false are ticked only on the selector's full
     * updates, which come every other tick.
     */
    public boolean m_183429_() {
        return false;
    }

    /** tick */
    public void m_8037_() {
    }

    /** setFlags */
    public void m_7021_(EnumSet<Flag> newFlags) {
        flags.clear();
        flags.addAll(newFlags);
    }

    /** getFlags */
    public EnumSet<Flag> m_7684_() {
        return flags;
    }
}
