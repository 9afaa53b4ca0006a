// Stand-in for Minecraft's net.minecraft.core.particles.DustParticleOptions.
package net.minecraft.core.particles;

import com.mojang.math.Vector3f;

/** Colored dust particles (red, green, ... as r, g, b in 0..1) of some size. */
public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        // Unlike the game, the scale is not clamped to 0.01..4 here.
        this.scale = scale;
    }
}
