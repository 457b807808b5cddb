package com.brinovik.brinovik;

import android.util.Log;

/**
 * Posted to the UI thread when ParallaxDepthView could not decode its layers: no layer had a size
 * (kind 0) or there was no size to scale by (kind 1). Unless a newer load has started, drawing
 * stays off.
 */
public final class LoadResultTask implements Runnable {
    public final ParallaxDepthView view;
    public final int generation;
    public final int kind;

    public LoadResultTask(ParallaxDepthView view, int generation, int kind) {
        this.view = view;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (generation != view.renderGeneration || view.released) {
            return;
        }
        Log.w("ParallaxDepthView", kind == 0 ? "no layer could be decoded" : "no reference layer size");
        view.drawEnabled = false;
        view.invalidate();
    }
}
