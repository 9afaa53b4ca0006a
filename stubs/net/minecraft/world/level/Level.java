// Stand-in for Minecraft's net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * A world: blocks over flat terrain, and entities by UUID.
 *
 * <p>The terrain is flat everywhere: bedrock at the bottom of the world, three layers of stone,
 * two of dirt and one of grass, air above. Blocks that were set are kept per column on top of it.
 */
public abstract class Level implements BlockGetter {
    private static final int MIN_BUILD_HEIGHT = -64;
    private static final int MAX_BUILD_HEIGHT = 320;
    private static final BlockState[] TERRAIN = {
            Blocks.f_50752_.m_49966_(),
            Blocks.f_50069_.m_49966_(), Blocks.f_50069_.m_49966_(), Blocks.f_50069_.m_49966_(),
            Blocks.f_50493_.m_49966_(), Blocks.f_50493_.m_49966_(),
            Blocks.f_50440_.m_49966_()};
    private static final BlockState AIR = Blocks.f_50016_.m_49966_();
    /** Length of a day: the sun is up for its first half. */
    private static final long DAY_TICKS = 24000L;

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();

    /** Blocks that differ from the terrain, per column (packed x, z), by y. */
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    // ---- build limits and blocks -------------------------------------------------------------

    /** getMinBuildHeight */
    public int m_141937_() {
        // Fixed for every level here; the game takes both limits from the dimension type.
        return MIN_BUILD_HEIGHT;
    }

    /** getMaxBuildHeight: one above the highest y that can hold a block */
    public int m_151558_() {
        return MAX_BUILD_HEIGHT;
    }

    private boolean outsideBuildHeight(int y) {
        return y < m_141937_() || y >= m_151558_();
    }

    private static long column(int x, int z) {
        return (long) x << 32 | (z & 0xFFFFFFFFL);
    }

    private BlockState terrain(int y) {
        int layer = y - m_141937_();
        return layer >= 0 && layer < TERRAIN.length ? TERRAIN[layer] : AIR;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        if (outsideBuildHeight(y)) {
            return AIR;
        }
        TreeMap<Integer, BlockState> col = columns.get(column(pos.m_123341_(), pos.m_123343_()));
        BlockState set = col == null ? null : col.get(y);
        return set != null ? set : terrain(y);
    }

