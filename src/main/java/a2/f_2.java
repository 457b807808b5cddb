package a2;

import android.util.Log;

/** Reports an unexpected value, e.g. RollingLog's "Invalid direction Up"; the caller goes on. */
public final class f_2 {
    private f_2() {
    }

    public static void g(Object value, String message) {
        Log.e("f_2", message + value);
    }
}
