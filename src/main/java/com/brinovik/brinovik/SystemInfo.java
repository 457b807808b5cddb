package com.brinovik.brinovik;

import android.os.Build;

/**
 * Facts about the device the game runs on.
 */
public final class SystemInfo {

    /** The Android API level of the device (Build.VERSION.SDK_INT). */
    public final int apiLevel() {
        return Build.VERSION.SDK_INT;
    }
}
