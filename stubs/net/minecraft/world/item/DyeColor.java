// Stand-in for Minecraft's net.minecraft.world.item.DyeColor.
package net.minecraft.world.item;

/** The dye colors the mod uses. */
public enum DyeColor {
    /**
     * Four of the game's sixteen colors, with other ordinals.
     */
    YELLOW,
    LIME,
    BLUE,
    RED
}
