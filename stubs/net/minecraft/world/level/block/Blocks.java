// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Material;

/**
 * The blocks the mod names plus the flat world's own (grass block). Each is registered under a
 * "minecraft:" id. Where the stand-in is not sure which vanilla block a field is, the id is the
 * field's own name (e.g. "minecraft:f_50609_").
 */
public final class Blocks {
    /**
     * Holds only the blocks declared below; any other id reads back as null, unlike Minecraft's
     * registry, which holds every vanilla block.
     */
    private static final Map<ResourceLocation, Block> REGISTRY = new LinkedHashMap<>();

    /** AIR */
    public static final Block f_50016_ = register("air", new Block(Material.AIR));
    /** STONE */
    public static final Block f_50069_ = register("stone", new Block(Material.STONE));
    /** GRASS_BLOCK */
    public static final Block f_50440_ = register("grass_block", new Block(Material.GRASS));
    /** DIRT */
    public static final Block f_50493_ = register("dirt", new Block(Material.DIRT));
    /** COBBLESTONE */
    public static final Block f_50652_ = register("cobblestone", new Block(Material.STONE));
    /** BEDROCK */
    public static final Block f_50752_ = register("bedrock", new Block(Material.STONE));
    /** SAND */
    public static final Block f_49992_ = register("sand", new Block(Material.SAND));
    /** SANDSTONE */
    public static final Block f_50062_ = register("sandstone", new Block(Material.STONE));
    /** CUT_SANDSTONE */
    public static final Block f_50064_ = register("cut_sandstone", new Block(Material.STONE));
    /** COBWEB */
    public static final Block f_50033_ = register("cobweb", new Block(Material.WEB));
    /** WHITE_WOOL */
    public static final Block f_50041_ = register("white_wool", new Block(Material.WOOL));
    /** YELLOW_WOOL */
    public static final Block f_50098_ = register("yellow_wool", new Block(Material.WOOL));
    /** LIME_WOOL */
    public static final Block f_50099_ = register("lime_wool", new Block(Material.WOOL));
    /** BLUE_WOOL */
    public static final Block f_50105_ = register("blue_wool", new Block(Material.WOOL));
    /** RED_WOOL */
    public static final Block f_50108_ = register("red_wool", new Block(Material.WOOL));
    /** GOLD_BLOCK */
    public static final Block f_50074_ = register("gold_block", new Block(Material.METAL));
    /** MOSSY_COBBLESTONE */
    public static final Block f_50079_ = register("mossy_cobblestone", new Block(Material.STONE));
    /** LADDER */
    public static final Block f_50155_ = register("ladder", new LadderBlock());
    /** VINE */
    public static final Block f_50191_ = register("vine", new Block(Material.REPLACEABLE_PLANT));
    /** STONE_BRICK_STAIRS */
    public static final Block f_50194_ = register("stone_brick_stairs", new StairBlock(Material.STONE));
    /** STONE_BRICKS */
    public static final Block f_50222_ = register("stone_bricks", new Block(Material.STONE));
    /** MOSSY_STONE_BRICKS */
    public static final Block f_50223_ = register("mossy_stone_bricks", new Block(Material.STONE));
    /** CRACKED_STONE_BRICKS */
    public static final Block f_50224_ = register("cracked_stone_bricks", new Block(Material.STONE));
    /** CHISELED_STONE_BRICKS */
    public static final Block f_50225_ = register("chiseled_stone_bricks", new Block(Material.STONE));
    /** RED_CARPET */
    public static final Block f_50350_ = register("red_carpet", new Block(Material.DECORATION));
    /** SEA_LANTERN */
    public static final Block f_50386_ = register("sea_lantern", new Block(Material.GLASS));
    /** POLISHED_ANDESITE */
    public static final Block f_50387_ = register("polished_andesite", new Block(Material.STONE));
    /** CHISELED_RED_SANDSTONE */
    public static final Block f_50395_ = register("chiseled_red_sandstone", new Block(Material.STONE));
    /** CUT_RED_SANDSTONE */
    public static final Block f_50396_ = register("cut_red_sandstone", new Block(Material.STONE));
    /** STONE_BRICK_SLAB */
    public static final Block f_50411_ = register("stone_brick_slab", new SlabBlock(Material.STONE));
    /** SMOOTH_SANDSTONE */
    public static final Block f_50471_ = register("smooth_sandstone", new Block(Material.STONE));
    /** SMOOTH_RED_SANDSTONE */
    public static final Block f_50473_ = register("smooth_red_sandstone", new Block(Material.STONE));
    /** A wall block (the arena's crenels). */
    public static final Block f_50609_ = register("f_50609_", new Block(Material.STONE));
    /** Stairs (the arena's aisles). */
    public static final Block f_50632_ = register("f_50632_", new StairBlock(Material.STONE));
    /** Stairs (every other seating tier). */
    public static final Block f_50641_ = register("f_50641_", new StairBlock(Material.STONE));
    /** A lantern-like cap (the arena's pillar tops). */
    public static final Block f_50681_ = register("f_50681_", new Block(Material.METAL));
    /** A railing block (the royal box's front and sides). */
    public static final Block f_50711_ = register("f_50711_", new Block(Material.STONE));
    /** A plate lying on the ground (the redstone mine's base); no collision. */
    public static final Block f_50709_ = register("f_50709_", new Block(Material.DECORATION));
    /** REDSTONE_BLOCK */
    public static final Block f_50330_ = register("redstone_block", new Block(Material.METAL));
    /** A block shown in the mine's unlit frames. */
    public static final Block f_50261_ = register("f_50261_", new Block(Material.STONE));
    /** POLISHED_BLACKSTONE */
    public static final Block f_50734_ = register("polished_blackstone", new Block(Material.STONE));
    /** POLISHED_BLACKSTONE_BRICKS */
    public static final Block f_50735_ = register("polished_blackstone_bricks", new Block(Material.STONE));
    /** POLISHED_BLACKSTONE_BRICK_SLAB */
    public static final Block f_50738_ = register("polished_blackstone_brick_slab", new SlabBlock(Material.STONE));
    /** POLISHED_BLACKSTONE_BRICK_WALL */
    public static final Block f_50740_ = register("polished_blackstone_brick_wall", new Block(Material.STONE));
    /** YELLOW_CONCRETE */
    public static final Block f_50494_ = register("yellow_concrete", new Block(Material.STONE));
    /** LIME_CONCRETE */
    public static final Block f_50495_ = register("lime_concrete", new Block(Material.STONE));
    /** BLUE_CONCRETE */
    public static final Block f_50501_ = register("blue_concrete", new Block(Material.STONE));
    /** RED_CONCRETE */
    public static final Block f_50504_ = register("red_concrete", new Block(Material.STONE));
    /** YELLOW_GLAZED_TERRACOTTA */
    public static final Block f_50530_ = register("yellow_glazed_terracotta", new Block(Material.STONE));
    /** LIME_GLAZED_TERRACOTTA */
    public static final Block f_50531_ = register("lime_glazed_terracotta", new Block(Material.STONE));
    /** BLUE_GLAZED_TERRACOTTA */
    public static final Block f_50537_ = register("blue_glazed_terracotta", new Block(Material.STONE));
    /** RED_GLAZED_TERRACOTTA */
    public static final Block f_50540_ = register("red_glazed_terracotta", new Block(Material.STONE));
    /** YELLOW_BANNER */
    public static final Block f_50418_ = register("yellow_banner", new BannerBlock());
    /** LIME_BANNER */
    public static final Block f_50419_ = register("lime_banner", new BannerBlock());
    /** BLUE_BANNER */
    public static final Block f_50425_ = register("blue_banner", new BannerBlock());
    /** RED_BANNER */
    public static final Block f_50428_ = register("red_banner", new BannerBlock());
    /** YELLOW_WALL_BANNER */
    public static final Block f_50434_ = register("yellow_wall_banner", new WallBannerBlock());
    /** LIME_WALL_BANNER */
    public static final Block f_50435_ = register("lime_wall_banner", new WallBannerBlock());
    /** BLUE_WALL_BANNER */
    public static final Block f_50389_ = register("blue_wall_banner", new WallBannerBlock());
    /** RED_WALL_BANNER */
    public static final Block f_50392_ = register("red_wall_banner", new WallBannerBlock());

    private Blocks() {
    }

    private static Block register(String path, Block block) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        block.setId(id);
        REGISTRY.put(id, block);
        return block;
    }

    /** The block registered under the id, or null (our own; used to read block states back from NBT). */
    @Nullable
    public static Block byId(ResourceLocation id) {
        return REGISTRY.get(id);
    }
}
