// Stand-in for Minecraft's net.minecraft.world.item.alchemy.PotionUtils.
package net.minecraft.world.item.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Reads and writes the potion of a potion item, kept in its NBT under "Potion". */
public final class PotionUtils {
    /** The color of a potion item without a known potion. */
    private static final int NO_POTION_COLOR = 0xF800F8;

    private PotionUtils() {
    }

    /** setPotion: stores the potion on the stack and returns the stack */
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", potion.name());
        return stack;
    }

    /** getColor: the color of the stack's potion */
    public static int m_43575_(ItemStack stack) {
        // Unlike the game, a CustomPotionColor in the tag is ignored here.
        CompoundTag tag = stack.m_41783_();
        Potion potion = tag == null ? null : Potions.byName(tag.m_128461_("Potion"));
        return potion == null ? NO_POTION_COLOR : potion.color();
    }
}
