package math;

/** The alpha ramp of ArmyPresets: callers pass (start, end, weight, end). */
public final class Interpolation {
    private Interpolation() {
    }

    /** (a - b) * t + c. */
    public static float interpolate(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
