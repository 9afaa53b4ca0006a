// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance.
package net.minecraft.world;

/** The local difficulty handed to finalizeSpawn; the stand-in's world has no difficulty scaling. */
public class DifficultyInstance {
}
