package com.brinovik.brinovik;

import android.util.Log;

/**
 * Error reporting for the loaders.
 */
public final class ErrorLog {

    public static final class ErrorReporter {

        /** Logs a wait that was interrupted. */
        public static void report(InterruptedException e) {
            Log.e("ErrorLog", "interrupted while waiting", e);
        }
    }
}
