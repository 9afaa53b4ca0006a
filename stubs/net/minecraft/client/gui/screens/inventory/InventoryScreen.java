// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.InventoryScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    /** Draws a living entity facing the mouse at a screen spot; nothing is drawn in the stand-in. */
    public static void m_98850_(int x, int y, int scale, float lookX, float lookY, LivingEntity entity) {
    }
}
