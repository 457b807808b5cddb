package checks;

import android.util.Log;

/** Reports a failed argument check; the caller returns its fallback. */
public final class ArgChecks {
    private ArgChecks() {
    }

    public static void reportError(String message) {
        Log.e("ArgChecks", message);
    }
}
