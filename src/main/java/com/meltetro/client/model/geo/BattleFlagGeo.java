package com.meltetro.client.model.geo;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Geometry for the Battle Flag.
 *
 * <p>A pole and a three-segment cloth, both directly under the root. The cloth is a chain:
 * {@code cloth2} hangs from the free edge of {@code cloth1} and {@code cloth3} from the free edge
 * of {@code cloth2}, so rendering {@code cloth1} draws the whole cloth and each segment's yaw adds
 * to the ones before it.</p>
 *
 * <p>Texture: 64x64.</p>
 */
public final class BattleFlagGeo {

    /**
     * The pole and cloth1 are separate root children: the model renders the pole untinted and the
     * cloth tinted, so the cloth must not sit under the pole (it would be drawn untinted with it).
     */
    public final ModelPart root;
    public final ModelPart pole;
    public final ModelPart cloth1;
    public final ModelPart cloth2;
    public final ModelPart cloth3;

    /**
     * Lookups follow the tree built in createBodyLayer: cloth2 is found under cloth1 and cloth3
     * under cloth2, not under root.
     */
    public BattleFlagGeo(ModelPart root) {
        this.root = root;
        this.pole = root.m_171324_("pole");
        this.cloth1 = root.m_171324_("cloth1");
        this.cloth2 = cloth1.m_171324_("cloth2");
        this.cloth3 = cloth2.m_171324_("cloth3");
    }

    /**
     * At rest the cloth runs from x 0.5 to 18.5 (0.5 + 3 x 6) and from y -7 to 5 in model space.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The pole pivots on the ground (y 24) and rises 32 units, with a 2-unit finial on top and
        // a flat foot at the base: 34 units in all, about the entity's 2.2-block height.
        root.m_171599_("pole", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-0.5f, -32.0f, -0.5f, 1.0f, 32.0f, 1.0f, new CubeDeformation(0.0f))
                .m_171514_(0, 33).m_171488_(-1.0f, -34.0f, -1.0f, 2.0f, 2.0f, 2.0f, new CubeDeformation(0.0f))
                .m_171514_(46, 0).m_171488_(-1.5f, -1.0f, -1.5f, 3.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 24.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The first cloth segment hinges on the pole's side face (x 0.5), one unit below the top
        // of the shaft (y -8), so a yaw on it swings the cloth about the pole.
        PartDefinition cloth1 = root.m_171599_("cloth1", CubeListBuilder.m_171558_()
                .m_171514_(4, 0).m_171488_(0.0f, 0.0f, -0.5f, 6.0f, 12.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.5f, -7.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // Each further segment hinges at x 6, the free edge of the 6-wide segment before it.
        PartDefinition cloth2 = cloth1.m_171599_("cloth2", CubeListBuilder.m_171558_()
                .m_171514_(18, 0).m_171488_(0.0f, 0.0f, -0.5f, 6.0f, 12.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(6.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // UV origins pack edge to edge: the shaft unwraps 4 wide and each 6x12x1 segment 14 by 13,
        // so the segments start at u 4, 18 and 32, and the 3x1x3 foot at u 46 ends at 58.
        cloth2.m_171599_("cloth3", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171488_(0.0f, 0.0f, -0.5f, 6.0f, 12.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(6.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // The tallest region is the shaft at (0,0): 1 deep plus 32 tall needs rows 0 to 33, and the
        // finial below it ends at row 37, inside the 64x64 sheet.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
