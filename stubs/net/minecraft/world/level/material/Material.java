// Stand-in for Minecraft's net.minecraft.world.level.material.Material.
package net.minecraft.world.level.material;

/** What a block is made of: whether it stops movement and whether placing a block may replace it. */
public final class Material {
    public static final Material AIR = new Material(false, true);
    public static final Material STONE = new Material(true, false);
    public static final Material DIRT = new Material(true, false);
    public static final Material GRASS = new Material(true, false);
    public static final Material SAND = new Material(true, false);
    public static final Material WOOL = new Material(true, false);
    public static final Material METAL = new Material(true, false);
    public static final Material GLASS = new Material(true, false);
    /** Banners: solid material, though the block itself has no collision box. */
    public static final Material WOOD = new Material(true, false);
    /** Ladders, carpets. */
    public static final Material DECORATION = new Material(false, false);
    public static final Material REPLACEABLE_PLANT = new Material(false, true);
    public static final Material WEB = new Material(false, false);

    private final boolean blocksMotion;
    private final boolean replaceable;

    private Material(boolean blocksMotion, boolean replaceable) {
        this.blocksMotion = blocksMotion;
        this.replaceable = replaceable;
    }

    /** blocksMotion */
    public boolean m_76334_() {
        return blocksMotion;
    }

    /** isReplaceable */
    public boolean m_76336_() {
        return replaceable;
    }
}
