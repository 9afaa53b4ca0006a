// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition.
package net.minecraft.client.model.geom.builders;

import java.util.List;

import net.minecraft.client.model.geom.PartPose;

/** A model's whole part tree, under an empty root at the origin. */
public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(List.of(), PartPose.m_171423_(0, 0, 0, 0, 0, 0));

    public PartDefinition m_171576_() {
        return root;
    }
}
