// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Extra data kept with a block (a chest's items, a sign's text). None of the stand-in's blocks
 * has one, but the arena code records and restores them generically.
 */
public abstract class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;
    private CompoundTag data = new CompoundTag();

    /**
     * Minecraft's constructor also takes the block entity type, ahead of the position.
     */
    protected BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    /** load: takes the data from the tag */
    public void m_142466_(CompoundTag tag) {
        data = tag.m_6426_();
    }

    /** saveWithoutMetadata: the data as a tag */
    public CompoundTag m_187480_() {
        return data.m_6426_();
    }

    /** setChanged: the stand-in keeps no chunks that would need saving, so nothing to mark */
    public void m_6596_() {
    }
}
