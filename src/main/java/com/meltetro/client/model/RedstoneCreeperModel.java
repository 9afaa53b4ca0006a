/*
 * Animates the redstone creeper by adding offsets to its head, four legs, torch and body on top of
 * what m_233569_ leaves on each part. The gaze, a diagonal leg walk, a constant torch flicker and
 * a slow body bob run every frame. The animation picked by getAnimId then adds its own terms at
 * entity.animTime(ageInTicks).
 */
package com.meltetro.client.model;

import com.meltetro.client.model.geo.RedstoneCreeperGeo;
import com.meltetro.entity.boss.RedstoneCreeper;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class RedstoneCreeperModel extends HierarchicalModel<RedstoneCreeper> {
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "redstone_creeper"), "main");

    private final RedstoneCreeperGeo geo;

    public RedstoneCreeperModel(ModelPart root) {
        this.geo = new RedstoneCreeperGeo(root);
    }

    @Override
    public ModelPart m_142109_() {
        return geo.root;
    }

    @Override
    public void m_6973_(RedstoneCreeper entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        geo.head.f_104204_ += netHeadYaw * ((float) Math.PI / 180F);
        geo.head.f_104203_ += headPitch * ((float) Math.PI / 180F);

        // Quadruped walk: diagonal pairs move together.
        float walk = Anim.walk(limbSwing, limbSwingAmount, 0.6662F, 0.0F, 1.4F);
        geo.frontRightLeg.f_104203_ += -walk;
        geo.backLeftLeg.f_104203_ += -walk;
        geo.frontLeftLeg.f_104203_ += walk;
        geo.backRightLeg.f_104203_ += walk;

        // Constant torch flicker.
        geo.torch.f_104205_ += Mth.m_14031_(ageInTicks * 0.3F) * 0.06F;
        geo.torch.f_104203_ += Mth.m_14089_(ageInTicks * 0.23F) * 0.05F;
        geo.body.f_104201_ += Mth.m_14031_(ageInTicks * 0.15F) * 0.3F; // slow bob

        float t = entity.animTime(ageInTicks);
        switch (entity.getAnimId()) {
            case 1 -> {
                float raise = Anim.pulse(t, 0, 6, 10, 18);
                geo.head.f_104203_ -= raise * 0.45F; // head tilts up
                // The fast wobble is multiplied by raise, so it appears only while the head is
                // lifted.
                geo.torch.f_104203_ += Mth.m_14031_(t * 2.5F) * 0.15F * raise;
            }
            case 2 -> {
                // Math.abs keeps the m_14031_ factor non-negative, so every bounce goes in one
                // direction. The pulse over ticks 0 to 30 bounds when the bounces happen.
                float hop = Math.abs(Mth.m_14031_(t * 0.8F)) * Anim.pulse(t, 0, 4, 24, 30);
                geo.body.f_104201_ += hop * 1.5F;
                geo.head.f_104201_ += hop * 1.5F;
                geo.head.f_104203_ += hop * 0.3F;
            }
            case 3 -> {
                // The shake amplitude grows with this ramp across ticks 0 to 24 instead of
                // starting at full strength.
                float jolt = Anim.ramp(t, 0, 24);
                geo.head.f_104205_ += Mth.m_14031_(t * 3.1F) * 0.08F * jolt;
                geo.body.f_104205_ += Mth.m_14089_(t * 2.7F) * 0.04F * jolt;
            }
            case 4 -> {
                float brace = Anim.pulse(t, 0, 8, 32, 40);
                geo.head.f_104203_ += brace * 0.5F; // hunker down
                geo.body.f_104203_ += brace * 0.15F;
            }
            default -> { }
        }
    }
}
