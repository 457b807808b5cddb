package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Decodes one drawable into one slot of an array, on a pool thread.
 * <ul>
 * <li>For WorldMapTreeSystem (a Callable for invokeAll): tree sprite resIds[index] into
 * target[index], at its raw pixel size.</li>
 * <li>For PooledBitmapLoader (a Runnable): resId into target[index] as ARGB_8888; with applyHitbox
 * set, the resource's hitbox region (PooledBitmapLoader.applyHitboxForResource) is applied. The latch
 * is counted down even when decoding fails.</li>
 * </ul>
 */
public final class DecodeTask implements Runnable, Callable<Bitmap> {
    public final WorldMapTreeSystem treeSystem;
    public final PooledBitmapLoader loader;
    public final boolean applyHitbox;
    public final int resId;
    public final Bitmap[] target;
    public final int index;
    public final int[] resIds;
    public final CountDownLatch latch;

    public DecodeTask(WorldMapTreeSystem treeSystem, Bitmap[] target, int index, int[] resIds) {
        this.treeSystem = treeSystem;
        this.loader = null;
        this.applyHitbox = false;
        this.resId = resIds[index];
        this.target = target;
        this.index = index;
        this.resIds = resIds;
        this.latch = null;
    }

    public DecodeTask(PooledBitmapLoader loader, boolean applyHitbox, int resId, Bitmap[] target, int index, CountDownLatch latch) {
        this.treeSystem = null;
        this.loader = loader;
        this.applyHitbox = applyHitbox;
        this.resId = resId;
        this.target = target;
        this.index = index;
        this.resIds = null;
        this.latch = latch;
    }

    @Override
    public final Bitmap call() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(treeSystem.appContext.getResources(), resId, opts);
        target[index] = bitmap;
        return bitmap;
    }

    @Override
    public final void run() {
        if (loader == null) {
            call();
            return;
        }
        try {
            Bitmap bitmap = PooledBitmapLoader.decodeArgb(loader.resources, resId);
            if (bitmap != null && applyHitbox) {
                PooledBitmapLoader.applyHitboxForResource(resId, bitmap);
            }
            target[index] = bitmap;
        } finally {
            latch.countDown();
        }
    }
}
