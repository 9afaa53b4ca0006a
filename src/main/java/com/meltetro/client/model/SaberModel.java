/*
 * Draws the thrown saber as one static part. m_6973_ leaves every angle untouched. m_7695_
 * forwards the pose stack, buffer, light, overlay and color straight to geo.saber, the only part
 * it draws.
 */
package com.meltetro.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.meltetro.client.model.geo.SaberGeo;
import com.meltetro.entity.projectile.ThrownSaberEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;

public class SaberModel extends EntityModel<ThrownSaberEntity> {
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "saber"), "main");

    /**
     * Built from the root in the constructor; it holds the saber part drawn below.
     */
    private final SaberGeo geo;

    public SaberModel(ModelPart root) {
        this.geo = new SaberGeo(root);
    }

    @Override
    public void m_6973_(ThrownSaberEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // No mesh animation.
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        geo.saber.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
