// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ProjectileUtil.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Hit tests for things in flight, and the arrow a mob shoots. */
public final class ProjectileUtil {

    // Entities are hit a little outside their box, as thin projectiles would otherwise slip by.
    private static final double ENTITY_MARGIN = 0.3;

    private ProjectileUtil() {
    }

    /**
     * getHitResult: what the projectile runs into on this tick's move, from its position along
     * its motion. The nearest entity accepted by canHit wins if it comes before the first solid
     * block; then the block; else a miss at the end of the move.
     */
    public static HitResult m_37294_(Entity projectile, Predicate<Entity> canHit) {
        Level level = projectile.f_19853_;
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(projectile.m_20184_());
        BlockHitResult blockHit = clipBlocks(level, from, to);
        if (blockHit != null) to = blockHit.m_82450_();
        EntityHitResult entityHit = m_37304_(level, projectile, from, to, canHit);
        if (entityHit != null) return entityHit;
        if (blockHit != null) return blockHit;
        return BlockHitResult.m_82426_(to, Direction.m_122372_((float) (to.f_82479_ - from.f_82479_),
                (float) (to.f_82480_ - from.f_82480_), (float) (to.f_82481_ - from.f_82481_)), new BlockPos(to));
    }

    /**
     * getEntityHitResult: the entity (other than the projectile) accepted by canHit whose box,
     * grown by a small margin, the segment from-to passes through first; null if none.
     */
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to,
            Predicate<Entity> canHit) {
        double reachX = projectile.m_20205_() / 2.0 + 1.0;
        double reachY = projectile.m_20206_() + 1.0;
        AABB search = new AABB(from, to).m_82377_(reachX, reachY, reachX);
        Entity best = null;
        Vec3 bestAt = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : level.m_6443_(Entity.class, search, e -> e != projectile && canHit.test(e))) {
            Vec3 at = clip(e.m_20191_().m_82400_(ENTITY_MARGIN), from, to);
            if (at == null) continue;
            double d = from.m_82554_(at);
            if (d < bestDist) {
                bestDist = d;
                best = e;
                bestAt = at;
            }
        }
        return best == null ? null : new EntityHitResult(best, bestAt);
    }

    /**
     * getMobArrow: a plain arrow shot by the mob, its damage scaled by damageModifier (2 at 1.0).
     * The stand-in's arrows carry no potion or enchantment from the stack.
     */
    public static AbstractArrow m_37300_(LivingEntity shooter, ItemStack arrowStack, float damageModifier) {
        Arrow arrow = new Arrow(shooter.f_19853_, shooter);
        // The game adds a random bonus that grows with difficulty, and spectral or tipped arrows
        // from the stack; this stub does neither.
        arrow.m_36781_(Arrow.BASE_DAMAGE * damageModifier);
        return arrow;
    }

    /**
     * Stand-in helper: the first block with a collision shape that the segment from-to enters
     * (each such block counted as a full cube), or null when the way is clear. A start inside
     * such a block is a hit right at the start.
     */
    @Nullable
    public static BlockHitResult clipBlocks(Level level, Vec3 from, Vec3 to) {
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        int x = floor(from.f_82479_), y = floor(from.f_82480_), z = floor(from.f_82481_);
        int endX = floor(to.f_82479_), endY = floor(to.f_82480_), endZ = floor(to.f_82481_);
        Direction face = Direction.m_122372_((float) -dx, (float) -dy, (float) -dz);
        double t = 0.0;
        // Walk the grid cell by cell along the segment; t is how far along (0..1) each cell is
        // entered, and tNext* where the next cell boundary on each axis is crossed.
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double tDeltaX = dx == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tDeltaY = dy == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tDeltaZ = dz == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tNextX = dx == 0 ? Double.MAX_VALUE : ((stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x) * tDeltaX);
        double tNextY = dy == 0 ? Double.MAX_VALUE : ((stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y) * tDeltaY);
        double tNextZ = dz == 0 ? Double.MAX_VALUE : ((stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z) * tDeltaZ);
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            // Unlike the game, which traces each block's actual collision shape, a partial block
            // stops the segment at its cell's edge.
            if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
                Vec3 at = new Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t);
                return new BlockHitResult(at, face, pos, t == 0.0);
            }
            if (x == endX && y == endY && z == endZ) return null;
            if (tNextX <= tNextY && tNextX <= tNextZ) {
                if (tNextX > 1.0) return null;
                t = tNextX;
                tNextX += tDeltaX;
                x += stepX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tNextY <= tNextZ) {
                if (tNextY > 1.0) return null;
                t = tNextY;
                tNextY += tDeltaY;
                y += stepY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                if (tNextZ > 1.0) return null;
                t = tNextZ;
                tNextZ += tDeltaZ;
                z += stepZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
    }

    /** Where the segment from-to first meets the box, or null if it misses it. */
    @Nullable
    private static Vec3 clip(AABB box, Vec3 from, Vec3 to) {
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double tEnter = 0.0, tExit = 1.0;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-12) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) return null;
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            tEnter = Math.max(tEnter, Math.min(t1, t2));
            tExit = Math.min(tExit, Math.max(t1, t2));
            if (tEnter > tExit) return null;
        }
        return new Vec3(start[0] + delta[0] * tEnter, start[1] + delta[1] * tEnter, start[2] + delta[2] * tEnter);
    }

    private static int floor(double v) {
        return (int) Math.floor(v);
    }
}
