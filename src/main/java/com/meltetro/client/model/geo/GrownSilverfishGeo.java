/*
 * Builds a segmented body of seven blocks laid end to end along the z axis, with head appendages
 * and three leg pairs, and exposes each part as a field for animation code. createBodyLayer
 * describes every part, its boxes and its rest pose, and returns a layer on a 128x64 sheet. The
 * constructor takes the root built from such a layer and resolves each named child once, so
 * callers need no string lookups. The two must agree: every name the constructor asks for is one
 * createBodyLayer creates under that same parent.
 */
package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry for the Grown Silverfish.
 *
 * <p>Seven body segments ({@code seg0}..{@code seg6}) hanging off the root,
 * with mandibles and antennae on the head segment and one small leg per side
 * on each of {@code seg1}, {@code seg2} and {@code seg3}.</p>
 */
public final class GrownSilverfishGeo {

    /**
     * Every segment hangs directly from this part, so the seven segments are siblings and turning
     * one does not carry the others along.
     */
    public final ModelPart root;

    /**
     * Head segment; both mandibles and both antennae are its children and move with any pose set
     * on it.
     */
    public final ModelPart seg0;
    public final ModelPart rightMandible;
    public final ModelPart rightAntenna;
    public final ModelPart leftMandible;
    public final ModelPart leftAntenna;
    /**
     * The first leg pair are children of this segment, so they follow any change to its pose.
     */
    public final ModelPart seg1;
    public final ModelPart rightLeg0;
    public final ModelPart leftLeg0;
    public final ModelPart seg2;
    public final ModelPart rightLeg1;
    public final ModelPart leftLeg1;
    public final ModelPart seg3;
    public final ModelPart rightLeg2;
    public final ModelPart leftLeg2;
    public final ModelPart seg4;
    public final ModelPart seg5;
    public final ModelPart seg6;

    /**
     * Each leg, mandible or antenna is read from its segment rather than from root, because that
     * is the parent createBodyLayer attaches it to.
     */
    public GrownSilverfishGeo(ModelPart root) {
        this.root = root;

        seg0 = root.m_171324_("seg0");
        rightMandible = seg0.m_171324_("right_mandible");
        rightAntenna = seg0.m_171324_("right_antenna");
        leftMandible = seg0.m_171324_("left_mandible");
        leftAntenna = seg0.m_171324_("left_antenna");
        seg1 = root.m_171324_("seg1");
        rightLeg0 = seg1.m_171324_("right_leg0");
        leftLeg0 = seg1.m_171324_("left_leg0");
        seg2 = root.m_171324_("seg2");
        rightLeg1 = seg2.m_171324_("right_leg1");
        leftLeg1 = seg2.m_171324_("left_leg1");
        seg3 = root.m_171324_("seg3");
        rightLeg2 = seg3.m_171324_("right_leg2");
        leftLeg2 = seg3.m_171324_("left_leg2");
        seg4 = root.m_171324_("seg4");
        seg5 = root.m_171324_("seg5");
        seg6 = root.m_171324_("seg6");
    }

