package com.brinovik.brinovik;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Loads one batch of the unit sprite sheets into the shared being bitmap array: the BitmapLoader
 * stage with the same number (0 to 28; 29 is the catapult batch of its default branch).
 */
public final class TrimRowTask implements Runnable {
    public final Bitmap[] bitmaps;
    public final Resources resources;
    public final int row;

    public TrimRowTask(Bitmap[] bitmaps, Resources resources, int row) {
        this.bitmaps = bitmaps;
        this.resources = resources;
        this.row = row;
    }

    @Override
    public void run() {
        new BitmapLoader(bitmaps, resources, row).run();
    }
}
