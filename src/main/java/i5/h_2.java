package i5;

import android.util.Log;

/** Reports failed checks; the callers go on after the report. */
public final class h_2 {
    private h_2() {
    }

    /** WaveCircle's argument checks: names the argument that failed. */
    public static void o(String name) {
        Log.e("h_2", "check failed: " + name);
    }

    /** ConsentGatherer: the form provider already had its factory. */
    public static void n() {
        Log.w("h_2", "factory already set");
    }
}
