/*
 * Renders the elite skeleton at 1.15 times model size through BossRenderer, with its shadow scaled
 * to 0.575. It adds a held-item layer after the glow layer that BossRenderer registers.
 */
package com.meltetro.client.render;

import com.meltetro.client.model.EliteSkeletonModel;
import com.meltetro.entity.boss.EliteSkeleton;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;

/** Elite skeleton: scaled boss model that renders its held items. */
public class EliteSkeletonRenderer extends BossRenderer<EliteSkeleton, EliteSkeletonModel> {

    public EliteSkeletonRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new EliteSkeletonModel(ctx.m_174023_(EliteSkeletonModel.LAYER)),
                "elite_skeleton", 0.5F, 1.15F, false);
        // Without this layer, the skeleton's held items would not be drawn.
        this.m_115326_(new ItemInHandLayer<>(this, ctx.m_234598_()));
    }
}
