package com.brinovik.brinovik;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/**
 * Loader task that puts an already decoded bitmap into a slot (kind 1: the same object, no copy
 * of the pixels), then counts the latch down.
 */
public final class CopyTask implements Runnable {
    public final Bitmap[] target;
    public final int index;
    public final Bitmap source;
    public final CountDownLatch latch;
    public final int kind;

    public CopyTask(Bitmap[] target, int index, Bitmap source, CountDownLatch latch, int kind) {
        this.target = target;
        this.index = index;
        this.source = source;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            target[index] = source;
        } finally {
            latch.countDown();
        }
    }
}
