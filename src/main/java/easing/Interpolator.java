package easing;

/** The wind blends of Building: callers pass (to, from, weight, from). */
public final class Interpolator {
    private Interpolator() {
    }

    /** (a - b) * t + c. */
    public static float blend(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
