// Stand-in for Minecraft's net.minecraft.world.level.block.BannerBlock.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Material;

/** A standing banner, turned in 16 steps of 22.5 degrees. */
public class BannerBlock extends Block {
    /** ROTATION */
    public static final IntegerProperty f_49007_ = IntegerProperty.m_61631_("rotation", 0, 15);

    /**
     * Like Minecraft's, this block has no collision box.
     */
    public BannerBlock() {
        super(Material.WOOD, false, Map.of(f_49007_, 0), Set.of());
    }
}
