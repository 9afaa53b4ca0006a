/*
 * Bends a segmented silverfish body into a travelling wave each frame. It then layers head look,
 * leg paddling, antenna and mandible motion, a bite while f_102608_ is above zero, and one
 * animation chosen by getAnimId. m_233569_ runs on all parts first; the segment loop then sets yaw
 * and sideways offset with =, and every later step adds to those or to the reset values. The
 * segments, rightLegs and leftLegs arrays let the loops reach geo parts by position.
 */
package com.meltetro.client.model;

import com.meltetro.client.model.geo.GrownSilverfishGeo;
import com.meltetro.entity.boss.GrownSilverfish;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class GrownSilverfishModel extends HierarchicalModel<GrownSilverfish> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "grown_silverfish"), "main");

    private final GrownSilverfishGeo geo;
    private final ModelPart[] segments, rightLegs, leftLegs;

    public GrownSilverfishModel(ModelPart root) {
        this.geo = new GrownSilverfishGeo(root);
        this.segments = new ModelPart[]{geo.seg0, geo.seg1, geo.seg2, geo.seg3, geo.seg4, geo.seg5, geo.seg6};
        this.rightLegs = new ModelPart[]{geo.rightLeg0, geo.rightLeg1, geo.rightLeg2};
        this.leftLegs = new ModelPart[]{geo.leftLeg0, geo.leftLeg1, geo.leftLeg2};
    }

    @Override
    public ModelPart m_142109_() {
        return geo.root;
    }

    @Override
    public void m_6973_(GrownSilverfish entity, float limbSwing, float limbAmount, float ticks, float netHeadYaw, float headPitch) {
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // The wave phase advances with both time and limbSwing, and its strength goes from 0.35 at
        // rest to 1.25 at limbAmount 1.
        float wave = ticks * 0.5f + limbSwing * 0.9f;
        float waveAmp = 0.35f + limbAmount * 0.9f;
        for (int i = 0; i < segments.length; i++) {
            float a = wave + i * 0.15f * Anim.PI;
            // The phase steps 0.15π per segment, and segment 2 is the pivot: its offset factor |i
            // - 2| is 0 and its yaw factor is 1. seg0 gets factors 2 and 3 and seg6 gets 4 and 5,
            // so the ends swing widest.
            segments[i].f_104204_ = Mth.m_14089_(a) * Anim.PI * 0.05f * (1 + Math.abs(i - 2)) * waveAmp;
            segments[i].f_104200_ = Mth.m_14031_(a) * Anim.PI * 0.2f * Math.abs(i - 2) * waveAmp;
        }

        // m_14036_ gets bounds of -30 and 30 for yaw and -20 and 20 for pitch; a 30 degree yaw
        // adds 30 × π/180 × 0.6 ≈ 0.314 to seg0.
        geo.seg0.f_104204_ += Mth.m_14036_(netHeadYaw, -30f, 30f) * Anim.DEG * 0.6f;
        geo.seg0.f_104203_ += Mth.m_14036_(headPitch, -20f, 20f) * Anim.DEG * 0.5f;

        for (int i = 0; i < 3; i++) {
            // Both sides get the same roll phase, shifted 2.1 per leg pair, but opposite yaw, so
            // each pair mirrors in yaw.
            float phase = Mth.m_14031_(limbSwing * 1.8f + i * 2.1f) * 0.5f * limbAmount;
            rightLegs[i].f_104205_ += phase + Mth.m_14031_(ticks * 0.3f + i) * 0.04f;
            leftLegs[i].f_104205_ += phase + Mth.m_14031_(ticks * 0.3f + i) * 0.04f;
            rightLegs[i].f_104204_ += Mth.m_14089_(limbSwing * 1.8f + i * 2.1f) * 0.4f * limbAmount;
            leftLegs[i].f_104204_ -= Mth.m_14089_(limbSwing * 1.8f + i * 2.1f) * 0.4f * limbAmount;
        }

        // The antennae, and below them the mandibles, each move in opposite directions from one
        // shared 0.08-scaled term.
        float antenna = Mth.m_14031_(ticks * 0.4f) * 0.08f;
        geo.rightAntenna.f_104203_ += antenna;
        geo.leftAntenna.f_104203_ -= antenna;

        float chew = Mth.m_14031_(ticks * 0.25f) * 0.08f;
        geo.rightMandible.f_104204_ += chew;
        geo.leftMandible.f_104204_ -= chew;

        if (f_102608_ > 0f) {
            // A bite turns the mandibles in opposite yaw directions by 0.7 times snap and tips
            // seg0 by 0.3 times snap, on top of the chewing offset.
            float snap = Mth.m_14031_(f_102608_ * Anim.PI);
            geo.rightMandible.f_104204_ += snap * 0.7f;
            geo.leftMandible.f_104204_ -= snap * 0.7f;
            geo.seg0.f_104203_ += snap * 0.3f;
        }

        float animT = entity.animTime(ticks);
        switch (entity.getAnimId()) {
            case 1 -> {
                // emerge follows a ramp over animT 0–12 and is cut by 1 - snap over 40–46; at
                // emerge 1 it adds 18 to the root's f_104201_. seg0 pitches one way early and the
                // other way near the end.
                float emerge = Anim.ramp(animT, 0, 12) * (1f - Anim.snap(animT, 40, 46));
                m_142109_().f_104201_ += emerge * 18f;
                geo.seg0.f_104203_ += Anim.pulse(animT, 0, 4, 8, 12) * 0.5f
                        - Anim.pulse(animT, 40, 42, 46, 52) * 0.6f;
            }
            case 2 -> {
                float call = Anim.pulse(animT, 0, 6, 22, 30);
                geo.seg0.f_104203_ -= call * 0.5f;
                geo.rightMandible.f_104204_ += call * 0.8f + Mth.m_14031_(animT * 1.5f) * 0.15f * call;
                geo.leftMandible.f_104204_ -= call * 0.8f + Mth.m_14031_(animT * 1.5f) * 0.15f * call;
                for (int i = 0; i < segments.length; i++) {
                    // Math.max drops the negative half, so each segment only moves one way. The
                    // -0.7 step per index makes segment i reach the same value later than the one
                    // before it, giving a ripple down the body.
                    segments[i].f_104201_ -= Math.max(0f, Mth.m_14031_(animT * 0.8f - i * 0.7f)) * 1.5f * call;
                }
            }
            case 3 -> {
                // When snap reaches 1 this adds 2π, a full turn of the root, while segments 3
                // through 6 get extra yaw during the pulse.
                m_142109_().f_104204_ += Anim.snap(animT, 5, 16) * Anim.PI * 2f;
                for (int i = 3; i < segments.length; i++) {
                    segments[i].f_104204_ += Anim.pulse(animT, 5, 8, 14, 18) * 0.4f;
                }
            }
            case 4 -> {
                // seg0 bends by 0.45 and seg1 by 0.15 times spit, so the front segment leads the
                // motion.
                float spit = Anim.pulse(animT, 0, 6, 9, 16);
                geo.seg0.f_104203_ -= spit * 0.45f;
                geo.seg1.f_104203_ -= spit * 0.15f;
                geo.rightMandible.f_104204_ += spit * 0.6f;
                geo.leftMandible.f_104204_ -= spit * 0.6f;
            }
            default -> { }
        }
    }

}
