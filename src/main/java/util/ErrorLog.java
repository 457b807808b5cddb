package util;

import android.util.Log;

/** Reports an interrupted wait of ArmyPresets.loadAllBitmaps; the caller returns early. */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void log(InterruptedException e) {
        Log.e("ErrorLog", "interrupted while waiting", e);
    }
}
