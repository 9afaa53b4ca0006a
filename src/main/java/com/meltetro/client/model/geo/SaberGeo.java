package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry for the thrown saber: hilt at the origin, blade extending along -y.
 *
 * <p>Texture: 32x32.</p>
 */
public final class SaberGeo {

    /** The model renders only this part. */
    public final ModelPart saber;

    /**
     * Only "saber" is looked up, and no root field is kept.
     */
    public SaberGeo(ModelPart root) {
        this.saber = root.m_171324_("saber");
    }

    /**
     * The blade, hilt and emitter are cubes of one part, so the renderer's spin and shift move
     * them as a single rigid piece.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The hilt spans y -1..6 around the pivot, the emitter ring y -2..-1, and the blade
        // y -17..-2. The blade's middle is at y -9.5, close to the 0.6 blocks (9.6 units) the
        // thrown-saber renderer shifts along the blade, so the spin centres on the blade.
        root.m_171599_("saber", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-1.0f, -17.0f, -1.0f, 2.0f, 15.0f, 2.0f, new CubeDeformation(0.0f))
                .m_171514_(8, 0).m_171488_(-1.0f, -1.0f, -1.0f, 2.0f, 7.0f, 2.0f, new CubeDeformation(0.0f))
                .m_171514_(16, 0).m_171488_(-1.5f, -2.0f, -1.5f, 3.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The blade unwraps to 8 by 17 at (0,0), the hilt to 8 by 9 at (8,0) and the emitter to
        // 12 by 4 at (16,0); all fit in 32x32.
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }
}
