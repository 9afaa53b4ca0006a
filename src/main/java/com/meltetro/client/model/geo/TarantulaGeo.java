/*
 * Builds a 128 by 128 textured spider mesh and wraps the baked result for animation code.
 * createBodyLayer puts a thorax under the root, with head, abdomen and eight two-segment legs
 * hanging from it, fangs under the head and each shin under its own leg. The constructor then
 * walks that same tree by part name and keeps one field per part. Names and nesting must match in
 * both methods, so renaming or re-parenting a part means editing both. Children inherit their
 * parent's pose, so turning the thorax carries every other part, and turning a leg carries its
 * shin.
 */
package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Programmatic geometry for the Tarantula Geo Model. */
public final class TarantulaGeo {

    /**
     * Root of the baked tree; in the definition below, thorax is its only direct child.
     */
    public final ModelPart root;
    public final ModelPart thorax;
    public final ModelPart head;
    public final ModelPart rightFang;
    public final ModelPart leftFang;
    public final ModelPart abdomen;
    /**
     * Leg fields come in pairs numbered 0 to 3, from the front pivot at z -4.5 to the back one at
     * z 4.5; each shin is a child of the same-numbered leg, so posing a leg swings its shin with
     * it.
     */
    public final ModelPart rightLeg0;
    public final ModelPart rightShin0;
    public final ModelPart leftLeg0;
    public final ModelPart leftShin0;
    public final ModelPart rightLeg1;
    public final ModelPart rightShin1;
    public final ModelPart leftLeg1;
    public final ModelPart leftShin1;
    public final ModelPart rightLeg2;
    public final ModelPart rightShin2;
    public final ModelPart leftLeg2;
    public final ModelPart leftShin2;
    public final ModelPart rightLeg3;
    public final ModelPart rightShin3;
    public final ModelPart leftLeg3;
    public final ModelPart leftShin3;

    /**
     * Expects the root baked from createBodyLayer's layer; each lookup starts from the part that
     * owns the child in the definition, e.g. fangs are found on head, not on thorax.
     */
    public TarantulaGeo(ModelPart root) {
        this.root = root;
        this.thorax = root.m_171324_("thorax");
        this.head = this.thorax.m_171324_("head");
        this.rightFang = this.head.m_171324_("right_fang");
        this.leftFang = this.head.m_171324_("left_fang");
        this.abdomen = this.thorax.m_171324_("abdomen");
        this.rightLeg0 = this.thorax.m_171324_("right_leg0");
        this.rightShin0 = this.rightLeg0.m_171324_("right_shin0");
        this.leftLeg0 = this.thorax.m_171324_("left_leg0");
        this.leftShin0 = this.leftLeg0.m_171324_("left_shin0");
        this.rightLeg1 = this.thorax.m_171324_("right_leg1");
        this.rightShin1 = this.rightLeg1.m_171324_("right_shin1");
        this.leftLeg1 = this.thorax.m_171324_("left_leg1");
        this.leftShin1 = this.leftLeg1.m_171324_("left_shin1");
        this.rightLeg2 = this.thorax.m_171324_("right_leg2");
        this.rightShin2 = this.rightLeg2.m_171324_("right_shin2");
        this.leftLeg2 = this.thorax.m_171324_("left_leg2");
        this.leftShin2 = this.leftLeg2.m_171324_("left_shin2");
        this.rightLeg3 = this.thorax.m_171324_("right_leg3");
        this.rightShin3 = this.rightLeg3.m_171324_("right_shin3");
        this.leftLeg3 = this.thorax.m_171324_("left_leg3");
        this.leftShin3 = this.leftLeg3.m_171324_("left_shin3");
    }

