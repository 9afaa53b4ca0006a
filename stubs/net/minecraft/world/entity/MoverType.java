// Stand-in for Minecraft's net.minecraft.world.entity.MoverType.
package net.minecraft.world.entity;

/**
 * The game's enum also has PLAYER, PISTON, SHULKER_BOX and SHULKER.
 */
public enum MoverType {
    SELF
}
