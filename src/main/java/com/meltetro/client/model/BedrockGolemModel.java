/*
 * Poses the golem each frame: every part is reset to rest, then offsets are stacked with += and -=
 * in three layers: a heavy walk and head look, a two-arm overhead swing while f_102608_ is above
 * zero, and one attack timeline chosen by getAnimId() and timed by animTime(ageInTicks). Because
 * each layer adds onto the one before it, the reset must run first or offsets would pile up across
 * frames.
 */
package com.meltetro.client.model;

import com.meltetro.client.model.geo.BedrockGolemGeo;
import com.meltetro.entity.boss.BedrockGolem;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Bedrock Golem model. Walk cycle plus four attack timelines per
 * {@link BedrockGolem#getAnimId()}: 1 slam, 2 boulder, 3 seismic, 4 smash.
 */
public class BedrockGolemModel extends HierarchicalModel<BedrockGolem> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "bedrock_golem"), "main");

    private final BedrockGolemGeo geo;

    public BedrockGolemModel(ModelPart root) {
        this.geo = new BedrockGolemGeo(root);
    }

    @Override
    public ModelPart m_142109_() {
        return geo.root;
    }

    @Override
    public void m_6973_(BedrockGolem golem, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Base: slow head look + heavy walking gait.
        geo.head.f_104204_ += netHeadYaw * Anim.DEG * 0.6f;
        geo.head.f_104203_ += headPitch * Anim.DEG * 0.5f;
        // The legs share rate 0.45 but sit PI apart in phase, so one swings forward as the other
        // swings back. Each arm takes the opposite leg's phase at a smaller amplitude of 0.6.
        geo.rightLeg.f_104203_ += Anim.walk(limbSwing, limbSwingAmount, 0.45f, 0f, 0.9f);
        geo.leftLeg.f_104203_ += Anim.walk(limbSwing, limbSwingAmount, 0.45f, Anim.PI, 0.9f);
        geo.rightArm.f_104203_ += Anim.walk(limbSwing, limbSwingAmount, 0.45f, Anim.PI, 0.6f);
        geo.leftArm.f_104203_ += Anim.walk(limbSwing, limbSwingAmount, 0.45f, 0f, 0.6f);
        geo.body.f_104205_ += Mth.m_14089_(limbSwing * 0.45f) * 0.06f * limbSwingAmount;
        // Heavy footfalls: a solid bounce on each step.
        geo.body.f_104201_ += Math.abs(Mth.m_14031_(limbSwing * 0.45f)) * 1.2f * limbSwingAmount;
        geo.body.f_104203_ += Mth.m_14031_(ageInTicks * 0.05f) * 0.015f;
        // Slight bend at the forearms.
        geo.rightForearm.f_104203_ -= 0.15f;
        geo.leftForearm.f_104203_ -= 0.15f;

        // Melee swing: both arms come up and over, body rocks.
        if (f_102608_ > 0) {
            // As f_102608_ runs from 0 to 1, k rises to 1 at the midpoint and falls back to 0, so
            // the arms leave and rejoin the walk pose. The body term runs one full sine cycle,
            // rocking one way and then the other.
            float k = Mth.m_14031_(f_102608_ * Anim.PI);
            geo.rightArm.f_104203_ -= k * 2.4f;
            geo.leftArm.f_104203_ -= k * 2.4f;
            geo.body.f_104203_ += Mth.m_14031_(f_102608_ * Anim.PI * 2f) * 0.15f;
        }

        // Ids outside 1 to 4 leave the pose as built above.
        float t = golem.animTime(ageInTicks);
        switch (golem.getAnimId()) {
            case 1 -> animSlam(t);
            case 2 -> animBoulder(t);
            case 3 -> animSeismic(t);
            case 4 -> animSmash(t);
            default -> { }
        }
    }

    // slam: 0–16 raise the arms; 17–20 drop; 30–40 recover
    private void animSlam(float t) {
        // Once the 16-tick raise is done, up is 1 - snap and crash is snap, so over 17–20 the arm
        // offset slides from -3.0 to +0.4 without a jump. At t=10, up is about 0.68 (smoothstep of
        // 0.625) and crash is 0, so the arms rise about 2.05. At t=25, up is 0 and crash is 1, so
        // the arms sit 0.4 the other way and body f_104201_ gains 3.
        float up = Anim.ramp(t, 0f, 16f) * (1f - Anim.snap(t, 17f, 20f));
        float crash = Anim.snap(t, 17f, 20f) * (1f - Anim.ramp(t, 30f, 40f));
        geo.rightArm.f_104203_ -= up * 3.0f - crash * 0.4f;
        geo.leftArm.f_104203_ -= up * 3.0f - crash * 0.4f;
        geo.body.f_104203_ += -up * 0.25f + crash * 0.4f;
        geo.rightLeg.f_104203_ -= crash * 0.3f;
        geo.body.f_104201_ += crash * 3.0f;
    }

    // boulder: 2–14 heave up over the head; 15–18 hurl; 22–30 recover
    private void animBoulder(float t) {
        float heave = Anim.ramp(t, 2f, 14f) * (1f - Anim.snap(t, 15f, 18f));
        float hurl = Anim.snap(t, 15f, 18f) * (1f - Anim.ramp(t, 22f, 30f));
        geo.rightArm.f_104203_ -= heave * 3.0f + hurl * 1.2f;
        geo.leftArm.f_104203_ -= heave * 3.0f + hurl * 1.2f;
        geo.rightArm.f_104205_ += heave * 0.3f;
        geo.leftArm.f_104205_ -= heave * 0.3f;
        geo.body.f_104203_ += -heave * 0.3f + hurl * 0.3f;
    }

    // seismic: 0–8 drop into a low stance, hold, 70–80 rise
    private void animSeismic(float t) {
        // pulse reaches 1 at t=8 and holds until 70, so every offset below stays at full strength
        // for most of the timeline before easing out by 80.
        float k = Anim.pulse(t, 0f, 8f, 70f, 80f);
        geo.body.f_104203_ += k * 0.35f;
        geo.body.f_104201_ += k * 4.0f;
        geo.rightLeg.f_104203_ -= k * 1.1f;
        geo.leftLeg.f_104203_ += k * 0.4f;
        geo.rightArm.f_104203_ -= k * 1.3f;
        geo.leftArm.f_104203_ -= k * 1.3f;
        geo.rightArm.f_104204_ -= k * 0.5f;
        geo.leftArm.f_104204_ += k * 0.5f;
        geo.rightForearm.f_104203_ -= k * 0.8f;
        geo.leftForearm.f_104203_ -= k * 0.8f;
        geo.head.f_104203_ += k * 0.3f;
    }

    // smash: 0–8 windup; 9–11 both fists down; 36–44 recover
    private void animSmash(float t) {
        float windup = Anim.ramp(t, 0f, 8f) * (1f - Anim.snap(t, 9f, 11f));
        float strike = Anim.snap(t, 9f, 11f) * (1f - Anim.ramp(t, 36f, 44f));
        geo.rightArm.f_104203_ -= windup * 2.8f - strike * 0.6f;
        geo.leftArm.f_104203_ -= windup * 2.8f - strike * 0.6f;
        geo.body.f_104203_ += strike * 0.55f - windup * 0.2f;
        geo.body.f_104201_ += strike * 2.0f;
    }
}
