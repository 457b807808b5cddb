package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Posted to the UI thread with ParallaxDepthView's decoded layers. A result from an older load,
 * or one arriving after release, is recycled. Otherwise each layer gets its bitmap and a matrix
 * that scales it by the decode scale (undoing the sample size; its width by widthScale) and centres it on the view, the
 * final midpoint shifted by finalMidBias of the width times the layer's factor. Then drawing
 * starts, and the idle loop if it is enabled.
 */
public final class BitmapsReadyTask implements Runnable {
    public final ParallaxDepthView view;
    public final int generation;
    public final Bitmap[] bitmaps;
    public final float scale, widthScale;

    public BitmapsReadyTask(ParallaxDepthView view, int generation, Bitmap[] bitmaps, float scale, float widthScale) {
        this.view = view;
        this.generation = generation;
        this.bitmaps = bitmaps;
        this.scale = scale;
        this.widthScale = widthScale;
    }

    @Override
    public final void run() {
        ParallaxDepthView view = this.view;
        if (generation != view.renderGeneration || view.released) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            return;
        }
        view.bitmapScale = scale;
        for (int i = 0; i < view.layers.size() && i < bitmaps.length; i++) {
            LayerSpec layer = view.layers.get(i);
            Bitmap bitmap = bitmaps[i];
            layer.bitmap = bitmap;
            if (bitmap == null) {
                layer.matrix = null;
                continue;
            }
            // The layer was decoded at a sample size; its raw width gives the scale per pixel.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            bounds.inScaled = false;
            BitmapFactory.decodeResource(view.getResources(), layer.resourceId, bounds);
            float s = bounds.outWidth > 0 ? scale * bounds.outWidth / bitmap.getWidth() : scale;
            Matrix matrix = new Matrix();
            float sx = s * widthScale / scale;
            matrix.setScale(sx, s);
            float left = (view.viewWidth - bitmap.getWidth() * sx) * 0.5f + view.finalMidBias * view.viewWidth * layer.factor;
            float top = (view.viewHeight - bitmap.getHeight() * s) * 0.5f;
            matrix.postTranslate(left, top);
            layer.matrix = matrix;
        }
        view.drawEnabled = true;
        if (view.idleLoopEnabled) {
            view.updateIdleAnimator();
            if (!view.idleAnimator.isStarted()) {
                view.idleAnimator.start();
            }
        }
        view.invalidate();
    }
}
