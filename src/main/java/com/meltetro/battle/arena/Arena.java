package com.meltetro.battle.arena;

import com.meltetro.battle.ArenaSize;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * An elliptical battle arena around {@link #center}, the basin floor center,
 * with its snapshot of the blocks it replaced.
 */
public final class Arena {

    public static final int WALL_HEIGHT = 4;
    public static final int BOX_TIERS = 6;
    public static final double BOX_HALF_WIDTH = 4.5;

    public final UUID id;
    public final BlockPos center;   // basin floor center
    public final ArenaSize size;
    public final ArenaSnapshot snapshot;
    /** Seat positions of the arena. */
    public final List<BlockPos> seats = new ArrayList<>();
    /** In-memory: a battle currently owns this arena. Not persisted. */
    public transient boolean inUse;

    public Arena(UUID id, BlockPos center, ArenaSize size, ArenaSnapshot snapshot) {
        this.id = id;
        this.center = center;
        this.size = size;
        this.snapshot = snapshot;
    }

    // --- geometry ------------------------------------------------------

    public int floorY() { return center.m_123342_(); }
    public int radiusX() { return size.radiusX; }
    public int radiusZ() { return size.radiusZ; }
    public int tiers() { return size.tiers; }

    /** How far the arena shell reaches beyond the ring. */
    public int extent() { return size.tiers + 4; }

    public int seatY(int tier) { return floorY() + WALL_HEIGHT + 1 + tier; }
    public int boxFloorY() { return floorY() + WALL_HEIGHT + 5; }
    public int wallTop() { return floorY() + WALL_HEIGHT + tiers() + 4; }
    public int clearTop() { return wallTop() + 6; }

    /** Approximate distance to the ring: negative inside, zero on it,
     * positive outside. */
    public double ringDist(double dx, double dz) {
        return ellipseDist(dx, dz, radiusX(), radiusZ());
    }

    public double ringDist(Vec3 p) {
        return ringDist(p.f_82479_ - (center.m_123341_() + 0.5), p.f_82481_ - (center.m_123343_() + 0.5));
    }

    public static double ellipseDist(double dx, double dz, double a, double b) {
        double len = Math.sqrt(dx * dx + dz * dz);
        double r = Math.sqrt((dx / a) * (dx / a) + (dz / b) * (dz / b));
        // At the exact center len/r is 0/0; returning -min(a, b) treats it as deepest inside.
        if (r < 1e-6) return -Math.min(a, b); // exact center: fully inside
        // Scales the point onto the ellipse along its ray; e.g. a=10, b=10 and a point 4 away
        // gives r=0.4 and 4-10=-6.
        return len - len / r;
    }

    /** Ring radius along a polar angle. */
    public double radiusAt(double theta) {
        double c = Math.cos(theta) / radiusX(), s = Math.sin(theta) / radiusZ();
        // Polar radius of the ellipse; with a=20, b=10 it is 20 at angle 0 and 10 at pi/2.
        return 1.0 / Math.sqrt(c * c + s * s);
    }

    /** On the basin floor, with {@code margin} clearance from the walls. */
    public boolean onFloor(Vec3 p, double margin) {
        // Strictly below -margin, so a margin of 0 still excludes points on the ring.
        return ringDist(p) < -margin;
    }

    /** Inside the arena's shell. */
    public boolean contains(Vec3 p) {
        double d = ringDist(p);
        // Vertically spans 6 blocks below the floor to 16 above clearTop.
        return d < extent() && p.f_82480_ >= floorY() - 6 && p.f_82480_ <= clearTop() + 16;
    }

    /** Inclusive outer block bounds of the arena. */
    public BoundingBox bounds() {
        // One block past the shell on each axis so the box covers the outermost shell blocks.
        int ex = radiusX() + extent() + 1, ez = radiusZ() + extent() + 1;
        return new BoundingBox(
                center.m_123341_() - ex, floorY() - WALL_HEIGHT,
                center.m_123343_() - ez, center.m_123341_() + ex,
                clearTop() + 40, center.m_123343_() + ez);
    }

    public AABB box() {
        BoundingBox bb = bounds();
        return new AABB(
                bb.m_162395_(), bb.m_162396_(), bb.m_162398_(), bb.m_162399_() + 1, bb.m_162400_() + 1, bb.m_162401_() + 1);
    }

    public boolean overlaps(Arena other) {
        return bounds().m_71049_(other.bounds());
    }

    /** Base angles for the team count, one per team. */
    public static double[] baseAngles(int teamCount) {
        return switch (teamCount) {
            case 1 -> new double[] { Math.PI };
            case 2 -> new double[] { Math.PI, 0.0 };
            case 3 -> new double[] { Math.PI, Math.toRadians(-60), Math.toRadians(60) };
            // Any count above 3, and also 0 or less, falls back to four bases.
            default -> new double[] { Math.PI, 0.0, Math.toRadians(-90), Math.toRadians(90) };
        };
    }

    /** A standing spot inside the basin near a team base. */
    public Vec3 base(int team, int teamCount) {
        // The team index is clamped to the bases there are, so out-of-range teams land on the
        // first or last base instead of throwing.
        double[] angles = baseAngles(teamCount);
        double ang = angles[Mth.m_14045_(team, 0, angles.length - 1)];
        // Pulls the base 7.5 blocks in from the ring along the same angle.
        double r = radiusAt(ang) - 7.5; // keep clear of the wall
        double x = center.m_123341_() + 0.5 + Math.cos(ang) * r;
        double z = center.m_123343_() + 0.5 + Math.sin(ang) * r;
        return new Vec3(
                Math.floor(x) + 0.5, floorY() + 1, Math.floor(z) + 0.5);
    }

    /** The royal box spot, past the south end of the ring. */
    public Vec3 royalBox() {
        return new Vec3(
                center.m_123341_() + 0.5, boxFloorY() + 1.05, center.m_123343_() + radiusZ() + 3.5);
    }

    public Vec3 centerVec() {
        return new Vec3(center.m_123341_() + 0.5, floorY() + 1, center.m_123343_() + 0.5);
    }

    // --- persistence ---------------------------------------------------

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("id", id);
        tag.m_128356_("center", center.m_121878_());
        tag.m_128359_("size", size.id);
        tag.m_128365_("snapshot", snapshot.save());
        return tag;
    }

    public static Arena load(CompoundTag tag) {
        // Unknown or missing size ids load as MEDIUM; a later matching id overrides it.
        ArenaSize size = ArenaSize.MEDIUM;
        for (ArenaSize s : ArenaSize.values()) {
            // Last match wins if several sizes share an id.
            if (s.id.equals(tag.m_128461_("size"))) size = s;
        }
        return new Arena(tag.m_128342_("id"),
                BlockPos.m_122022_(tag.m_128454_("center")),
                size,
                ArenaSnapshot.load(tag.m_128469_("snapshot")));
    }
}
