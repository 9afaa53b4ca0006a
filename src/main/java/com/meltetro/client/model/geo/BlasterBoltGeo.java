package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry for the blaster bolt: a single thin dart along the z axis.
 *
 * <p>Texture: 32x16.</p>
 */
public final class BlasterBoltGeo {

    /** The renderer draws only {@code bolt}, with its own yaw and pitch applied first. */
    public final ModelPart bolt;

    /**
     * root must come from createBodyLayer's layer: "bolt" is its only child, and the root itself
     * carries no boxes.
     */
    public BlasterBoltGeo(ModelPart root) {
        this.bolt = root.m_171324_("bolt");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The dart is centred on the pivot so the renderer's yaw and pitch turn it about its
        // middle. It is 1x1 in section, inside the 0.25-block (4-unit) hitbox, and 8 units long.
        root.m_171599_("bolt", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-0.5f, -0.5f, -4.0f, 1.0f, 1.0f, 8.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The 1x1x8 box unwraps to 18 by 9 texels at (0,0), inside 32x16.
        return LayerDefinition.m_171565_(mesh, 32, 16);
    }
}
