// Stand-in for Minecraft's net.minecraft.client.model.EntityModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** A model posed from an entity each frame (setupAnim) and then drawn into a buffer. */
public abstract class EntityModel<T extends Entity> {
    /** Progress of the current attack swing, 0..1; set by the renderer before setupAnim. */
    public float f_102608_;

    public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                 float netHeadYaw, float headPitch);

    public abstract void m_7695_(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay,
                                 float red, float green, float blue, float alpha);

    /** The render type this model's texture is drawn with: cut-out, both sides of each face. */
    public RenderType m_103119_(ResourceLocation texture) {
        // Always cut-out here; Minecraft applies the render-type function the model was built
        // with.
        return RenderType.m_110458_(texture);
    }
}
