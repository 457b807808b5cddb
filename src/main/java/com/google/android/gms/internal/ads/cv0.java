package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;

import com.brinovik.brinovik.BitmapCallback;
import com.brinovik.brinovik.BitmapRequest;

import java.util.ArrayList;

/**
 * The bitmap queue of ArmyPresets.loadAllBitmaps: g is the loader, h the queued requests in the
 * order they were made. Each request is loaded into slot 0 of its own one-slot array (BitmapRequest.result).
 */
public final class cv0 {
    public final Object g;
    public final ArrayList<BitmapRequest> h = new ArrayList<>();

    public cv0(Object loader) {
        this.g = loader;
    }

    /** Queues resId; the callback gets the loaded bitmap. */
    public final void x(int resId, boolean scaled, BitmapCallback callback) {
        h.add(new BitmapRequest(resId, scaled, callback));
    }

    /** Queues resId; the loaded bitmap is stored in target[index]. */
    public final void y(int resId, boolean scaled, Bitmap[] target, int index) {
        h.add(new BitmapRequest(resId, scaled, new BitmapCallback() {
            @Override
            public void setBitmap(Bitmap bitmap) {
                target[index] = bitmap;
            }
        }));
    }
}
