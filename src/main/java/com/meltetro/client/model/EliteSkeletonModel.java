/*
 * Poses the elite skeleton's head, limbs, body and cape each frame from walk inputs, a tick clock
 * and the entity's animation id and time. The pose method first runs m_233569_ on every part. It
 * then layers idle motion, then either a bow-aiming pose or a swing driven by f_102608_, and
 * finally one scripted animation chosen by getAnimId. The head and arm accessors hand the same geo
 * parts to outside callers that the pose method writes.
 */
package com.meltetro.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.meltetro.client.model.geo.EliteSkeletonGeo;
import com.meltetro.entity.boss.EliteSkeleton;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

public class EliteSkeletonModel extends HierarchicalModel<EliteSkeleton> implements ArmedModel, HeadedModel {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "elite_skeleton"), "main");

    private final EliteSkeletonGeo geo;

    /**
     * Wraps root in EliteSkeletonGeo once; every later method reaches parts through that geo.
     */
    public EliteSkeletonModel(ModelPart root) {
        this.geo = new EliteSkeletonGeo(root);
    }

    @Override
    public ModelPart m_142109_() {
        return geo.root;
    }

    @Override
    public ModelPart m_5585_() {
        return geo.head;
    }

    /**
     * Picks the right arm part for HumanoidArm.RIGHT and the left arm part otherwise, then passes
     * poseStack to that part's m_104299_.
     */
    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        (arm == HumanoidArm.RIGHT ? geo.rightArm : geo.leftArm).m_104299_(poseStack);
    }

    @Override
    public void m_6973_(EliteSkeleton entity, float limbSwing, float limbAmount, float ticks, float netHeadYaw, float headPitch) {
        // Runs m_233569_ over every part from m_171331_ before anything is set; the += and -=
        // steps below add to what this leaves, so it must come first.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Degrees to radians: Anim.DEG is pi/180, so a 90 degree head yaw becomes about 1.571
        // radians.
        geo.head.f_104204_ = netHeadYaw * Anim.DEG;
        geo.head.f_104203_ = headPitch * Anim.DEG;

        // Both legs use speed 0.6662 and scale 1.3 but differ by a phase of π, so they move
        // opposite each other; each arm takes the phase of the opposite leg.
        geo.rightLeg.f_104203_ = Anim.walk(limbSwing, limbAmount, 0.6662f, 0f, 1.3f);
        geo.leftLeg.f_104203_ = Anim.walk(limbSwing, limbAmount, 0.6662f, (float) Math.PI, 1.3f);

        geo.rightArm.f_104203_ = Anim.walk(limbSwing, limbAmount, 0.6662f, (float) Math.PI, 1.0f);
        geo.leftArm.f_104203_ = Anim.walk(limbSwing, limbAmount, 0.6662f, 0f, 1.0f);

        // The same term goes to both arms with opposite signs, so their f_104205_ values mirror
        // around zero, offset 0.04 each way.
        geo.rightArm.f_104205_ = Mth.m_14089_(ticks * 0.09f) * 0.04f + 0.04f;
        geo.leftArm.f_104205_ = -Mth.m_14089_(ticks * 0.09f) * 0.04f - 0.04f;

        // Cape tilt grows with limbAmount: it starts at 0.08 when standing and reaches 0.78 at
        // limbAmount 1, before the small 0.04-scaled tick term.
        geo.cape.f_104203_ = 0.08f + limbAmount * 0.7f + Mth.m_14031_(ticks * 0.1f) * 0.04f;

        // Aiming needs both holdsBow() and m_5912_(); while it holds, the swing branch below is
        // skipped.
        boolean aiming = entity.holdsBow() && entity.m_5912_();
        if (aiming) {
            // These use = and so discard the walk values set above. -1.5707964 is -π/2, both arms
            // follow the head's yaw and pitch, and the left arm's yaw offset of 0.5 sits 0.6
            // beyond the right's -0.1.
            geo.rightArm.f_104204_ = -0.1f + geo.head.f_104204_;
            geo.leftArm.f_104204_ = 0.1f + geo.head.f_104204_ + 0.4f;
            geo.rightArm.f_104203_ = -1.5707964f + geo.head.f_104203_;
            geo.leftArm.f_104203_ = -1.5707964f + geo.head.f_104203_;
        } else if (f_102608_ > 0f) {
            // swing's argument spans 0 to π, while recover's runs ahead of it: at f_102608_ = 0.5
            // the inner term is 1 - 0.25 = 0.75, giving 0.75π against swing's 0.5π.
            float swing = Mth.m_14031_(f_102608_ * Anim.PI);
            float recover = Mth.m_14031_((1f - (1f - f_102608_) * (1f - f_102608_)) * Anim.PI);
            // Subtracted from the walk pitch rather than replacing it, so the leg-synced arm
            // motion still shows through the swing.
            geo.rightArm.f_104203_ -= recover * 1.4f + swing * 0.6f;
            geo.rightArm.f_104204_ += -0.3f * swing;
            geo.body.f_104204_ = swing * 0.25f;
        }

        // animTime turns this frame's ticks into the time that drives every case below; ids other
        // than 1 to 4 leave the pose as built above.
        float animT = entity.animTime(ticks);
        switch (entity.getAnimId()) {
            case 1 -> {
                float raise = Anim.ramp(animT, 0, 10);
                geo.leftArm.f_104204_ += raise * 0.3f;
                geo.body.f_104204_ -= raise * 0.15f;
            }
            case 2 -> {
                float rise = Anim.pulse(animT, 0, 10, 16, 22);
                // Each m_14179_ call gets rise, the angle already set and a fixed target.
                // -2.984513 is -0.95π and -2.8274333 is -0.9π, so the two arms get slightly
                // different targets.
                geo.rightArm.f_104203_ = Mth.m_14179_(rise, geo.rightArm.f_104203_, -2.984513f);
                geo.leftArm.f_104203_ = Mth.m_14179_(rise, geo.leftArm.f_104203_, -2.8274333f);
                geo.leftArm.f_104204_ = Mth.m_14179_(rise, geo.leftArm.f_104204_, 0.4f);
                geo.head.f_104203_ = Mth.m_14179_(rise, geo.head.f_104203_, -0.7f);
                geo.body.f_104203_ -= rise * 0.1f;
            }
            case 3 -> {
                float build = Anim.pulse(animT, 0, 2, 8, 12);
                geo.rightArm.f_104203_ = Mth.m_14179_(build, geo.rightArm.f_104203_, 0.8f);
                geo.leftArm.f_104203_ = Mth.m_14179_(build, geo.leftArm.f_104203_, 0.8f);
                // The legs move in opposite directions: right leg pitch drops by 0.6 times build,
                // and left leg pitch rises by 0.4 times build.
                geo.rightLeg.f_104203_ -= build * 0.6f;
                geo.leftLeg.f_104203_ += build * 0.4f;
                geo.cape.f_104203_ += build * 0.8f;
            }
            case 4 -> {
                float draw = Anim.pulse(animT, 0, 6, 24, 30);
                // Only the right arm and the head get targets here; the left arm keeps its walk
                // and idle values.
                geo.rightArm.f_104203_ = Mth.m_14179_(draw, geo.rightArm.f_104203_, -2.9f);
                geo.rightArm.f_104205_ = Mth.m_14179_(draw, geo.rightArm.f_104205_, -0.2f);
                geo.head.f_104203_ = Mth.m_14179_(draw, geo.head.f_104203_, -0.35f);
            }
            default -> { }
        }
    }

}
