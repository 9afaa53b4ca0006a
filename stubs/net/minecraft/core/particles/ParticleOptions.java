// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions.
package net.minecraft.core.particles;

/** What to spawn as a particle: a type, with its extra settings if it has any. */
public interface ParticleOptions {
}
