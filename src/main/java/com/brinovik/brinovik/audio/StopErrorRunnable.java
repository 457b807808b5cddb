package com.brinovik.brinovik.audio;

import playback.PlaybackListener;

/**
 * Posted by AAudioMediaPlayer.onStopped (kind 9): tells the listener onError, unless a reset or
 * release has started a new generation since.
 */
public final class StopErrorRunnable implements Runnable {
    public final int generation;
    public final int kind;
    public final AAudioMediaPlayer player;

    public StopErrorRunnable(int generation, int kind, AAudioMediaPlayer player) {
        this.generation = generation;
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void run() {
        if (!player.isGeneration(generation)) {
            return;
        }
        PlaybackListener l;
        synchronized (player.lock) {
            l = player.listener;
        }
        if (l != null) {
            l.onError(player);
        }
    }
}
