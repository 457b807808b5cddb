package floatops;

/** The random ranges of GodrayParticleView: callers pass (max, min, weight, min). */
public final class FloatOps {
    private FloatOps() {
    }

    /** (a - b) * t + c. */
    public static float lerp(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
