/*
 * Builds a 128 by 128 textured witch mesh and wraps the baked parts for animation. createBodyLayer
 * puts skirt and body directly under the root, so tilting the body leaves the skirt still; head,
 * arms and everything below them hang from body. The hat is a four-level chain (hat, hat_mid,
 * hat_top, hat_tip) whose bends add up, and the staff is a child of the left forearm, so it
 * follows that hand. The constructor looks up each part by the same names along the same path, so
 * both methods must change together.
 */
package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Programmatic geometry for the Wretched Witch model. */
public final class WretchedWitchGeo {

    public final ModelPart root;
    public final ModelPart skirt;
    public final ModelPart body;
    public final ModelPart head;
    public final ModelPart nose;
    /**
     * Hat fields form a chain in which each is the child of the one declared above it.
     */
    public final ModelPart hat;
    public final ModelPart hatMid;
    public final ModelPart hatTop;
    public final ModelPart hatTip;
    public final ModelPart rightArm;
    public final ModelPart rightForearm;
    public final ModelPart leftArm;
    public final ModelPart leftForearm;
    /**
     * Staff is held by the left forearm, three levels below body.
     */
    public final ModelPart staff;

    /**
     * Lookups follow the definition's parent chain; e.g. staff is reached only through body,
     * leftArm and leftForearm.
     */
    public WretchedWitchGeo(ModelPart root) {
        this.root = root;
        this.skirt = root.m_171324_("skirt");
        this.body = root.m_171324_("body");
        this.head = this.body.m_171324_("head");
        this.nose = this.head.m_171324_("nose");
        this.hat = this.head.m_171324_("hat");
        this.hatMid = this.hat.m_171324_("hat_mid");
        this.hatTop = this.hatMid.m_171324_("hat_top");
        this.hatTip = this.hatTop.m_171324_("hat_tip");
        this.rightArm = this.body.m_171324_("right_arm");
        this.rightForearm = this.rightArm.m_171324_("right_forearm");
        this.leftArm = this.body.m_171324_("left_arm");
        this.leftForearm = this.leftArm.m_171324_("left_forearm");
        this.staff = this.leftForearm.m_171324_("staff");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Skirt and body share pivot y 2 under root. The three 2x3x1 boxes sit at z -5.5, one unit
        // in front of the skirt's front face at z -4.5. The skirt texture starts at u 4, leaving u
        // 0..3 for the 1x30x1 staff at (0,0), whose unwrapped width is 2*(1+1)=4.
        partdefinition.m_171599_("skirt", CubeListBuilder.m_171558_()
                .m_171514_(4, 0).m_171488_(-6f, 0f, -4.5f, 12f, 21f, 9f, new CubeDeformation(0.0f))
                // Torn hem bits at the bottom
                .m_171514_(36, 75).m_171488_(-4f, 1f, -5.5f, 2f, 3f, 1f, new CubeDeformation(0.0f)) 
                .m_171514_(42, 75).m_171488_(-1f, 1f, -5.5f, 2f, 3f, 1f, new CubeDeformation(0.0f)) 
                .m_171514_(48, 75).m_171488_(2f, 1f, -5.5f, 2f, 3f, 1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 2f, 0f, 0.0f, 0.0f, 0.0f));

        // Body is pitched forward by 0.3142, and its main box spans y -12..0; the second box is
        // inflated by 0.1 so it sits slightly outside the torso surfaces it overlaps.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(64, 31).m_171488_(-4.5f, -12f, -2.5f, 9f, 12f, 5f, new CubeDeformation(0.0f))
                // Front paneling
                .m_171514_(76, 64).m_171488_(-5f, -12.5f, -3f, 10f, 3f, 6f, new CubeDeformation(0.1f)),
                PartPose.m_171423_(0f, 2f, 0f, 0.3142f, 0.0f, 0.0f));

