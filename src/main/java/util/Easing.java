package util;

/** Layout and fade formulas of ArmyPresets, DeferredTask and TileShading. */
public final class Easing {
    private Easing() {
    }

    /** (a * b + c) * d: a button's x as (factor * align + top) pause-button widths. */
    public static float ease(float a, float b, float c, float d) {
        return (a * b + c) * d;
    }

    /** (c - a * b) * d: with d 0.5, the offset that centres a span of a * b inside c. */
    public static float centerOffset(float a, float b, float c, float d) {
        return (c - a * b) * d;
    }

    /** d * (c - b * a): the smoothstep t²(3 - 2t) for (t, 2, 3, t * t). */
    public static float cubicTerm(float a, float b, float c, float d) {
        return d * (c - b * a);
    }

    /** d * (c - b * a): the smoothstep t²(3 - 2t) for (t, 2, 3, t * t). */
    public static float smoothStep(float a, float b, float c, float d) {
        return d * (c - b * a);
    }
}
