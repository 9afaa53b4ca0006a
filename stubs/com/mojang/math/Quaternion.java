// Stand-in for Minecraft's com.mojang.math.Quaternion.
package com.mojang.math;

/** A rotation as a unit quaternion (i, j, k, r). */
public class Quaternion {
    private final float i;
    private final float j;
    private final float k;
    private final float r;

    /**
     * Private in this stub, while the game's Quaternion has a public constructor taking the four
     * components.
     */
    private Quaternion(float i, float j, float k, float r) {
        this.i = i;
        this.j = j;
        this.k = k;
        this.r = r;
    }

    static Quaternion ofAxisAngle(float ax, float ay, float az, float radians) {
        float s = (float) Math.sin(radians / 2.0F);
        return new Quaternion(ax * s, ay * s, az * s, (float) Math.cos(radians / 2.0F));
    }

    public float m_80140_() {
        return i;
    }

    public float m_80150_() {
        return j;
    }

    public float m_80153_() {
        return k;
    }

    public float m_80156_() {
        return r;
    }
}
