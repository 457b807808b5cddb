package com.brinovik.brinovik;

/** The ease-out curve of WarnTextBox. */
public final class EaseOutCurve {
    private EaseOutCurve() {
    }

    /** d * (c - b * a): the smoothstep t²(3 - 2t) for (t, 2, 3, t * t). */
    public static float cubicBlend(float a, float b, float c, float d) {
        return d * (c - b * a);
    }
}
