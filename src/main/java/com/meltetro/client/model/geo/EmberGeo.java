package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry for the Ember: a floating head over a glowing core, circled by three rings of rods
 * (six inner, eight outer, three in the tail).
 *
 * <p>Texture: 64x32.</p>
 */
public final class EmberGeo {

    /**
     * Every part is a direct child of root. The model places each rod on its orbit every frame
     * with absolute x, y and z, and bobs the head and core by different amounts, so none of them
     * may inherit another part's motion (the core also spins and scales, which would drag any
     * child along).
     */
    public final ModelPart root;
    public final ModelPart head;
    public final ModelPart core;
    public final ModelPart innerRod0;
    public final ModelPart innerRod1;
    public final ModelPart innerRod2;
    public final ModelPart innerRod3;
    public final ModelPart innerRod4;
    public final ModelPart innerRod5;
    public final ModelPart outerRod0;
    public final ModelPart outerRod1;
    public final ModelPart outerRod2;
    public final ModelPart outerRod3;
    public final ModelPart outerRod4;
    public final ModelPart outerRod5;
    public final ModelPart outerRod6;
    public final ModelPart outerRod7;
    public final ModelPart tailRod0;
    public final ModelPart tailRod1;
    public final ModelPart tailRod2;

    /**
     * Every name here must match one added to root in createBodyLayer. All of them are looked up
     * on root because the layer nests no part under another.
     */
    public EmberGeo(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.core = root.m_171324_("core");
        this.innerRod0 = root.m_171324_("inner_rod0");
        this.innerRod1 = root.m_171324_("inner_rod1");
        this.innerRod2 = root.m_171324_("inner_rod2");
        this.innerRod3 = root.m_171324_("inner_rod3");
        this.innerRod4 = root.m_171324_("inner_rod4");
        this.innerRod5 = root.m_171324_("inner_rod5");
        this.outerRod0 = root.m_171324_("outer_rod0");
        this.outerRod1 = root.m_171324_("outer_rod1");
        this.outerRod2 = root.m_171324_("outer_rod2");
        this.outerRod3 = root.m_171324_("outer_rod3");
        this.outerRod4 = root.m_171324_("outer_rod4");
        this.outerRod5 = root.m_171324_("outer_rod5");
        this.outerRod6 = root.m_171324_("outer_rod6");
        this.outerRod7 = root.m_171324_("outer_rod7");
        this.tailRod0 = root.m_171324_("tail_rod0");
        this.tailRod1 = root.m_171324_("tail_rod1");
        this.tailRod2 = root.m_171324_("tail_rod2");
    }

