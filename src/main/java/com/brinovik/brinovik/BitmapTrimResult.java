package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * One cropped sprite: the source bitmap, its cropped copy and the trim info of the copy.
 */
public final class BitmapTrimResult {
    public final Bitmap original;
    public final Bitmap trimmed;
    public final BitmapTrimInfo trimInfo;

    public BitmapTrimResult(Bitmap original, Bitmap trimmed, BitmapTrimInfo trimInfo) {
        this.original = original;
        this.trimmed = trimmed;
        this.trimInfo = trimInfo;
    }
}
