// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

/** Heightmaps: per column, the y just above the highest block of some kind. */
public class Heightmap {
    /**
     * MOTION_BLOCKING_NO_LEAVES ignores fluids here; Minecraft counts them.
     */
    public enum Types {
        /** Any block that is not air. */
        WORLD_SURFACE(state -> !state.m_60795_()),
        /** Blocks that stop movement, leaves excepted. */
        MOTION_BLOCKING_NO_LEAVES(state -> state.m_60767_().m_76334_() && !state.m_204336_(BlockTags.f_13035_));

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) {
            this.counts = counts;
        }

        /** isOpaque: whether the block counts for this heightmap */
        public Predicate<BlockState> m_64299_() {
            return counts;
        }
    }
}
