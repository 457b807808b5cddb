package motion;

/** Wind-driven wave terms of ProceduralWaterRenderer. */
public final class Easing {
    private Easing() {
    }

    /** (a * b + c) * d: the phase of a wave whose speed grows with the wind a, at time d. */
    public static float wavePhase(float a, float b, float c, float d) {
        return (a * b + c) * d;
    }

    /** (a * b + c) * d: a wave length that grows with the wind a. */
    public static float waveScale(float a, float b, float c, float d) {
        return (a * b + c) * d;
    }
}
