package com.brinovik.brinovik;

import java.util.concurrent.ThreadFactory;

/**
 * Threads for the tree-sprite decode pool: daemon threads at the given priority.
 */
public final class DecodeThreadFactory implements ThreadFactory {
    public final int priority;
    public int count;

    public DecodeThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "TreeDecode-" + (++count));
        thread.setDaemon(true);
        thread.setPriority(priority);
        return thread;
    }
}
