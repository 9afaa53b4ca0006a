/*
 * Renders the redstone creeper through BossRenderer at scale 1.0. It swaps the uniform scale for a
 * fuse swell that widens and wobbles the body, and returns a flashing value driven by the same
 * swell.
 */
package com.meltetro.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.meltetro.client.model.RedstoneCreeperModel;
import com.meltetro.entity.boss.RedstoneCreeper;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

/** Redstone creeper: runs the vanilla fusing-inflate + flash but with its own texture. */
public class RedstoneCreeperRenderer extends BossRenderer<RedstoneCreeper, RedstoneCreeperModel> {

    public RedstoneCreeperRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new RedstoneCreeperModel(ctx.m_174023_(RedstoneCreeperModel.LAYER)),
                "redstone_creeper", 0.6F, 1.0F, false);
    }

    /**
     * This replaces BossRenderer's uniform scale, so changing the scale argument above would have
     * no effect.
     */
    @Override
    protected void m_7546_(RedstoneCreeper creeper, PoseStack pose, float partialTick) {
        float swell = creeper.swell(partialTick);
        float wobble = 1 + Mth.m_14031_(swell * 100) * swell * 0.01F;
        // Raising the swell to the fourth power keeps growth small until late: a swell of 0.5 adds
        // only 0.025 to the width.
        swell = swell * swell * swell * swell;
        float wide = (1 + swell * 0.4F) * wobble;
        // Dividing by wobble while the width multiplies by it makes the body squash as it widens.
        float tall = (1 + swell * 0.1F) / wobble;
        pose.m_85841_(wide, tall, wide); // the vanilla fuse inflation
    }

    @Override
    protected float m_6931_(RedstoneCreeper creeper, float partialTick) {
        float swell = creeper.swell(partialTick); // vanilla fuse flash
        // Even tenths give no flash: 0.25 gives 0, 0.15 gives 0.5 (raised to the floor), and 0.75
        // gives 0.75.
        return (int) (swell * 10) % 2 == 0 ? 0 : Mth.m_14036_(swell, 0.5F, 1);
    }
}
