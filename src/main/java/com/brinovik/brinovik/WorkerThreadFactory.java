package com.brinovik.brinovik;

import java.util.concurrent.ThreadFactory;

/** Names FastAudioPlayer's loader threads "audio-worker-N" after the number it is given. */
public final class WorkerThreadFactory implements ThreadFactory {
    public final int number;

    public WorkerThreadFactory(int number) {
        this.number = number;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "audio-worker-" + number);
    }
}
