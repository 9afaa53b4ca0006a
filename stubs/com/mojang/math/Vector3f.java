// Stand-in for Minecraft's com.mojang.math.Vector3f.
package com.mojang.math;

public class Vector3f {
    public static final Vector3f f_122223_ = new Vector3f(1.0F, 0.0F, 0.0F);
    public static final Vector3f f_122225_ = new Vector3f(0.0F, 1.0F, 0.0F);
    public static final Vector3f f_122227_ = new Vector3f(0.0F, 0.0F, 1.0F);

    private final float x;
    private final float y;
    private final float z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The rotation by the given angle in radians about this vector as axis (assumed unit length). */
    public Quaternion m_122270_(float radians) {
        return Quaternion.ofAxisAngle(x, y, z, radians);
    }

    /** The rotation by the given angle in degrees about this vector as axis (assumed unit length). */
    public Quaternion m_122240_(float degrees) {
        return Quaternion.ofAxisAngle(x, y, z, (float) Math.toRadians(degrees));
    }
}
