// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with values for its properties. Made only by its Block, one object per combination. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** is */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** is in the tag */
    public boolean m_204336_(TagKey<Block> tag) {
        return block.isTagged(tag);
    }

    /** isAir */
    public boolean m_60795_() {
        return block.material() == Material.AIR;
    }

    /** getMaterial */
    public Material m_60767_() {
        return block.material();
    }

    /** getFluidState */
    public FluidState m_60819_() {
        // Always the empty fluid in this stub, unlike Minecraft, where a water block or a
        // waterlogged state reports its fluid.
        return FluidState.EMPTY;
    }

    /** getCollisionShape */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        // Only a full cube or nothing here, whereas Minecraft gives per-block shapes, such as a
        // half-height box for a bottom slab.
        return block.hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    /** setValue: the state that differs from this one in that property */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        if (!property.m_6908_().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        if (values.get(property).equals(value)) {
            return this;
        }
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return block.state(changed);
    }

    /** The property values (our own; read by NbtUtils). */
    public Map<Property<?>, Comparable<?>> values() {
        return values;
    }

    @Override
    public String toString() {
        if (values.isEmpty()) {
            return block.toString();
        }
        StringJoiner props = new StringJoiner(",", "[", "]");
        for (Property<?> p : block.properties()) {
            props.add(p.m_61708_() + "=" + values.get(p));
        }
        return block + props.toString();
    }
}
