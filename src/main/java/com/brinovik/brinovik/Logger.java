/*
 * Forwards each message to Android's log at warning level under one fixed tag.
 */
package com.brinovik.brinovik;

import android.util.Log;

public final class Logger {

    public static void log(String message) {
        Log.w("Logger", message);
    }
}
