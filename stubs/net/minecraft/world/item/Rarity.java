// Stand-in for Minecraft's net.minecraft.world.item.Rarity.
package net.minecraft.world.item;

/** How rare an item is, shown by its name's color. */
public enum Rarity {
    /**
     * The game's UNCOMMON and RARE are left out, so EPIC has another ordinal.
     */
    COMMON,
    EPIC
}
