package com.meltetro.client.model;

import net.minecraft.util.Mth;

/**
 * Static easing helpers for the attack timelines; every curve clamps its input, so times outside
 * the window hold at 0 or 1.
 */
public final class Anim {
    public static final float DEG = (float) Math.PI / 180f;
    public static final float PI = (float) Math.PI;

    private Anim() {}

    /** Smooth 0→1 ramp from {@code a} to {@code b} (smoothstep). */
    public static float ramp(float t, float a, float b) {
        // Precondition: b must be greater than a, or the division yields infinity or NaN. Example:
        // t=8, a=0, b=16 gives x=0.5 and a result of 0.5.
        float x = Mth.m_14036_((t - a) / (b - a), 0f, 1f);
        return x * x * (3f - 2f * x);
    }

    /** 0→1→0 pulse: rises over [a,b], holds, falls over [c,d]. */
    public static float pulse(float t, float a, float b, float c, float d) {
        return ramp(t, a, b) * (1f - ramp(t, c, d));
    }

    /** Fast 0→1 rise from {@code a} to {@code b} that settles at the end. */
    public static float snap(float t, float a, float b) {
        float x = Mth.m_14036_((t - a) / (b - a), 0f, 1f);
        // Example: halfway (x=0.5) already gives 0.875, so the motion front-loads the change
        // compared with ramp.
        return 1f - (1f - x) * (1f - x) * (1f - x); // ease-out cubic
    }

    /** Limb swing the way vanilla models do it. */
    public static float walk(float swing, float amount, float rate, float phase, float amp) {
        return Mth.m_14089_(swing * rate + phase) * amp * amount;
    }
}
