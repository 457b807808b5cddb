package util;

import android.util.Log;

/** Reports a message of DialogboxFactory, such as an unknown box id. */
public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Log.e("Logger", message);
    }
}
