package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry for the Pillager Commando: an illager-shaped humanoid with a long head and nose, a
 * beret, and a belted coat.
 *
 * <p>Texture: 64x64.</p>
 */
public final class PillagerCommandoGeo {

    /**
     * Every part is a direct child of root, as in a vanilla humanoid: the renderer's held-item
     * layer places items with the arm's own pose only (translateToHand), and getHead returns the
     * head alone, so neither may rely on a parent's pose.
     */
    public final ModelPart root;
    public final ModelPart head;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    /**
     * All parts are looked up on root, matching the flat layout the held-item layer and getHead
     * depend on.
     */
    public PillagerCommandoGeo(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    /**
     * Head and body both pivot at y 0, the neck. The head grows upward from it and the body
     * downward to the hips at y 12.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Illager head, 10 tall above the neck (y 0), with a beret over the crown and the long
        // nose hanging from the face. The beret tops out at y -11, so the figure is 35 units tall,
        // about the 2.1-block hitbox at the renderer's 1.05 scale.
        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.0f, -10.0f, -4.0f, 8.0f, 10.0f, 8.0f, new CubeDeformation(0.0f))
                .m_171514_(0, 34).m_171488_(-4.5f, -11.0f, -4.5f, 9.0f, 2.0f, 9.0f, new CubeDeformation(0.0f))
                .m_171514_(32, 45).m_171488_(-1.0f, -3.0f, -6.0f, 2.0f, 4.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Coat from the neck to the hips (y 12), with a belt around its lower edge.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171488_(-4.0f, 0.0f, -3.0f, 8.0f, 12.0f, 6.0f, new CubeDeformation(0.0f))
                .m_171514_(0, 45).m_171488_(-4.5f, 9.0f, -3.5f, 9.0f, 2.0f, 7.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Arms pivot at the shoulders (x +/-5, y 2), so the hand sits about 10 units below the
        // pivot where the held-item layer draws the weapon.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(0, 18).m_171488_(-3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The box x -1..3 mirrors the right arm's -3..1 around the pivot, so the arms span x
        // -8..-4 and 4..8. Both fall just outside the coat's faces at x +/-4.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(16, 18).m_171488_(-1.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(5.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Legs from the hips (y 12) to the ground.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(32, 18).m_171488_(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-2.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The 4-wide legs at x +/-2 span -4..0 and 0..4 and meet at the centre line. They are 12
        // tall, from the hips at y 12 to the ground at y 24.
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(48, 18).m_171488_(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(2.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The belt at (0,45) is the lowest region, ending at row 54; all regions fit in 64x64.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
