package com.brinovik.brinovik;

import android.util.Log;

/**
 * Services shared by the game classes; for now the error log.
 */
public final class GameServices {
    public static final Logger logger = new Logger();

    private GameServices() {
    }

    /** Writes the game's error messages to the Android log under the tag "error". */
    public static final class Logger {
        public static void log(String message) {
            Log.e("error", message);
        }
    }
}
