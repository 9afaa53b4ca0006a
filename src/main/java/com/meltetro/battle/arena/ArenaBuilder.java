/*
 * Computes an arena's block layout one column at a time and applies it to a ServerLevel through
 * jobs that run within a per-tick time budget. Layout picks obstacle spots from a seed and base
 * positions from the Arena; columns() lists the columns to build, sorted from the centre outward,
 * and column() sends the state for each y to a ColumnSink. BuildJob routes every write through
 * place(), which stores the prior state in the arena's snapshot before writing, and gathers seat
 * cells. RestoreJob writes that snapshot back. collectSeats runs the same schedule with a sink
 * that ignores blocks, so seats are rebuilt without touching the world.
 */
package com.meltetro.battle.arena;

import com.meltetro.battle.TeamColor;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Clearable;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBannerBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.Vec3;

/**
 * Lays out arenas column by column from the arena definition and a seed, and builds or restores them in
 * budgeted, resumable jobs.
 *
 * <p>Columns are classified by the ring distance s: s &lt; 0 is the arena floor, 0 to 1 the inner wall, then
 * one unit per seating tier, then the outer wall and the walkway beyond it.
 */
public final class ArenaBuilder {

    /**
     * Passed as the flags argument to every world write in place() and RestoreJob, so build and
     * restore update the world the same way.
     */
    private static final int SET_FLAGS = 18;
    private static final BlockState AIR = Blocks.f_50016_.m_49966_();

    private ArenaBuilder() {
    }

    /** The procedural layout of one arena at build time: seed-derived obstacles plus the base positions. */
    public static final class Layout {
        final Arena arena;
        final List<TeamColor> teams;
        /**
         * Keyed by key(x, z) with y fixed at 0, so column() can look up a column's obstacle with
         * the same packing.
         */
        final Long2ObjectOpenHashMap<Obstacle> obstacles = new Long2ObjectOpenHashMap<>();
        final Vec3[] bases;
        final int cx;
        final int cz;
        final int floor;

        public Layout(Arena arena, List<TeamColor> teams, boolean withObstacles, long seed) {
            this.arena = arena;
            // An empty team list falls back to two teams, so bases, the team banners and the floor
            // colours never index an empty list.
            this.teams = teams.isEmpty() ? List.of(TeamColor.RED, TeamColor.BLUE) : teams;
            this.cx = arena.center.m_123341_();
            this.cz = arena.center.m_123343_();
            this.floor = arena.floorY();
            this.bases = new Vec3[this.teams.size()];
            for (int i = 0; i < bases.length; i++) {
                bases[i] = arena.base(i, bases.length);
            }
            if (withObstacles) {
                // Obstacles are only generated when requested; collectSeats skips them because
                // seat cells never depend on obstacles.
                placeObstacles(RandomSource.m_216335_(seed));
            }
        }

