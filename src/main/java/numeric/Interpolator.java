package numeric;

/** The blends and NDC mappings of ProceduralWaterRenderer: (a - b) * t + c. */
public final class Interpolator {
    private Interpolator() {
    }

    /** (a - b) * t + c. */
    public static float affine(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
