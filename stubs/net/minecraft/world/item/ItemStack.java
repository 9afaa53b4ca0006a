// Stand-in for Minecraft's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A number of one item, with optional NBT data. */
public final class ItemStack {
    /** EMPTY: no item */
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0);

    private final Item item;
    private final int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem */
    public Item m_41720_() {
        // The game gives AIR for an empty stack; this stub returns the item even at count zero.
        return item;
    }

    /** use: right-click with this stack, as the game does, through its item */
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return item.m_7203_(level, player, hand);
    }

    /** is: holds that item */
    public boolean m_150930_(Item other) {
        return item == other;
    }

    /** isEmpty: air or a count of zero */
    public boolean m_41619_() {
        return item == Items.f_41852_ || count <= 0;
    }

    /** getTag: the NBT data, or null when there is none */
    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }
}
