package com.meltetro.item;

import com.meltetro.network.NetworkHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Right-click opens the battle setup screen. */
public class BattleScepterItem extends Item {

    public BattleScepterItem(Properties properties) {
        super(properties);
    }

    /**
     * Runs on both logical sides; on the client it only returns the result below.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The server decides what the screen may offer, so only it opens the screen.
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHandler.openSetup(serverPlayer);
        }
        // Both sides return the same result, holding the stack from the hand that was used.
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
}
