// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.ItemInHandLayer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Draws what the entity holds, at the model's hands. */
public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> parent, ItemInHandRenderer itemInHandRenderer) {
        super(parent);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw,
                        float headPitch) {
        // The stand-in's mobs are all right-handed: the main hand is the right arm.
        renderArm(entity, entity.m_21205_(), HumanoidArm.RIGHT, pose, buffers, light);
        renderArm(entity, entity.m_21206_(), HumanoidArm.LEFT, pose, buffers, light);
    }

    private void renderArm(T entity, ItemStack stack, HumanoidArm arm, PoseStack pose, MultiBufferSource buffers,
                           int light) {
        if (stack.m_41619_()) return;
        pose.m_85836_();
        m_117386_().m_6002_(arm, pose);
        // Minecraft also rotates and shifts the pose off the hand after translateToHand, and
        // passes a third-person item transform; this stub does neither.
        itemInHandRenderer.renderItem(entity, stack, arm == HumanoidArm.LEFT, pose, buffers, light);
        pose.m_85849_();
    }
}
