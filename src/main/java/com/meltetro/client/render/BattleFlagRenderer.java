/*
 * Draws a battle flag entity with its model, tinted by the flag's colour, sized and turned
 * according to whether it is carried. Each frame it pushes a pose, flips and lifts the model,
 * turns it by interpolated yaw, animates it from the tick count and renders it. It then pops the
 * pose before handing off to the base renderer.
 */
package com.meltetro.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;
import com.meltetro.client.model.BattleFlagModel;
import com.meltetro.entity.BattleFlagEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Renders the carried/planted battle flag; dropped flags slowly spin. */
public class BattleFlagRenderer extends EntityRenderer<BattleFlagEntity> {


    private static final ResourceLocation TEXTURE = BossRenderer.texture("battle_flag");

    private final BattleFlagModel model;

    public BattleFlagRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new BattleFlagModel(ctx.m_174023_(BattleFlagModel.LAYER));
        this.f_114477_ = 0.3F;
    }

    @Override
    public void m_7392_(BattleFlagEntity flag, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        pose.m_85836_();
        // Flip the model upright; carried flags are drawn smaller than dropped ones.
        float s = flag.isCarried() ? 0.9F : 1.4F;
        // Negating x and y flips the model while keeping its size; a carried flag gets (-0.9,
        // -0.9, 0.9).
        pose.m_85841_(-s, -s, s);
        // This offset runs after the flip, so it lifts by 1.501 times s: about 1.35 blocks when
        // carried and 2.10 when dropped.
        pose.m_85837_(0, -1.501, 0);
        // Yaw is interpolated between the previous and current value by partialTick; a dropped
        // flag adds 0.3 degrees per tick, one full turn per 1200 ticks.
        pose.m_85845_(Vector3f.f_122225_.m_122240_(
                Mth.m_14179_(partialTick, flag.f_19859_, flag.m_146908_())
                        + (flag.isCarried() ? 0 : flag.f_19797_ * 0.3F))); // dropped flags slow-spin
        // Passing tick count plus partialTick keeps the cloth animation smooth between ticks.
        model.m_6973_(flag, 0, 0, flag.f_19797_ + partialTick, 0, 0);
        float[] rgb = colourRgb(flag.getFlagColor().rgb); // per-team cloth colour
        model.m_7695_(pose, buffer.m_6299_(model.m_103119_(TEXTURE)),
                light, OverlayTexture.f_118083_, rgb[0], rgb[1], rgb[2], 1);
        pose.m_85849_();
        super.m_7392_(flag, yaw, partialTick, pose, buffer, light);
    }

    /** Unpacks a 0xRRGGBB colour into red, green and blue components in 0..1. */
    private static float[] colourRgb(int rgb) {
        // For example, 0xFF8000 gives r 1.0, g about 0.502 and b 0.0.
        float r = ((rgb >> 16) & 0xFF) / 255f, g = ((rgb >> 8) & 0xFF) / 255f, b = (rgb & 0xFF) / 255f;
        return new float[]{r, g, b};
    }

    @Override
    public ResourceLocation m_5478_(BattleFlagEntity flag) {
        return TEXTURE;
    }
}
