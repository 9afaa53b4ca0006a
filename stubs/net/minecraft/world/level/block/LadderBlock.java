// Stand-in for Minecraft's net.minecraft.world.level.block.LadderBlock.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.Material;

/** A ladder, facing away from the block it hangs on. */
public class LadderBlock extends Block {
    /** FACING */
    public static final DirectionProperty f_54337_ =
            DirectionProperty.m_156003_("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    public LadderBlock() {
        // Facing only; Minecraft's ladder also has waterlogged.
        super(Material.DECORATION, true, Map.of(f_54337_, Direction.NORTH), Set.of());
    }
}
