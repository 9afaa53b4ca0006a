package com.meltetro.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.meltetro.client.model.geo.BattleFlagGeo;
import com.meltetro.entity.BattleFlagEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Plain entity model for the Battle Flag (no animation timeline, just a cloth
 * wave). Renders the pole untinted and the cloth from {@link BattleFlagGeo}
 * with the passed color.
 */
public class BattleFlagModel extends EntityModel<BattleFlagEntity> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "battle_flag"), "main");

    private final BattleFlagGeo geo;

    public BattleFlagModel(ModelPart root) {
        this.geo = new BattleFlagGeo(root);
    }

    @Override
    public void m_6973_(BattleFlagEntity flag, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // Reset to rest pose each frame.
        geo.root.m_171331_().forEach(ModelPart::m_233569_);
        // Gentle cloth wave; carried flags wave faster and wider.
        float wave = flag.isCarried() ? 0.45f : 0.15f;
        float amp = flag.isCarried() ? 1.6f : 1.0f;
        // Each later segment lags by 0.8 radians and swings wider, so the wave travels outward
        // along the cloth.
        geo.cloth1.f_104204_ = Mth.m_14031_(ageInTicks * wave) * 0.15f * amp;
        geo.cloth2.f_104204_ = Mth.m_14031_(ageInTicks * wave - 0.8f) * 0.30f * amp;
        geo.cloth3.f_104204_ = Mth.m_14031_(ageInTicks * wave - 1.6f) * 0.40f * amp;
    }

    /**
     * Only cloth1 is rendered for the cloth, so cloth2 and cloth3 must be children of cloth1 to
     * draw and pick up the tint.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        // Pole untinted, cloth tinted by the passed channel values.
        geo.pole.m_104306_(stack, buffer, packedLight, packedOverlay, 1f, 1f, 1f, alpha);
        // Tint values are used as given; passing 1,1,1 shows the cloth texture unchanged.
        geo.cloth1.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
