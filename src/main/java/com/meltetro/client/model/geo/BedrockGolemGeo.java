/*
 * Defines the bedrock golem's cube geometry and gives named access to its parts. createBodyLayer
 * hangs the legs and body off the root, makes the head and both arms children of the body, and
 * makes each forearm a child of its arm. The constructor looks up the same names in the same
 * nesting, so a part renamed or moved in one must be matched in the other. Rotating the body
 * carries the head, arms and forearms with it, while the legs move on their own.
 */
package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Bedrock golem geometry: legs, body with spikes, head, arms with forearms. */
public final class BedrockGolemGeo {

    public final ModelPart root, rightLeg, leftLeg, body, head;
    public final ModelPart rightArm, rightForearm, leftArm, leftForearm;

    public BedrockGolemGeo(ModelPart root) {
        this.root = root;
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
        this.body = root.m_171324_("body");
        // The head and arms are looked up on body, not root, matching where createBodyLayer
        // attaches them.
        this.head = body.m_171324_("head");
        this.rightArm = body.m_171324_("right_arm");
        // Forearms are looked up on their arm, so each arm must be fetched first.
        this.rightForearm = rightArm.m_171324_("right_forearm");
        this.leftArm = body.m_171324_("left_arm");
        this.leftForearm = leftArm.m_171324_("left_forearm");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // In m_171488_ the first three numbers are a corner and the next three a size. Each leg is
        // an 8 by 13 by 8 column from y 0 to 13 plus a 9 by 4 by 10 foot from y 12 to 16,
        // overlapping by one unit, with pivots at x ±5.5 and y 8.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(52, 81).m_171488_(-4.0f, 0.0f, -4.0f, 8, 13, 8, new CubeDeformation(0.0f))
                .m_171514_(0, 120).m_171488_(-4.5f, 12.0f, -5.0f, 9, 4, 10, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.5f, 8.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(84, 81).m_171488_(-4.0f, 0.0f, -4.0f, 8, 13, 8, new CubeDeformation(0.0f))
                .m_171514_(38, 120).m_171488_(-4.5f, 12.0f, -5.0f, 9, 4, 10, new CubeDeformation(0.0f)),
                PartPose.m_171423_(5.5f, 8.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The body pivot at y 8 matches the legs. Its lower box runs from y -11 to 0 and the
        // 24-wide chest from -28 to -10. The five small boxes sit on the chest's top, reaching as
        // high as -33.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 81).m_171488_(-8.0f, -11.0f, -5.0f, 16, 11, 10, new CubeDeformation(0.0f))
                .m_171514_(0, 0).m_171488_(-12.0f, -28.0f, -7.0f, 24, 18, 14, new CubeDeformation(0.0f))
                .m_171514_(90, 120).m_171488_(-11.0f, -33.0f, -1.0f, 3, 5, 3, new CubeDeformation(0.0f))
                .m_171514_(114, 120).m_171488_(-7.0f, -31.0f, 3.0f, 3, 4, 3, new CubeDeformation(0.0f))
                .m_171514_(102, 120).m_171488_(7.0f, -32.0f, 0.0f, 3, 5, 3, new CubeDeformation(0.0f))
                .m_171514_(0, 134).m_171488_(10.0f, -30.0f, 3.0f, 2, 3, 2, new CubeDeformation(0.0f))
                .m_171514_(76, 120).m_171488_(-2.0f, -32.0f, 4.0f, 4, 5, 3, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 8.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The pivot at y -27 puts the head at the chest top, shifted toward negative z by 4.
        body.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(84, 102).m_171488_(-5.0f, -7.0f, -5.0f, 10, 8, 9, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -27.0f, -4.0f, 0.0f, 0.0f, 0.0f));

        // The right arm's boxes span x -8 or -9 to 0 around a pivot at -13, mirroring the left
        // arm's 0 to 8 or 9 around 13. The second box uses deformation 0.3, so it draws slightly
        // larger than its 9 by 6 by 12 size.
        PartDefinition rightArm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(76, 0).m_171488_(-8.0f, -3.0f, -5.0f, 8, 17, 10, new CubeDeformation(0.0f))
                .m_171514_(0, 102).m_171488_(-9.0f, -5.0f, -6.0f, 9, 6, 12, new CubeDeformation(0.3f)),
                PartPose.m_171423_(-13.0f, -24.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The pivot at arm-local (-4, 14) sits under the centre of the 8-wide arm box at its
        // bottom edge, and both forearm boxes are centred on it in x.
        rightArm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                .m_171514_(36, 32).m_171488_(-4.5f, 0.0f, -5.5f, 9, 13, 11, new CubeDeformation(0.0f))
                .m_171514_(0, 59).m_171488_(-5.5f, 13.0f, -6.5f, 11, 9, 13, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-4.0f, 14.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        PartDefinition leftArm = body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171488_(0.0f, -3.0f, -5.0f, 8, 17, 10, new CubeDeformation(0.0f))
                .m_171514_(42, 102).m_171488_(0.0f, -5.0f, -6.0f, 9, 6, 12, new CubeDeformation(0.3f)),
                PartPose.m_171423_(13.0f, -24.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Mirrors the right forearm in x, with its pivot at (4, 14).
        leftArm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                .m_171514_(76, 32).m_171488_(-4.5f, 0.0f, -5.5f, 9, 13, 11, new CubeDeformation(0.0f))
                .m_171514_(48, 59).m_171488_(-5.5f, 13.0f, -6.5f, 11, 9, 13, new CubeDeformation(0.0f)),
                PartPose.m_171423_(4.0f, 14.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The 128 by 256 size bounds every m_171514_ offset above; boxes at v 120 and 134 reach
        // past row 128, so they need the taller sheet.
        return LayerDefinition.m_171565_(mesh, 128, 256);
    }
}
