package com.brinovik.brinovik;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap decoding for the HUD.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Decodes a drawable as ARGB_8888 at its resource density. */
    public static Bitmap decodeArgbBitmap(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