        private void placeObstacles(RandomSource random) {
            // Integer division: radii 30 and 24 give 720 / 90 = 8 obstacles and at most 96
            // attempts; if the product is below 90 the count is 0 and nothing is placed.
            int count = arena.radiusX() * arena.radiusZ() / 90;
            List<Vec3> placed = new ArrayList<>();
            // Attempts are capped at twelve per wanted obstacle, so a crowded arena ends with
            // fewer obstacles rather than looping forever.
            for (int attempt = 0; attempt < count * 12 && placed.size() < count; attempt++) {
                // Random offsets of up to one radius either side of the centre column's middle
                // (+0.5); points that land outside the floor are rejected below.
                double x = cx + 0.5 + (random.m_188500_() * 2 - 1) * arena.radiusX();
                double z = cz + 0.5 + (random.m_188500_() * 2 - 1) * arena.radiusZ();
                Vec3 p = new Vec3(x, floor + 1, z);
                if (arena.ringDist(p) > -5 || p.m_82554_(arena.centerVec()) < 6) {
                    continue;                                        // stay clear of the wall and the centre
                }
                // Spacing is measured between anchor points only, not whole footprints: more than
                // 10 from every base and more than 6 from every earlier obstacle.
                boolean clear = true;
                for (Vec3 b : bases) {
                    clear &= horizontal(p, b) > 10;
                }
                for (Vec3 o : placed) {
                    clear &= horizontal(p, o) > 6;
                }
                if (!clear) {
                    continue;
                }
                // The anchor is recorded before the shape is built, so later candidates keep their
                // distance from it.
                placed.add(p);
                int ox = Mth.m_14107_(x);
                int oz = Mth.m_14107_(z);
                switch (random.m_188503_(3)) {
                    case 0 -> {                                      // 2x2 pillar with a capped top
                        int h = 3 + random.m_188503_(3);
                        for (int i = 0; i < 2; i++) {
                            for (int j = 0; j < 2; j++) {
                                // Each of the four pillar columns may come out one block shorter,
                                // giving an uneven top.
                                int hh = h - (random.m_188503_(4) == 0 ? 1 : 0);
                                // put overwrites, so where two shapes share a column the one
                                // placed later wins.
                                obstacles.put(key(ox + i, oz + j), new Obstacle(hh,
                                        Blocks.f_50222_.m_49966_(),
                                        Blocks.f_50225_.m_49966_()));
                            }
                        }
                    }
                    case 1 -> {                                      // low straight wall
                        boolean alongX = random.m_188499_();
                        int len = 4 + random.m_188503_(3);
                        for (int i = 0; i < len; i++) {
                            // The wall is centred on the anchor: len 5 gives offsets -2..2, and
                            // len 4 gives -2..1.
                            int bx = alongX ? ox + i - len / 2 : ox;
                            int bz = alongX ? oz : oz + i - len / 2;
                            obstacles.put(key(bx, bz), new Obstacle(1, Blocks.f_50223_.m_49966_(),
                                    Blocks.f_50411_.m_49966_()));
                        }
                    }
                    default -> {                                     // scattered low cover
                        for (int i = -1; i <= 1; i++) {
                            for (int j = -1; j <= 1; j++) {
                                if (random.m_188503_(4) != 0) {
                                    // Each of the nine cells is kept or skipped at random; the
                                    // middle cell is two high and the others one high.
                                    int hh = i == 0 && j == 0 ? 2 : 1;
                                    obstacles.put(key(ox + i, oz + j), new Obstacle(hh,
                                            Blocks.f_50652_.m_49966_(),
                                            random.m_188499_() ? Blocks.f_50079_.m_49966_()
                                                    : Blocks.f_50652_.m_49966_()));
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Packs x and z into a BlockPos long with y = 0; every obstacle lookup and store must use
         * this same form.
         */
        private static long key(int x, int z) {
            return BlockPos.m_121882_(x, 0, z);
        }

        /**
         * Horizontal distance only; the y components are ignored.
         */
        private static double horizontal(Vec3 a, Vec3 b) {
            double dx = a.f_82479_ - b.f_82479_;
            double dz = a.f_82481_ - b.f_82481_;
            return Math.sqrt(dx * dx + dz * dz);
        }

        /** The ring of columns the arena occupies, sorted inside-out. */
        long[] columns() {
            // Half-widths of the scan box: each radius plus the extent plus one.
            int ex = arena.radiusX() + arena.extent() + 1;
            int ez = arena.radiusZ() + arena.extent() + 1;
            List<long[]> list = new ArrayList<>();
            for (int x = cx - ex; x <= cx + ex; x++) {
                for (int z = cz - ez; z <= cz + ez; z++) {
                    double s = arena.ringDist(x - cx, z - cz);
                    if (s < arena.extent()) {
                        // Stores the packed column and its squared distance from the centre, which
                        // is the sort key.
                        list.add(new long[]{BlockPos.m_121882_(x, 0, z),
                                (x - cx) * (x - cx) + (z - cz) * (z - cz)});
                    }
                }
            }
            // Ascending squared distance, so the build runs from the centre outward: offset (3,4)
            // with key 25 comes before (0,6) with key 36. List.sort is stable, so ties keep their
            // scan order.
            list.sort((p, q) -> Long.compare(p[1], q[1]));
            long[] out = new long[list.size()];
            for (int i = 0; i < out.length; i++) {
                out[i] = list.get(i)[0];
            }
            return out;
        }

        /** The schedule: what to place per y in a column, and which y's are standing-seat cells. */
        void column(int x, int z, ColumnSink out) {
            double dx = x - cx;
            double dz = z - cz;
            double s = arena.ringDist(dx, dz);
            // Same cutoff as columns(), so a column outside the arena gets no writes at all.
            if (s >= arena.extent()) {
                return;
            }
            int F = floor;
            int T = arena.tiers();
            int top = arena.clearTop();
            // Polar form of the offset; len times an angle difference in radians is used below as
            // a distance along the ring.
            double len = Math.sqrt(dx * dx + dz * dz);
            double ang = Math.atan2(dz, dx);
            // Faces the tier stairs, and, passed through m_122424_, the inner-wall banners; the
            // check below replaces some results with SOUTH.
            Direction outward = Direction.m_122372_((float) dx, 0.0F, (float) dz);
            if (outward.m_122434_().m_122478_()) {
                outward = Direction.SOUTH;
            }

            if (s < 0) {                                              // the arena floor
                double depth = -s;
                // The two lowest layers use onlyReplaceable, so place() can keep existing ground
                // there; F-1 and F are always written.
                out.set(F - 3, Blocks.f_50069_.m_49966_(), true);
                out.set(F - 2, Blocks.f_50069_.m_49966_(), true);
                out.set(F - 1, Blocks.f_50062_.m_49966_(), false);
                out.set(F, floorBlock(x, z, dx, dz, s), false);
                Obstacle o = obstacles.get(key(x, z));
                int bannerY = -1;
                BlockState banner = null;
                // Only the band with s in [-1, 0) next to the inner wall can carry team banners.
                if (s >= -1) {                                       // the ring along the inner wall
                    int team = baseNear(ang, len);
                    if (team >= 0) {
                        // The banner sits one below wall height, so it never collides with the
                        // slab ring written at wall height just below.
                        bannerY = F + Arena.WALL_HEIGHT - 1;
                        banner = teams.get(team).wallBanner().m_49966_()
                                .m_61124_(WallBannerBlock.f_57916_, outward.m_122424_());
                    }
                }
                // Priority per y: obstacle body or top, then banner, then the wall-height slab
                // ring; everything else becomes air, clearing terrain above the floor.
                for (int y = F + 1; y <= top; y++) {
                    BlockState state = AIR;
                    if (o != null && y <= F + o.height()) {
                        state = y == F + o.height() ? o.top() : o.body();
                    } else if (y == bannerY) {
                        state = banner;
                    } else if (depth <= 1 && y == F + Arena.WALL_HEIGHT) {
                        state = Blocks.f_50738_.m_49966_()
                                .m_61124_(SlabBlock.f_56353_, SlabType.TOP);
                    }
                    out.set(y, state, false);
                }
                return;
            }

            if (s < 1) {                                             // the inner wall
                // Inner wall columns are rewritten from F-3 to the clear top without
                // onlyReplaceable, so old terrain inside the wall is always replaced.
                for (int y = F - 3; y <= top; y++) {
                    BlockState state;
                    if (y < F + Arena.WALL_HEIGHT) {
                        state = brick(x, y, z);
                    } else if (y == F + Arena.WALL_HEIGHT) {
                        state = Blocks.f_50735_.m_49966_();
                    } else if (y == F + Arena.WALL_HEIGHT + 1) {
                        state = Blocks.f_50740_.m_49966_();
                    } else {
                        state = AIR;
                    }
                    out.set(y, state, false);
                }
                return;
            }

            if (s < 1 + T) {                                          // the seating tiers
                // Tier index from the ring distance, clamped to the last tier: s = 3.7 gives k =
                // 2.
                int k = Math.min(T - 1, (int) (s - 1));
                // Distance along the ring from the 90° direction (+z): an angle 5° off at len 20
                // gives 5 × π/180 × 20 ≈ 1.75 blocks.
                double boxArc = Math.abs(Mth.m_14175_(Math.toDegrees(ang) - 90)) * Math.PI / 180 * len;
                // The box takes only the +z side, within BOX_HALF_WIDTH along the arc, and only
                // the first BOX_TIERS tiers; those columns skip normal seating.
                boolean box = dz > 0 && boxArc < Arena.BOX_HALF_WIDTH && k < Arena.BOX_TIERS;
                if (box) {
                    royalBox(x, z, k, boxArc, ang, len, out);
                    return;
                }
                int seatY = arena.seatY(k);
                // One ladder column at x == cx on the +z side of the top tier; it continues into
                // the first walkway ring below.
                boolean ladder = x == cx && dz > 0 && k == T - 1;
                boolean aisle = !ladder && isAisle(ang, len);
                for (int y = F - 3; y <= top; y++) {
                    BlockState state;
                    if (y < seatY) {
                        state = brick(x, y, z);
                    } else if (ladder && y <= arena.wallTop()) {
                        state = Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, Direction.NORTH);
                    } else if (y == seatY) {
                        // Aisle stairs use one block; other tiers alternate between two blocks by
                        // the parity of k.
                        Block stairs = aisle ? Blocks.f_50632_
                                : (k % 2 == 0 ? Blocks.f_50194_ : Blocks.f_50641_);
                        state = stairs.m_49966_().m_61124_(StairBlock.f_56841_, outward);
                    } else {
                        state = AIR;
                    }
                    out.set(y, state, false);
                }
                // Only plain stair columns become seats, at the stair's own y; aisles, the ladder
                // and the box never do.
                if (!aisle && !ladder) {
                    out.seat(seatY);
                }
                return;
            }

            // atan2 gives (-π, π], so ang + π runs from 0 at the -x direction to 2π; times len
            // this is a rough arc position. At ang = 0 and len 30 it is floor(94.2) = 94.
            int arc = Mth.m_14107_((ang + Math.PI) * len);            // arc length around the centre
            if (s < 2 + T) {                                          // the outer wall, crenels and banners
                int wallTop = arena.wallTop();
                // Within 1.5 of the centre line on the +z side there are no pillars or crenels,
                // which keeps the ladder column clear.
                boolean nearLadder = Math.abs(dx) <= 1.5 && dz > 0;
                // Pillars come every 18 arc units and crenels every 2; banners at arc ≡ 10 (mod
                // 18) are always even, so they always fall on a crenel.
                boolean pillar = !nearLadder && Math.floorMod(arc, 18) == 0;
                boolean crenel = !nearLadder && Math.floorMod(arc, 2) == 0;
                boolean banner = crenel && Math.floorMod(arc, 18) == 10;
                for (int y = F - 3; y <= top; y++) {
                    BlockState state = AIR;
                    if (y <= wallTop) {
                        int band = y - F;
                        // Every seventh block above the floor uses a band block in place of brick.
                        state = band > 0 && band % 7 == 0 ? Blocks.f_50735_.m_49966_() : brick(x, y, z);
                    } else if (pillar && y <= wallTop + 3) {
                        state = Blocks.f_50225_.m_49966_();
                    } else if (pillar && y == wallTop + 4) {
                        state = Blocks.f_50681_.m_49966_();
                    } else if (!pillar && crenel && y == wallTop + 1) {
                        state = Blocks.f_50609_.m_49966_();
                    } else if (banner && y == wallTop + 2) {
                        // Banner colour cycles through the teams by 18-unit segment, so
                        // neighbouring segments show different teams when there are at least two.
                        TeamColor color = teams.get(Math.floorMod(arc / 18, teams.size()));
                        int yaw = Mth.m_14107_(Math.toDegrees(Math.atan2(-dx, dz)));
                        // Turns the yaw into one of 16 rotation steps: for yaw 90 the value before
                        // flooring is 270 × 16/360 + 0.5 = 12.5; & 15 keeps the result in 0..15.
                        state = color.banner().m_49966_().m_61124_(BannerBlock.f_49007_,
                                Mth.m_14143_((180F + yaw) * 16F / 360F + 0.5F) & 15);
                    }
                    out.set(y, state, false);
                }
                return;
            }

            // The walkway outside the outer wall.
            boolean ladder = x == cx && dz > 0 && s < 3 + T;
            out.set(F - 3, Blocks.f_50069_.m_49966_(), true);
            out.set(F - 2, Blocks.f_50069_.m_49966_(), true);
            out.set(F - 1, Blocks.f_50069_.m_49966_(), false);
            // A band block every 6 arc units along the walkway surface.
            out.set(F, Math.floorMod(arc, 6) == 0 ? Blocks.f_50735_.m_49966_()
                    : Blocks.f_50387_.m_49966_(), false);
            for (int y = F + 1; y <= top; y++) {
                BlockState state = AIR;
                if (ladder && y <= arena.wallTop()) {
                    state = Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, Direction.SOUTH);
                }
                out.set(y, state, false);
            }
        }

        /** A covered box over the lower six tiers on the +z side of the arena. */
        private void royalBox(int x, int z, int k, double boxArc, double ang, double len, ColumnSink out) {
            int F = floor;
            int boxFloor = arena.boxFloorY();
            // Columns more than 3.5 along the arc from the box centre form its sides; on tiers 0
            // and 5 they form the four corners.
            boolean edge = boxArc > 3.5;
            boolean corner = edge && (k == 0 || k == 5);
            int arc = Mth.m_14107_((ang + Math.PI) * len);
            // Below the box floor everything is solid; then come the floor, corner posts up to
            // three high, a front or side row at +1, and at +4 a roof that alternates by arc
            // parity. Everything else is air.
            for (int y = F - 3; y <= arena.clearTop(); y++) {
                BlockState state = AIR;
                if (y < boxFloor) {
                    state = Blocks.f_50222_.m_49966_();
                } else if (y == boxFloor) {
                    state = Blocks.f_50735_.m_49966_();
                } else if (corner && y <= boxFloor + 3) {
                    state = Blocks.f_50074_.m_49966_();
                } else if (y == boxFloor + 1) {
                    state = (k == 0 || edge) ? Blocks.f_50711_.m_49966_()
                            : Blocks.f_50350_.m_49966_();
                } else if (y == boxFloor + 4) {
                    state = Math.floorMod(arc, 2) == 0 ? Blocks.f_50108_.m_49966_()
                            : Blocks.f_50041_.m_49966_();
                }
                out.set(y, state, false);
            }
        }

        private boolean isAisle(double ang, double len) {
            // Eight aisles centred at 22.5° + 45°·i; a column counts when it lies within 0.9
            // blocks along the arc, which is about 2.6° at len 20.
            for (int i = 0; i < 8; i++) {
                double aisle = (i + 0.5) * 45;
                if (Math.abs(Mth.m_14175_(Math.toDegrees(ang) - aisle)) * Math.PI / 180 * len < 0.9) {
                    return true;
                }
            }
            return false;
        }

        private int baseNear(double ang, double len) {
            double[] angles = Arena.baseAngles(teams.size());
            for (int i = 0; i < angles.length; i++) {
                // Arc distance to the base direction; angles[i] is subtracted from ang in radians
                // before conversion.
                double arc = Math.abs(Mth.m_14175_(Math.toDegrees(ang - angles[i]))) * Math.PI / 180 * len;
                // A match lies either on the base line or 3 ± 0.5 blocks to either side of it; the
                // first base that matches wins.
                if (Math.abs(arc - 3) < 0.5 || arc < 0.5) {
                    return i;
                }
            }
            return -1;
        }

        private BlockState floorBlock(int x, int z, double dx, double dz, double s) {
            // Bases are checked in order; the first base within 5.3 decides the block: glazed
            // core, concrete up to 4.5, then a border ring.
            for (int i = 0; i < bases.length; i++) {
                double d = Math.sqrt((x + 0.5 - bases[i].f_82479_) * (x + 0.5 - bases[i].f_82479_)
                        + (z + 0.5 - bases[i].f_82481_) * (z + 0.5 - bases[i].f_82481_));
                if (d < 1.5) {
                    return teams.get(i).glazed().m_49966_();
                }
                if (d < 4.5) {
                    return teams.get(i).concrete().m_49966_();
                }
                if (d < 5.3) {
                    return Blocks.f_50734_.m_49966_();
                }
            }
            // A marker grid every 8 blocks, offset by 4 from the centre.
            if (Math.floorMod(x - cx, 8) == 4 && Math.floorMod(z - cz, 8) == 4) {
                return Blocks.f_50386_.m_49966_();
            }
            double rc = Math.sqrt(dx * dx + dz * dz);
            if (rc < 1.6) {
                return Blocks.f_50395_.m_49966_();
            }
            if (rc < 3.2) {
                return Blocks.f_50473_.m_49966_();
            }
            if (rc < 4) {
                return Blocks.f_50396_.m_49966_();
            }
            // Two one-block-wide ellipse lines at 45% and 78% of the radii, drawn only where no
            // base, grid or centre ring applies.
            if (Math.abs(Arena.ellipseDist(dx, dz, arena.radiusX() * 0.45, arena.radiusZ() * 0.45)) < 0.5) {
                return Blocks.f_50064_.m_49966_();
            }
            if (Math.abs(Arena.ellipseDist(dx, dz, arena.radiusX() * 0.78, arena.radiusZ() * 0.78)) < 0.5) {
                return Blocks.f_50396_.m_49966_();
            }
            // A band along the inner wall, then a hashed speckle: about 8% one block, 6% another,
            // and the rest the default.
            if (s > -1.6) {
                return Blocks.f_50471_.m_49966_();
            }
            double h = hash(x, 0, z);
            if (h < 0.08) {
                return Blocks.f_50062_.m_49966_();
            }
            if (h < 0.14) {
                return Blocks.f_50471_.m_49966_();
            }
            return Blocks.f_49992_.m_49966_();
        }

        private static BlockState brick(int x, int y, int z) {
            // Hashed mix for walls: about 10%, 6% and 84% of blocks.
            double h = hash(x, y, z);
            if (h < 0.10) {
                return Blocks.f_50224_.m_49966_();
            }
            if (h < 0.16) {
                return Blocks.f_50223_.m_49966_();
            }
            return Blocks.f_50222_.m_49966_();
        }

        private static double hash(int x, int y, int z) {
            long seed = Mth.m_14130_(x, y, z);
            // Takes 16 bits of the long computed from the coordinates alone and scales them to [0,
            // 1], so patterns do not use the layout's random source.
            return ((seed >>> 16) & 0xFFFFL) / 65535.0;
        }
    }

    /** Receives what to place at each y of a column. */
    interface ColumnSink {
        /**
         * onlyReplaceable lets place() keep an existing block at that y; see place().
         */
        void set(int y, BlockState state, boolean onlyReplaceable);

        /**
         * Marks the given y of the current column as a standing seat.
         */
        void seat(int y);
    }

    /**
     * height counts blocks above the floor; body fills the lower blocks and top is the block at F
     * + height.
     */
    private record Obstacle(int height, BlockState body, BlockState top) {
    }

    /** A unit of world work spread over ticks. */
    public interface Job {
        /** Runs for at most about the given budget; returns true once the job is finished. */
        boolean tick(ServerLevel level, long budgetNanos);

        float progress();
    }

    /** A budgeted, resumable arena build: snapshot the prior state, place the blocks, collect the seats. */
    public static final class BuildJob implements Job {
        private final Layout layout;
        private final ArenaSavedData data;
        /**
         * Computed once in the constructor; next indexes into it, so the job resumes where the
         * last tick stopped.
         */
        private final long[] columns;
        /**
         * Gathered across ticks and copied into the arena only when the build finishes.
         */
        private final List<BlockPos> seats = new ArrayList<>();
        private final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        private int next;

        public BuildJob(Layout layout, ArenaSavedData data) {
            this.layout = layout;
            this.data = data;
            this.columns = layout.columns();
        }

        @Override
        public float progress() {
            // An empty column list counts as fully done.
            return columns.length == 0 ? 1 : (float) next / columns.length;
        }

        @Override
        public boolean tick(ServerLevel level, long budgetNanos) {
            // The budget is checked after each whole column, so every tick builds at least one
            // column and can overrun by one column's work.
            long start = System.nanoTime();
            Arena arena = layout.arena;
            int minY = level.m_141937_();
            int maxY = level.m_151558_() - 1;
            while (next < columns.length) {
                long c = columns[next++];
                int x = BlockPos.m_121983_(c);
                int z = BlockPos.m_122015_(c);
                // A new sink for each column captures that column's x and z; writes outside the
                // level's height range are dropped.
                layout.column(x, z, new ColumnSink() {
                    @Override
                    public void set(int y, BlockState state, boolean onlyReplaceable) {
                        if (y < minY || y > maxY) {
                            return;
                        }
                        ArenaBuilder.place(level, arena, cursor.m_122178_(x, y, z), state, onlyReplaceable);
                    }

                    @Override
                    public void seat(int y) {
                        seats.add(new BlockPos(x, y, z));
                    }
                });
                // Clear overhanging trees and vines above the cleared space, recording them for the restore.
                for (int y = arena.clearTop() + 1; y <= Math.min(maxY, arena.clearTop() + 40); y++) {
                    BlockState above = level.m_8055_(cursor.m_122178_(x, y, z));
                    if (above.m_204336_(BlockTags.f_13106_) || above.m_204336_(BlockTags.f_13035_)
                            || above.m_60713_(Blocks.f_50191_)) {
                        // cursor still holds (x, y, z) from the read above; going through place()
                        // records what is removed.
                        place(level, arena, cursor, AIR, false);
                    }
                }
                if (System.nanoTime() - start > budgetNanos) {
                    return false;
                }
            }
            // The arena's seats are replaced only after the last column, so a partial build never
            // exposes half a seat list.
            arena.seats.clear();
            arena.seats.addAll(seats);
            // Marks the saved data, as add and remove do after their changes.
            data.m_77762_();
            return true;
        }
    }

    /** Writes one block, recording the original into the snapshot first. */
    static void place(ServerLevel level, Arena arena, BlockPos pos, BlockState state, boolean onlyReplaceable) {
        BlockState current = level.m_8055_(pos);
        // Compared by identity: if the state already matches, nothing is written or recorded, so
        // the snapshot only holds positions that change.
        if (current == state) {
            return;
        }
        // Skips the write when onlyReplaceable is set and the current state passes all three
        // checks.
        if (onlyReplaceable && !current.m_60795_() && !current.m_60767_().m_76336_()
                && current.m_60819_().m_76178_()) {
            return;
        }
        BlockEntity be = level.m_7702_(pos);
        // The prior state and block entity are recorded before Clearable is called on the block
        // entity and before the write.
        arena.snapshot.record(pos, current, be);
        if (be != null) {
            Clearable.m_18908_(be);
        }
        level.m_7731_(pos, state, SET_FLAGS);
    }

    /** Recomputes the standing-seat cells of an arena from its layout. */
    public static void collectSeats(Arena arena) {
        // Two fixed teams, no obstacles and seed 0 are enough here, because seat cells depend only
        // on the ring distance, the box, the ladder and the aisles.
        Layout layout = new Layout(arena, List.of(TeamColor.RED, TeamColor.BLUE), false, 0L);
        arena.seats.clear();
        for (long c : layout.columns()) {
            int x = BlockPos.m_121983_(c);
            int z = BlockPos.m_122015_(c);
            layout.column(x, z, new ColumnSink() {
                @Override
                public void set(int y, BlockState state, boolean onlyReplaceable) {
                }

                @Override
                public void seat(int y) {
                    arena.seats.add(new BlockPos(x, y, z));
                }
            });
        }
    }

    /** Writes a snapshot back at the same per-tick budget, then clears it. */
    public static final class RestoreJob implements Job {
        private final Arena arena;
        private final ArenaSavedData data;
        private final List<ArenaSnapshot.Entry> entries;
        private final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        private int next;

        public RestoreJob(Arena arena, ArenaSavedData data) {
            this.arena = arena;
            this.data = data;
            // The entry list is taken once, when the job is created.
            this.entries = arena.snapshot.entries();
        }

        @Override
        public float progress() {
            return entries.isEmpty() ? 1 : (float) next / entries.size();
        }

        @Override
        public boolean tick(ServerLevel level, long budgetNanos) {
            long start = System.nanoTime();
            while (next < entries.size()) {
                ArenaSnapshot.Entry e = entries.get(next++);
                cursor.m_122188_(e.pos());
                // Any block entity still at the position goes through Clearable before the saved
                // state is written over it.
                BlockEntity old = level.m_7702_(cursor);
                if (old != null) {
                    Clearable.m_18908_(old);
                }
                level.m_7731_(cursor, e.state(), SET_FLAGS);
                CompoundTag tag = e.blockEntity();
                // The saved tag is loaded into the block entity that exists after the write; if
                // none exists there, the tag is not applied.
                if (tag != null) {
                    BlockEntity be = level.m_7702_(cursor);
                    if (be != null) {
                        be.m_142466_(tag);
                        be.m_6596_();
                        level.m_7260_(cursor, e.state(), e.state(), 2);
                    }
                }
                // The clock is checked only every 32 entries, when next is a multiple of 32, so a
                // tick restores at least 32 entries unless the snapshot ends first.
                if ((next & 31) == 0 && System.nanoTime() - start > budgetNanos) {
                    return false;
                }
            }
            // Once everything is restored, the snapshot is cleared and the arena is removed from
            // the saved data, so a finished restore also deletes the arena.
            arena.snapshot.clear();
            data.remove(arena);
            return true;
        }
    }
}
