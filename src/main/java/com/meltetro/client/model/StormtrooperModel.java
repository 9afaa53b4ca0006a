/*
 * Poses the stormtrooper mesh each frame. After m_233569_ runs on every part under the root, it
 * writes the gaze and the walking legs. It then chooses a shouldered-rifle pose when m_5912_ is
 * true, or a low patrol carry otherwise. Unlike the other humanoid models here, it reads no
 * animation id.
 */
package com.meltetro.client.model;

import com.meltetro.client.model.geo.StormtrooperGeo;
import com.meltetro.entity.Stormtrooper;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class StormtrooperModel extends HierarchicalModel<Stormtrooper> {
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "stormtrooper"), "main");

    private final StormtrooperGeo geo;

    public StormtrooperModel(ModelPart root) {
        this.geo = new StormtrooperGeo(root);
    }

    @Override
    public ModelPart m_142109_() {
        return geo.root;
    }

    @Override
    public void m_6973_(Stormtrooper entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        geo.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        geo.head.f_104203_ = headPitch * ((float) Math.PI / 180F);

        geo.rightLeg.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662F, 0.0F, 1.2F);
        geo.leftLeg.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662F, (float) Math.PI, 1.2F);

        // The aimed arms add the head's angles so the rifle tracks the gaze. A headPitch of 0 puts
        // the right arm at -π/2 and the left at about -1.471.
        if (entity.m_5912_()) {
            // Rifle up to the shoulder
            geo.rightArm.f_104203_ = -1.5707964F + geo.head.f_104203_;
            geo.rightArm.f_104204_ = -0.1F + geo.head.f_104204_;
            geo.leftArm.f_104203_ = -1.5707964F + geo.head.f_104203_ + 0.1F;
            geo.leftArm.f_104204_ = 0.55F + geo.head.f_104204_;
            geo.rifle.f_104203_ = 0.0F;
            // Recoil exists only in this branch and is zero whenever f_102608_ is not positive.
            float recoil = f_102608_ > 0.0F ? Mth.m_14031_(f_102608_ * (float) Math.PI) * 0.25F : 0.0F;
            geo.rightArm.f_104203_ -= recoil;
        } else {
            // Low-ready at patrol
            geo.rightArm.f_104203_ = -0.3F + Anim.walk(limbSwing, limbSwingAmount, 0.6662F, (float) Math.PI, 0.3F);
            geo.leftArm.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662F, 0.0F, 0.8F);
            geo.leftArm.f_104205_ = -0.05F;
        }
    }
}
