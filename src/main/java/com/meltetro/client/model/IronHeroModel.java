/*
 * Poses the Iron Hero mesh each frame through the geo parts built from the root in the
 * constructor. m_6973_ first runs m_233569_ on every part under the root and writes the head from
 * the gaze angles. It then picks a hover or walk pose by m_20096_, applies the arm swing from
 * f_102608_, and layers the animation chosen by getAnimId on top, sampled at
 * entity.animTime(ageInTicks). Each layer reads values written by the earlier ones, so the order
 * of the steps is part of the result.
 */
package com.meltetro.client.model;

import com.meltetro.client.model.geo.IronHeroGeo;
import com.meltetro.entity.boss.IronHero;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class IronHeroModel extends HierarchicalModel<IronHero> {
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "iron_hero"), "main");

    private final IronHeroGeo geo;

    public IronHeroModel(ModelPart root) {
        this.geo = new IronHeroGeo(root);
    }

    @Override
    public ModelPart m_142109_() {
        return geo.root;
    }

    @Override
    public void m_6973_(IronHero entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs before any angle is written. The hover and walk branches assign with =, but the
        // swing and the switch cases adjust with -= or read earlier values, so whatever this step
        // leaves is their base.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Gaze angles arrive in degrees and are scaled by π/180, so a netHeadYaw of 90 gives about
        // 1.571.
        geo.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        geo.head.f_104203_ = headPitch * ((float) Math.PI / 180F);

        boolean flying = !entity.m_20096_();

        if (flying) {
            // Fixed hover pose with a slow bob.
            float idle = Mth.m_14031_(ageInTicks * 0.15F) * 0.04F;
            geo.rightLeg.f_104203_ = 0.12F + idle;
            geo.leftLeg.f_104203_ = 0.08F - idle;
            geo.rightArm.f_104203_ = 0.15F + idle;
            geo.leftArm.f_104203_ = 0.15F - idle;
            geo.rightArm.f_104205_ = 0.18F;
            geo.leftArm.f_104205_ = -0.18F;
        } else {
            float amp = 1.2F;
            // The legs get phases 0 and π, and the arms take the reverse phases, so each arm moves
            // in step with the opposite leg. The arms also use the smaller 0.8 factor.
            geo.rightLeg.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662F, 0.0F, amp);
            geo.leftLeg.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662F, (float) Math.PI, amp);
            geo.rightArm.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662F, (float) Math.PI, 0.8F);
            geo.leftArm.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662F, 0.0F, 0.8F);
        }

        // vanilla swing
        if (f_102608_ > 0.0F) {
            float swing = Mth.m_14031_(f_102608_ * (float) Math.PI);
            geo.rightArm.f_104203_ -= swing * 1.8F;
            geo.body.f_104204_ = swing * 0.35F;
        }

        float t = entity.animTime(ageInTicks);
        switch (entity.getAnimId()) {
            case 1 -> {
                // Right arm aims along the gaze; when enraged the left arm follows.
                float flare = Anim.pulse(t, 0, 6, 14, 20);
                // The target is -π/2 plus the head's f_104203_. A headPitch of 30 degrees gives
                // about 0.524 and a target near -1.047. It reads the head as written by the gaze
                // step.
                geo.rightArm.f_104203_ = Mth.m_14179_(flare, geo.rightArm.f_104203_, -1.5707964F + geo.head.f_104203_);
                geo.rightArm.f_104204_ = Mth.m_14179_(flare, geo.rightArm.f_104204_, geo.head.f_104204_);
                if (entity.isEnraged()) {
                    // This window starts at 8, so the left arm joins only after the right arm's
                    // blend is under way.
                    float left = Anim.pulse(t, 8, 13, 18, 22);
                    geo.leftArm.f_104203_ = Mth.m_14179_(left, geo.leftArm.f_104203_, -1.5707964F + geo.head.f_104203_);
                    geo.leftArm.f_104204_ = Mth.m_14179_(left, geo.leftArm.f_104204_, geo.head.f_104204_);
                }
            }
            case 2 -> {
                float brace = Anim.pulse(t, 0, 10, 32, 40);
                geo.rightArm.f_104205_ = Mth.m_14179_(brace, geo.rightArm.f_104205_, 1.0F);
                geo.leftArm.f_104205_ = Mth.m_14179_(brace, geo.leftArm.f_104205_, -1.0F);
                geo.rightArm.f_104203_ = Mth.m_14179_(brace, geo.rightArm.f_104203_, 0.5F);
                geo.leftArm.f_104203_ = Mth.m_14179_(brace, geo.leftArm.f_104203_, 0.5F);
                geo.body.f_104203_ -= brace * 0.15F;
                geo.head.f_104203_ -= brace * 0.2F;
            }
            case 3 -> {
                float flare = Anim.pulse(t, 0, 6, 22, 30);
                geo.rightArm.f_104205_ = Mth.m_14179_(flare, geo.rightArm.f_104205_, 0.6F);
                geo.leftArm.f_104205_ = Mth.m_14179_(flare, geo.leftArm.f_104205_, -0.6F);
                geo.rightArm.f_104203_ -= flare * 0.3F;
                geo.leftArm.f_104203_ -= flare * 0.3F;
            }
            case 4 -> {
                float dive = Anim.ramp(t, 13, 17);
                // Writes the root's own f_104203_ rather than a limb's. With dive at 1 the value
                // is 1.25.
                m_142109_().f_104203_ = dive * 1.25F;
                geo.rightArm.f_104203_ = Mth.m_14179_(dive, geo.rightArm.f_104203_, -2.9F);
                geo.leftArm.f_104203_ = Mth.m_14179_(dive, geo.leftArm.f_104203_, -2.9F);
                geo.rightArm.f_104205_ = Mth.m_14179_(dive, geo.rightArm.f_104205_, 0.1F);
                geo.leftArm.f_104205_ = Mth.m_14179_(dive, geo.leftArm.f_104205_, -0.1F);
                geo.rightLeg.f_104203_ = Mth.m_14179_(dive, geo.rightLeg.f_104203_, 0.2F);
                geo.leftLeg.f_104203_ = Mth.m_14179_(dive, geo.leftLeg.f_104203_, 0.2F);
                geo.head.f_104203_ = Mth.m_14179_(dive, geo.head.f_104203_, -1.0F);
            }
            default -> { }
        }
    }
}
