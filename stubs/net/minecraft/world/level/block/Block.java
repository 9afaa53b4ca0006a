// Stand-in for Minecraft's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Material;

/**
 * A kind of block, with its material, its state properties and their defaults. Each combination
 * of property values has exactly one BlockState object, so states can be compared with ==.
 */
public class Block {
    private final Material material;
    private final boolean collision;
    private final Map<Property<?>, Comparable<?>> defaults;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private final Set<TagKey<Block>> tags;
    private ResourceLocation id;

    /** A block without properties or tags whose collision follows its material. */
    public Block(Material material) {
        // Here collision follows the material; Minecraft's block properties give collision unless
        // it is switched off.
        this(material, material.m_76334_(), Map.of(), Set.of());
    }

    /**
     * @param collision whether the block has a collision box
     * @param defaults  the block's properties with their default values
     * @param tags      the block tags the block belongs to
     */
    protected Block(Material material, boolean collision, Map<Property<?>, Comparable<?>> defaults, Set<TagKey<Block>> tags) {
        this.material = material;
        this.collision = collision;
        this.defaults = new LinkedHashMap<>(defaults);
        this.tags = Set.copyOf(tags);
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return state(defaults);
    }

    /** The one state with exactly these property values (our own). */
    public BlockState state(Map<Property<?>, Comparable<?>> values) {
        if (!values.keySet().equals(defaults.keySet())) {
            throw new IllegalArgumentException(this + " has properties " + defaults.keySet() + ", not " + values.keySet());
        }
        synchronized (states) {
            return states.computeIfAbsent(Map.copyOf(values), v -> new BlockState(this, v));
        }
    }

    /** The block's properties, in declaration order (our own). */
    public Set<Property<?>> properties() {
        return defaults.keySet();
    }

    /** The block's material (our own; states read it). */
    public Material material() {
        return material;
    }

    /** Whether the block has a collision box (our own). */
    public boolean hasCollision() {
        return collision;
    }

    /** Whether the block belongs to the tag (our own). */
    public boolean isTagged(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    /** The registry id, set once when {@link Blocks} registers the block (our own). */
    public ResourceLocation id() {
        return id;
    }

    void setId(ResourceLocation id) {
        if (this.id != null) throw new IllegalStateException(this + " is already registered");
        this.id = id;
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
