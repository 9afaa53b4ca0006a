package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry for the Endersteel: a tall, thin armoured figure with very long legs and two-segment
 * arms.
 *
 * <p>Two legs on the root; {@code body} carries the head and both arms, and each arm carries a
 * forearm that bends at the elbow.</p>
 *
 * <p>Texture: 128x64.</p>
 */
public final class EndersteelGeo {

    /**
     * Head and arms hang under body, so the body's swing yaw turns them; each forearm is a child
     * of its upper arm and is looked up on it.
     */
    public final ModelPart root;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    public final ModelPart body;
    public final ModelPart head;
    public final ModelPart rightArm;
    public final ModelPart rightForearm;
    public final ModelPart leftArm;
    public final ModelPart leftForearm;

    /**
     * Order matters here. Head and arms exist only under body, and each forearm only under its
     * upper arm, so body and each arm must be assigned before their children are looked up.
     */
    public EndersteelGeo(ModelPart root) {
        this.root = root;
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
        this.body = root.m_171324_("body");
        this.head = body.m_171324_("head");
        this.rightArm = body.m_171324_("right_arm");
        this.rightForearm = rightArm.m_171324_("right_forearm");
        this.leftArm = body.m_171324_("left_arm");
        this.leftForearm = leftArm.m_171324_("left_forearm");
    }

    /**
     * Heights add up through the hierarchy. The body pivot is at y -8, the shoulders 12 above it
     * at y -20 and the elbows 14 below those at y -6. Each 15-unit forearm therefore ends at y 9.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The legs are 32 units long, from the hip at y -8 to the ground at y 24.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-1.5f, 0.0f, -1.5f, 3.0f, 32.0f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-2.5f, -8.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // This mirrors the right leg at x 2.5. The 3-wide legs span x -4..-1 and 1..4, which
        // leaves a 2-unit gap. The leg has its own region at u 12, so each side can be textured
        // differently.
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(12, 0).m_171488_(-1.5f, 0.0f, -1.5f, 3.0f, 32.0f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(2.5f, -8.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The torso pivots at the hip and rises 14 units, to y -22.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(24, 0).m_171488_(-5.0f, -14.0f, -3.0f, 10.0f, 14.0f, 6.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -8.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The head sits on the torso and tops out at y -30: 54 units from the feet, the
        // 3.4-block hitbox.
        body.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 35).m_171488_(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -14.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Upper arms pivot at the shoulders, just outside the torso's side faces, and run 14
        // units down to the elbow; a pauldron caps each shoulder.
        PartDefinition rightArm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(56, 0).m_171488_(-1.5f, -1.0f, -1.5f, 3.0f, 15.0f, 3.0f, new CubeDeformation(0.0f))
                .m_171514_(32, 35).m_171488_(-2.5f, -2.0f, -2.5f, 5.0f, 3.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-6.5f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The forearm pivots at the elbow (y 14, the bottom of the upper arm), so a pitch on it
        // bends the arm there; the hand ends near y 9 in model space, around knee height.
        rightArm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                .m_171514_(80, 0).m_171488_(-1.5f, 0.0f, -1.5f, 3.0f, 15.0f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 14.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // This mirrors the right arm at x 6.5. The torso's side face is at x 5 and the 3-wide arm
        // spans 5..8, so the two touch without overlapping. The 5-wide pauldron spans 4..9 and
        // overlaps both.
        PartDefinition leftArm = body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(68, 0).m_171488_(-1.5f, -1.0f, -1.5f, 3.0f, 15.0f, 3.0f, new CubeDeformation(0.0f))
                .m_171514_(52, 35).m_171488_(-2.5f, -2.0f, -2.5f, 5.0f, 3.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(6.5f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The pivot y 14 is relative to the upper arm, whose box runs from -1 to 14, so the
        // forearm starts exactly at its bottom face.
        leftArm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                .m_171514_(92, 0).m_171488_(-1.5f, 0.0f, -1.5f, 3.0f, 15.0f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 14.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The legs unwrap to 12 by 35 each and the head at (0,35) ends at row 51; the forearm at
        // u 92 ends at u 104. Everything fits in 128x64.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }
}