    /**
     * Pose positions are offsets from the parent's pivot. Here the thorax pivots at y 12 under
     * root, and its box spans x -6 to 6 and z -6 to 6, which is why head, abdomen and legs attach
     * at x ±6 or z ±6.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition root = meshdefinition.m_171576_();

        // Texture corners are packed around the 18x14x20 abdomen at (0,0): its unwrapped area is
        // 2*(20+18)=76 wide and 20+14=34 tall, so the thorax starts at u 76 and the head at v 34.
        PartDefinition thorax = root.m_171599_("thorax", CubeListBuilder.m_171558_().m_171514_(76, 0).m_171488_(-6.0F, -5.0F, -6.0F, 12.0F, 9.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        // Head pivot z -6 is the thorax's front face. Its main box runs z -7 to 0, and the two
        // side boxes at x -7..-5 and 5..7 reach forward to z -10.
        PartDefinition head = thorax.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 34).m_171488_(-5.0F, -5.0F, -7.0F, 10.0F, 8.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(58, 34).m_171488_(-7.0F, 0.0F, -10.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 34).m_171488_(5.0F, 0.0F, -10.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -1.0F, -6.0F, 0.0F, 0.0F, 0.0F));

        // Fangs pivot at x ±2.5 just below the head front (y 1, z -6.5) and hang 6 units down.
        head.m_171599_("right_fang", CubeListBuilder.m_171558_().m_171514_(34, 34).m_171488_(-1.5F, 0.0F, -2.5F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5F, 1.0F, -6.5F, 0.0F, 0.0F, 0.0F));
        head.m_171599_("left_fang", CubeListBuilder.m_171558_().m_171514_(46, 34).m_171488_(-1.5F, 0.0F, -2.5F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.5F, 1.0F, -6.5F, 0.0F, 0.0F, 0.0F));

        // Abdomen pivots at the thorax's back face (z 6) and reaches back to z 20; the small 4x4x2
        // box starts at z 20, on the abdomen's rear face. The non-zero last pose value tilts both
        // boxes together.
        thorax.m_171599_("abdomen", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-9.0F, -9.0F, 0.0F, 18.0F, 14.0F, 20.0F, new CubeDeformation(0.0F))
                .m_171514_(90, 34).m_171488_(-2.0F, -3.0F, 20.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -3.0F, 6.0F, 0.2618F, 0.0F, 0.0F));

        // Right legs extend from the pivot toward -x (box x -14..0) and left legs toward +x (box
        // 0..14). The shin pivot at x -14 equals the leg length, so each shin joins at the far end
        // of its leg. Left poses negate the right ones' last two values, mirroring the pair.
        PartDefinition right_leg0 = thorax.m_171599_("right_leg0", CubeListBuilder.m_171558_().m_171514_(0, 65).m_171488_(-14, -1, -1, 14, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(-6.0F, -1,-4.5f, 0.00f, -0.6981f, 0.6109f));
        right_leg0.m_171599_("right_shin0", CubeListBuilder.m_171558_().m_171514_(0, 49).m_171488_(-24, -1, -1, 24, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(-14, 0, 0, 0.00f, 0.00f, -1.6057f));

        PartDefinition left_leg0 = thorax.m_171599_("left_leg0", CubeListBuilder.m_171558_().m_171514_(32, 65).m_171488_(0, -1, -1, 14, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(6.0F, -1,-4.5f, 0.00f, 0.6981f, -0.6109f));
        left_leg0.m_171599_("left_shin0", CubeListBuilder.m_171558_().m_171514_(52, 49).m_171488_(0, -1, -1, 24, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(14, 0, 0, 0.00f, 0.00f, 1.6057f));

        // Middle pairs fan by 0.2443 and outer pairs by 0.6981; pairs 0 and 1 take the negative
        // sign on the right and pairs 2 and 3 the positive, so the legs spread forward and
        // backward along each side.
        PartDefinition right_leg1 = thorax.m_171599_("right_leg1", CubeListBuilder.m_171558_().m_171514_(64, 65).m_171488_(-14, -1, -1, 14, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(-6.0F, -1,-1.5f, 0.00f, -0.2443f, 0.6109f));
        // Middle shins bend by 1.6755 and outer shins by 1.6057; right shins take the negative
        // sign, left shins the positive.
        right_leg1.m_171599_("right_shin1", CubeListBuilder.m_171558_().m_171514_(0, 53).m_171488_(-24, -1, -1, 24, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(-14, 0, 0, 0.00f, 0.00f, -1.6755f));

        PartDefinition left_leg1 = thorax.m_171599_("left_leg1", CubeListBuilder.m_171558_().m_171514_(96, 65).m_171488_(0, -1, -1, 14, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(6.0F, -1,-1.5f, 0.00f, 0.2443f, -0.6109f));
        left_leg1.m_171599_("left_shin1", CubeListBuilder.m_171558_().m_171514_(52, 53).m_171488_(0, -1, -1, 24, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(14, 0, 0, 0.00f, 0.00f, 1.6755f));

        PartDefinition right_leg2 = thorax.m_171599_("right_leg2", CubeListBuilder.m_171558_().m_171514_(0, 69).m_171488_(-14, -1, -1, 14, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(-6.0F, -1, 1.5f, 0.00f, 0.2443f, 0.6109f));
        right_leg2.m_171599_("right_shin2", CubeListBuilder.m_171558_().m_171514_(0, 57).m_171488_(-24, -1, -1, 24, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(-14, 0, 0, 0.00f, 0.00f, -1.6755f));

        PartDefinition left_leg2 = thorax.m_171599_("left_leg2", CubeListBuilder.m_171558_().m_171514_(32, 69).m_171488_(0, -1, -1, 14, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(6.0F, -1,1.5f, 0.00f, -0.2443f, -0.6109f));
        left_leg2.m_171599_("left_shin2", CubeListBuilder.m_171558_().m_171514_(52, 57).m_171488_(0, -1, -1, 24, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(14, 0, 0, 0.00f, 0.00f, 1.6755f));

        PartDefinition right_leg3 = thorax.m_171599_("right_leg3", CubeListBuilder.m_171558_().m_171514_(64, 69).m_171488_(-14, -1, -1, 14, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(-6.0F, -1,4.5f, 0.00f, 0.6981f, 0.6109f));
        right_leg3.m_171599_("right_shin3", CubeListBuilder.m_171558_().m_171514_(0, 61).m_171488_(-24, -1, -1, 24, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(-14, 0, 0, 0.00f, 0.00f, -1.6057f));

        PartDefinition left_leg3 = thorax.m_171599_("left_leg3", CubeListBuilder.m_171558_().m_171514_(96, 69).m_171488_(0, -1, -1, 14, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(6.0F, -1,4.5f, 0.00f, -0.6981f, -0.6109f));
        left_leg3.m_171599_("left_shin3", CubeListBuilder.m_171558_().m_171514_(52, 61).m_171488_(0, -1, -1, 24, 2, 2, new CubeDeformation(0f)), PartPose.m_171423_(14, 0, 0, 0.00f, 0.00f, 1.6057f));
        // Every texture offset above must fit this 128 by 128 size; e.g. the thorax spans u 76 to
        // 76+2*(12+12)=124.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

}
