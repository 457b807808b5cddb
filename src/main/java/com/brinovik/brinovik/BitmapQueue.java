package com.brinovik.brinovik;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The bitmap queue of ArmyPresets.loadAllBitmaps: loader is the loader, requests the queued requests in the
 * order they were made. Each request is loaded into slot 0 of its own one-slot array (BitmapRequest.result).
 */
public final class BitmapQueue {
    public final Object loader;
    public final ArrayList<BitmapRequest> requests = new ArrayList<>();

    public BitmapQueue(Object loader) {
        this.loader = loader;
    }

    /** Queues resId; the callback gets the loaded bitmap. */
    public final void add(int resId, boolean scaled, BitmapCallback callback) {
        requests.add(new BitmapRequest(resId, scaled, callback));
    }

    /** Queues resId; the loaded bitmap is stored in target[index]. */
    public final void addInto(int resId, boolean scaled, Bitmap[] target, int index) {
        requests.add(new BitmapRequest(resId, scaled, new BitmapCallback() {
            @Override
            public void setBitmap(Bitmap bitmap) {
                target[index] = bitmap;
            }
        }));
    }
}
