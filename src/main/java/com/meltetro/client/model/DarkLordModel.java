package com.meltetro.client.model;

import com.meltetro.client.model.geo.DarkLordGeo;
import com.meltetro.entity.boss.DarkLord;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Dark Lord model. Walk cycle plus four attack timelines per
 * {@link DarkLord#getAnimId()}: 1 reap, 2 stab, 3 dash slash, 4 combo slash.
 */
public class DarkLordModel extends HierarchicalModel<DarkLord> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "dark_lord"), "main");

    private final DarkLordGeo geo;

    public DarkLordModel(ModelPart root) {
        this.geo = new DarkLordGeo(root);
    }

    @Override
    public ModelPart m_142109_() {
        return geo.root;
    }

    @Override
    public void m_6973_(DarkLord lord, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // The base pose below sets parts with plain assignment, but the reset still matters for
        // parts that are only changed with +=, such as the saber.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Base: walk cycle + cape flutter.
        geo.head.f_104204_ = netHeadYaw * Anim.DEG;
        geo.head.f_104203_ = headPitch * Anim.DEG;
        geo.rightLeg.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662f, 0f, 1.1f);
        geo.leftLeg.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662f, Anim.PI, 1.1f);
        geo.leftArm.f_104203_ = Anim.walk(limbSwing, limbSwingAmount, 0.6662f, 0f, 0.7f);
        geo.leftArm.f_104205_ = -0.06f;    // slightly away from the body
        // Saber arm held forward, swaying with the stride.
        geo.rightArm.f_104203_ = -0.35f + Anim.walk(limbSwing, limbSwingAmount, 0.6662f, Anim.PI, 0.2f);
        geo.rightArm.f_104205_ = 0.08f;
        geo.cape.f_104203_ = 0.06f + limbSwingAmount * 0.8f + Mth.m_14031_(ageInTicks * 0.08f) * 0.03f;
        // Show the saber only while it's in hand.
        geo.saber.f_104207_ = !lord.isSaberThrown();
        geo.saber.f_104203_ += Mth.m_14031_(ageInTicks * 0.05f) * 0.03f;

        // Melee swing: saber arm comes up and sweeps across, body turns with it.
        if (f_102608_ > 0) {
            float k = Mth.m_14031_(f_102608_ * Anim.PI);
            // One full sine over the swing: 0 out to +1, across to -1 and back to 0, so the arm
            // sweeps across and still starts and ends where the walk pose holds it.
            float side = Mth.m_14031_(f_102608_ * Anim.PI * 2f);
            geo.rightArm.f_104203_ -= k * 1.6f;
            geo.rightArm.f_104204_ += side * 0.7f;
            // Plain assignment, so the attack timelines have to run after this point and add their
            // body yaw on top.
            geo.body.f_104204_ = k * 0.3f;
        }

        float t = lord.animTime(ageInTicks);
        switch (lord.getAnimId()) {
            case 1 -> animReap(t);
            case 2 -> animStab(t);
            case 3 -> animDash(t);
            case 4 -> animCombo(t);
            default -> { }
        }
    }

    // reap: 0–8 raise the arm toward where he's looking; 50–58 lower it
    private void animReap(float t) {
        float cut = Anim.pulse(t, 0f, 8f, 50f, 58f);
        // lerp from the walk pose to the raised pose, weighted by cut; at cut=1 the walk swing on
        // this arm is replaced entirely. The target follows the head pitch, so the raised arm
        // tracks where he looks.
        geo.leftArm.f_104203_ = Mth.m_14179_(cut, geo.leftArm.f_104203_, -1.55f - geo.head.f_104203_ * 0.5f + Mth.m_14031_(t * 0.8f) * 0.03f);
        geo.leftArm.f_104204_ = Mth.m_14179_(cut, geo.leftArm.f_104204_, geo.head.f_104204_);
        geo.leftArm.f_104205_ = Mth.m_14179_(cut, geo.leftArm.f_104205_, 0f);
        geo.body.f_104204_ -= cut * 0.2f;
    }

    // stab: 0–6 draw to the side; 7–9 thrust; 12–20 recover
    private void animStab(float t) {
        float draw = Anim.ramp(t, 0f, 6f) * (1f - Anim.snap(t, 7f, 9f));
        float thrust = Anim.snap(t, 7f, 9f) * (1f - Anim.ramp(t, 12f, 20f));
        // The larger of the two weights drives one lerp; its target moves from -0.6 to -1.6 with
        // the thrust's snap, so the arm travels there over 7–9 instead of jumping.
        geo.leftArm.f_104203_ = Mth.m_14179_(Math.max(draw, thrust), geo.leftArm.f_104203_,
                Mth.m_14179_(Anim.snap(t, 7f, 9f), -0.6f, -1.6f));
        geo.leftArm.f_104205_ = draw * 0.4f;
        geo.body.f_104204_ += draw * 0.35f - thrust * 0.3f;
        geo.body.f_104203_ += thrust * 0.12f;
    }

    // dash slash: 0–7 coil back; 7–9 rip forward; 14–22 follow-through
    private void animDash(float t) {
        float coil = Anim.ramp(t, 0f, 7f) * (1f - Anim.snap(t, 7f, 9f));
        float rip = Anim.snap(t, 7f, 9f) * (1f - Anim.ramp(t, 14f, 22f));
        // The target switches from -2.8 to -1.2 once rip passes coil, partway through 7–9.
        geo.rightArm.f_104203_ = Mth.m_14179_(Math.max(coil, rip), geo.rightArm.f_104203_, coil > rip ? -2.8f : -1.2f);
        geo.rightArm.f_104205_ += coil * 0.3f;
        geo.body.f_104204_ += coil * 0.4f - rip * 0.4f;
        geo.leftArm.f_104203_ = Mth.m_14179_(coil, geo.leftArm.f_104203_, -0.8f);
    }

    // combo: three cuts in quick succession
    private void animCombo(float t) {
        // Each cut's rise starts before the previous one has finished falling (7 vs 5–9, 14 vs
        // 12–16), so the cuts blend into each other with no rest pose between them.
        float s1 = Anim.pulse(t, 0f, 4f, 5f, 9f);
        float s2 = Anim.pulse(t, 7f, 11f, 12f, 16f);
        float s3 = Anim.pulse(t, 14f, 18f, 19f, 24f);
        geo.rightArm.f_104203_ -= s1 * 2.4f + s2 * 1.2f + s3 * 2.8f;
        geo.rightArm.f_104204_ += -s1 * 0.6f + s2 * 0.9f;
        geo.rightArm.f_104205_ += s2 * 0.6f;
        geo.body.f_104204_ += -s1 * 0.4f + s2 * 0.5f - s3 * 0.1f;
        geo.body.f_104203_ += s3 * 0.15f;
        geo.rightLeg.f_104203_ -= s3 * 0.4f;
    }
}
