/*
 * A transparent TextureView that animates small glowing particles, preferring spots where given
 * ImageView masks are opaque. Attach, size and surface callbacks record the size, rebuild
 * particles and create or stop a GodrayRenderThread. scheduleFrame posts frameCallback only once
 * all of these are ready. refreshMaskAlpha turns each mask ImageView into a tightly packed alpha
 * byte array, and maskCoverageAt samples the strongest alpha across layers at a view point. A beam
 * path (createBeams, resetBeam) keeps its own state. requestRender turns quad vertices laid out by
 * fillQuad and putQuad into mote records for the render thread.
 */
package com.brinovik.brinovik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.widget.ImageView;

import floatops.FloatOps;
import mathops.MathOps;

import java.nio.ByteBuffer;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GodrayParticleView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * setParticleCount clamps this to at least 0. At 0 no frames are scheduled.
     */
    public int particleCount = 20;

    /**
     * Display density; every size and speed below is multiplied by it.
     */
    public float density;
    public int viewWidth;
    public int viewHeight;
    /**
     * Null means no masks, and maskCoverageAt then reports full coverage everywhere.
     */
    public MaskLayer[] maskLayers;

    public GodrayParticle[] particles;
    public long startTimeMillis;

    /**
     * attached is set by startAnimation and cleared on detach. frameScheduled is set when
     * frameCallback is posted and stops a second post while one is pending.
     */
    public boolean attached;
    public boolean frameScheduled;

    public GodrayRenderThread renderThread;
    public final int clearColor;
    public final boolean transparent;

    public final float fadeStart;
    public final float fadeEnd;
    /**
     * Coverage threshold (0.22) a mask point must reach before initParticle places a particle
     * there.
     */
    public final float minMaskAlpha;

    public final float baseRadius;

    public final float xSpreadMax;

    public final float driftMin;
    public final float driftMax;

    public final float ySpreadMin;
    public final float ySpreadMax;

    public final float scaleMin;
    public final float scaleMax;

    public final Random random;

    /**
     * Posted with postOnAnimation by scheduleFrame and removed on detach.
     */
    public final FrameCallback frameCallback;

    /**
     * Shared zero-length array sent to the render thread when the particle count drops to 0.
     */
    public float[] emptyFloats;

    // State of the GL beam frame that DeferredTask draws: the beams, their vertex data and how
    // the masks (imageStates) are read.
    public volatile boolean running;
    public int beamCount;
    public GodrayBeam[] beams;
    public int surfaceWidth;
    public int surfaceHeight;
    public long lastFrameMillis;
    public ImageViewState[] imageStates;
    public VertexBuffer vertexBuffer;
    /**
     * Starts empty; requestRender reads it only up to vertexBuffer.count.
     */
    public float[] vertexData = new float[0];
    public float glowStrength = 1f;
    public float vignetteExponent = 1f;
    public boolean pixelSnap;

    /**
     * All three constructors set the same constants; keep them in step when changing one. init
     * runs last because it reads resources.
     */
    public GodrayParticleView(Context context) {
        super(context);
        fadeStart = 0.82f;
        minMaskAlpha = 0.22f;
        fadeEnd = 0.78f;
        clearColor = 0xfffff4d6;
        transparent = true;
        baseRadius = 8f;
        xSpreadMax = 22.0f;
        driftMin = -2.8f;
        driftMax = 2.8f;
        ySpreadMin = 2.0f;
        ySpreadMax = 10.0f;
        scaleMin = 0.6f;
        scaleMax = 1.6f;
        random = new Random();
        frameCallback = new FrameCallback(2, this);
        emptyFloats = new float[0];
        init();
    }

    public GodrayParticleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        fadeStart = 0.82f;
        minMaskAlpha = 0.22f;
        fadeEnd = 0.78f;
        clearColor = 0xfffff4d6;
        transparent = true;
        baseRadius = 8f;
        xSpreadMax = 22.0f;
        driftMin = -2.8f;
        driftMax = 2.8f;
        ySpreadMin = 2.0f;
        ySpreadMax = 10.0f;
        scaleMin = 0.6f;
        scaleMax = 1.6f;
        random = new Random();
        frameCallback = new FrameCallback(2, this);
        emptyFloats = new float[0];
        init();
    }

    public GodrayParticleView(Context context, AttributeSet attributeSet, int defaultAttr) {
        super(context, attributeSet, defaultAttr);
        fadeStart = 0.82f;
        minMaskAlpha = 0.22f;
        fadeEnd = 0.78f;
        clearColor = 0xfffff4d6;
        transparent = true;
        baseRadius = 8f;
        xSpreadMax = 22.0f;
        driftMin = -2.8f;
        driftMax = 2.8f;
        ySpreadMin = 2.0f;
        ySpreadMax = 10.0f;
        scaleMin = 0.6f;
        scaleMax = 1.6f;
        random = new Random();
        frameCallback = new FrameCallback(2, this);
        emptyFloats = new float[0];
        init();
    }

    public final void init() {
        density = getResources().getDisplayMetrics().density;

        // Not opaque, so views behind show through.
        setOpaque(false);
        // Without this listener the surface callbacks never fire, and no render thread is ever
        // made.
        setSurfaceTextureListener(this);
        setClickable(false);
        setFocusable(false);
    }

    /**
     * Rebuilds without mask placement. When the count is 0 and a render thread exists, an empty
     * particle set is pushed so old particles disappear. It returns early because scheduleFrame
     * would refuse a zero count anyway.
     */
    public void setParticleCount(int count) {
        particleCount = Math.max(0, count);
        rebuildParticles(false);

        if (particleCount == 0 && renderThread != null) {
            renderThread.updateParticles(0, emptyFloats);
            return;
        }

        scheduleFrame();
    }

    /**
     * A null or empty argument clears the masks. Otherwise each view gets a new layer whose alpha
     * is read at once. Particles are then rebuilt so they can be placed on the new masks.
     */
    public void setMaskViews(ImageView... views) {
        if (views == null || views.length == 0) {
            maskLayers = null;
        } else {
            maskLayers = new MaskLayer[views.length];

            for (int i = 0; i < views.length; i++) {
                maskLayers[i] = new MaskLayer(views[i]);
            }

            refreshMaskAlpha();
        }

        rebuildParticles(true);
        scheduleFrame();
    }

    /**
     * Only fills layers whose alphaMask is still null, so a mask is read once. A later change of
     * the ImageView's drawable is not picked up. Layers without a BitmapDrawable, or with a
     * recycled bitmap, stay unread and count as zero coverage.
     */
    public final void refreshMaskAlpha() {
        if (maskLayers == null) {
            return;
        }

        for (MaskLayer maskLayer : maskLayers) {
            if (maskLayer == null || maskLayer.v == null || maskLayer.alphaMask != null) {
                continue;
            }

            if (!(maskLayer.v.getDrawable() instanceof BitmapDrawable)) {
                continue;
            }

            Bitmap source = ((BitmapDrawable) maskLayer.v.getDrawable()).getBitmap();

            if (source == null || source.isRecycled()) {
                continue;
            }

            // An ALPHA_8 bitmap is used as is. Any other config is copied into a new alpha-only
            // bitmap by extractAlpha, and the finally block recycles that copy but never the
            // drawable's own bitmap.
            Bitmap alphaBitmap = source.getConfig() == Bitmap.Config.ALPHA_8
                    ? source
                    : source.extractAlpha();

            try {
                maskLayer.maskWidth = alphaBitmap.getWidth();
                maskLayer.maskHeight = alphaBitmap.getHeight();

                int rowBytes = alphaBitmap.getRowBytes();
                // Rows in the bitmap may be padded beyond the width, so the full padded size is
                // copied first. Example: width 30, rowBytes 32, height 2 gives 64 packed bytes but
                // a 60-byte mask, with row 1 copied from offset 32 to offset 30.
                byte[] packedPixels = new byte[maskLayer.maskHeight * rowBytes];

                alphaBitmap.copyPixelsToBuffer(ByteBuffer.wrap(packedPixels));

                maskLayer.alphaMask = new byte[maskLayer.maskWidth * maskLayer.maskHeight];

                // Drop the row padding so the mask is tightly packed.
                for (int y = 0; y < maskLayer.maskHeight; y++) {
                    System.arraycopy(
                            packedPixels,
                            y * rowBytes,
                            maskLayer.alphaMask,
                            y * maskLayer.maskWidth,
                            maskLayer.maskWidth
                    );
                }
            } finally {
                if (alphaBitmap != source && !alphaBitmap.isRecycled()) {
                    alphaBitmap.recycle();
                }
            }
        }
    }

    /**
     * With no size yet or no particles wanted, particles becomes an empty array when the count is
     * exactly 0 and null otherwise. Each new particle gets a random age within its lifetime, so
     * they do not all expire together.
     */
    public final void rebuildParticles(boolean inMaskArea) {
        if (viewWidth <= 0 || viewHeight <= 0 || particleCount <= 0) {
            particles = particleCount == 0 ? new GodrayParticle[0] : null;
            return;
        }

        particles = new GodrayParticle[particleCount];

        for (int i = 0; i < particles.length; i++) {
            GodrayParticle particle = new GodrayParticle();
            initParticle(particle, inMaskArea);
            particle.age = random.nextFloat() * particle.lifetime;
            particles[i] = particle;
        }
    }

    public final void initParticle(GodrayParticle particle, boolean inMaskArea) {
        // At least 2 pixels: at density 1, round(1.2) = 1 is raised to 2; at density 3, round(3.6)
        // = 4.
        particle.size = Math.max(2f, Math.round(1.2f * density));
        // One to three times the particle size, chosen at random.
        particle.frameSize = particle.size * (random.nextInt(3) + 1);

        // Lifetime falls in [6, 12), brightness in [0.9, 1.3) times a depth factor, rotation in
        // [0, 2π) and alpha in [0.55, 0.95).
        particle.lifetime = 6f + random.nextFloat() * 6f;
        particle.age = 0f;

        particle.velocityX = FloatOps.lerp(xSpreadMax, baseRadius, random.nextFloat(), baseRadius) * density;
        particle.velocityY = FloatOps.lerp(driftMax, driftMin, random.nextFloat(), driftMin) * density;
        particle.sway = FloatOps.lerp(ySpreadMax, ySpreadMin, random.nextFloat(), ySpreadMin) * density;

        float depth = FloatOps.lerp(scaleMax, scaleMin, random.nextFloat(), scaleMin);
        particle.brightness = (0.9f + random.nextFloat() * 0.4f) * depth;

        particle.rotation = random.nextFloat() * ((float) Math.PI * 2f);
        particle.alpha = 0.55f + random.nextFloat() * 0.4f;

        float startX = random.nextFloat() * viewWidth;
        float startY = random.nextFloat() * viewHeight;

        if (!inMaskArea || maskLayers == null) {
            startY = MathOps.blend(viewHeight, 0.25f, random.nextFloat(), viewHeight);
        } else {
            boolean foundMask = false;

            // Try to place the particle on a visible part of one of the mask views.
            for (int attempt = 0; attempt < 30; attempt++) {
                float maskX = random.nextFloat() * viewWidth;
                float maskY = random.nextFloat() * viewHeight;

                if (maskCoverageAt(maskX, maskY) >= minMaskAlpha) {
                    startX = maskX;
                    startY = maskY;
                    foundMask = true;
                    break;
                }
            }

            if (foundMask) {
                // A found spot is moved down by 18 to 88 pixels times density.
                startY += (18f + random.nextFloat() * 70f) * density;
            } else {
                startY = MathOps.blend(viewHeight, 0.2f, random.nextFloat(), viewHeight);
            }
        }

        particle.x = startX;
        particle.y = startY;
    }

    /**
     * Returns the highest alpha among layers at (x, y), divided by 255. Example: alphas 0 and 128
     * give 128 / 255 ≈ 0.50. Layers that are unread or have no visible size count as 0. The loop
     * stops early once any layer reaches 255.
     */
    public final float maskCoverageAt(float x, float y) {
        if (maskLayers == null || maskLayers.length == 0) {
            return 1f;
        }

        int strongestAlpha = 0;

        for (MaskLayer maskLayer : maskLayers) {
            if (maskLayer == null) {
                continue;
            }

            float[] points = maskLayer.points;

            float maskX;
            float maskY;
            int alpha;

            if (maskLayer.alphaMask == null
                    || maskLayer.maskWidth <= 0
                    || maskLayer.maskHeight <= 0
                    || maskLayer.visW <= 0
                    || maskLayer.visH <= 0) {
                alpha = 0;
            } else {
                // The point is shifted by the layer's offset, mapped through its matrix when that
                // is not the identity, bounds-checked against the visible size, then scaled by sx
                // and sy to a mask pixel.
                maskX = x - maskLayer.offX;
                maskY = y - maskLayer.offY;

                if (maskLayer.useMatrix && !maskLayer.matrixIdentity) {
                    // points is a per-layer scratch array that mapPoints overwrites in place.
                    points[0] = maskX;
                    points[1] = maskY;
                    maskLayer.matrix.mapPoints(points);
                    maskX = points[0];
                    maskY = points[1];
                }

                if (maskX < 0f || maskY < 0f || maskX >= maskLayer.visW || maskY >= maskLayer.visH) {
                    alpha = 0;
                } else {
                    int pixelX = (int) (maskX * maskLayer.sx);
                    int pixelY = (int) (maskY * maskLayer.sy);

                    int maxX = maskLayer.maskWidth - 1;
                    int maxY = maskLayer.maskHeight - 1;

                    // Clamped so float rounding at the right or bottom edge cannot index past the
                    // mask.
                    pixelX = Math.max(0, Math.min(maxX, pixelX));
                    pixelY = Math.max(0, Math.min(maxY, pixelY));

                    alpha = maskLayer.alphaMask[pixelY * maskLayer.maskWidth + pixelX] & 0xff;
                }
            }

            strongestAlpha = Math.max(strongestAlpha, alpha);

            if (strongestAlpha == 255) {
                break;
            }
        }

        return strongestAlpha / 255f;
    }

    /**
     * Does nothing until the view is attached and in a window, has a render thread and a non-zero
     * size, wants particles, and has no frame already posted.
     */
    public final void scheduleFrame() {
        if (!attached
                || frameScheduled
                || !isAttachedToWindow()
                || renderThread == null
                || particleCount <= 0
                || viewWidth <= 0
                || viewHeight <= 0) {
            return;
        }

        frameScheduled = true;
        postOnAnimation(frameCallback);
    }

    /**
     * Repeat calls while attached do nothing. The start time is recorded once per attach.
     */
    public final void startAnimation() {
        if (attached) {
            return;
        }

        attached = true;
        startTimeMillis = SystemClock.uptimeMillis();
        scheduleFrame();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Flags are cleared before the callback is removed and the thread stopped, so a late
        // scheduleFrame cannot post again.
        attached = false;
        frameScheduled = false;

        removeCallbacks(frameCallback);
        stopRenderThread();

        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Size is stored first because rebuildParticles and scheduleFrame read it.
        viewWidth = width;
        viewHeight = height;

        rebuildParticles(true);
        refreshMaskAlpha();

        if (renderThread != null) {
            renderThread.resize(width, height);
        }

        scheduleFrame();
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Any previous thread is stopped first, so at most one render thread belongs to this view.
        // Buffer sizes are kept at least 1 by 1.
        stopRenderThread();
        texture.setDefaultBufferSize(Math.max(1, width), Math.max(1, height));
        renderThread = new GodrayRenderThread(texture, width, height, clearColor);
        scheduleFrame();
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        texture.setDefaultBufferSize(Math.max(1, width), Math.max(1, height));

        if (renderThread != null) {
            renderThread.resize(width, height);
        }

        scheduleFrame();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true tells TextureView to release the SurfaceTexture after this call.
        stopRenderThread();
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
        // no-op
    }

    /**
     * Clears the field before stopping, so other code sees no thread. The stopping flag, set under
     * the thread's lock, ensures the stop task is posted at most once per thread. The caller
     * blocks for up to 1.5 s waiting for the task. On timeout it only logs; on interrupt it
     * restores the interrupt flag. Either way it goes on to quit the thread.
     */
    public final void stopRenderThread() {
        GodrayRenderThread thread = renderThread;
        renderThread = null;

        if (thread == null) {
            return;
        }

        CountDownLatch stopLatch = new CountDownLatch(1);
        boolean canStop;

        synchronized (thread.lock) {
            canStop = !thread.stopping;

            if (canStop) {
                thread.stopping = true;
                thread.active = false;
            }
        }

        if (canStop) {
            thread.handler.post(new RenderThreadStopTask(thread, stopLatch, 22, false));

            try {
                if (!stopLatch.await(1500L, TimeUnit.MILLISECONDS)) {
                    Log.w("GodrayParticleGL", "Timed out waiting for the EGL render thread to stop");
                }
            } catch (InterruptedException interruptedException) {
                Thread.currentThread().interrupt();
            }

            // quitSafely lets messages already due run before the thread's loop ends.
            thread.thread.quitSafely();
        }
    }

    /**
     * Writes 18 floats as two triangles: (left, top), (right, top), (left, bottom), then (left,
     * bottom), (right, top), (right, bottom), each followed by depth. It returns offset + 18, and
     * the caller must leave that much room. Example: left 10, top 20, width 5, height 5 gives
     * right 15 and bottom 25.
     */
    public static int fillQuad(
            float[] out,
            int offset,
            float left,
            float top,
            float width,
            float height,
            float depth
    ) {
        float right = left + width;
        float bottom = top + height;

        out[offset++] = left;
        out[offset++] = top;
        out[offset++] = depth;

        out[offset++] = right;
        out[offset++] = top;
        out[offset++] = depth;

        out[offset++] = left;
        out[offset++] = bottom;
        out[offset++] = depth;

        out[offset++] = left;
        out[offset++] = bottom;
        out[offset++] = depth;

        out[offset++] = right;
        out[offset++] = top;
        out[offset++] = depth;

        out[offset++] = right;
        out[offset++] = bottom;
        out[offset++] = depth;

        return offset;
    }

    /** Reads any mask whose alpha is not read yet, before a beam frame. */
    public final void prepareFrame() {
        refreshMaskAlpha();
    }

    /** Makes beamCount beams; with spreadAges their ages are spread over their lifetimes. */
    public final void createBeams(boolean spreadAges) {
        // Math.max turns a negative beamCount into an empty array instead of a
        // NegativeArraySizeException.
        beams = new GodrayBeam[Math.max(0, beamCount)];
        for (int i = 0; i < beams.length; i++) {
            GodrayBeam beam = new GodrayBeam();
            resetBeam(beam, false);
            if (spreadAges) {
                beam.age = random.nextFloat() * beam.lifetime;
            }
            beams[i] = beam;
        }
    }

    /**
     * Starts a new life for a beam: a random size, speed, sway and brightness. A respawned beam
     * starts below the surface and rises into it; otherwise it starts anywhere on it.
     */
    public final void resetBeam(GodrayBeam beam, boolean respawn) {
        // Size is 24 to 64 times density, and coreInset is a quarter of it. Example rise speed at
        // density 2 with a random value of 0.5: (2 + 0.5 × 8) × 2 = 12.
        beam.size = (24f + random.nextFloat() * 40f) * density;
        beam.coreInset = beam.size * 0.25f;
        beam.x = random.nextFloat() * surfaceWidth;
        beam.y = respawn ? surfaceHeight + random.nextFloat() * beam.size : random.nextFloat() * surfaceHeight;
        beam.riseSpeed = (ySpreadMin + random.nextFloat() * (ySpreadMax - ySpreadMin)) * density;
        beam.driftSpeed = (driftMin + random.nextFloat() * (driftMax - driftMin)) * density;
        beam.swayAmplitude = random.nextFloat() * xSpreadMax * density;
        beam.swayFrequency = 0.3f + random.nextFloat() * 0.5f;
        beam.swayPhase = random.nextFloat() * ((float) Math.PI * 2f);
        beam.age = 0f;
        beam.lifetime = 6f + random.nextFloat() * 6f;
        // Brightness falls between scaleMin and scaleMax, so 0.6 to 1.6.
        beam.brightness = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
    }

    /** How much a beam at (x, y) shows: the mask coverage there, 1 with no masks. */
    public final float visibilityAt(float x, float y) {
        return maskCoverageAt(x, y);
    }

    /** Hands the beam vertices to the render thread as motes, one per quad. */
    public final void requestRender() {
        // The thread and buffer are read into locals once, so a stop that clears the fields during
        // the loop does not affect this call.
        GodrayRenderThread thread = renderThread;
        VertexBuffer buffer = vertexBuffer;
        if (thread == null || buffer == null) {
            return;
        }
        // Any trailing floats short of a full 18-float quad are ignored. A new mote array is made
        // on every call.
        int quads = buffer.count / 18;
        float[] motes = new float[quads * GodrayRenderThread.FLOATS_PER_MOTE];
        for (int q = 0; q < quads; q++) {
            // A quad's first vertex is its top-left corner and its sixth the bottom-right one;
            // the third float of each vertex carries the alpha.
            int base = q * 18;
            float left = vertexData[base];
            float top = vertexData[base + 1];
            // Offset 15 is the x of the sixth vertex (5 × 3), so size is the quad's width, used
            // for both centre offsets. Example: left 10, top 20, sixth x 15 gives size 5 and
            // centre (12.5, 22.5).
            float size = vertexData[base + 15] - left;
            motes[q * 4] = left + size * 0.5f;
            motes[q * 4 + 1] = top + size * 0.5f;
            motes[q * 4 + 2] = size;
            motes[q * 4 + 3] = vertexData[base + 2];
        }
        thread.updateParticles(quads, motes);
    }

    /** One quad as two triangles of x, y, alpha (see fillQuad). */
    public static int putQuad(float[] out, int offset, float left, float top, float width, float height, float alpha) {
        // Returns the offset just past the 18 floats written.
        return fillQuad(out, offset, left, top, width, height, alpha);
    }
}
