package mathops;

/** The start height of a GodrayParticleView particle outside the mask. */
public final class MathOps {
    private MathOps() {
    }

    /** d - a * b * t: with a = d = the view height, a point in the bottom fraction b of the view. */
    public static float blend(float a, float b, float t, float d) {
        return d - a * b * t;
    }
}
