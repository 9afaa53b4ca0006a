// Stand-in for Minecraft's net.minecraft.world.item.alchemy.Potion.
package net.minecraft.world.item.alchemy;

/** A kind of potion, with its name (kept in item NBT) and its liquid's color (0xRRGGBB). */
public class Potion {
    private final String name;
    private final int color;

    public Potion(String name, int color) {
        this.name = name;
        this.color = color;
    }

    /** The name the potion is stored under (our own). */
    public String name() {
        return name;
    }

    /** The potion's color (our own; the game mixes it from the potion's effects). */
    public int color() {
        return color;
    }
}
