package com.brinovik.brinovik;

import android.util.LruCache;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Caches for the rain impact test of buildings: the AlphaBoundsEntry of each bitmap, and the
 * column top rows by pixel hash so bitmaps with identical pixels share one table.
 */
public final class AlphaBoundsCache {
    /** Bitmap to AlphaBoundsEntry. Bitmap keeps identity equality, and a dropped bitmap drops its entry. */
    public static final Map boundsByBitmap = new WeakHashMap();

    /** Pixel hash (Long) to int[] top rows. */
    public static final LruCache topRowsByPixelHash = new LruCache(256);

    private AlphaBoundsCache() {
    }
}
