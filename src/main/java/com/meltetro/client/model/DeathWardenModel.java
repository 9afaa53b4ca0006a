/*
 * Poses the warden each frame: all parts reset to rest, then additive offsets stack up. These are
 * a walk with body sway, breathing and drifting arms and horns, then a two-arm raise during the
 * melee swing, then the timeline chosen by getAnimId() at time animTime(ageInTicks). Each timeline
 * helper reads only t and adds onto the pose built before it, so the reset has to come first.
 */
package com.meltetro.client.model;

import com.meltetro.client.model.geo.DeathWardenGeo;
import com.meltetro.entity.boss.DeathWarden;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Death Warden model. Walk cycle plus four attack timelines per
 * {@link DeathWarden#getAnimId()}: 1 eye beam, 2 sustained raised arms,
 * 3 charge, 4 overhead strike.
 */
public class DeathWardenModel extends HierarchicalModel<DeathWarden> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "death_warden"), "main");

    private final DeathWardenGeo geo;

    public DeathWardenModel(ModelPart root) {
        this.geo = new DeathWardenGeo(root);
    }

    @Override
    public ModelPart m_142109_() {
        return geo.root;
    }

    @Override
    public void m_6973_(DeathWarden warden, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Walk cycle with a body sway, slow breathing, and a small horn jitter.
        geo.head.f_104204_ += netHeadYaw * Anim.DEG;
        geo.head.f_104203_ += headPitch * Anim.DEG;
        // One shared phase drives the whole gait, and adding PI flips the sign. The right leg and
        // left arm therefore swing together, opposite the left leg and right arm.
        float walk = limbSwing * 0.8f;
        geo.rightLeg.f_104203_ += Mth.m_14089_(walk) * 1.2f * limbSwingAmount;
        geo.leftLeg.f_104203_ += Mth.m_14089_(walk + Anim.PI) * 1.2f * limbSwingAmount;
        geo.body.f_104205_ += Mth.m_14089_(walk) * 0.1f * limbSwingAmount;
        geo.body.f_104203_ += Mth.m_14031_(ageInTicks * 0.06f) * 0.025f;
        geo.rightArm.f_104203_ += Mth.m_14089_(walk + Anim.PI) * 0.9f * limbSwingAmount;
        geo.leftArm.f_104203_ += Mth.m_14089_(walk) * 0.9f * limbSwingAmount;
        // arms held slightly out, drifting
        geo.rightArm.f_104205_ += 0.05f + Mth.m_14031_(ageInTicks * 0.05f) * 0.03f;
        geo.leftArm.f_104205_ -= 0.05f + Mth.m_14031_(ageInTicks * 0.05f) * 0.03f;
        // The horns rock in mirror at rate 0.07, apart from the 0.05 arm drift and the 0.06
        // breathing, so the three motions drift in and out of step.
        geo.rightHorn.f_104205_ += Mth.m_14031_(ageInTicks * 0.07f) * 0.05f;
        geo.leftHorn.f_104205_ -= Mth.m_14031_(ageInTicks * 0.07f) * 0.05f;

        // Melee swing: both arms come up, body leans in.
        if (f_102608_ > 0) {
            // k climbs from 0 to 1 and back as f_102608_ goes from 0 to 1, so the raise starts and
            // ends on the walk pose.
            float k = Mth.m_14031_(f_102608_ * Anim.PI);
            geo.rightArm.f_104203_ -= k * 2.2f;
            geo.leftArm.f_104203_ -= k * 2.2f;
            geo.body.f_104203_ += k * 0.25f;
        }

        float t = warden.animTime(ageInTicks);
        switch (warden.getAnimId()) {
            case 1 -> animEye(t);
            case 2 -> animSwipe(t);
            case 3 -> animCharge(t);
            case 4 -> animGuillotine(t);
            default -> { }
        }
    }

    // eye: 0–30 lean back with arms spreading; 33–35 fire; 36–40 recover
    private void animEye(float t) {
        // squeeze builds for 30 ticks, then hands off to fire through the same 33–35 snap. At t=34
        // the snap is 0.875, so squeeze is 0.125 and fire is 0.875. The body then has 0.0375 -
        // 0.2625 subtracted, a net +0.225.
        float squeeze = Anim.ramp(t, 0f, 30f) * (1f - Anim.snap(t, 33f, 35f));
        float fire = Anim.snap(t, 33f, 35f) * (1f - Anim.ramp(t, 36f, 40f));
        geo.body.f_104203_ -= squeeze * 0.3f - fire * 0.3f;
        geo.head.f_104203_ -= squeeze * 0.5f - fire * 0.4f;
        geo.rightArm.f_104205_ += squeeze * 0.9f;
        geo.leftArm.f_104205_ -= squeeze * 0.9f;
        // fire: arms forward, head thrusts out
        geo.rightArm.f_104203_ -= fire * 0.6f;
        geo.leftArm.f_104203_ -= fire * 0.6f;
        geo.head.f_104202_ -= fire * 2.0f;
    }

    // swipe: 0–8 raise the arms, hold with a slight tremble; 52–60 wind-down
    private void animSwipe(float t) {
        float k = Anim.pulse(t, 0f, 8f, 52f, 60f);
        // The arms tremble through different periodic functions of the same t*0.6, which keeps
        // them out of step. The tremble is scaled by k, so it fades out with the wind-down.
        geo.rightArm.f_104203_ -= k * 1.5f + Mth.m_14031_(t * 0.6f) * 0.08f * k;
        geo.leftArm.f_104203_ -= k * 1.5f + Mth.m_14089_(t * 0.6f) * 0.08f * k;
        geo.rightArm.f_104205_ += k * 0.3f;
        geo.leftArm.f_104205_ -= k * 0.3f;
        geo.body.f_104203_ -= k * 0.2f;
        geo.head.f_104203_ -= k * 0.3f;
    }

    // charge: 0–10 coil low; 11–13 burst; 18–24 recover
    private void animCharge(float t) {
        // burst takes over as coil collapses through the shared 11–13 snap, flinging the arms out
        // by 1.4 while the crouch releases.
        float coil = Anim.ramp(t, 0f, 10f) * (1f - Anim.snap(t, 11f, 13f));
        float burst = Anim.snap(t, 11f, 13f) * (1f - Anim.ramp(t, 18f, 24f));
        geo.body.f_104203_ += coil * 0.4f - burst * 0.3f;
        geo.body.f_104201_ += coil * 2.0f;
        geo.head.f_104203_ -= burst * 0.7f;
        geo.rightArm.f_104205_ += burst * 1.4f;
        geo.leftArm.f_104205_ -= burst * 1.4f;
    }

    // guillotine: 0–10 arms rise over the head; 22–30 bring them down
    private void animGuillotine(float t) {
        float rise = Anim.pulse(t, 0f, 10f, 22f, 30f);
        geo.rightArm.f_104203_ -= rise * 2.7f;
        geo.leftArm.f_104203_ -= rise * 2.7f;
        geo.rightArm.f_104205_ += rise * 0.4f;
        geo.leftArm.f_104205_ -= rise * 0.4f;
        geo.head.f_104203_ -= rise * 0.5f;
    }
}
