package curves;

/** The wind envelopes of Building: a value scaled into a band and then by a factor. */
public final class Band {
    private Band() {
    }

    /** (a * b + c) * d: for a in 0..1 and (b, c) = (0.38, 0.62) the result runs from 0.62 d to d. */
    public static float affineScale(float a, float b, float c, float d) {
        return (a * b + c) * d;
    }
}
