package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry for the Death Warden.
 *
 * <p>Two short legs on the root; a tall {@code body} carries the head and both long arms, and the
 * two horns grow from the sides of the head.</p>
 *
 * <p>Texture: 128x128.</p>
 */
public final class DeathWardenGeo {

    /**
     * The head and arms are children of body, so the body's crouch (a y offset) and lean carry
     * them along; the horns are children of head and follow its look and thrust.
     */
    public final ModelPart root;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    public final ModelPart body;
    public final ModelPart head;
    public final ModelPart rightHorn;
    public final ModelPart leftHorn;
    public final ModelPart rightArm;
    public final ModelPart leftArm;

    /**
     * head is found under body and both horns under head; the arms are under body too.
     */
    public DeathWardenGeo(ModelPart root) {
        this.root = root;
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
        this.body = root.m_171324_("body");
        this.head = body.m_171324_("head");
        this.rightHorn = head.m_171324_("right_horn");
        this.leftHorn = head.m_171324_("left_horn");
        this.rightArm = body.m_171324_("right_arm");
        this.leftArm = body.m_171324_("left_arm");
    }

    /**
     * Packing: the torso fills u 0-52 of rows 0-31 and the arms u 52-100; on row 31 the head takes
     * u 0-44 and the legs 44-68 and 68-92; on row 53 the 60-wide mantle is followed by the prongs
     * (60-68, 68-76) and horn bases (76-88, 88-100).
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Thick legs from the hip (y 12) to the ground (y 24).
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(44, 31).m_171488_(-3.0f, 0.0f, -3.0f, 6.0f, 12.0f, 6.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-4.5f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Pivots at x -4.5 and 4.5 with 6-wide boxes put the legs at x -7.5 to -1.5 and 1.5 to
        // 7.5, leaving a 3-unit gap between them.
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(68, 31).m_171488_(-3.0f, 0.0f, -3.0f, 6.0f, 12.0f, 6.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(4.5f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The torso pivots at the hip and rises 21 units (y 12 to -9); a broad mantle wraps the
        // top 4 units, 1 unit proud of the torso on every side.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-8.0f, -21.0f, -5.0f, 16.0f, 21.0f, 10.0f, new CubeDeformation(0.0f))
                .m_171514_(0, 53).m_171488_(-9.0f, -21.0f, -6.0f, 18.0f, 4.0f, 12.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The head sits on top of the torso, 1 unit forward, from y -9 to -21 in model space.
        PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 31).m_171488_(-6.0f, -12.0f, -5.0f, 12.0f, 12.0f, 10.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -21.0f, -1.0f, 0.0f, 0.0f, 0.0f));

        // Each horn pivots on a side face of the head (x +/-6), 9 units up: a 4-long base juts
        // outward, then a 6-tall prong rises from its outer end, topping out near y -26 in model
        // space, so the whole figure is about 50 units tall, the 3.5-block hitbox at 1.15 scale.
        // A roll on the pivot waggles the horn against the head.
        head.m_171599_("right_horn", CubeListBuilder.m_171558_()
                .m_171514_(76, 53).m_171488_(-4.0f, -2.0f, -1.0f, 4.0f, 2.0f, 2.0f, new CubeDeformation(0.0f))
                .m_171514_(60, 53).m_171488_(-4.0f, -8.0f, -1.0f, 2.0f, 6.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-6.0f, -9.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Mirror of the right horn: the base runs outward from x 0 to 4 and the prong stands on
        // its outer two units, x 2 to 4.
        head.m_171599_("left_horn", CubeListBuilder.m_171558_()
                .m_171514_(88, 53).m_171488_(0.0f, -2.0f, -1.0f, 4.0f, 2.0f, 2.0f, new CubeDeformation(0.0f))
                .m_171514_(68, 53).m_171488_(2.0f, -8.0f, -1.0f, 2.0f, 6.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(6.0f, -9.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Long arms pivot at the shoulders just outside the mantle (x +/-9) and hang 22 units,
        // down to about knee height.
        body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(52, 0).m_171488_(-6.0f, -2.0f, -3.0f, 6.0f, 22.0f, 6.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-9.0f, -19.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The boxes grow outward from their pivots, so the arms span x -15 to -9 and 9 to 15,
        // flush with the sides of the 18-wide mantle.
        body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(76, 0).m_171488_(0.0f, -2.0f, -3.0f, 6.0f, 22.0f, 6.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(9.0f, -19.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The mantle at (0,53) unwraps to 60 by 16 and is the lowest region, ending at row 69;
        // the arms at u 76 end at u 100. Everything fits in 128x128.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }
}
