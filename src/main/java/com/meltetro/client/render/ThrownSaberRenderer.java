/*
 * Draws a thrown saber spinning about the vertical axis with its blade laid flat. It lifts the
 * model, spins it by tick count and lays it on its side. It then offsets it and draws the base
 * texture and the glow texture at full brightness.
 */
package com.meltetro.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;
import com.meltetro.client.model.SaberModel;
import com.meltetro.entity.projectile.ThrownSaberEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** Renders the thrown saber with a fast continuous spin. */
public class ThrownSaberRenderer extends EntityRenderer<ThrownSaberEntity> {

    private static final ResourceLocation TEXTURE = BossRenderer.texture("saber");
    private static final ResourceLocation GLOW = BossRenderer.texture("saber_glow");

    private final SaberModel model;

    public ThrownSaberRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new SaberModel(ctx.m_174023_(SaberModel.LAYER));
    }

    @Override
    public void m_7392_(ThrownSaberEntity saber, float yaw, float partialTick, PoseStack pose,
                       MultiBufferSource buffer, int light) {
        pose.m_85836_();
        // Lifts the whole spin 0.2 above the entity origin.
        pose.m_85837_(0, 0.2, 0);
        // Spin about y, then lay the blade on its side about z.
        pose.m_85845_(Vector3f.f_122225_.m_122240_((saber.f_19797_ + partialTick) * 40.0F));
        pose.m_85845_(Vector3f.f_122227_.m_122240_(90.0F));
        // This offset comes after both rotations, so it runs along the laid-down blade; the model
        // origin sits 0.6 from the spin axis and circles it.
        pose.m_85837_(0, 0.6, 0);
        model.m_7695_(pose, buffer.m_6299_(model.m_103119_(TEXTURE)),
                15728880, OverlayTexture.f_118083_, 1, 1, 1, 1);
        // The glow pass reuses the same pose, so it lines up exactly with the base pass.
        model.m_7695_(pose, buffer.m_6299_(RenderType.m_110488_(GLOW)),
                15728880, OverlayTexture.f_118083_, 1, 1, 1, 1);
        pose.m_85849_();
        // The base renderer runs after the pop on the untransformed pose.
        super.m_7392_(saber, yaw, partialTick, pose, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(ThrownSaberEntity saber) {
        return TEXTURE;
    }
}
