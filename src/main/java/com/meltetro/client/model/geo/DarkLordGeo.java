package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry for the Dark Lord.
 *
 * <p>Two legs on the root; {@code body} carries the head, the cape and both arms, and the saber
 * is held in the right hand as a child of {@code rightArm}.</p>
 *
 * <p>Texture: 128x64.</p>
 */
public final class DarkLordGeo {

    /**
     * Only the legs and body are root children. Head, cape and arms hang under body, so the body
     * yaw of a swing turns them too; the saber follows every right-arm rotation.
     */
    public final ModelPart root;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    public final ModelPart body;
    public final ModelPart head;
    public final ModelPart cape;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart saber;

    /**
     * Lookups mirror the tree: head, cape and both arms are found under body and the saber under
     * rightArm, not on root.
     */
    public DarkLordGeo(ModelPart root) {
        this.root = root;
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
        this.body = root.m_171324_("body");
        this.head = body.m_171324_("head");
        this.cape = body.m_171324_("cape");
        this.rightArm = body.m_171324_("right_arm");
        this.leftArm = body.m_171324_("left_arm");
        // The saber's pose is relative to the right arm; with the blade from z -3 to -20, its tip
        // sits 20 units forward of the grip.
        this.saber = rightArm.m_171324_("saber");
    }

    /**
     * Row 0 of the sheet packs cape (u 0-22), blade (22-58), head (58-90) and torso (90-114); row
     * 22 packs the four limbs (0-64), flare (64-100), hilt (100-116) and chest panel (116-126).
     * Growing a box or moving its UV origin makes it overlap a neighbour.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Legs pivot at the hip (y 12) and reach the ground at y 24.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 22).m_171488_(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-2.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Mirrors the right leg at x 2; the two 4-wide legs meet at x 0 and together span x -4 to
        // 4, the torso's width.
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(16, 22).m_171488_(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(2.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The body pivots at the hip, so its yaw twists the torso at the waist; the torso rises
        // from y 12 to y 0. A small chest panel sits on its front face.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(90, 0).m_171488_(-4.0f, -12.0f, -2.0f, 8.0f, 12.0f, 4.0f, new CubeDeformation(0.0f))
                .m_171514_(116, 22).m_171488_(-2.0f, -9.0f, -3.0f, 4.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The head pivots at the neck, the top of the torso (body y -12), so it stands from y 0 to
        // y -8 in model space: 32 units from the feet, which the renderer's 1.1 scale brings to
        // about the 2.2-block hitbox. The helmet flare juts out at the sides and back of the neck.
        body.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(58, 0).m_171488_(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f, new CubeDeformation(0.0f))
                .m_171514_(64, 22).m_171488_(-5.0f, -3.0f, -3.0f, 10.0f, 3.0f, 8.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The cape hangs from the shoulders just behind the back face (z 2) down to y 21 in body
        // space, below the knees; a positive pitch swings its hem backwards.
        body.m_171599_("cape", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-5.0f, 0.0f, 0.0f, 10.0f, 21.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -12.0f, 2.0f, 0.0f, 0.0f, 0.0f));

        // Arms pivot at the shoulders, 2 units below the top of the torso, one unit out from each
        // side face; the boxes mirror each other.
        PartDefinition rightArm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(32, 22).m_171488_(-3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.0f, -10.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The left box runs x -1 to 3 against the right's -3 to 1, so with pivots at -5 and 5 the
        // arms span -8 to -4 and 4 to 8, flush against the torso's sides.
        body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(48, 22).m_171488_(-1.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(5.0f, -10.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The saber is gripped in the right hand (arm y 10, centred on the arm box at x -1). The
        // hilt runs along z -3..3 through the fist and the 17-long blade points forward along -z,
        // so the arm's forward pitch tilts the blade upwards.
        rightArm.m_171599_("saber", CubeListBuilder.m_171558_()
                .m_171514_(100, 22).m_171488_(-1.0f, -1.0f, -3.0f, 2.0f, 2.0f, 6.0f, new CubeDeformation(0.0f))
                .m_171514_(22, 0).m_171488_(-0.5f, -0.5f, -20.0f, 1.0f, 1.0f, 17.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-1.0f, 10.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The lowest region is the 4x12x4 limbs at v 22, which end at row 38, and the widest row
        // ends at u 126 (chest panel), inside 128x64.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }
}