    /**
     * Every main block is centred on its pivot, and pivot y plus half the block height is 24, so
     * each underside sits on y = 24; for example, seg2 is 18 + 12/2 = 24 and seg6 is 22 + 4/2 =
     * 24. Along z, each block's back face meets the next one's front face: seg2 spans -8 ± 4 =
     * -12..-4 and seg3 spans 0 ± 4 = -4..4. Resizing a block therefore needs its pivot moved to
     * keep both the contact with y = 24 and the spacing.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // At pivot (0, 20.5, -21) this 10x7x6 block spans z -24..-18, so its back face meets
        // seg1's front face at -18.
        PartDefinition seg0 = root.m_171599_("seg0",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 20)
                        .m_171488_(-5.0f, -3.5f, -3.0f, 10.0f, 7.0f, 6.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 20.5f, -21.0f, 0.0f, 0.0f, 0.0f));

        // The box's x range -1.5..0.5 plus the pivot's -3 gives -4.5..-2.5, mirroring the left
        // mandible's 2.5..4.5. Its z range -4..0 from a pivot at -3 reaches -7, which is 4 past
        // the head's front face at -3.
        seg0.m_171599_("right_mandible",
                CubeListBuilder.m_171558_()
                        .m_171514_(112, 49)
                        .m_171488_(-1.5f, -1.0f, -4.0f, 2.0f, 2.0f, 4.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(-3.0f, 1.5f, -3.0f, 0.0f, 0.0f, 0.0f));

        // A 7-long rod pivoted on the head's top edge (y -3, just inside the block's -3.5),
        // pitched -0.6109 rad (about 35 degrees) and yawed 0.2618 rad (about 15 degrees). The left
        // antenna keeps the pitch and flips the yaw sign so the pair stays mirror-symmetric.
        seg0.m_171599_("right_antenna",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 49)
                        .m_171488_(-0.5f, -0.5f, -7.0f, 1.0f, 1.0f, 7.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(-3.0f, -3.0f, -2.0f, -0.6109f, 0.2618f, 0.0f));

        // This box starts at x -0.5, not -1.5 like the right one, so that with the pivot at +3 it
        // is the exact mirror of the right mandible about x = 0.
        seg0.m_171599_("left_mandible",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 58)
                        .m_171488_(-0.5f, -1.0f, -4.0f, 2.0f, 2.0f, 4.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(3.0f, 1.5f, -3.0f, 0.0f, 0.0f, 0.0f));

        seg0.m_171599_("left_antenna",
                CubeListBuilder.m_171558_()
                        .m_171514_(56, 49)
                        .m_171488_(-0.5f, -0.5f, -7.0f, 1.0f, 1.0f, 7.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(3.0f, -3.0f, -2.0f, -0.6109f, -0.2618f, 0.0f));

        // ============================================================
        //  seg1: body block + dorsal ridge + 2 angled legs
        //  block  (40,20): x -7 to 7, y -5 to 5, z -3 to 3 (14x10x6)
        //  dorsal (72,49): x -8 to 8, y -6 to -4, z -2 to 2 (16x2x4)
        //  right_leg0 (12,58): x -6 to 0 (6x1x1) rotZ -0.3491
        //  left_leg0  (26,58): x 0 to 6 (6x1x1) rotZ +0.3491
        // ============================================================

        PartDefinition seg1 = root.m_171599_("seg1",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 20)
                        .m_171488_(-7.0f, -5.0f, -3.0f, 14.0f, 10.0f, 6.0f,
                                new CubeDeformation(0.0f))
                        .m_171514_(72, 49)
                        .m_171488_(-8.0f, -6.0f, -2.0f, 16.0f, 2.0f, 4.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 19.0f, -15.0f, 0.0f, 0.0f, 0.0f));

        // Each leg rod grows outward from a pivot on its segment's side face. The right box runs x
        // -6..0 from the pivot at -7, reaching -13; the left runs 0..6 from +7, reaching 13. The
        // opposite z rotations make the two legs mirror images. The hip sits at absolute y 19 + 3
        // = 22.
        seg1.m_171599_("right_leg0",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 58)
                        .m_171488_(-6.0f, -0.5f, -0.5f, 6.0f, 1.0f, 1.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(-7.0f, 3.0f, 0.0f, 0.0f, 0.0f, -0.3491f));

        seg1.m_171599_("left_leg0",
                CubeListBuilder.m_171558_()
                        .m_171514_(26, 58)
                        .m_171488_(0.0f, -0.5f, -0.5f, 6.0f, 1.0f, 1.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(7.0f, 3.0f, 0.0f, 0.0f, 0.0f, 0.3491f));

        // ============================================================
        //  seg2: body block + dorsal ridge + 2 angled legs
        //  torso  (0,0):  x -9 to 9, y -6 to 6, z -4 to 4 (18x12x8)
        //  dorsal (54,37): x -10 to 10, y -8 to -5, z -3 to 3 (20x3x6)
        //  right_leg1 (40,58): x -6 to 0 (6x1x1) rotZ -0.3491 at (-9,4,0)
        //  left_leg1  (54,58): x 0 to 6 (6x1x1) rotZ +0.3491 at (9,4,0)
        // ============================================================

        PartDefinition seg2 = root.m_171599_("seg2",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-9.0f, -6.0f, -4.0f, 18.0f, 12.0f, 8.0f,
                                new CubeDeformation(0.0f))
                        .m_171514_(54, 37)
                        .m_171488_(-10.0f, -8.0f, -3.0f, 20.0f, 3.0f, 6.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 18.0f, -8.0f, 0.0f, 0.0f, 0.0f));

        // A hip at y 4 on a segment pivoted at 18 gives 22, the same absolute height as seg1's
        // legs (19 + 3) and seg3's (18.5 + 3.5). The x of ±9 puts it on this segment's 18-wide
        // side faces. Keep both when resizing.
        seg2.m_171599_("right_leg1",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 58)
                        .m_171488_(-6.0f, -0.5f, -0.5f, 6.0f, 1.0f, 1.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(-9.0f, 4.0f, 0.0f, 0.0f, 0.0f, -0.3491f));

        seg2.m_171599_("left_leg1",
                CubeListBuilder.m_171558_()
                        .m_171514_(54, 58)
                        .m_171488_(0.0f, -0.5f, -0.5f, 6.0f, 1.0f, 1.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(9.0f, 4.0f, 0.0f, 0.0f, 0.0f, 0.3491f));

        // ============================================================
        //  seg3: single body block + 2 angled legs
        //  body (52,0): x -8 to 8, y -5.5 to 5.5, z -4 to 4 (16x11x8)
        //  right_leg2 (68,58): x -6 to 0 (6x1x1) rotZ -0.3491 at (-8,3.5,0)
        //  left_leg2  (82,58): x 0 to 6 (6x1x1) rotZ +0.3491 at (8,3.5,0)
        // ============================================================

        PartDefinition seg3 = root.m_171599_("seg3",
                CubeListBuilder.m_171558_()
                        .m_171514_(52, 0)
                        .m_171488_(-8.0f, -5.5f, -4.0f, 16.0f, 11.0f, 8.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 18.5f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Pivot x ±8 matches the side faces of seg3's 16-wide block, and y 3.5 keeps the hip at
        // absolute 22.
        seg3.m_171599_("right_leg2",
                CubeListBuilder.m_171558_()
                        .m_171514_(68, 58)
                        .m_171488_(-6.0f, -0.5f, -0.5f, 6.0f, 1.0f, 1.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(-8.0f, 3.5f, 0.0f, 0.0f, 0.0f, -0.3491f));

        seg3.m_171599_("left_leg2",
                CubeListBuilder.m_171558_()
                        .m_171514_(82, 58)
                        .m_171488_(0.0f, -0.5f, -0.5f, 6.0f, 1.0f, 1.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(8.0f, 3.5f, 0.0f, 0.0f, 0.0f, 0.3491f));

        // ============================================================
        //  seg4: body block + dorsal ridge
        //  body    (0,20):  x -6 to 6, y -4.5 to 4.5, z -4 to 4 (12x9x8)
        //  dorsal  (0,49):  x -7 to 7, y -6.5 to -3.5, z -3 to 3 (14x3x6)
        // ============================================================

        root.m_171599_("seg4",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 20)
                        .m_171488_(-6.0f, -4.5f, -4.0f, 12.0f, 9.0f, 8.0f,
                                new CubeDeformation(0.0f))
                        .m_171514_(0, 49)
                        .m_171488_(-7.0f, -6.5f, -3.0f, 14.0f, 3.0f, 6.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 19.5f, 8.0f, 0.0f, 0.0f, 0.0f));

        // ============================================================
        //  seg5: single body block
        //  body (0,37): x -4 to 4, y -3 to 3, z -3 to 3 (8x6x6)
        // ============================================================

        root.m_171599_("seg5",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 37)
                        .m_171488_(-4.0f, -3.0f, -3.0f, 8.0f, 6.0f, 6.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 21.0f, 15.0f, 0.0f, 0.0f, 0.0f));

        // ============================================================
        //  seg6: final nub
        //  body (28,37): x -3 to 3, y -2 to 2, z -3.5 to 3.5 (6x4x7)
        // ============================================================

        root.m_171599_("seg6",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 37)
                        .m_171488_(-3.0f, -2.0f, -3.5f, 6.0f, 4.0f, 7.0f,
                                new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 22.0f, 21.5f, 0.0f, 0.0f, 0.0f));

        // Each box takes a 2*(depth+width) by depth+height area from its offset pair, and the
        // offsets are packed side by side. seg2's torso at (0,0), 18x12x8, uses u 0..52, so seg3
        // starts at (52,0). seg1's block at (40,20), 14x10x6, uses u 40..80, so seg0 starts at
        // (80,20). Every area must stay within 128x64.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }
}
