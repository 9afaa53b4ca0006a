// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Draws items held by entities. Nothing is drawn in the stand-in. */
public class ItemInHandRenderer {
    public void renderItem(LivingEntity entity, ItemStack stack, boolean leftHand, PoseStack pose,
                           MultiBufferSource buffers, int light) {
    }
}
