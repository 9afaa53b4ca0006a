/*
 * Renders the pillager commando at 1.05 times size through BossRenderer, with a shadow of 0.5 ×
 * 1.05 = 0.525. It adds a held-item layer after the inherited glow layer.
 */
package com.meltetro.client.render;

import com.meltetro.client.model.PillagerCommandoModel;
import com.meltetro.entity.boss.PillagerCommando;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;

/** Pillager commando: scaled boss model that renders its held items. */
public class PillagerCommandoRenderer extends BossRenderer<PillagerCommando, PillagerCommandoModel> {

    public PillagerCommandoRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PillagerCommandoModel(ctx.m_174023_(PillagerCommandoModel.LAYER)),
                "pillager_commando", 0.5F, 1.05F, false);
        // Without this layer, the commando's held items would not be drawn.
        this.m_115326_(new ItemInHandLayer<>(this, ctx.m_234598_()));
    }
}
