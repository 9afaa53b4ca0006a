package com.meltetro.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/**
 * Shared renderer for the battle NPCs, sharing all rendering code:
 * <ul>
 *   <li>picks the texture by id: {@code textures/entity/<id>.png}</li>
 *   <li>scales the model by {@code scale} (boss size)</li>
 *   <li>{@code fullBright} renders at full block light; otherwise keeps world light</li>
 * </ul>
 */
public class BossRenderer<T extends Mob, M extends EntityModel<T>> extends MobRenderer<T, M> {

    private final ResourceLocation texture;
    private final float scale;
    private final boolean fullBright;

    /** @param id bare texture name under {@code textures/entity/} */
    public BossRenderer(EntityRendererProvider.Context ctx, M model, String id,
                        float shadowRadius, float scale, boolean fullBright) {
        // Shadow radius is multiplied by scale so the shadow matches the enlarged model.
        super(ctx, model, shadowRadius * scale); // shadow scaled to match
        this.texture = texture(id);
        this.scale = scale;
        this.fullBright = fullBright;
        // Emissive glow layer from textures/entity/<id>_glow.png
        this.m_115326_(new GlowLayer<>(this, RenderType.m_110488_(texture(id + "_glow"))));
    }

    /**
     * Builds the meltetro path for a bare name, e.g. "saber" becomes textures/entity/saber.png;
     * other renderers reuse it for their textures.
     */
    public static ResourceLocation texture(String id) {
        return new ResourceLocation("meltetro", "textures/entity/" + id + ".png");
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return texture;
    }

    @Override
    protected void m_7546_(T entity, PoseStack pose, float partialTick) {
        // Scales uniformly before the model is drawn; subclasses that override this drop the
        // scale.
        pose.m_85841_(scale, scale, scale);
    }

    @Override
    protected int m_6086_(T entity, BlockPos pos) {
        // 15 is maximum block light; otherwise the world value is kept.
        return fullBright ? 15 : super.m_6086_(entity, pos);
    }

    @Override
    protected float m_6441_(T entity) {
        // Fixed at 90 degrees for every entity of this renderer.
        return 90F;
    }

    /** Same as vanilla's eyes layer but with the render type supplied by the constructor. */
    public static class GlowLayer<T extends Mob, M extends EntityModel<T>> extends EyesLayer<T, M> {
        private final RenderType type;

        public GlowLayer(RenderLayerParent<T, M> parent, RenderType type) {
            super(parent);
            this.type = type;
        }

        @Override
        public RenderType m_5708_() {
            return type;
        }
    }
}
