// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Poses the model from the entity (setupAnim), draws it, then draws each layer on top. */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>>
        extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        f_115290_.f_102608_ = entity.m_21324_(partialTick);

        // Body yaw, head yaw and pitch are not blended with the last tick here; Minecraft lerps
        // them by partialTick.
        float bodyRot = entity.f_20883_;
        float netHeadYaw = Mth.m_14177_(entity.f_20885_ - bodyRot);
        float headPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        float ageInTicks = entity.f_19797_ + partialTick;

        // Face the body's direction; a dead body lies on its side.
        pose.m_85845_(Vector3f.f_122225_.m_122240_(180.0F - bodyRot));
        // The body tips the full angle at once here; Minecraft turns it over during the first
        // death ticks.
        if (entity.m_21224_()) pose.m_85845_(Vector3f.f_122227_.m_122240_(m_6441_(entity)));

        // Models are built upside down in pixel units with y down; flip them and stand them on the ground.
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, pose, partialTick);
        pose.m_85837_(0.0D, -1.501D, 0.0D);

        // No walk-animation state is kept, so the swing amount comes from the current horizontal
        // speed and the phase as if the entity had moved at that speed all along.
        Vec3 motion = entity.m_20184_();
        float limbSwingAmount = Math.min(1.0F, (float) Math.sqrt(motion.f_82479_ * motion.f_82479_
                + motion.f_82481_ * motion.f_82481_) * 4.0F);
        float limbSwing = ageInTicks * limbSwingAmount;

        f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The red tint marks a dying body (the stand-in keeps no timer for the short flash after each hit).
        int overlay = OverlayTexture.m_118090_(m_6931_(entity, partialTick), entity.m_21224_());
        f_115290_.m_7695_(pose, buffers.m_6299_(f_115290_.m_103119_(m_5478_(entity))), light, overlay,
                1.0F, 1.0F, 1.0F, 1.0F);
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(pose, buffers, light, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks,
                    netHeadYaw, headPitch);
        }
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    /** Extra scaling applied after the flip, before the model is drawn. */
    protected void m_7546_(T entity, PoseStack pose, float partialTick) {
    }

    /** How far a dying body tips over, in degrees. */
    protected float m_6441_(T entity) {
        return 90.0F;
    }

    /** Strength of the white flash drawn over the model (a creeper about to blow), 0..1. */
    protected float m_6931_(T entity, float partialTick) {
        return 0.0F;
    }
}
