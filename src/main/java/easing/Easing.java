package easing;

/** Small float formulas of the particle, ember and tree renderers, each named after its order of operations. */
public final class Easing {
    private Easing() {
    }

    /** (a * b + c) * d. */
    public static float mulAddMul(float a, float b, float c, float d) {
        return (a * b + c) * d;
    }

    /** a * b * c + d. */
    public static float mulMulAdd(float a, float b, float c, float d) {
        return a * b * c + d;
    }

    /** d * (c - b * a); with (t, 2, 3, t * t) it is the smoothstep t²(3 - 2t). */
    public static float mulSub(float a, float b, float c, float d) {
        return d * (c - b * a);
    }

    /** d * (c - b * a): the smoothstep t²(3 - 2t) for (t, 2, 3, t * t), and other quadratics. */
    public static float curve(float a, float b, float c, float d) {
        return d * (c - b * a);
    }

    /** The Hermite smoothstep t²(3 - 2t) for (t, 2, 3, t * t): d * (c - b * a). */
    public static float hermite(float a, float b, float c, float d) {
        return d * (c - b * a);
    }

    /** (a * b + c) * d. */
    public static float scaledBlend(float a, float b, float c, float d) {
        return (a * b + c) * d;
    }

    /** (a * b + c) * d: a random step a spread over b per step from the base c, times d. */
    public static float spread(float a, float b, float c, float d) {
        return (a * b + c) * d;
    }
}
