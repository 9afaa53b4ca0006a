// Stand-in for Minecraft's net.minecraft.util.Mth.
package net.minecraft.util;

/** Small math helpers. */
public final class Mth {
    private Mth() {
    }

    /** sin of radians */
    public static float m_14031_(float radians) {
        // The game reads sin from a table, so its results differ slightly.
        return (float) Math.sin(radians);
    }

    /** cos of radians */
    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    /** floor of a float */
    public static int m_14143_(float value) {
        return (int) Math.floor(value);
    }

    /** floor of a double */
    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    /** clamp an int */
    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp a float */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp a double */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** atan2(y, x) */
    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    /** wrapDegrees: the same angle in [-180, 180) */
    public static double m_14175_(double degrees) {
        double d = degrees % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }

    /** wrapDegrees for floats */
    public static float m_14177_(float degrees) {
        return (float) m_14175_(degrees);
    }

    /** lerp: start + delta * (end - start) */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** getSeed: a well-mixed number that depends only on the position (SplitMix64 finaliser). */
    public static long m_14130_(int x, int y, int z) {
        // This stub does not use the game's formula, so its seeds differ.
        long h = x * 0x9E3779B97F4A7C15L ^ y * 0xC2B2AE3D27D4EB4FL ^ z * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        return h ^ (h >>> 31);
    }
}
