package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * One queued bitmap load of ArmyPresets.loadAllBitmaps: the drawable, whether it is loaded
 * scaled, the one-slot array the loader fills, and the callback that gets the bitmap once every
 * load has finished.
 */
public final class BitmapRequest {
    public final int resId;
    public final boolean scaled;
    public final BitmapCallback callback;
    public final Bitmap[] result = new Bitmap[1];

    public BitmapRequest(int resId, boolean scaled, BitmapCallback callback) {
        this.resId = resId;
        this.scaled = scaled;
        this.callback = callback;
    }
}
