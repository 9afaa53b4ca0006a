// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDefinition.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/** One box as declared in a CubeListBuilder, before it is baked against the texture size. */
record CubeDefinition(int texU, int texV, float x, float y, float z, float width, float height, float depth,
                      CubeDeformation deformation) {

    ModelPart.Cube bake(int texWidth, int texHeight) {
        float g = deformation.grow;
        return new ModelPart.Cube(texU, texV, x - g, y - g, z - g,
                x + width + g, y + height + g, z + depth + g, texWidth, texHeight);
    }
}
