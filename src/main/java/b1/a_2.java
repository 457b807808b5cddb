package b1;

/** The ease-out curve of WarnTextBox. */
public final class a_2 {
    private a_2() {
    }

    /** d * (c - b * a): the smoothstep t²(3 - 2t) for (t, 2, 3, t * t). */
    public static float y(float a, float b, float c, float d) {
        return d * (c - b * a);
    }
}
