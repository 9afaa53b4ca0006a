/*
 * Draws a blaster bolt as a baked 3D model pointed along its flight. The bolt is drawn twice at
 * full brightness, first with its base texture and then with a glow texture.
 */
package com.meltetro.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;
import com.meltetro.client.model.geo.BlasterBoltGeo;
import com.meltetro.entity.projectile.BlasterBoltEntity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Renders the blaster bolt as a 3D dart; the geometry is baked once via {@link BlasterBoltGeo}. */
public class BlasterBoltRenderer extends EntityRenderer<BlasterBoltEntity> {

    /**
     * The layer the constructor bakes the bolt geometry from.
     */
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(
                    new ResourceLocation("meltetro", "blaster_bolt"), "main");
    private static final ResourceLocation TEXTURE = BossRenderer.texture("blaster_bolt");
    private static final ResourceLocation GLOW = BossRenderer.texture("blaster_bolt_glow");

    private final BlasterBoltGeo geo;

    public BlasterBoltRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.geo = new BlasterBoltGeo(ctx.m_174023_(LAYER));
    }

    @Override
    public void m_7392_(BlasterBoltEntity bolt, float yaw, float partialTick, PoseStack pose,
                       MultiBufferSource buffer, int light) {
        pose.m_85836_();
        // Yaw is applied before pitch, so the pitch tilts the bolt within its own heading; both
        // are interpolated from last tick's values by partialTick.
        pose.m_85845_(Vector3f.f_122225_.m_122240_(Mth.m_14179_(partialTick, bolt.f_19859_, bolt.m_146908_())));
        // Pitch is negated so that the tip follows the direction of travel.
        pose.m_85845_(Vector3f.f_122223_.m_122240_(-Mth.m_14179_(partialTick, bolt.f_19860_, bolt.m_146909_())));
        // Both the base coat and the emissive glow layer are drawn full-bright.
        geo.bolt.m_104301_(pose, buffer.m_6299_(RenderType.m_110458_(TEXTURE)),
                15728880, OverlayTexture.f_118083_);
        // The second pass uses the same glow render type that BossRenderer gives its glow layer.
        geo.bolt.m_104301_(pose, buffer.m_6299_(RenderType.m_110488_(GLOW)),
                15728880, OverlayTexture.f_118083_);
        pose.m_85849_();
        // This runs after the pose is popped, so the base renderer sees the untransformed pose.
        super.m_7392_(bolt, yaw, partialTick, pose, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(BlasterBoltEntity bolt) {
        // Both draws choose their render types directly; this is only what the base class asks
        // for.
        return TEXTURE;
    }
}