        // Head pivots at y -12, the top of the body box, and its -0.2443 pitch partly undoes the
        // body's 0.3142 lean. The nose below attaches at z -4, the head's front face, and the hat
        // at y -11, one unit above the head box top at -10.
        PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(46, 0).m_171488_(-4f, -10f, -4f, 8f, 10f, 8f, new CubeDeformation(0.0f))
                // Long scraggly hair!
                .m_171514_(92, 31).m_171488_(-4.5f, -9f, 3.5f, 9f, 14f, 2f, new CubeDeformation(0.0f)) 
                // Side straggly bits
                .m_171514_(0, 48).m_171488_(-4.6f, -9f, -3.5f, 1f, 9f, 7f, new CubeDeformation(0.0f)) 
                .m_171514_(16, 48).m_171488_(3.6f, -9f, -3.5f, 1f, 9f, 7f, new CubeDeformation(0.0f)),   
                PartPose.m_171423_(0f, -12f, -1f, -0.2443f, 0.0f, 0.0f));

        // Big hooked nose
        head.m_171599_("nose", CubeListBuilder.m_171558_()
                .m_171514_(108, 64).m_171488_(-1f, -1f, -3f, 2f, 5f, 3f, new CubeDeformation(0.0f))
                .m_171514_(86, 75).m_171488_(-1f, 3.5f, -4f, 1f, 1f, 1f, new CubeDeformation(0.0f)), // Nose wart
                PartPose.m_171423_(0f, -5f, -4f, 0.0f, 0.0f, 0.0f));

        // The iconic Witch Hat
        PartDefinition hat = head.m_171599_("hat", CubeListBuilder.m_171558_()
                .m_171514_(0, 31).m_171488_(-8f, 0f, -8f, 16f, 1f, 16f, new CubeDeformation(0.0f)) // Brim
                .m_171514_(0, 64).m_171488_(-4.5f, -2f, -4.5f, 9f, 2f, 9f, new CubeDeformation(0.0f)) // Band
                .m_171514_(64, 48).m_171488_(-4f, -6f, -4f, 8f, 4f, 8f, new CubeDeformation(0.0f)), // Main cone
                PartPose.m_171423_(0f, -11f, 0f, 0.0f, 0.0f, 0.0f));

        // hat_mid pivots at y -6, the top of the hat's tallest box (-6..-2). Each later level
        // pivots at its parent box's top (-4, then -3), and the tilts on two axes accumulate down
        // the chain, bending the tip furthest.
        PartDefinition hat_mid = hat.m_171599_("hat_mid", CubeListBuilder.m_171558_()
                .m_171514_(52, 64).m_171488_(-3f, -4f, -3f, 6f, 4f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, -6f, 0f, -0.1745f, 0.0f, 0.1396f));

        PartDefinition hat_top = hat_mid.m_171599_("hat_top", CubeListBuilder.m_171558_()
                .m_171514_(0, 75).m_171488_(-2f, -3f, -2f, 4f, 3f, 4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, -4f, 0f, -0.2618f, 0.0f, 0.2094f));

        hat_top.m_171599_("hat_tip", CubeListBuilder.m_171558_()
                .m_171514_(28, 75).m_171488_(-1f, -4f, -1f, 2f, 4f, 2f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, -3f, 0f, -0.6109f, 0.0f, 0.4363f));

        // Right Arm (Fingerless gloves)
        PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(32, 48).m_171488_(-2.5f, -1f, -2f, 4f, 10f, 4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.5f, -10f, 0f, 0.0f, 0.0f, 0.0f));
        // Both arms pivot at y -10 and x ±5.5, just beside the 9-wide torso. The forearm pivot y 9
        // is the bottom of the arm box (-1..9), and the finger boxes start at y 9, the forearm
        // box's lower end.
        right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                .m_171514_(36, 64).m_171488_(-1f, 0f, -1f, 2f, 9f, 2f, new CubeDeformation(0.0f)) // Skinny forearm
                .m_171514_(54, 75).m_171488_(-1.5f, 9f, -1.5f, 1f, 3f, 1f, new CubeDeformation(0.0f)) // Finger 1
                .m_171514_(58, 75).m_171488_(-0.5f, 9f, -1.5f, 1f, 3f, 1f, new CubeDeformation(0.0f)) // Finger 2
                .m_171514_(62, 75).m_171488_(0.5f, 9f, -1.5f, 1f, 3f, 1f, new CubeDeformation(0.0f)), // Finger 3
                PartPose.m_171423_(-0.5f, 9f, 0f, 0.0f, 0.0f, 0.0f));

        // Left Arm (With Staff!)
        PartDefinition left_arm = body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(48, 48).m_171488_(-1.5f, -1f, -2f, 4f, 10f, 4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(5.5f, -10f, 0f, 0.0f, 0.0f, 0.0f));

        // Mirrors the right forearm at x +0.5. The staff pivot at y 8 lies one unit above this
        // forearm's box bottom; the shaft spans y -23..7 and the knob -27..-24 sits above it. The
        // band at -24..-23 is inflated by 0.2 so it stands out from the shaft.
        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                .m_171514_(44, 64).m_171488_(-1f, 0f, -1f, 2f, 9f, 2f, new CubeDeformation(0.0f))
                .m_171514_(66, 75).m_171488_(-1.5f, 9f, -1.5f, 1f, 3f, 1f, new CubeDeformation(0.0f))
                .m_171514_(70, 75).m_171488_(-0.5f, 9f, -1.5f, 1f, 3f, 1f, new CubeDeformation(0.0f))
                .m_171514_(74, 75).m_171488_(0.5f, 9f, -1.5f, 1f, 3f, 1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.5f, 9f, 0f, 0.0f, 0.0f, 0.0f));

        // The long Wooden Quarterstaff
        left_forearm.m_171599_("staff", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-0.5f, -23f, -0.5f, 1f, 30f, 1f, new CubeDeformation(0.0f)) 
                .m_171514_(16, 75).m_171488_(-1.5f, -27f, -1.5f, 3f, 3f, 3f, new CubeDeformation(0.0f)) // Top knob
                .m_171514_(78, 75).m_171488_(-1f, -24f, -1f, 2f, 1f, 2f, new CubeDeformation(0.2f)), // Wrapping
                PartPose.m_171423_(0f, 8f, 0f, 0.0f, 0.0f, 0.0f));

        // Every texture offset above must fit this 128 by 128 size; e.g. the 16x1x16 brim at
        // (0,31) spans u 0 to 2*(16+16)=64.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }
}
