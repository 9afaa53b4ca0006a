// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Takes a mob to a spot or to an entity. The stand-in does no pathfinding: each tick it asks
 * the mob's move control to head straight for the destination (an entity's current position
 * when following one) at the given speed modifier, until the mob is there (measured
 * horizontally) or it is stopped.
 */
public class PathNavigation {

    protected final Mob f_26494_;
    protected final Level f_26495_;
    @Nullable
    private Entity targetEntity;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double speedModifier;
    private boolean active;
    private boolean canFloat;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /** moveTo(x, y, z, speedModifier) */
    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        this.targetEntity = null;
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speedModifier = speedModifier;
        this.active = true;
        // Always true in this stub; the game returns false when no path to the spot is found.
        return true;
    }

    /** moveTo(entity, speedModifier): follows the entity where it goes. */
    public boolean m_5624_(Entity entity, double speedModifier) {
        this.targetEntity = entity;
        this.speedModifier = speedModifier;
        this.active = true;
        // Always true here, where the game gives false when it finds no path to the entity.
        return true;
    }

    /** stop */
    public void m_26573_() {
        this.active = false;
        this.targetEntity = null;
    }

    /** isDone */
    public boolean m_26571_() {
        return !active;
    }

    /** setCanFloat: kept for the swimming the stand-in does not model (it has no water). */
    public void m_7008_(boolean canFloat) {
        this.canFloat = canFloat;
    }

    /** tick: called by the mob each AI step. */
    public void m_7638_() {
        if (!active) return;
        Mob mob = f_26494_;
        double arrive = Math.max(0.5, mob.m_20205_() / 2.0);
        if (targetEntity != null) {
            if (!targetEntity.m_6084_() || targetEntity.f_19853_ != mob.f_19853_) {
                m_26573_();
                return;
            }
            targetX = targetEntity.m_20185_();
            targetY = targetEntity.m_20186_();
            targetZ = targetEntity.m_20189_();
            // Following an entity ends when the two boxes about touch.
            arrive = Math.max(arrive, (mob.m_20205_() + targetEntity.m_20205_()) / 2.0 + 0.25);
        }
        double dx = targetX - mob.m_20185_();
        double dz = targetZ - mob.m_20189_();
        if (dx * dx + dz * dz <= arrive * arrive) {
            m_26573_();
            return;
        }
        mob.m_21566_().m_6849_(targetX, targetY, targetZ, speedModifier);
    }
}
