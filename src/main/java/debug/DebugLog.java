package debug;

import android.util.Log;

/** Reports problems of Projectile and ReflectiveGameState; the callers decide what follows. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void logMessage(String message) {
        Log.d("DebugLog", message);
    }

    /** Logs prefix + value + suffix, e.g. "Projectile ARROW has null animation bitmap grid". */
    public static void error(String prefix, Object value, String suffix) {
        Log.e("DebugLog", prefix + value + suffix);
    }

    /** Logs message + value, e.g. "Unknown projectile type: ARROW". */
    public static void warn(Object value, String message) {
        Log.w("DebugLog", message + value);
    }
}
