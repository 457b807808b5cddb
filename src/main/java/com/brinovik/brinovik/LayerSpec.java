package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One layer of ParallaxDepthView: how far it moves (factor), its drawable, and once decoded its
 * bitmap with the matrix that places it.
 */
public final class LayerSpec {
    public final float factor;
    public final int resourceId;
    public final String name;
    public Bitmap bitmap;
    public Matrix matrix;

    public LayerSpec(float factor, int resourceId, String name) {
        this.factor = factor;
        this.resourceId = resourceId;
        this.name = name;
    }
}
