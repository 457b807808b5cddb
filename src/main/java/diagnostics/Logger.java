package diagnostics;

import android.util.Log;

/** Reports an error of ArmyPresets' bitmap handling. */
public final class Logger {
    private Logger() {
    }

    public static void logError(String message) {
        Log.e("Logger", message);
    }
}