    /**
     * setBlock: false outside the build height or when the block is already that state. The flags
     * (neighbour updates, client sync) have nothing to act on here.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        int y = pos.m_123342_();
        if (outsideBuildHeight(y) || m_8055_(pos) == state) {
            return false;
        }
        long key = column(pos.m_123341_(), pos.m_123343_());
        TreeMap<Integer, BlockState> col = columns.computeIfAbsent(key, k -> new TreeMap<>());
        if (state == terrain(y)) {
            col.remove(y);
            if (col.isEmpty()) columns.remove(key);
        } else {
            col.put(y, state);
        }
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** No block of the stand-in carries a block entity. */
    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return null;
    }

    /** sendBlockUpdated: there are no clients to tell */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** getHeight: the y just above the highest block in the column that counts for the heightmap */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> col = columns.get(column(x, z));
        int top = m_141937_() + TERRAIN.length - 1;
        if (col != null && !col.isEmpty()) {
            top = Math.max(top, col.lastKey());
        }
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = top; y >= m_141937_(); y--) {
            if (type.m_64299_().test(m_8055_(pos.m_122178_(x, y, z)))) {
                return y + 1;
            }
        }
        return m_141937_();
    }

    /** canSeeSky: no block above the position */
    public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() >= m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_());
    }

    /**
     * clip: walks the ray block by block and stops at the first block with a collision box (the
     * stand-in's blocks are full cubes); a miss ends at the ray's end.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        Vec3 delta = to.m_82546_(from);
        int x = Mth.m_14107_(from.f_82479_);
        int y = Mth.m_14107_(from.f_82480_);
        int z = Mth.m_14107_(from.f_82481_);
        int stepX = (int) Math.signum(delta.f_82479_);
        int stepY = (int) Math.signum(delta.f_82480_);
        int stepZ = (int) Math.signum(delta.f_82481_);
        // Ray parameter (0 at from, 1 at to) where the next x / y / z cell boundary is crossed,
        // and how much it grows per cell.
        double nextX = boundary(from.f_82479_, x, stepX, delta.f_82479_);
        double nextY = boundary(from.f_82480_, y, stepY, delta.f_82480_);
        double nextZ = boundary(from.f_82481_, z, stepZ, delta.f_82481_);
        double perX = stepX == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / delta.f_82479_);
        double perY = stepY == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / delta.f_82480_);
        double perZ = stepZ == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / delta.f_82481_);
        double t = 0.0;
        Direction face = Direction.m_122372_((float) -delta.f_82479_, (float) -delta.f_82480_, (float) -delta.f_82481_);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        while (t <= 1.0) {
            BlockState state = m_8055_(pos.m_122178_(x, y, z));
            if (!state.m_60812_(this, pos).m_83281_()) {
                return new BlockHitResult(from.m_82549_(delta.m_82490_(t)), face, new BlockPos(x, y, z), false);
            }
            if (nextX <= nextY && nextX <= nextZ) {
                t = nextX;
                nextX += perX;
                x += stepX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (nextY <= nextZ) {
                t = nextY;
                nextY += perY;
                y += stepY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = nextZ;
                nextZ += perZ;
                z += stepZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        // The game gives a miss the face nearest the reversed ray; this one keeps the last face
        // crossed.
        return BlockHitResult.m_82426_(to, face, new BlockPos(to));
    }

    private static double boundary(double start, int cell, int step, double delta) {
        if (step == 0) return Double.POSITIVE_INFINITY;
        double edge = step > 0 ? cell + 1 : cell;
        return (edge - start) / delta;
    }

    // ---- time ---------------------------------------------------------------------------------

    /** getGameTime: ticks since the level was created */
    public long m_46467_() {
        return gameTime;
    }

    /** isDay: the first half of each day */
    public boolean m_46461_() {
        // The game judges by sky darkness from the day time, not game time; here day is ticks 0 to
        // 11999 of each 24000.
        return gameTime % DAY_TICKS < DAY_TICKS / 2;
    }

    // ---- entities -------------------------------------------------------------------------------

    /**
     * addFreshEntity: posts EntityJoinLevelEvent; the entity is added unless a listener cancels
     * it or an entity with its UUID is already here.
     */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.containsKey(entity.m_20148_())) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false))) {
            return false;
        }
        entities.put(entity.m_20148_(), entity);
        return true;
    }

    /** getEntity by its numeric id, or null */
    @Nullable
    public Entity m_6815_(int id) {
        for (Entity e : entities.values()) {
            if (e.m_19879_() == id && !e.m_213877_()) {
                return e;
            }
        }
        return null;
    }

    /** The entity with this UUID, or null (backs ServerLevel.getEntity). */
    @Nullable
    protected Entity entity(UUID id) {
        Entity e = entities.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    /** getEntitiesOfClass: live entities of the class whose box meets the box and that pass the filter */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (!e.m_213877_() && type.isInstance(e) && e.m_20191_().m_82381_(box)) {
                T t = type.cast(e);
                if (filter.test(t)) found.add(t);
            }
        }
        return found;
    }

    /** getEntitiesOfClass, spectators left out */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> !(e instanceof Player p && p.m_5833_()));
    }

    /** players: the players here, in the order they joined */
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e instanceof Player p && !e.m_213877_()) players.add(p);
        }
        return players;
    }

    /** Every entity here, in the order they joined (our own). */
    protected List<Entity> entities() {
        return new ArrayList<>(entities.values());
    }

    /** Drops entities marked removed (our own; the server level does it after each tick). */
    protected void dropRemoved() {
        entities.values().removeIf(Entity::m_213877_);
    }

    // ---- effects --------------------------------------------------------------------------------

    /** addParticle: no one draws particles here */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** playSound at a point: no one hears sounds here */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
    }

    /**
     * explode: finds the blocks and entities in reach, posts ExplosionEvent.Detonate, hurts and
     * pushes the entities, then breaks the blocks (unless the interaction is NONE).
     */
    public Explosion m_46518_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire,
            Explosion.BlockInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius, fire, interaction);
        // The game first posts ExplosionEvent.Start, which can cancel the blast; this stub does
        // not.
        explosion.m_46061_();
        explosion.m_46075_(true);
        return explosion;
    }
}
