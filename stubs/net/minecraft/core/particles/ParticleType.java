// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType.
package net.minecraft.core.particles;

/** A kind of particle; T is the options it is spawned with. The stand-in draws no particles. */
public class ParticleType<T extends ParticleOptions> {
}
