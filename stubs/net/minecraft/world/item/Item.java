// Stand-in for Minecraft's net.minecraft.world.item.Item.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** A kind of item. */
public class Item {
    private final int maxStackSize;
    private final Rarity rarity;
    @Nullable
    private final CreativeModeTab tab;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
        this.tab = properties.tab;
    }

    /** use: right-click with the item; by default nothing happens and the stack stays as it is */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The game starts eating when the item is food; this stub has no food and always passes.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** useOn: use the item on a block; by default nothing happens */
    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** The settings an item is made with. */
    public static class Properties {
        private int maxStackSize = 64;
        private Rarity rarity = Rarity.COMMON;
        @Nullable
        private CreativeModeTab tab;

        /** tab: the creative tab that lists the item */
        public Properties m_41491_(CreativeModeTab tab) {
            this.tab = tab;
            return this;
        }

        /** stacksTo */
        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** rarity */
        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
