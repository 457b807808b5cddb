/*
 * Writes error messages to the Android error log under the tag "GameLog".
 */
package com.brinovik.brinovik;

import android.util.Log;

/**
 * The game's log.
 */
public final class GameLog {
    public static final String TAG = "GameLog";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
