package com.brinovik.brinovik;

import android.graphics.Bitmap;

/**
 * Receives a loaded bitmap.
 */
public interface BitmapCallback {
    void setBitmap(Bitmap bitmap);
}
