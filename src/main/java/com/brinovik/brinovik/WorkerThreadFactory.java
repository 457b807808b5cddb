package com.brinovik.brinovik;

import java.util.concurrent.ThreadFactory;

/**
 * Threads for FastAudioPlayer's loader: daemon threads at the given priority.
 */
public final class WorkerThreadFactory implements ThreadFactory {
    public final int priority;

    public WorkerThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "AudioLoader");
        thread.setDaemon(true);
        thread.setPriority(priority);
        return thread;
    }
}
