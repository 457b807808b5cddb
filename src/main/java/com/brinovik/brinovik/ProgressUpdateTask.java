package com.brinovik.brinovik;

import android.util.Log;

/**
 * One level-load progress step (0 to 100, with the step's text), posted by
 * ArmyPresets.advanceLoadProgress to the listener's handler so it runs on that handler's thread.
 */
public final class ProgressUpdateTask implements Runnable {
    public final FloatIndexHeap listener;
    public final int id;
    public final int progress;
    public final String text;

    public ProgressUpdateTask(FloatIndexHeap listener, int id, int progress, String text) {
        this.listener = listener;
        this.id = id;
        this.progress = progress;
        this.text = text;
    }

    @Override
    public void run() {
        Log.i("loading", id + ": " + progress + "% " + text);
    }
}
