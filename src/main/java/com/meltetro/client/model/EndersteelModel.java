/*
 * Poses the Endersteel figure each frame by adding offsets to its parts after m_233569_ runs on
 * all of them. Look direction, a walk cycle, an idle arm sway, bent forearms and a head bob are
 * stacked first. A right-arm strike follows while f_102608_ is above zero, then the animation
 * picked by getAnimId and timed by animTime. Every write here uses += or -=, so each layer adds
 * onto the ones before it, and all of them depend on the reset running first.
 */
package com.meltetro.client.model;

import com.meltetro.client.model.geo.EndersteelGeo;
import com.meltetro.entity.boss.Endersteel;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class EndersteelModel extends HierarchicalModel<Endersteel> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "endersteel"), "main");

    private final EndersteelGeo geo;

    public EndersteelModel(ModelPart root) {
        this.geo = new EndersteelGeo(root);
    }

    @Override
    public ModelPart m_142109_() {
        return geo.root;
    }

    @Override
    public void m_6973_(Endersteel entity, float limbSwing, float limbAmount, float ticks, float netHeadYaw, float headPitch) {
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        geo.head.f_104204_ += netHeadYaw * Anim.DEG;
        geo.head.f_104203_ += headPitch * Anim.DEG;

        // Walk scale is 0.7 for the legs and 0.5 for the arms, and each arm takes the phase of the
        // opposite leg.
        geo.rightLeg.f_104203_ += Anim.walk(limbSwing, limbAmount, 0.6662f, 0f, 0.7f);
        geo.leftLeg.f_104203_ += Anim.walk(limbSwing, limbAmount, 0.6662f, (float) Math.PI, 0.7f);
        geo.rightArm.f_104203_ += Anim.walk(limbSwing, limbAmount, 0.6662f, (float) Math.PI, 0.5f);
        geo.leftArm.f_104203_ += Anim.walk(limbSwing, limbAmount, 0.6662f, 0f, 0.5f);

        // The same amount, a 0.08 base plus a 0.03-scaled tick term, is added to the right arm and
        // subtracted from the left.
        geo.rightArm.f_104205_ += 0.08f + Mth.m_14031_(ticks * 0.06f) * 0.03f;
        geo.leftArm.f_104205_ -= 0.08f + Mth.m_14031_(ticks * 0.06f) * 0.03f;

        // Both forearms start each frame pitched 0.2 from their reset angle.
        geo.rightForearm.f_104203_ -= 0.2f;
        geo.leftForearm.f_104203_ -= 0.2f;

        geo.head.f_104201_ += Mth.m_14031_(ticks * 0.05f) * 0.2f;

        if (f_102608_ > 0f) {
            // swing's argument spans 0 to π as f_102608_ goes from 0 to 1, while the yaw term's
            // argument spans 0 to 2π, twice that range within one strike.
            float swing = Mth.m_14031_(f_102608_ * Anim.PI);
            geo.rightArm.f_104203_ -= swing * 2.0f;
            geo.rightArm.f_104204_ += Mth.m_14031_(f_102608_ * Anim.PI * 2.0f) * 0.5f;
            geo.rightForearm.f_104203_ -= swing * 0.6f;
            geo.body.f_104204_ += swing * 0.25f;
        }

        float animT = entity.animTime(ticks);
        switch (entity.getAnimId()) {
            case 1 -> {
                // There are three stages on animT: a crouch over 0–8, a right-arm upward slice
                // over 8–16 and a left-arm smash over 14–22, with the last two overlapping between
                // 14 and 16.
                float crouch = Anim.pulse(animT, 0, 3, 6, 8);
                float upslice = Anim.pulse(animT, 8, 10, 12, 16);
                geo.rightArm.f_104203_ -= crouch * 0.9f + upslice * 2.2f;
                geo.leftArm.f_104203_ -= crouch * 0.9f;
                geo.rightArm.f_104205_ -= crouch * 0.5f;
                geo.leftArm.f_104205_ += crouch * 0.5f;
                geo.rightArm.f_104204_ += upslice * 0.9f;
                geo.body.f_104204_ -= upslice * 0.4f;
                float smash = Anim.pulse(animT, 14, 16, 18, 22);
                geo.leftArm.f_104203_ -= smash * 2.0f;
                geo.leftArm.f_104204_ -= smash * 0.8f;
            }
            case 2 -> {
                float brace = Anim.pulse(animT, 0, 8, 52, 60);
                // charge oscillates at animT * 2.3 and is scaled by brace, so it fades with it; it
                // reaches the two arms with opposite signs.
                float charge = Mth.m_14031_(animT * 2.3f) * 0.05f * brace;
                geo.rightArm.f_104203_ -= brace * 1.6f + charge;
                geo.leftArm.f_104203_ -= brace * 1.6f - charge;
                geo.rightArm.f_104205_ -= brace * 0.25f;
                geo.leftArm.f_104205_ += brace * 0.25f;
                geo.head.f_104203_ -= brace * 0.2f;
            }
            case 3 -> {
                // Four hits start at animT 2, 8, 14 and 20, each with later marks at +3, +4 and
                // +7. Even i drives the right arm and odd i the left, so the strikes alternate
                // right, left, right, left.
                for (int i = 0; i < 4; i++) {
                    float hit = Anim.pulse(animT, 2 + i * 6, 5 + i * 6, 6 + i * 6, 9 + i * 6);
                    if (i % 2 == 0) geo.rightArm.f_104203_ -= hit * 1.5f;
                    else geo.leftArm.f_104203_ -= hit * 1.5f;
                }
            }
            default -> { }
        }
    }

}
