/*
 * Poses a spider boss each frame from gait inputs, look angles, a swing timer and the entity's
 * current attack animation. The constructor wraps the root in TarantulaGeo and gathers the legs
 * and shins into per-side arrays so the gait loop can index them by slot. m_6973_ first returns
 * every part to its rest state. It then adds, in order, head look, walking legs, idle breathing
 * and chewing, the swing response, and finally the one switch case chosen by entity.getAnimId(),
 * each step building on the last.
 */
package com.meltetro.client.model;

import com.meltetro.client.model.geo.TarantulaGeo;
import com.meltetro.entity.boss.Tarantula;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Spider: head/thorax/abdomen, fangs, 4 leg pairs. */
public class TarantulaModel extends HierarchicalModel<Tarantula> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "tarantula"), "main");

    private final TarantulaGeo geo;
    /**
     * Index k names the same leg slot (geo suffix k) in all four arrays, so the loop below can
     * move a leg and its shin together.
     */
    private final ModelPart[] rightLegs, leftLegs, rightShins, leftShins;

    public TarantulaModel(ModelPart root) {
        this.geo = new TarantulaGeo(root);
        this.rightLegs = new ModelPart[]{geo.rightLeg0, geo.rightLeg1, geo.rightLeg2, geo.rightLeg3};
        this.leftLegs = new ModelPart[]{geo.leftLeg0, geo.leftLeg1, geo.leftLeg2, geo.leftLeg3};
        this.rightShins = new ModelPart[]{geo.rightShin0, geo.rightShin1, geo.rightShin2, geo.rightShin3};
        this.leftShins = new ModelPart[]{geo.leftShin0, geo.leftShin1, geo.leftShin2, geo.leftShin3};
    }

    @Override
    public ModelPart m_142109_() { return geo.root; }

    @Override
    public void m_6973_(Tarantula entity, float limbSwing, float limbAmount,
                        float age, float headYaw, float headPitch) {
        // Every part under the root goes through m_233569_ before anything else. All later steps
        // add to the values with += and -=, so this reset must stay first or offsets from earlier
        // frames would pile up.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Head
        geo.head.f_104204_ += Mth.m_14036_(headYaw, -40f, 40f) * Anim.DEG;
        // Both look angles are clamped before conversion: a headYaw of 60 adds only 40·Anim.DEG,
        // and a headPitch of -30 adds -25·Anim.DEG. The swing and attack steps below may still
        // tilt the head further.
        geo.head.f_104203_ += Mth.m_14036_(headPitch, -25f, 25f) * Anim.DEG;

        // Leg gait: alternating pairs swing and lift, shins bend against the lift
        float feet = Mth.m_14031_(age * 0.09F) * 0.03F;
        // feet depends only on age, so every leg gets the same slow drift even when limbAmount is
        // 0 and the gait terms vanish.
        for (int k = 0; k < 4; k++) {
            // Even slots start at phase 0 and odd slots at π, so neighbouring slots on one side
            // move opposite each other; with limbSwing 0.5, slot 1 uses a = π + 0.5.
            float a = (k % 2 == 0 ? 0f : (float) Math.PI) + limbSwing;
            // b puts each left leg half a cycle from the right leg of the same slot, so the two
            // sides alternate.
            float b = a + (float) Math.PI;
            rightLegs[k].f_104204_ += Mth.m_14089_(a) * 0.45F * limbAmount;
            // Left-side terms are subtracted rather than added, so the same value produces
            // mirror-image motion.
            leftLegs[k].f_104204_ -= Mth.m_14089_(b) * 0.45F * limbAmount;
            // Clamping at zero means a leg lifts during half of its cycle and stays at the base
            // pose for the other half; limbAmount 0 removes the lift.
            float up = Math.max(0f, Mth.m_14031_(a)) * 0.45F * limbAmount;
            float upB = Math.max(0f, Mth.m_14031_(b)) * 0.45F * limbAmount;
            rightLegs[k].f_104205_ += up + feet;
            leftLegs[k].f_104205_ -= upB + feet;
            // Shins take 0.3 of the lift in the opposite sense, so a lift of 0.2 on a right leg
            // bends its shin by -0.06.
            rightShins[k].f_104205_ -= up * 0.3F;
            leftShins[k].f_104205_ += upB * 0.3F;
        }

        // Driven by age alone, so the abdomen keeps moving whether or not the spider walks.
        geo.abdomen.f_104203_ += Mth.m_14031_(age * 0.07F) * 0.04F;
        // The absolute value keeps this thorax offset from going negative, and limbAmount 0
        // removes it.
        geo.thorax.f_104201_ += Math.abs(Mth.m_14031_(limbSwing * 1.0F)) * 0.8F * limbAmount;

        // The fangs get equal and opposite amounts of chew, so they move as a pair.
        float chew = Mth.m_14031_(age * 0.2F) * 0.06F;
        geo.rightFang.f_104204_ += chew;
        geo.leftFang.f_104204_ -= chew;

        // f_102608_ is only read here. The block is skipped while it is 0, leaving the pose
        // untouched outside a swing.
        if (this.f_102608_ > 0f) {
            // A single s scales fangs, head and thorax, so all four move in step during a swing.
            float s = Mth.m_14031_(this.f_102608_ * (float) Math.PI);
            geo.rightFang.f_104204_ += s * 0.6F;
            geo.leftFang.f_104204_ -= s * 0.6F;
            geo.head.f_104203_ += s * 0.4F;
            geo.thorax.f_104203_ += s * 0.15F;
        }

        // Attack animations
        float t = entity.animTime(age);
        // Ids 1 to 4 each add one attack pose on top of the gait; any other id matches no case and
        // leaves the pose as built so far. t from entity.animTime(age) sets where each Anim curve
        // is sampled.
        switch (entity.getAnimId()) {
            case 1 -> { // crouch, then leap with legs spread
                float crouch = Anim.pulse(t, 0, 5, 6, 8);
                float leap = Anim.ramp(t, 6, 9);
                geo.thorax.f_104201_ += crouch * 4.0F;
                for (int k = 0; k < 4; k++) {
                    // crouch and leap pull in opposite senses: crouch 1 with leap 0 adds 0.4 to a
                    // right leg, while crouch 0 with leap 1 takes away 0.2.
                    rightLegs[k].f_104205_ += crouch * 0.4F - leap * 0.2F;
                    leftLegs[k].f_104205_ -= crouch * 0.4F - leap * 0.2F;
                    // Slots 0 and 1 get ext -0.5 and slots 2 and 3 get 0.3, so at full leap the
                    // first two pairs turn one way and the last two the other, spreading the legs.
                    float ext = (k < 2 ? -0.5F : 0.3F);
                    rightLegs[k].f_104204_ += leap * ext;
                    leftLegs[k].f_104204_ -= leap * ext;
                }
                geo.rightFang.f_104204_ += leap * 0.5F;
                geo.leftFang.f_104204_ -= leap * 0.5F;
            }
            case 2 -> { // head tilts back, fangs open
                float p = Anim.pulse(t, 0, 6, 9, 16);
                geo.head.f_104203_ -= p * 0.4F;
                geo.thorax.f_104203_ -= p * 0.15F;
                geo.rightFang.f_104204_ += p * 0.4F;
                geo.leftFang.f_104204_ -= p * 0.4F;
            }
            case 3 -> { // abdomen arches & swells
                float p = Anim.pulse(t, 0, 8, 22, 30);
                geo.abdomen.f_104203_ -= p * 0.45F + Mth.m_14031_(t * 0.9F) * 0.05F * p;
                // The scale fields are assigned rather than added, so at p 1 both become 1.08 and
                // at p 0 they are 1.0.
                geo.abdomen.f_233553_ = 1.0F + p * 0.08F;
                geo.abdomen.f_233555_ = 1.0F + p * 0.08F;
            }
            case 4 -> { // head dips, body lowers, fangs wide
                float p = Anim.pulse(t, 0, 5, 14, 20);
                geo.head.f_104203_ += p * 0.25F;
                geo.rightFang.f_104204_ += p * 0.7F;
                geo.leftFang.f_104204_ -= p * 0.7F;
                // Lowers the body through f_104201_, the same thorax field the walk bob and the
                // case 1 crouch add to.
                geo.thorax.f_104201_ += p * 1.0F;
            }
        }
    }
}
