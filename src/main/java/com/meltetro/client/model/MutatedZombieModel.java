/*
 * Animates the mutated zombie mesh by adding offsets on top of what m_233569_ leaves on each part,
 * rather than assigning angles outright. The idle sway, walk, fixed arm and elbow bends, gaze, jaw
 * motion and arm swing are summed in order. The animation numbered by getAnimId then adds its own
 * terms, all sampled at entity.animTime(ageInTicks). The enraged state changes only the timing of
 * the sway and the jaw, through a single speed factor.
 */
package com.meltetro.client.model;

import com.meltetro.client.model.geo.MutatedZombieGeo;
import com.meltetro.entity.boss.MutatedZombie;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class MutatedZombieModel extends HierarchicalModel<MutatedZombie> {
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "mutated_zombie"), "main");

    private final MutatedZombieGeo geo;

    public MutatedZombieModel(ModelPart root) {
        this.geo = new MutatedZombieGeo(root);
    }

    @Override
    public ModelPart m_142109_() {
        return geo.root;
    }

    @Override
    public void m_6973_(MutatedZombie entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Must come first, because every later line uses += or -=. The values this step leaves are
        // the base that every term is added to.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Scales ageInTicks in the sway and jaw terms. When enraged, the sway phase advances 0.128
        // per tick instead of 0.08.
        float speed = entity.isEnraged() ? 1.6F : 1.0F;

        // Slow idle sway (faster when enraged); the body rolls and twists with the walk.
        geo.body.f_104203_ += Mth.m_14031_(ageInTicks * 0.08F * speed) * 0.03F;
        // Both terms are multiplied by limbSwingAmount. At zero the roll and twist vanish and only
        // the time-driven sway remains.
        geo.body.f_104205_ += Mth.m_14089_(limbSwing * 0.6662F) * 0.12F * limbSwingAmount;
        geo.body.f_104204_ += Mth.m_14031_(limbSwing * 0.6662F) * 0.1F * limbSwingAmount;

        geo.rightLeg.f_104203_ += Anim.walk(limbSwing, limbSwingAmount, 0.6662F, 0.0F, 1.0F);
        geo.leftLeg.f_104203_ += Anim.walk(limbSwing, limbSwingAmount, 0.6662F, (float) Math.PI, 1.0F);

        // Zombie forward arms, irregular shamble.
        geo.rightArm.f_104203_ += Anim.walk(limbSwing, limbSwingAmount, 0.6662F, (float) Math.PI, 0.45F)
                + Mth.m_14031_(ageInTicks * 0.06F) * 0.04F;
        // The left arm uses a larger factor, a different timer rate, and m_14089_ instead of
        // m_14031_, so the two arms never mirror each other.
        geo.leftArm.f_104203_ += Anim.walk(limbSwing, limbSwingAmount, 0.6662F, 0.0F, 0.6F)
                + Mth.m_14089_(ageInTicks * 0.07F) * 0.05F;
        geo.leftArm.f_104205_ += -0.10F;
        geo.rightArm.f_104205_ += 0.12F;

        // Forearms held bent at the elbow.
        geo.rightForearm.f_104203_ += -0.15F - Mth.m_14031_(ageInTicks * 0.05F) * 0.05F;
        geo.leftForearm.f_104203_ += -0.35F;

        // Converts degrees to radians and then damps the result. A netHeadYaw of 90 turns the head
        // by about 1.257 instead of 1.571.
        geo.head.f_104204_ += netHeadYaw * ((float) Math.PI / 180F) * 0.8F;
        geo.head.f_104203_ += headPitch * ((float) Math.PI / 180F) * 0.6F;
        // Constantly gaping.
        geo.jaw.f_104203_ += 0.15F + Mth.m_14031_(ageInTicks * 0.1F * speed) * 0.08F;

        // The swing terms stack on the shamble pose instead of replacing it, and they also widen
        // the jaw.
        if (f_102608_ > 0.0F) {
            float swing = Mth.m_14031_(f_102608_ * (float) Math.PI);
            geo.rightArm.f_104203_ -= swing * 2.2F;
            geo.rightArm.f_104205_ -= swing * 0.3F;
            geo.body.f_104204_ -= swing * 0.35F;
            geo.jaw.f_104203_ += swing * 0.4F;
        }

        float t = entity.animTime(ageInTicks);
        switch (entity.getAnimId()) {
            case 1 -> {
                // Both arms rise overhead, then slam down.
                float rise = Anim.ramp(t, 0, 14) * (1.0F - Anim.snap(t, 15, 18));
                float slam = Anim.snap(t, 15, 18) * (1.0F - Anim.ramp(t, 24, 32));
                // Subtracting (rise*2.8 - slam*0.3) lowers the arm by the rise term but adds back
                // 0.3 times slam.
                geo.rightArm.f_104203_ -= rise * 2.8F - slam * 0.3F;
                geo.leftArm.f_104203_ -= rise * 2.6F - slam * 0.3F;
                geo.rightArm.f_104205_ -= rise * 0.25F;
                geo.leftArm.f_104205_ += rise * 0.25F;
                geo.body.f_104203_ += -rise * 0.35F + slam * 0.35F;
                geo.jaw.f_104203_ += rise * 0.5F;
                geo.head.f_104203_ -= rise * 0.3F;
            }
            case 2 -> {
                // The crouch window ends where air begins, at ticks 8 to 12. The body first dips
                // one way and then tilts back as the arms lift.
                float crouch = Anim.pulse(t, 0, 7, 8, 11);
                float air = Anim.ramp(t, 8, 12);
                geo.body.f_104203_ += crouch * 0.4F - air * 0.25F;
                geo.rightLeg.f_104203_ -= crouch * 0.6F - air * 0.5F;
                geo.leftLeg.f_104203_ += air * 0.6F;
                geo.rightArm.f_104203_ -= air * 2.4F;
                geo.leftArm.f_104203_ -= air * 2.2F;
                geo.rightArm.f_104205_ -= air * 0.5F;
                geo.leftArm.f_104205_ += air * 0.5F;
                geo.jaw.f_104203_ += air * 0.6F;
            }
            case 3 -> {
                float roar = Anim.pulse(t, 2, 8, 30, 38);
                geo.head.f_104203_ -= roar * 0.7F;
                // The jaw drops wide open with a slight tremor.
                geo.jaw.f_104203_ += roar * 0.85F + Mth.m_14031_(t * 1.7F) * 0.08F * roar;
                geo.body.f_104203_ -= roar * 0.35F;
                // Arms spread wide.
                geo.rightArm.f_104205_ += roar * 0.9F;
                geo.leftArm.f_104205_ -= roar * 0.9F;
                geo.rightArm.f_104203_ -= roar * 0.6F;
                geo.leftArm.f_104203_ -= roar * 0.6F;
            }
            default -> { }
        }
    }
}
