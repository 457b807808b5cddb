package com.brinovik.brinovik;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/**
 * Loader task for a smoke frame: decodes the resource, applies the given hitbox region (frame
 * width and height, region offset, region size) and stores it in its slot, then counts the latch
 * down.
 */
public final class SmokeTask implements Runnable {
    public final PooledBitmapLoader loader;
    public final int resId;
    public final int frameWidth;
    public final int frameHeight;
    public final int offsetX;
    public final int offsetY;
    public final int regionWidth;
    public final int regionHeight;
    public final Bitmap[] target;
    public final int index;
    public final CountDownLatch latch;

    public SmokeTask(PooledBitmapLoader loader, int resId, int frameWidth, int frameHeight, int offsetX, int offsetY,
            int regionWidth, int regionHeight, Bitmap[] target, int index, CountDownLatch latch) {
        this.loader = loader;
        this.resId = resId;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        this.target = target;
        this.index = index;
        this.latch = latch;
    }

    @Override
    public final void run() {
        try {
            Bitmap bitmap = PooledBitmapLoader.decodeArgb(loader.resources, resId);
            if (bitmap != null) {
                LivingBeing.recordTrimInfo(bitmap, frameWidth, frameHeight, offsetX, offsetY, regionWidth, regionHeight);
            }
            target[index] = bitmap;
        } finally {
            latch.countDown();
        }
    }
}
