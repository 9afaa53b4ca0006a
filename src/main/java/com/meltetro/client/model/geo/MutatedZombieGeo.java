/*
 * Builds a hunched biped whose torso pivots on the hips and carries a three-level head and jaw
 * chain and two unequal arms, each with a forearm. createBodyLayer returns the part tree on a
 * 128x128 sheet, and the constructor resolves the baked parts in that same parent order. Parenting
 * decides what moves together: a pose on the torso swings the head, jaw, arms and forearms, but
 * not the legs, which hang from the root.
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
 * Geometry for the Mutated Zombie.
 *
 * <p>Two legs on the root; {@code body} carries the head (with jaw) and both
 * arms, each arm with a forearm child.</p>
 *
 * <p>Texture: 128x128.</p>
 */
public final class MutatedZombieGeo {

    public final ModelPart root;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    /**
     * Any rotation set here also swings head, jaw, arms and forearms.
     */
    public final ModelPart body;
    public final ModelPart head;
    public final ModelPart jaw;
    public final ModelPart rightArm;
    public final ModelPart rightForearm;
    public final ModelPart leftArm;
    public final ModelPart leftForearm;

    /**
     * Lookups follow the tree: the jaw is read from the head, and each forearm from its own arm,
     * matching where createBodyLayer attaches them.
     */
    public MutatedZombieGeo(ModelPart root) {
        this.root = root;

        rightLeg = root.m_171324_("right_leg");
        leftLeg = root.m_171324_("left_leg");
        body = root.m_171324_("body");
        head = body.m_171324_("head");
        jaw = head.m_171324_("jaw");
        rightArm = body.m_171324_("right_arm");
        rightForearm = rightArm.m_171324_("right_forearm");
        leftArm = body.m_171324_("left_arm");
        leftForearm = leftArm.m_171324_("left_forearm");
    }

