package com.brinovik.brinovik;

import android.util.Log;

/**
 * Logs an error about one indexed item, e.g. "Projectile COMET frame 3 has null angle set".
 */
public final class IndexedErrors {

    public static void fail(int index, Object owner, String beforeIndex, String afterIndex, String prefix) {
        Log.e("IndexedErrors", prefix + owner + beforeIndex + index + afterIndex);
    }
}
