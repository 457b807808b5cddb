package checks;

import android.util.Log;

/** Reports a failure of Projectile's bitmap checks; the caller throws after it. */
public final class Failures {
    private Failures() {
    }

    public static void fail(String message) {
        Log.e("Failures", message);
    }
}
