// Stand-in for Minecraft's net.minecraft.ChatFormatting.
package net.minecraft;

/** Chat colors and text formats (only the ones the mod uses). */
public enum ChatFormatting {
    BLUE,
    GREEN,
    RED,
    GOLD,
    GRAY,
    YELLOW,
    WHITE,
    BOLD,
    UNDERLINE
}
