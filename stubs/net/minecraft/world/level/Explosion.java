// Stand-in for Minecraft's net.minecraft.world.level.Explosion.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * A blast. It reaches blocks within its radius and entities within twice its radius; the nearer
 * an entity, the more it is hurt and pushed. Nothing shields from it (no line-of-sight check).
 */
public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    /** Whether the blast would start fires; the stand-in has no fire blocks to place. */
    private final boolean fire;
    private final BlockInteraction interaction;
    private final DamageSource damageSource;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire,
            BlockInteraction interaction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.interaction = interaction;
        this.damageSource = DamageSource.m_19358_(this);
    }

    /** The centre of the blast (Forge's getPosition). */
    public Vec3 getPosition() {
        return new Vec3(x, y, z);
    }

    /** The entity that caused the blast, if any (our own; credited with its damage). */
    @Nullable
    public Entity source() {
        return source;
    }

    /**
     * explode: collects the blocks and the entities in reach, lets ExplosionEvent.Detonate
     * listeners take some out, then hurts and pushes the entities left.
     */
    public void m_46061_() {
        if (interaction != BlockInteraction.NONE) {
            int r = Mth.m_14143_(radius);
            for (int dx = -r; dx <= r; dx++) {
                for (int dy = -r; dy <= r; dy++) {
                    for (int dz = -r; dz <= r; dz++) {
                        BlockPos pos = new BlockPos(Mth.m_14107_(x) + dx, Mth.m_14107_(y) + dy, Mth.m_14107_(z) + dz);
                        // Only air and bedrock are spared; the game also weighs each block's blast
                        // resistance along rays.
                        if (distance(pos) <= radius && !level.m_8055_(pos).m_60795_() && !level.m_8055_(pos).m_60713_(Blocks.f_50752_)) {
                            toBlow.add(pos);
                        }
                    }
                }
            }
        }
        double reach = radius * 2.0;
        AABB box = new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach);
        List<Entity> hit = level.m_6443_(Entity.class, box, e -> e != source);
        hit.removeIf(e -> e.m_20182_().m_82554_(getPosition()) > reach);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, toBlow, hit));
        for (Entity e : hit) {
            Vec3 away = e.m_20182_().m_82546_(getPosition());
            double impact = 1.0 - away.m_82553_() / reach;
            if (impact <= 0) continue;
            // Damage is 1 + 7·radius·impact²: radius 3 at 3 blocks gives 1 + 21·0.25 = 6.25. The
            // game uses another curve.
            e.m_6469_(damageSource, (float) (1.0 + 7.0 * radius * impact * impact));
            e.m_20256_(e.m_20184_().m_82549_(away.m_82541_().m_82490_(impact)));
        }
    }

    /** finalizeExplosion: breaks the collected blocks (the stand-in shows no particles) */
    public void m_46075_(boolean spawnParticles) {
        for (BlockPos pos : toBlow) {
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    private double distance(BlockPos pos) {
        double dx = pos.m_123341_() + 0.5 - x;
        double dy = pos.m_123342_() + 0.5 - y;
        double dz = pos.m_123343_() + 0.5 - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** What the blast does to blocks. */
    public enum BlockInteraction {
        /** Leaves blocks alone. */
        NONE,
        /** Breaks blocks. */
        BREAK
    }
}
