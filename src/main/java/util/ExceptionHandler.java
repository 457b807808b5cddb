package util;

import android.util.Log;

/** Reports an interrupted wait of ArmyPresets' bitmap loading; the caller returns early. */
public final class ExceptionHandler {
    private ExceptionHandler() {
    }

    public static void handle(InterruptedException e) {
        Log.w("ExceptionHandler", "interrupted while waiting", e);
    }
}
