/*
 * Holds the mutable drawing state of one ImageView. The constructor allocates its Transformation,
 * Matrix and a two-element point buffer, and sets animating and visible; sizes, pivots, scales and
 * frame fields stay at zero or null until assigned.
 */
package com.brinovik.brinovik;

import android.graphics.Matrix;
import android.view.animation.Transformation;
import android.widget.ImageView;

public final class ImageViewState {
    public final Transformation transformation;
    public boolean animating;
    public boolean visible;
    public float pivotX;
    public float pivotY;
    public float scaleX;
    public float scaleY;
    public final Matrix matrix;
    public final ImageView imageView;
    public final float[] pointBuffer;
    public int width;
    public int height;
    public byte[] frameBytes;
    public int frameIndex;
    public int frameDuration;

    public ImageViewState(ImageView imageView) {
        this.imageView = imageView;
        this.transformation = new Transformation();
        this.matrix = new Matrix();
        this.animating = true;
        this.visible = true;
        this.pointBuffer = new float[2];
    }
}
