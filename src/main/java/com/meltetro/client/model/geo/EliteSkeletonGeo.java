package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry for the Elite Skeleton: a thin-limbed humanoid with shoulder pads, a crested skull and
 * a cape.
 *
 * <p>Texture: 64x64.</p>
 */
public final class EliteSkeletonGeo {

    /**
     * Head, body, arms and legs are all direct children of root, as in a vanilla humanoid. The
     * model's translateToHand applies only the arm's own pose and getHead returns the head alone,
     * so those parts must not depend on a parent's pose for the held item to land in the hand.
     * Only the cape hangs under body.
     */
    public final ModelPart root;
    public final ModelPart head;
    public final ModelPart body;
    public final ModelPart cape;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    /**
     * Only the cape is looked up under body; every other part is a root child and is found on
     * root.
     */
    public EliteSkeletonGeo(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");
        this.cape = body.m_171324_("cape");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    /**
     * Row 0 packs cape (u 0-20) and head (20-52); row 20 packs torso (0-24), arms (24-32, 32-40)
     * and legs (40-48, 48-56); row 36 packs crest (0-20) and pads (20-34, 34-48).
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Skull from y -8 to 0 with a 2-high crest along its top; with the legs reaching y 24 the
        // figure is 34 units tall, about the 2.3-block hitbox at the renderer's 1.15 scale.
        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(20, 0).m_171488_(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f, new CubeDeformation(0.0f))
                .m_171514_(0, 36).m_171488_(-1.0f, -10.0f, -4.0f, 2.0f, 2.0f, 8.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Rib cage from the neck (y 0) to the hips (y 12).
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 20).m_171488_(-4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The cape hangs from the shoulders on the back face (z 2) down to y 19; a positive pitch
        // lifts its hem backwards.
        body.m_171599_("cape", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.5f, 0.0f, 0.0f, 9.0f, 19.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f));

        // Arms pivot at the shoulders (x +/-5, y 2) like a vanilla humanoid, so the hand is about
        // 10 units below the pivot where the held-item layer expects it. Each carries a pad over
        // the shoulder.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(24, 20).m_171488_(-1.0f, -2.0f, -1.0f, 2.0f, 12.0f, 2.0f, new CubeDeformation(0.0f))
                .m_171514_(20, 36).m_171488_(-2.0f, -3.0f, -2.0f, 3.0f, 3.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Mirror of the right arm: the shaft spans x 4 to 6 and the pad x 4 to 7, its inner face
        // on the torso's side and its top 1 unit above the arm's.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(32, 20).m_171488_(-1.0f, -2.0f, -1.0f, 2.0f, 12.0f, 2.0f, new CubeDeformation(0.0f))
                .m_171514_(34, 36).m_171488_(-1.0f, -3.0f, -2.0f, 3.0f, 3.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(5.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Thin legs from the hips (y 12) to the ground (y 24).
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(40, 20).m_171488_(-1.0f, 0.0f, -1.0f, 2.0f, 12.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-2.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        // The legs at x -3 to -1 and 1 to 3 leave a 2-unit gap, narrower than the 8-wide rib cage.
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(48, 20).m_171488_(-1.0f, 0.0f, -1.0f, 2.0f, 12.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(2.0f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The crest and pads on row 36 are the lowest regions, ending at row 46; everything fits
        // in 64x64.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
