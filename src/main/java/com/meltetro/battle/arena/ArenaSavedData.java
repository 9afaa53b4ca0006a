/*
 * Keeps a level's Arena list as SavedData: get passes load, the no-argument constructor and NAME
 * to the level's data storage. add and remove mark the data after changing the list; arenas()
 * returns the live list, so callers who change it or the arenas must mark it themselves, as
 * BuildJob does. Saving writes each arena's save() into an "arenas" list, and load rebuilds them
 * in the same order.
 */
package com.meltetro.battle.arena;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;

/**
 * All arenas of a level, persisted as saved data. Lookups are linear over the list.
 */
public final class ArenaSavedData extends SavedData {

    /**
     * The name under which this data is stored for the level.
     */
    private static final String NAME = "meltetro_arenas";

    /**
     * Insertion order is kept through save and load, and decides which arena wins in byId, at and
     * nearest.
     */
    private final List<Arena> arenas = new ArrayList<>();

    public static ArenaSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(ArenaSavedData::load, ArenaSavedData::new, NAME);
    }

    public List<Arena> arenas() {
        return arenas;
    }

    public void add(Arena arena) {
        arenas.add(arena);
        m_77762_();
    }

    public void remove(Arena arena) {
        arenas.remove(arena);
        m_77762_();
    }

    /**
     * Returns null when no arena has the id.
     */
    public @Nullable Arena byId(UUID id) {
        for (Arena a : arenas) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The arena this position stands in, if any. */
    public Optional<Arena> at(Vec3 pos) {
        // Where arenas overlap, the first in list order wins.
        return arenas.stream().filter(a -> a.contains(pos)).findFirst();
    }

    public Optional<Arena> nearest(Vec3 pos, double maxDist) {
        Arena best = null;
        // Squared distances are compared with maxDist squared: with maxDist 10, an arena 6 and 8
        // away horizontally gives 100 and still qualifies.
        double bestD = maxDist * maxDist;
        for (Arena a : arenas) {
            // Uses the arena's own centre y in place of pos.y, so height differences are ignored.
            double d = a.centerVec().m_82531_(pos.f_82479_, a.centerVec().f_82480_, pos.f_82481_);
            // <= lets a later arena at an equal distance replace an earlier one.
            if (d <= bestD) {
                bestD = d;
                best = a;
            }
        }
        return Optional.ofNullable(best);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Arena a : arenas) {
            list.add(a.save());
        }
        tag.m_128365_("arenas", list);
        return tag;
    }

    public static ArenaSavedData load(CompoundTag tag) {
        ArenaSavedData data = new ArenaSavedData();
        // 10 is the NBT compound type id, which matches the cast below.
        for (Tag t : tag.m_128437_("arenas", 10)) {
            data.arenas.add(Arena.load((CompoundTag) t));
        }
        return data;
    }
}
