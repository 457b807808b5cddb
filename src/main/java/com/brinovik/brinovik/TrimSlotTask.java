package com.brinovik.brinovik;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Loads one group of sprite frames into the shared being bitmap array: the SpriteBitmapLoader
 * group with the same number (0 to 4; 5 is the stag group of its default branch).
 */
public final class TrimSlotTask implements Runnable {
    public final Bitmap[] bitmaps;
    public final Resources resources;
    public final int slot;

    public TrimSlotTask(Bitmap[] bitmaps, Resources resources, int slot) {
        this.bitmaps = bitmaps;
        this.resources = resources;
        this.slot = slot;
    }

    @Override
    public void run() {
        new SpriteBitmapLoader(bitmaps, resources, slot).run();
    }
}
