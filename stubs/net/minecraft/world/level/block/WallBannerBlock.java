// Stand-in for Minecraft's net.minecraft.world.level.block.WallBannerBlock.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.Material;

/** A banner hung on a wall, facing away from it. */
public class WallBannerBlock extends Block {
    /** FACING */
    public static final DirectionProperty f_57916_ =
            DirectionProperty.m_156003_("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    public WallBannerBlock() {
        super(Material.WOOD, false, Map.of(f_57916_, Direction.NORTH), Set.of());
    }
}
