package com.brinovik.brinovik;

import android.util.Log;

/** Reports an unexpected value, e.g. RollingLog's "Invalid direction Up"; the caller goes on. */
public final class UnexpectedValueLog {
    private UnexpectedValueLog() {
    }

    public static void report(Object value, String message) {
        Log.e("UnexpectedValueLog", message + value);
    }
}
