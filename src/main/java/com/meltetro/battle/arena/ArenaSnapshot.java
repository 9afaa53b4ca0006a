package com.meltetro.battle.arena;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Records original block states during a battle so the arena can be restored.
 * Compact: palette of distinct BlockStates + primitive maps.
 *
 * Each entry is a recorded original state (and optional tile entity snapshot for
 * block entities like chests / signs / spawners). Tile entities are captured once.
 *
 * Can be saved to and loaded from NBT.
 */
public final class ArenaSnapshot {

    /** Distinct original states; positions refer to them by index. */
    private final List<BlockState> palette = new ArrayList<>();
    private final Object2IntOpenHashMap<BlockState> paletteIndex = new Object2IntOpenHashMap<>();
    /** pos -> palette index. */
    private final Long2IntOpenHashMap states = new Long2IntOpenHashMap();
    /** pos -> tile entity NBT for restore. */
    private final Long2ObjectOpenHashMap<CompoundTag> blockEntities = new Long2ObjectOpenHashMap<>();

    public boolean has(BlockPos pos) {
        // Positions are keyed by their packed long form, the same key record() and entries() use.
        return states.containsKey(pos.m_121878_());
    }

    /** Records the state at pos before the first modification. No-op past first write. */
    public void record(BlockPos pos, BlockState original, @Nullable BlockEntity be) {
        long key = pos.m_121878_();
        // Only the first recording per position is kept, so later changes during the battle never
        // overwrite the true original state or tile data.
        if (states.containsKey(key)) return;
        // Equal states share one palette slot; the new index is the palette size before the add,
        // so the first state gets 0, the second 1.
        int idx = paletteIndex.computeIfAbsent(original, s -> {
            palette.add(original); return palette.size() - 1;
        });
        states.put(key, idx);
        // Tile data is captured only alongside the first recording of a position.
        if (be != null) blockEntities.put(key, be.m_187480_());
    }

    public int size() { return states.size(); }

    /** Returns the recorded entries sorted by x coordinate. */
    public List<Entry> entries() {
        List<Entry> list = new ArrayList<>(states.size());
        for (var e : states.long2IntEntrySet()) {
            list.add(new Entry(e.getLongKey(), palette.get(e.getIntValue()), blockEntities.get(e.getLongKey())));
        }
        // Sorts by x only; entries with equal x keep no defined order because the source map is
        // unordered.
        list.sort((x, y) -> Integer.compare(BlockPos.m_122008_(x.pos), BlockPos.m_122008_(y.pos)));
        return list;
    }

    public record Entry(long pos, BlockState state, @Nullable CompoundTag blockEntity) {
    }

    public void clear() {
        palette.clear();
        paletteIndex.clear();
        states.clear();
        blockEntities.clear();
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        ListTag pal = new ListTag();
        for (BlockState s : palette) pal.add(NbtUtils.m_129202_(s));
        tag.m_128365_("palette", pal);

        // Positions and palette indices are written as two parallel arrays filled in the same
        // iteration, so pos[i] pairs with state[i].
        long[] pos = new long[states.size()];
        int[] idx = new int[states.size()];
        int i = 0;
        for (var e : states.long2IntEntrySet()) {
            pos[i] = e.getLongKey();
            idx[i] = e.getIntValue();
            i++;
        }
        tag.m_128388_("pos", pos);
        tag.m_128385_("state", idx);

        ListTag bes = new ListTag();
        for (var e : blockEntities.long2ObjectEntrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128356_("pos", e.getLongKey());
            t.m_128365_("data", e.getValue());
            bes.add(t);
        }
        tag.m_128365_("blockEntities", bes);
        return tag;
    }

    public static ArenaSnapshot load(CompoundTag tag) {
        ArenaSnapshot s = new ArenaSnapshot();
        // 10 = compound tag type
        for (Tag t : tag.m_128437_("palette", 10)) {
            BlockState state = NbtUtils.m_129241_((CompoundTag) t);
            s.palette.add(state);
            // putIfAbsent keeps the first index if a saved palette repeats a state, matching how
            // record() assigns indices.
            s.paletteIndex.putIfAbsent(state, s.palette.size() - 1);
        }
        long[] pos = tag.m_128467_("pos");
        int[] idx = tag.m_128465_("state");
        // Stops at the shorter array, so a mismatched pair of arrays drops the extra tail instead
        // of throwing.
        for (int i = 0; i < Math.min(pos.length, idx.length); i++) {
            // Indices outside the loaded palette are skipped rather than stored, so entries()
            // never looks up a missing palette slot.
            if (idx[i] >= 0 && idx[i] < s.palette.size()) s.states.put(pos[i], idx[i]);
        }
        for (Tag t : tag.m_128437_("blockEntities", 10)) {
            CompoundTag ct = (CompoundTag) t;
            // Block entity data is loaded even for positions with no state entry; entries() only
            // reports positions present in states.
            s.blockEntities.put(ct.m_128454_("pos"), ct.m_128469_("data"));
        }
        return s;
    }
}
