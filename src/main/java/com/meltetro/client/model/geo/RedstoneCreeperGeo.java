package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry for the Redstone Creeper: a creeper body on four short legs, with a redstone torch
 * standing on its head.
 *
 * <p>Texture: 64x64.</p>
 */
public final class RedstoneCreeperGeo {

    /**
     * Body, head and the four legs are direct children of root. The head is not under body: the
     * model's hop moves body and head by the same offset itself, which would double up if the
     * head inherited the body's motion. The torch is a child of head, so it tilts with it.
     */
    public final ModelPart root;
    public final ModelPart body;
    public final ModelPart head;
    public final ModelPart torch;
    public final ModelPart frontRightLeg;
    public final ModelPart frontLeftLeg;
    public final ModelPart backRightLeg;
    public final ModelPart backLeftLeg;

    /**
     * The torch exists only under head, so head must be assigned first. The body and legs are
     * looked up on root.
     */
    public RedstoneCreeperGeo(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.head = root.m_171324_("head");
        this.torch = head.m_171324_("torch");
        this.frontRightLeg = root.m_171324_("front_right_leg");
        this.frontLeftLeg = root.m_171324_("front_left_leg");
        this.backRightLeg = root.m_171324_("back_right_leg");
        this.backLeftLeg = root.m_171324_("back_left_leg");
    }

    /**
     * The stack runs legs y 18..24, body 6..18 and head -2..6. The torch pivot is -8 from the
     * head's pivot, so it sits at y -2, and its tip rises 7 more to y -9. That gives 33 units from
     * the tip to the ground.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The body pivots at its base (y 18, the top of the legs), so its lean and roll rock it
        // on the legs; it rises 12 units to y 6.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 18).m_171488_(-5.0f, -12.0f, -3.0f, 10.0f, 12.0f, 6.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 18.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The head pivots at its base on top of the body (y 6) and rises to y -2.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-5.0f, -8.0f, -5.0f, 10.0f, 8.0f, 10.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 6.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The torch pivots at the centre of the head's top face: a 5-tall stick with a wider
        // glowing tip, reaching y -9, so the whole creeper is 33 units tall, about the 2-block
        // hitbox.
        head.m_171599_("torch", CubeListBuilder.m_171558_()
                .m_171514_(32, 36).m_171488_(-1.0f, -5.0f, -1.0f, 2.0f, 5.0f, 2.0f, new CubeDeformation(0.0f))
                .m_171514_(40, 36).m_171488_(-1.5f, -7.0f, -1.5f, 3.0f, 2.0f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -8.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Legs pivot at the hip line (y 18) and stand 6 units to the ground; front is -z, and
        // right is -x. They sit just in front of and behind the 6-deep body.
        root.m_171599_("front_right_leg", CubeListBuilder.m_171558_()
                .m_171514_(32, 18).m_171488_(-2.0f, 0.0f, -2.0f, 4.0f, 6.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-3.0f, 18.0f, -5.0f, 0.0f, 0.0f, 0.0f));
        // Legs at x +/-3 with 4-wide boxes span 1..5 on each side, inside the body's 10-wide
        // footprint. The front pivot at z -5 gives a box of -7..-3, which touches the body's front
        // face at z -3.
        root.m_171599_("front_left_leg", CubeListBuilder.m_171558_()
                .m_171514_(48, 18).m_171488_(-2.0f, 0.0f, -2.0f, 4.0f, 6.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(3.0f, 18.0f, -5.0f, 0.0f, 0.0f, 0.0f));
        // The back legs mirror the front ones at z 5, with a box of 3..7 touching the body's back
        // face. Each leg has its own region.
        root.m_171599_("back_right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 36).m_171488_(-2.0f, 0.0f, -2.0f, 4.0f, 6.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-3.0f, 18.0f, 5.0f, 0.0f, 0.0f, 0.0f));
        root.m_171599_("back_left_leg", CubeListBuilder.m_171558_()
                .m_171514_(16, 36).m_171488_(-2.0f, 0.0f, -2.0f, 4.0f, 6.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(3.0f, 18.0f, 5.0f, 0.0f, 0.0f, 0.0f));

        // The back legs at v 36 are the lowest regions, ending at row 46; all fit in 64x64.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
