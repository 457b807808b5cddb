package com.brinovik.brinovik;

import android.util.Log;

/** Reports failed checks; the callers go on after the report. */
public final class FailedChecks {
    private FailedChecks() {
    }

    /** WaveCircle's argument checks: names the argument that failed. */
    public static void reportArgument(String name) {
        Log.e("FailedChecks", "check failed: " + name);
    }

    /** ConsentGatherer: the form provider already had its factory. */
    public static void reportFactoryAlreadySet() {
        Log.w("FailedChecks", "factory already set");
    }
}
