package util;

/** The random range of ParticleSystem: callers pass (to, from, weight, from). */
public final class MathUtils {
    private MathUtils() {
    }

    /** (a - b) * t + c. */
    public static float interpolate(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
