package com.brinovik.brinovik;

import java.util.concurrent.CountDownLatch;

/**
 * The stop request GodrayParticleView posts to its render thread: it runs after every frame
 * already queued there, then releases the waiting caller.
 */
public final class RenderThreadStopTask implements Runnable {
    /** The GodrayRenderThread that runs this. */
    public final Object thread;
    public final CountDownLatch latch;
    public final int kind;
    public final boolean flag;

    public RenderThreadStopTask(Object thread, CountDownLatch latch, int kind, boolean flag) {
        this.thread = thread;
        this.latch = latch;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        latch.countDown();
    }
}
