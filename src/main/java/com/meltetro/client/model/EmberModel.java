/*
 * Animates a floating ring creature by placing three sets of rods on circles each frame, plus a
 * bobbing head and a pulsing core. One shared angle, base = ticks * spin, drives all three rings,
 * so the spin factor chosen from getAnimId changes their speeds together, and isEnraged raises it
 * by half again. radialScale widens or narrows the inner and outer rings, and compress lowers and
 * tilts rods. The same anim id later adds head pitch and core glow.
 */
package com.meltetro.client.model;

import com.meltetro.client.model.geo.EmberGeo;
import com.meltetro.entity.boss.Ember;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class EmberModel extends HierarchicalModel<Ember> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "ember"), "main");

    private final EmberGeo geo;
    /**
     * Rod groups are collected once so the pose loops can index them; each array's length sets the
     * angular spacing of its ring.
     */
    private final ModelPart[] inner, outer, tail;

    public EmberModel(ModelPart root) {
        this.geo = new EmberGeo(root);
        // With six inner rods they sit 2π/6 ≈ 1.047 rad apart; the eight outer rods sit about
        // 0.785 apart and the three tail rods about 2.094.
        this.inner = new ModelPart[]{geo.innerRod0, geo.innerRod1, geo.innerRod2, geo.innerRod3, geo.innerRod4, geo.innerRod5};
        this.outer = new ModelPart[]{
                geo.outerRod0, geo.outerRod1, geo.outerRod2, geo.outerRod3,
                geo.outerRod4, geo.outerRod5, geo.outerRod6, geo.outerRod7};
        this.tail = new ModelPart[]{geo.tailRod0, geo.tailRod1, geo.tailRod2};
    }

    @Override
    public ModelPart m_142109_() {
        return geo.root;
    }

    @Override
    public void m_6973_(Ember entity, float limbSwing, float limbAmount, float ticks, float netHeadYaw, float headPitch) {
        // Resets every part first, because the head and core steps further down use += on top of
        // this state.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        float animT = entity.animTime(ticks);
        int anim = entity.getAnimId();

        // Neutral values are spin 1, full radius and no compression; each case overrides only the
        // ones it needs.
        float spin = 1f;
        float radialScale = 1f;
        float compress = 0f;
        switch (anim) {
            // With a pulse weight of 1 this gives spin 4, and an enraged entity turns that into 6.
            case 1 -> spin = 1f + 3f * Anim.pulse(animT, 0, 6, 34, 40);
            case 2 -> spin = 1f + Anim.pulse(animT, 0, 10, 40, 50);
            case 3 -> {
                // The ramp shrinks the radius by up to 0.35 and the pulse adds up to 0.9. With the
                // ramp at 1 and the pulse at 0, radialScale is 0.65, so inner rods sit at radius
                // 5.2 and outer rods at 8.45.
                radialScale = 1f - Anim.ramp(animT, 0, 11) * 0.35f + Anim.pulse(animT, 12, 13, 15, 24) * 0.9f;
                spin = 1f + 2f * Anim.ramp(animT, 0, 12);
            }
            case 4 -> compress = Anim.pulse(animT, 0, 8, 30, 40);
            default -> { }
        }
        if (entity.isEnraged()) spin *= 1.5f;

        float base = ticks * spin;
        for (int i = 0; i < inner.length; i++) {
            // Inner rods advance at 0.09 per unit of base, outer rods use -base so they circle the
            // other way, and tail rods turn fastest at 0.16.
            float a = base * 0.09f + i * (float) (Math.PI * 2) / inner.length;
            ModelPart rod = inner[i];
            rod.f_104200_ = Mth.m_14089_(a) * 8f * radialScale;
            rod.f_104202_ = Mth.m_14031_(a) * 8f * radialScale;
            // A compress of 1 drops inner rods 10 units and outer rods only 4, and gives inner
            // rods pitch and roll that follow their ring angle.
            rod.f_104201_ = 2f + Mth.m_14089_(ticks * 0.25f + i) * 1.2f - compress * 10f;
            rod.f_104203_ = compress * -0.4f * Mth.m_14031_(a);
            rod.f_104205_ = compress * 0.4f * Mth.m_14089_(a);
        }
        for (int i = 0; i < outer.length; i++) {
            float a = -base * 0.055f + i * (float) (Math.PI * 2) / outer.length;
            ModelPart rod = outer[i];
            float r = 13f * radialScale;
            rod.f_104200_ = Mth.m_14089_(a) * r;
            rod.f_104202_ = Mth.m_14031_(a) * r;
            rod.f_104201_ = 10f + Mth.m_14031_(ticks * 0.2f + i * 0.8f) * 1.5f - compress * 4f;
            rod.f_104205_ = Mth.m_14089_(a) * 0.25f;
            rod.f_104203_ = -Mth.m_14031_(a) * 0.25f;
        }
        for (int i = 0; i < tail.length; i++) {
            float a = base * 0.16f + i * (float) (Math.PI * 2) / tail.length;
            ModelPart rod = tail[i];
            rod.f_104200_ = Mth.m_14089_(a) * 3f;
            rod.f_104202_ = Mth.m_14031_(a) * 3f;
            rod.f_104201_ = 17f + Mth.m_14031_(ticks * 0.3f + i) * 1f;
        }

        // The head and core bob from one shared term, the core at 0.6 of the head's offset.
        float bob = Mth.m_14031_(ticks * 0.12f) * 1.0f;
        geo.head.f_104201_ += bob;
        geo.core.f_104201_ += bob * 0.6f;
        geo.head.f_104204_ += netHeadYaw * Anim.DEG;
        geo.head.f_104203_ += headPitch * Anim.DEG;

        // One glow value goes into f_233553_, f_233554_ and f_233555_ alike; anim 3 adds 0.4 times
        // a pulse over marks 6, 12, 13 and 18.
        float glow = 1f + Mth.m_14031_(ticks * 0.3f) * 0.08f
                + (anim == 3 ? 0.4f * Anim.pulse(animT, 6, 12, 13, 18) : 0f);
        geo.core.f_233553_ = glow;
        geo.core.f_233554_ = glow;
        geo.core.f_233555_ = glow;
        geo.core.f_104204_ = ticks * 0.1f;

        // These run after the look rotation above, so they add to it instead of replacing it.
        if (anim == 2) {
            geo.head.f_104203_ += 0.5f * Anim.pulse(animT, 0, 8, 30, 45);
        }
        if (anim == 4) {
            geo.head.f_104203_ -= 0.6f * compress;
        }
    }

}
