// Stand-in for Minecraft's net.minecraft.client.model.ArmedModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;

/** A model with hands: moves the pose to a hand so a held item is drawn there. */
public interface ArmedModel {
    void m_6002_(HumanoidArm arm, PoseStack pose);
}
