package logs;

import android.util.Log;

/** Reports a shader or program failure of GlSpriteProgram. */
public final class AppLog {
    private AppLog() {
    }

    public static void error(String message) {
        Log.e("AppLog", message);
    }
}
