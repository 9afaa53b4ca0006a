/*
 * Groups two projectile renderers that draw vanilla block states through the block dispatcher
 * instead of an entity model. The boulder is one enlarged block tumbling on two axes. The mine is
 * a flat base block plus a small spinning block that alternates between two states every 5 ticks.
 * Both renderers return the block atlas as their texture.
 */
package com.meltetro.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;
import com.meltetro.entity.projectile.BoulderEntity;
import com.meltetro.entity.projectile.RedstoneMineEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

/** Block-rendered projectiles: boulder and redstone mine. */
public final class BlockEntityLikeRenderers {
    /**
     * Acts only as a holder for the nested renderers.
     */
    private BlockEntityLikeRenderers() {}

    public static class Boulder extends EntityRenderer<BoulderEntity> {
        private final BlockRenderDispatcher blocks;

        public Boulder(EntityRendererProvider.Context ctx) {
            super(ctx);
            this.blocks = ctx.m_234597_();
            this.f_114477_ = 0.6F;
        }

        @Override
        public void m_7392_(BoulderEntity boulder, float yaw, float partialTick, PoseStack pose,
                           MultiBufferSource buffer, int light) {
            pose.m_85836_();
            // 12 degrees per tick gives one turn on the first axis every 30 ticks; the second axis
            // turns at 0.7 of that rate, so the tumble does not repeat in step.
            float spin = (boulder.f_19797_ + partialTick) * 12.0F;
            pose.m_85837_(0, 0.6, 0);
            pose.m_85845_(Vector3f.f_122223_.m_122240_(spin));
            pose.m_85845_(Vector3f.f_122227_.m_122240_(spin * 0.7F));
            // Scale comes after the rotations and before the centring shift, so the block grows
            // about its own centre to 1.3 blocks across.
            pose.m_85841_(1.3F, 1.3F, 1.3F);
            // The shift moves the block's unit cube from 0..1 to -0.5..0.5, so the rotations pivot
            // on its centre, which sits 0.6 above the entity origin.
            pose.m_85837_(-0.5, -0.5, -0.5);
            blocks.m_110912_(Blocks.f_50752_.m_49966_(), pose,
                    buffer, light, OverlayTexture.f_118083_);
            pose.m_85849_();
            super.m_7392_(boulder, yaw, partialTick, pose, buffer, light);
        }

        @Override
        public ResourceLocation m_5478_(BoulderEntity boulder) {
            // The block dispatcher draws from the block atlas.
            return TextureAtlas.f_118259_;
        }
    }

    public static class Mine extends EntityRenderer<RedstoneMineEntity> {
        private final BlockRenderDispatcher blocks;

        public Mine(EntityRendererProvider.Context ctx) {
            super(ctx);
            this.blocks = ctx.m_234597_();
            this.f_114477_ = 0.3F;
        }

        @Override
        public void m_7392_(RedstoneMineEntity mine, float yaw, float partialTick, PoseStack pose,
                           MultiBufferSource buffer, int light) {
            pose.m_85836_();
            // Only x and z are centred, so the base block rests on the entity's feet.
            pose.m_85837_(-0.5, 0, -0.5);
            blocks.m_110912_(Blocks.f_50709_.m_49966_(), pose, buffer,
                    light, OverlayTexture.f_118083_);
            pose.m_85849_();
            // Blinks every 5 ticks; the lit frames render full-bright
            boolean charged = (mine.age() / 5) % 2 == 0;
            // The small block is lifted 0.07, shrunk to 0.32 and turned 6 degrees per tick (one
            // turn per 60 ticks), then centred after rotating so it spins in place.
            pose.m_85836_();
            pose.m_85837_(0, 0.07, 0);
            pose.m_85841_(0.32F, 0.32F, 0.32F);
            pose.m_85845_(Vector3f.f_122225_.m_122240_((mine.f_19797_ + partialTick) * 6.0F));
            pose.m_85837_(-0.5, 0, -0.5);
            // On charged frames, ages 0-4, 10-14 and so on, the lit block ignores world light; the
            // other frames use the world's light.
            blocks.m_110912_((charged ? Blocks.f_50330_ : Blocks.f_50261_)
                            .m_49966_(),
                    pose, buffer, charged ? 15728880 : light,
                    OverlayTexture.f_118083_);
            pose.m_85849_();
            super.m_7392_(mine, yaw, partialTick, pose, buffer, light);
        }

        @Override
        public ResourceLocation m_5478_(RedstoneMineEntity mine) {
            return TextureAtlas.f_118259_;
        }
    }

}
