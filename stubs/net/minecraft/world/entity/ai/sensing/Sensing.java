// Stand-in for Minecraft's net.minecraft.world.entity.ai.sensing.Sensing.
package net.minecraft.world.entity.ai.sensing;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.Vec3;

/**
 * What a mob can see. Line of sight runs from the mob's eyes to the other entity's eyes and is
 * blocked by any block with a collision shape; answers are remembered for the rest of the tick.
 */
public class Sensing {

    // Sight reaches no further than this.
    private static final double MAX_SIGHT = 128.0;

    private final Mob mob;
    private final Set<Entity> seen = new HashSet<>();
    private final Set<Entity> unseen = new HashSet<>();
    private int cachedTick = -1;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    /** hasLineOfSight */
    public boolean m_148306_(Entity entity) {
        if (mob.f_19797_ != cachedTick) {
            // A new tick: what was seen before may have changed.
            seen.clear();
            unseen.clear();
            cachedTick = mob.f_19797_;
        }
        if (seen.contains(entity)) return true;
        if (unseen.contains(entity)) return false;
        boolean visible = canSee(entity);
        (visible ? seen : unseen).add(entity);
        return visible;
    }

    private boolean canSee(Entity entity) {
        if (entity.f_19853_ != mob.f_19853_) return false;
        Vec3 from = new Vec3(mob.m_20185_(), mob.m_20188_(), mob.m_20189_());
        Vec3 to = new Vec3(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
        if (from.m_82554_(to) > MAX_SIGHT) return false;
        return ProjectileUtil.clipBlocks(mob.f_19853_, from, to) == null;
    }
}
