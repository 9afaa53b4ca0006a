package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry for the Stormtrooper: an armoured humanoid carrying a blaster rifle in the right hand.
 *
 * <p>Texture: 64x64.</p>
 */
public final class StormtrooperGeo {

    /**
     * Head, arms and legs are direct children of root, as in a vanilla humanoid; the rifle is a
     * child of the right arm and follows its aim. The torso is a root child named "body" that the
     * model never poses, so it has no field and is not looked up here.
     */
    public final ModelPart root;
    public final ModelPart head;
    public final ModelPart rightArm;
    public final ModelPart rifle;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    /**
     * The rifle exists only under the right arm, so the arm must be assigned first. The unposed
     * "body" part is never looked up.
     */
    public StormtrooperGeo(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.rightArm = root.m_171324_("right_arm");
        this.rifle = rightArm.m_171324_("rifle");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    /**
     * The rifle pose adds to the arm's. With the arm at -0.3 and the rifle at -0.7, the rifle
     * turns -1.0 rad (57 degrees) from hanging straight down. That leaves the barrel 90 - 57 = 33
     * degrees below forward.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Helmet from the neck (y 0) to y -8, with the breathing grille on the face; the figure is
        // 32 units tall, the 1.95-block hitbox at the renderer's 0.95 scale.
        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f, new CubeDeformation(0.0f))
                .m_171514_(46, 32).m_171488_(-1.5f, -3.0f, -5.0f, 3.0f, 2.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Unposed torso from the neck to the hips (y 12), with a utility belt at its lower edge.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171488_(-4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f, new CubeDeformation(0.0f))
                .m_171514_(10, 32).m_171488_(-4.5f, 10.0f, -2.5f, 9.0f, 2.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Arms pivot at the shoulders (x +/-5, y 2); the hand is about 9 units below the pivot.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171488_(-3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The box x -1..3 mirrors the right arm's -3..1, so the arms span x -8..-4 and 4..8, just
        // outside the torso's faces at x +/-4.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(16, 16).m_171488_(-1.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(5.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The rifle is gripped at the hand (arm y 9, centred on the arm box at x -1). At pitch 0
        // it lies along the arm, so when the model raises the arm to -90 degrees to aim, the
        // barrel (+y) points forward and the scope (-z) is on top. Its rest pitch of -0.7 rad is
        // the patrol pose: with the arm at -0.3 the barrel points forward and about 33 degrees
        // down. The magazine sticks out of the left side.
        rightArm.m_171599_("rifle", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171488_(-1.0f, -3.0f, -1.5f, 2.0f, 10.0f, 3.0f, new CubeDeformation(0.0f))
                .m_171514_(38, 32).m_171488_(-0.5f, 7.0f, -1.0f, 1.0f, 5.0f, 1.0f, new CubeDeformation(0.0f))
                .m_171514_(54, 32).m_171488_(1.0f, 0.0f, -0.5f, 3.0f, 2.0f, 1.0f, new CubeDeformation(0.0f))
                .m_171514_(42, 32).m_171488_(-0.5f, 0.0f, -2.5f, 1.0f, 4.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-1.0f, 9.0f, 0.0f, -0.7f, 0.0f, 0.0f));

        // Legs from the hips (y 12) to the ground.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(32, 16).m_171488_(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-2.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The 4-wide legs at x +/-2 meet at the centre line and stand 12 tall, from the hips at y
        // 12 to the ground at y 24.
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(48, 16).m_171488_(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(2.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The rifle receiver at (0,32) is the lowest region, ending at row 45; all regions fit in
        // 64x64.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
