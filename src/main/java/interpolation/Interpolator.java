package interpolation;

/** Linear blends of the ember, sky and tree renderers: callers pass (to, from, weight, from). */
public final class Interpolator {
    private Interpolator() {
    }

    /** (a - b) * t + c: from c towards a by the weight t. */
    public static float lerp(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }

    /** (a - b) * t + c: moves c a fraction t of the way towards the target a. */
    public static float approach(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
