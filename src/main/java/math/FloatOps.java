package math;

/** The wind phase and width terms of Building. */
public final class FloatOps {
    private FloatOps() {
    }

    /** (a * b + c) * d. */
    public static float mulAddScale(float a, float b, float c, float d) {
        return (a * b + c) * d;
    }
}
