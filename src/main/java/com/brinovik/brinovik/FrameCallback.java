package com.brinovik.brinovik;

import android.os.SystemClock;

/**
 * Frame work posted on the animation clock.
 * <ul>
 * <li>Kind 2 (GodrayParticleView): one frame of the light motes. Ages and moves every mote,
 * starts a new life for the ones that ended, packs them for the render thread (x, y, size and
 * alpha per mote) and schedules the next frame.</li>
 * <li>drawBatch (ParticleSystem.draw): takes the light-strand batch and where it goes on screen;
 * the GL side that owns this callback draws the latest one.</li>
 * </ul>
 */
public final class FrameCallback implements Runnable {
    public final int kind;
    public final GodrayParticleView view;
    public long lastFrameMillis;
    public float[] moteData = new float[0];

    public Object batch;
    public float batchLeft;
    public float batchTop;
    public float batchWidth;
    public float batchHeight;
    public float strongAlpha;
    public float dimAlpha;

    public FrameCallback(int kind, GodrayParticleView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        GodrayParticleView view = this.view;
        view.frameScheduled = false;
        GodrayParticle[] particles = view.particles;
        GodrayRenderThread thread = view.renderThread;
        if (particles == null || thread == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The first frame and stalls count as at most 50 ms.
        float dt = lastFrameMillis == 0L ? 0.016666668f : Math.min(0.05f, Math.max(0f, (now - lastFrameMillis) / 1000f));
        lastFrameMillis = now;

        if (moteData.length < particles.length * GodrayRenderThread.FLOATS_PER_MOTE) {
            moteData = new float[particles.length * GodrayRenderThread.FLOATS_PER_MOTE];
        }
        int count = 0;
        for (GodrayParticle p : particles) {
            p.age += dt;
            if (p.age >= p.lifetime) {
                view.initParticle(p, true);
            }
            // Motes rise by their sway speed, drift sideways and weave around their path.
            p.x += (p.velocityY + (float) Math.sin(p.rotation + p.age) * p.velocityX) * dt;
            p.y -= p.sway * dt;
            // Fades in and out over the life: sin(pi * age / lifetime).
            float life = (float) Math.sin(Math.PI * Math.min(1f, p.age / p.lifetime));
            float alpha = Math.min(1f, p.alpha * p.brightness * life);
            if (alpha <= 0f) {
                continue;
            }
            int base = count * GodrayRenderThread.FLOATS_PER_MOTE;
            moteData[base] = p.x;
            moteData[base + 1] = p.y;
            moteData[base + 2] = p.frameSize;
            moteData[base + 3] = alpha;
            count++;
        }
        thread.updateParticles(count, moteData);
        view.scheduleFrame();
    }

    public final void drawBatch(Object batch, float left, float top, float width, float height, float strongAlpha, float dimAlpha) {
        this.batch = batch;
        this.batchLeft = left;
        this.batchTop = top;
        this.batchWidth = width;
        this.batchHeight = height;
        this.strongAlpha = strongAlpha;
        this.dimAlpha = dimAlpha;
    }
}
