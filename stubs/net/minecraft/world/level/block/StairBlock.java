// Stand-in for Minecraft's net.minecraft.world.level.block.StairBlock.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.Material;

/** Stairs; the stand-in keeps only their facing (the direction the full side points away from). */
public class StairBlock extends Block {
    /** FACING */
    public static final DirectionProperty f_56841_ =
            DirectionProperty.m_156003_("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    public StairBlock(Material material) {
        // Minecraft's stairs also have half, shape and waterlogged.
        super(material, true, Map.of(f_56841_, Direction.NORTH), Set.of());
    }
}
