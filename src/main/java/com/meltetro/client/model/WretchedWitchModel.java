/*
 * Animates a witch boss each frame. Skirt, body and hat move with gait and age, the head follows
 * the look angles and the arms hold a bent rest pose. A swing timer and an attack id from
 * entity.getAnimId() layer extra motion on top. The model keeps only a WretchedWitchGeo built from
 * the root, and m_6973_ resets every part before adding offsets. The staff is handled last,
 * assigned from sums the earlier steps produced, so anything that moves the body or left arm has
 * to run before it.
 */
package com.meltetro.client.model;

import com.meltetro.client.model.geo.WretchedWitchGeo;
import com.meltetro.entity.boss.WretchedWitch;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/** Wretched witch: skirt, hat, arms with forearms, staff in the left hand. */
public class WretchedWitchModel extends HierarchicalModel<WretchedWitch> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("meltetro", "wretched_witch"), "main");

    private final WretchedWitchGeo geo;

    public WretchedWitchModel(ModelPart root) {
        this.geo = new WretchedWitchGeo(root);
    }

    @Override
    public ModelPart m_142109_() { return geo.root; }

    @Override
    public void m_6973_(WretchedWitch entity, float limbSwing, float limbAmount,
                        float age, float headYaw, float headPitch) {
        // The reset must come first, since every later step except the staff adds to the current
        // values.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Skirt sways with gait and drifts while idle
        geo.skirt.f_104205_ += Mth.m_14089_(limbSwing * 0.6662F) * 0.07F * limbAmount;
        // The skirt's tilt grows linearly with limbAmount: 0.12 at limbAmount 1 and none when
        // standing still.
        geo.skirt.f_104203_ += limbAmount * 0.12F;
        geo.skirt.f_104204_ += Mth.m_14031_(age * 0.05F) * 0.04F;

        // All gait terms share the 0.6662 factor on limbSwing, keeping skirt sway, body bob and
        // sway, and the right-arm walk in one rhythm.
        geo.body.f_104201_ += Math.abs(Mth.m_14031_(limbSwing * 0.6662F)) * 0.6F * limbAmount;
        geo.body.f_104205_ += Mth.m_14089_(limbSwing * 0.6662F) * 0.05F * limbAmount
                + Mth.m_14031_(age * 0.04F) * 0.02F;

        // Head follows the look direction; hat sways
        geo.head.f_104204_ += headYaw * Anim.DEG;
        // Head yaw is not clamped here, and pitch is scaled to 0.6, so a headPitch of 20 adds
        // 12·Anim.DEG.
        geo.head.f_104203_ += headPitch * Anim.DEG * 0.6F;
        geo.hatTip.f_104205_ += Mth.m_14031_(age * 0.1F) * 0.1F;
        geo.hatMid.f_104203_ += Mth.m_14031_(age * 0.07F) * 0.04F;

        // Right arm swings with gait; forearms and left arm held bent
        geo.rightArm.f_104203_ += Anim.walk(limbSwing, limbAmount, 0.6662F, (float) Math.PI, 0.5F);
        // These fixed offsets apply every frame, so at rest the left arm and forearm sit at -0.25
        // and -0.55, which the staff step later cancels.
        geo.rightForearm.f_104203_ -= 0.35F;
        geo.leftArm.f_104203_ -= 0.25F;
        geo.leftForearm.f_104203_ -= 0.55F;

        // The swing only raises the right arm and forearm, and is skipped while f_102608_ is 0.
        if (this.f_102608_ > 0f) {
            float s = Mth.m_14031_(this.f_102608_ * (float) Math.PI);
            geo.rightArm.f_104203_ -= s * 2.4F;
            geo.rightForearm.f_104203_ -= s * 0.4F;
        }

        float t = entity.animTime(age);
        switch (entity.getAnimId()) {
            case 1 -> { // repeated right-arm throws
                float w = 0f;
                // Taking the max keeps overlapping windows from adding up. The shot at 24 spans 19
                // to 27 and the shot at 28 spans 23 to 31, so at t 25 w is the larger of the two
                // pulses, not their total.
                for (int shot : new int[]{8, 16, 24, 28}) {
                    w = Math.max(w, Anim.pulse(t, shot - 5, shot - 1, shot, shot + 3));
                }
                geo.rightArm.f_104203_ -= w * 2.6F;
                geo.body.f_104204_ -= w * 0.25F;
            }
            case 2 -> { // left arm raised, head thrown back in a cackle
                float w = Anim.pulse(t, 0, 10, 30, 40);
                geo.leftArm.f_104203_ -= w * 2.2F;
                geo.leftArm.f_104205_ -= w * 0.2F;
                // The cackle window, 18 to 34, lies inside the arm window, 0 to 40, so the head
                // tips back only while the arm is up; the wobble term is multiplied by cackle and
                // fades with it.
                float cackle = Anim.pulse(t, 18, 21, 28, 34);
                geo.head.f_104203_ -= cackle * 0.45F + Mth.m_14031_(t * 2F) * 0.06F * cackle;
                geo.body.f_104203_ -= cackle * 0.15F;
            }
            case 3 -> { // both arms raised and spread
                float w = Anim.pulse(t, 0, 10, 30, 40);
                geo.rightArm.f_104203_ -= w * 2.5F;
                geo.leftArm.f_104203_ -= w * 2.3F;
                geo.rightArm.f_104205_ += w * 0.35F;
                geo.leftArm.f_104205_ -= w * 0.35F;
                geo.head.f_104203_ -= w * 0.3F;
            }
            case 4 -> { // right hand brought up to the mouth
                float w = Anim.pulse(t, 2, 8, 22, 30);
                geo.rightArm.f_104203_ -= w * 1.7F;
                geo.rightArm.f_104204_ += w * 0.6F;
                geo.rightForearm.f_104203_ -= w * 1.0F;
                geo.head.f_104203_ -= w * 0.35F;
            }
            case 5 -> { // half turn of body and skirt
                float w = Anim.pulse(t, 0, 2, 6, 14);
                // At w 1 body and skirt both turn by π, a half turn, and equal amounts keep them
                // turning together.
                geo.body.f_104204_ += w * (float) Math.PI;
                geo.skirt.f_104204_ += w * (float) Math.PI;
            }
        }

        // Staff counter-rotates against body and left arm so it stays upright
        geo.staff.f_104203_ = -(geo.body.f_104203_ + geo.leftArm.f_104203_ + geo.leftForearm.f_104203_);
        // The forearm term is absent here because nothing in this method changes
        // leftForearm.f_104205_.
        geo.staff.f_104205_ = -(geo.body.f_104205_ + geo.leftArm.f_104205_);
    }
}
