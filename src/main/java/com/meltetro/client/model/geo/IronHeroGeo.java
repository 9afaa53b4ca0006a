package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry for the Iron Hero: an armoured humanoid with thruster boots, gauntlets and a chest
 * reactor.
 *
 * <p>Two legs on the root; {@code body} carries the head and both arms.</p>
 *
 * <p>Texture: 64x64.</p>
 */
public final class IronHeroGeo {

    /**
     * Head and arms hang under body, so the body's swing yaw turns them with the torso; the legs
     * stay on root. The dive pitches the root itself, which carries every part.
     */
    public final ModelPart root;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    public final ModelPart body;
    public final ModelPart head;
    public final ModelPart rightArm;
    public final ModelPart leftArm;

    /**
     * Body must be assigned before the head and arms are looked up on it. The legs are looked up
     * on root.
     */
    public IronHeroGeo(ModelPart root) {
        this.root = root;
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
        this.body = root.m_171324_("body");
        this.head = body.m_171324_("head");
        this.rightArm = body.m_171324_("right_arm");
        this.leftArm = body.m_171324_("left_arm");
    }

    /**
     * Heights run hip y 12 to ground y 24 for the legs, and the torso runs 12 up to y 0. The head
     * pivot sits -12 from the body's pivot, which places the neck at y 0.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Legs from the hip (y 12) to the ground, each with a boot around the bottom 3 units.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171488_(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f))
                .m_171514_(0, 32).m_171488_(-2.5f, 9.0f, -2.5f, 5.0f, 3.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-2.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The 5-wide boot around the 4-wide leg gives a 0.5 shell on every side. It covers leg y
        // 9..12, the bottom 3 units, so it meets the ground at y 24.
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(16, 16).m_171488_(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f))
                .m_171514_(20, 32).m_171488_(-2.5f, 9.0f, -2.5f, 5.0f, 3.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(2.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The torso pivots at the hip and rises to y 0; the reactor sits proud of the chest.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171488_(-4.0f, -12.0f, -2.0f, 8.0f, 12.0f, 4.0f, new CubeDeformation(0.0f))
                .m_171514_(20, 40).m_171488_(-1.0f, -10.0f, -3.0f, 2.0f, 2.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The helmet stands from y 0 to -8, so the figure is 32 units tall: the 2.1-block hitbox
        // at the renderer's 1.05 scale.
        body.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Arms pivot at the shoulders (2 below the top of the torso), each with a gauntlet around
        // the last 3 units above the hand.
        body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(32, 16).m_171488_(-3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f))
                .m_171514_(40, 32).m_171488_(-3.5f, 7.0f, -2.5f, 5.0f, 3.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.0f, -10.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The box x -1..3 mirrors the right arm's -3..1, so each arm reaches outward from its
        // shoulder. The arms span x -8..-4 and 4..8 and touch the torso's faces at x +/-4. The
        // gauntlet covers arm y 7..10, the bottom 3 of the box's -2..10.
        body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(48, 16).m_171488_(-1.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, new CubeDeformation(0.0f))
                .m_171514_(0, 40).m_171488_(-1.5f, 7.0f, -2.5f, 5.0f, 3.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(5.0f, -10.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The lowest region is the left gauntlet at (0,40), ending at row 48; all regions fit in
        // 64x64.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