    /**
     * Legs and torso share hip height y 6 and z 2, so the torso box, which runs y -20..0 upward
     * from that pivot, turns about the hip line. Its 0.4363 rad pitch (about 25 degrees) is
     * inherited by its children and adds to their own pitch. Each arm's -0.4363 cancels it to a
     * net 0, while the head's -0.384 leaves a net 0.0523. Changing the torso pitch therefore
     * shifts all of them unless they are changed to match.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // ── Legs ──

        root.m_171599_("right_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(60, 54).m_171488_(-3.0f, 0.0f, -3.0f, 6.0f, 10.0f, 6.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 73).m_171488_(-2.5f, 9.0f, -2.5f, 5.0f, 9.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-4.5f, 6.0f, 2.0f, 0.0f, 0.0f, 0.0f));

        // Both legs use the same pair of boxes, mirrored at x ±4.5. The upper box spans y 0..10
        // and the lower 9..18, overlapping by one unit, so the lower box ends at 6 + 18 = 24.
        root.m_171599_("left_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(84, 54).m_171488_(-3.0f, 0.0f, -3.0f, 6.0f, 10.0f, 6.0f, new CubeDeformation(0.0f))
                        .m_171514_(20, 73).m_171488_(-2.5f, 9.0f, -2.5f, 5.0f, 9.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(4.5f, 6.0f, 2.0f, 0.0f, 0.0f, 0.0f));

        // ── Body ──

        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-9.0f, -20.0f, -6.0f, 18.0f, 20.0f, 11.0f, new CubeDeformation(0.0f))
                        // Inflated layer over the lower torso
                        .m_171514_(32, 31).m_171488_(-9.0f, -9.0f, -6.0f, 18.0f, 9.0f, 11.0f, new CubeDeformation(0.45f))
                        // Spine plates
                        .m_171514_(8, 87).m_171488_(-1.0f, -18.0f, 5.0f, 2.0f, 2.0f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(68, 87).m_171488_(-1.0f, -14.0f, 5.0f, 2.0f, 2.0f, 2.0f, new CubeDeformation(0.0f))
                        .m_171514_(18, 87).m_171488_(-1.0f, -10.0f, 5.0f, 2.0f, 2.0f, 3.0f, new CubeDeformation(0.0f))
                        // Right shoulder growths
                        .m_171514_(94, 73).m_171488_(-11.0f, -22.0f, -3.0f, 3.0f, 4.0f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(28, 87).m_171488_(-8.0f, -21.0f, 0.0f, 2.0f, 3.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 6.0f, 2.0f, 0.4363f, 0.0f, 0.0f));

        // Head positioned relative to body
        PartDefinition head = body.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 54).m_171488_(-5.0f, -9.0f, -7.0f, 10.0f, 9.0f, 10.0f, new CubeDeformation(0.0f))
                        // Hair tuft
                        .m_171514_(36, 87).m_171488_(-4.0f, -10.0f, -3.0f, 3.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -19.0f, -5.0f, -0.384f, 0.0f, 0.0f));

        // The pivot lies on the head's lower face (head box y -9..0), so the 3-tall jaw hangs
        // below it at y 0..3. Its z range -5..2 from the pivot at -1 gives -6..1, inside the
        // head's -7..3.
        head.m_171599_("jaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 73).m_171488_(-4.0f, 0.0f, -5.0f, 8.0f, 3.0f, 7.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 0.0f));

        // ── Right arm ──

        PartDefinition rightArm = body.m_171599_("right_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 31).m_171488_(-7.0f, -2.0f, -4.0f, 8.0f, 15.0f, 8.0f, new CubeDeformation(0.0f))
                        // Shoulder pauldron
                        .m_171514_(70, 73).m_171488_(-6.0f, -3.0f, -3.0f, 6.0f, 3.0f, 6.0f, new CubeDeformation(0.4f)),
                PartPose.m_171423_(-10.0f, -16.0f, -1.0f, -0.4363f, 0.0f, 0.0f));

        // The pivot (-3, 13, 0) is the centre of the upper arm's bottom face, since its box x
        // -7..1 centres on -3 and ends at y 13. The forearm block also ends at 13, so the claws at
        // y 13..17 hang just below it.
        rightArm.m_171599_("right_forearm",
                CubeListBuilder.m_171558_()
                        .m_171514_(58, 0).m_171488_(-5.5f, 0.0f, -5.0f, 11.0f, 13.0f, 10.0f, new CubeDeformation(0.0f))
                        // Forearm plates
                        .m_171514_(48, 87).m_171488_(-8.0f, 2.0f, -2.0f, 3.0f, 2.0f, 2.0f, new CubeDeformation(0.0f))
                        .m_171514_(58, 87).m_171488_(-8.0f, 6.0f, 1.0f, 3.0f, 2.0f, 2.0f, new CubeDeformation(0.0f))
                        .m_171514_(76, 87).m_171488_(-7.0f, 9.0f, -3.0f, 2.0f, 2.0f, 2.0f, new CubeDeformation(0.0f))
                        // Claws below the forearm
                        .m_171514_(106, 73).m_171488_(-5.0f, 13.0f, -5.0f, 2.0f, 4.0f, 2.0f, new CubeDeformation(0.0f))
                        .m_171514_(114, 73).m_171488_(-2.0f, 13.0f, -5.0f, 2.0f, 4.0f, 2.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 87).m_171488_(1.0f, 13.0f, -5.0f, 2.0f, 4.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-3.0f, 13.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // ── Left arm ──

        PartDefinition leftArm = body.m_171599_("left_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 54).m_171488_(-1.0f, -1.0f, -2.5f, 5.0f, 13.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(10.0f, -16.0f, -1.0f, -0.4363f, 0.0f, 0.0f));

        // As on the right side, the pivot (1.5, 12) is the centre of the arm's bottom face, from
        // box x -1..4 and y -1..12. The three fingers are centred at -1.8, 0 and 1.8, inside the
        // forearm's -2.5..2.5, and hang from its bottom at y 11.
        leftArm.m_171599_("left_forearm",
                CubeListBuilder.m_171558_()
                        .m_171514_(108, 54).m_171488_(-2.5f, 0.0f, -2.5f, 5.0f, 11.0f, 5.0f, new CubeDeformation(0.0f))
                        // Fingers below the forearm
                        .m_171514_(84, 87).m_171488_(-2.3f, 11.0f, -2.5f, 1.0f, 3.0f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(88, 87).m_171488_(-0.5f, 11.0f, -2.5f, 1.0f, 3.0f, 1.0f, new CubeDeformation(0.0f))
                        .m_171514_(92, 87).m_171488_(1.3f, 11.0f, -2.5f, 1.0f, 3.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(1.5f, 12.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The torso box at (0,0), 18x20x11, takes a 2*(11+18) = 58 by 11+20 = 31 area, which is
        // why the right arm starts at (0,31) and the right forearm at (58,0). An inflated box such
        // as the 0.45 lower-torso shell is drawn 0.45 larger on each side, 18.9x9.9x11.9 here,
        // over the same texture area.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }
}
