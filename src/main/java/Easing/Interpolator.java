package Easing;

/** The linear blend behind Highlighter.lerp: callers pass (to, from, weight, from). */
public final class Interpolator {
    private Interpolator() {
    }

    /** (a - b) * t + c. */
    public static float interpolate(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