    /**
     * Builds the layer in model units, with y growing downward. The rest poses only seed the
     * layout, since the model sets every rod's position each frame.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The head pivots at its base (y -4) and rises to y -13; the tail rods end at y 23, so the
        // figure spans about 37 units, the 2.4-block hitbox.
        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.5f, -9.0f, -4.5f, 9.0f, 9.0f, 9.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -4.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The core cube is centred on its pivot, so the model's uniform scale pulses it in place
        // and its yaw spins it about its own middle.
        root.m_171599_("core", CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-3.0f, -3.0f, -3.0f, 6.0f, 6.0f, 6.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 5.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Rods hang down from their pivots. The rest poses below are the model's orbit positions
        // at angle 0: inner rods on a radius of 8 at y 2, 60 degrees apart.
        CubeListBuilder inner = CubeListBuilder.m_171558_()
                .m_171514_(0, 18).m_171488_(-1.0f, 0.0f, -1.0f, 2.0f, 8.0f, 2.0f, new CubeDeformation(0.0f));
        // Rod k sits at angle k * 60 degrees: (8 cos a, 8 sin a). At 60 degrees that gives 8 * 0.5
        // = 4 and 8 * 0.8660 = 6.9282. All six rods reuse one builder, so they share the region at
        // (0,18).
        root.m_171599_("inner_rod0", inner, PartPose.m_171423_(8.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        root.m_171599_("inner_rod1", inner, PartPose.m_171423_(4.0f, 2.0f, 6.9282f, 0.0f, 0.0f, 0.0f));
        root.m_171599_("inner_rod2", inner, PartPose.m_171423_(-4.0f, 2.0f, 6.9282f, 0.0f, 0.0f, 0.0f));
        root.m_171599_("inner_rod3", inner, PartPose.m_171423_(-8.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        root.m_171599_("inner_rod4", inner, PartPose.m_171423_(-4.0f, 2.0f, -6.9282f, 0.0f, 0.0f, 0.0f));
        root.m_171599_("inner_rod5", inner, PartPose.m_171423_(4.0f, 2.0f, -6.9282f, 0.0f, 0.0f, 0.0f));

        // Outer rods on a radius of 13 at y 10, 45 degrees apart, each tipped 0.25 rad outward
        // (roll cos(a) * 0.25, pitch -sin(a) * 0.25) as the model poses them.
        CubeListBuilder outer = CubeListBuilder.m_171558_()
                .m_171514_(8, 18).m_171488_(-1.0f, 0.0f, -1.0f, 2.0f, 8.0f, 2.0f, new CubeDeformation(0.0f));
        // Rod k sits at angle k * 45 degrees, and 13 * cos 45 = 9.1924 on each axis. The diagonal
        // tip is 0.25 * 0.7071 = 0.1768. Roll takes the sign of x and pitch the opposite sign of
        // z, so every rod leans away from the centre. A new rest pose must keep that pairing, or
        // the rod would lean inward until the model first poses it.
        root.m_171599_("outer_rod0", outer, PartPose.m_171423_(13.0f, 10.0f, 0.0f, 0.0f, 0.0f, 0.25f));
        root.m_171599_("outer_rod1", outer, PartPose.m_171423_(9.1924f, 10.0f, 9.1924f, -0.1768f, 0.0f, 0.1768f));
        root.m_171599_("outer_rod2", outer, PartPose.m_171423_(0.0f, 10.0f, 13.0f, -0.25f, 0.0f, 0.0f));
        root.m_171599_("outer_rod3", outer, PartPose.m_171423_(-9.1924f, 10.0f, 9.1924f, -0.1768f, 0.0f, -0.1768f));
        root.m_171599_("outer_rod4", outer, PartPose.m_171423_(-13.0f, 10.0f, 0.0f, 0.0f, 0.0f, -0.25f));
        root.m_171599_("outer_rod5", outer, PartPose.m_171423_(-9.1924f, 10.0f, -9.1924f, 0.1768f, 0.0f, -0.1768f));
        root.m_171599_("outer_rod6", outer, PartPose.m_171423_(0.0f, 10.0f, -13.0f, 0.25f, 0.0f, 0.0f));
        root.m_171599_("outer_rod7", outer, PartPose.m_171423_(9.1924f, 10.0f, -9.1924f, 0.1768f, 0.0f, 0.1768f));

        // Three short tail rods on a radius of 3 at y 17, 120 degrees apart, reaching y 23.
        CubeListBuilder tail = CubeListBuilder.m_171558_()
                .m_171514_(16, 18).m_171488_(-1.0f, 0.0f, -1.0f, 2.0f, 6.0f, 2.0f, new CubeDeformation(0.0f));
        // Rod k sits at angle k * 120 degrees: 3 * cos 120 = -1.5 and 3 * sin 120 = 2.5981. The
        // 6-unit rods start at y 17 and end at y 23, the bottom of the figure.
        root.m_171599_("tail_rod0", tail, PartPose.m_171423_(3.0f, 17.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        root.m_171599_("tail_rod1", tail, PartPose.m_171423_(-1.5f, 17.0f, 2.5981f, 0.0f, 0.0f, 0.0f));
        root.m_171599_("tail_rod2", tail, PartPose.m_171423_(-1.5f, 17.0f, -2.5981f, 0.0f, 0.0f, 0.0f));

        // Rods of one ring share a texture region. The head at (0,0) needs 36 by 18 and the core
        // at (36,0) 24 by 12; the rods at v 18 end at row 28. All fit in 64x32.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }
}
