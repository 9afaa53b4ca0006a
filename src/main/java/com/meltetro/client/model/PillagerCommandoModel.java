/*
 * Poses the pillager commando mesh and exposes its head and arms through the ArmedModel and
 * HeadedModel methods. m_6973_ writes the gaze and the walking legs, then either an aimed or a
 * relaxed arm pose depending on m_5912_. It adds a swing only when not aimed, then overlays the
 * action chosen by getAnimId at entity.animTime(ageInTicks). Cases 1 and 2 share one recoil
 * pattern, while cases 3 to 5 replace or blend selected angles.
 */
package com.meltetro.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.meltetro.client.model.geo.PillagerCommandoGeo;
import com.meltetro.entity.boss.PillagerCommando;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

public class PillagerCommandoModel extends HierarchicalModel<PillagerCommando>
        implements ArmedModel, HeadedModel {
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "pillager_commando"), "main");

    private final PillagerCommandoGeo geo;

    public PillagerCommandoModel(ModelPart root) {
        this.geo = new PillagerCommandoGeo(root);
    }

    @Override
    public ModelPart m_142109_() {
        return geo.root;
    }

    @Override
    public ModelPart m_5585_() {
        return geo.head;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        // Any arm other than RIGHT maps to the left arm part.
        ModelPart part = arm == HumanoidArm.RIGHT ? geo.rightArm : geo.leftArm;
        part.m_104299_(poseStack);
    }

    @Override
    public void m_6973_(PillagerCommando entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        geo.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        geo.head.f_104203_ = headPitch * ((float) Math.PI / 180F);

        geo.rightLeg.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662F, 0.0F, 1.4F);
        geo.leftLeg.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662F, (float) Math.PI, 1.4F);

        // The aimed arms add the head's angles so the weapon follows the gaze. With a head
        // f_104203_ of 0, the right arm sits at about -1.471 and the left at -1.5.
        if (entity.m_5912_()) {
            // Weapon raised and aimed along the gaze.
            geo.rightArm.f_104204_ = -0.3F + geo.head.f_104204_;
            geo.leftArm.f_104204_ = 0.6F + geo.head.f_104204_;
            geo.rightArm.f_104203_ = -1.5707964F + geo.head.f_104203_ + 0.1F;
            geo.leftArm.f_104203_ = -1.5F + geo.head.f_104203_;
        } else {
            // Relaxed walking arm swing.
            geo.rightArm.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662F, (float) Math.PI, 1.0F);
            geo.leftArm.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662F, 0.0F, 1.0F);
            geo.rightArm.f_104205_ = 0.05F;
            geo.leftArm.f_104205_ = -0.05F;
        }

        // Skipped while m_5912_ is true, so the swing never moves an arm that holds the aimed
        // pose.
        if (f_102608_ > 0.0F && !entity.m_5912_()) {
            float swing = Mth.m_14031_(f_102608_ * (float) Math.PI);
            geo.rightArm.f_104203_ -= swing * 1.6F;
        }

        float t = entity.animTime(ageInTicks);
        switch (entity.getAnimId()) {
            case 1, 2 -> {
                // Recoil kick on each shot tick; arms stay shouldered.
                float shots = 0.0F;
                // The shot windows overlap; the shots at 14 and 16 cover ticks 14 to 19 and 16 to
                // 21. Math.max keeps the strongest kick instead of summing the two past one pulse.
                for (int shot : new int[]{6, 10, 14, 16, 22}) shots = Math.max(shots, Anim.pulse(t, shot, shot + 1, shot + 2, shot + 5));
                geo.rightArm.f_104203_ -= shots * 0.35F;
                geo.leftArm.f_104203_ -= shots * 0.35F;
                geo.head.f_104203_ -= shots * 0.1F;
            }
            case 3 -> {
                // Arm drawn back, then an overhand throw.
                float cook = Anim.ramp(t, 0, 7) * (1.0F - Anim.snap(t, 7, 9));
                float throwing = Anim.snap(t, 7, 9) * (1.0F - Anim.ramp(t, 12, 20));
                // Only one target applies per frame: -2.9 while cook is larger and -0.9 once
                // throwing takes over. The blend weight is whichever of the two is larger.
                float charge = Math.max(cook, throwing);
                geo.leftArm.f_104204_ = 0.0F;
                geo.leftArm.f_104203_ = Mth.m_14179_(charge, geo.leftArm.f_104203_, cook > throwing ? -2.9F : -0.9F);
                // The twist goes one way while cooking and the opposite way while throwing.
                geo.body.f_104204_ = cook * 0.3F - throwing * 0.3F;
            }
            case 4 -> {
                float call = Anim.pulse(t, 0, 6, 24, 32);
                geo.leftArm.f_104204_ = Mth.m_14179_(call, geo.leftArm.f_104204_, 0.5F);
                geo.leftArm.f_104203_ = Mth.m_14179_(call, geo.leftArm.f_104203_, -2.4F);
                geo.leftArm.f_104205_ = Mth.m_14179_(call, geo.leftArm.f_104205_, -0.5F);
                geo.head.f_104205_ = call * 0.2F;
                geo.head.f_104203_ += call * 0.15F;
            }
            case 5 -> {
                float step = Anim.pulse(t, 0, 3, 7, 12);
                // Moves and tilts the root itself rather than a limb. At full step, the root's
                // f_104201_ grows by 6.
                m_142109_().f_104205_ = step * 0.6F;
                m_142109_().f_104201_ += step * 6.0F;
                geo.rightLeg.f_104203_ -= step * 1.2F;
                geo.leftLeg.f_104203_ -= step * 1.0F;
                geo.body.f_104203_ += step * 0.5F;
            }
            default -> { }
        }
    }
}
