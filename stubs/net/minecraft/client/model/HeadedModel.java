// Stand-in for Minecraft's net.minecraft.client.model.HeadedModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

/** A model with a head part (where worn heads and skulls are drawn). */
public interface HeadedModel {
    ModelPart m_5585_();
}
