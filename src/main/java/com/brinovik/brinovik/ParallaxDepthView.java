package com.brinovik.brinovik;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

/**
 * Layered splash view. A vertical pan driven by panProgress and an idle loop move each layer by
 * its factor. Layers are decoded large enough to cover the view through all of that motion.
 */
public class ParallaxDepthView extends View {

    public static final LayerFactory LAYER_FACTORY = new LayerFactory();

    // Layers (drawn from the last index to index 0, so index 0 ends up in front)
    public final ArrayList<LayerSpec> layers = new ArrayList<>(4);

    // Pan animation state (absolute vertical pan from far → near)
    public float panProgress = 0f;  // 0 = far, 1 = near (drives the vertical pan)
    public ObjectAnimator idleAnimator;

    public ObjectAnimator panAnimator;

    public float panOffsetPx = 0f;

    public float panAmount = 0.18f;

    public float finalMidBias = 0.10f;

    // "Living" idle motion around the current midpoint (screen fractions, 0..1).
    public float idleAmpX = 0.00f;               // fraction of the screen width
    public float idleAmpY = 0.012f;               // fraction of the screen height
    public long  idleCycleMs = 13000L;           // ~13 s loop
    public boolean idleLoopEnabled = true;       // global toggle

    // ===== Paints & Renderer state =====
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public float idlePhase = 0f; // 0..1 phase of the idle loop

    // Rendering control
    public volatile boolean drawEnabled = false;
    public int viewWidth = 0, viewHeight = 0;

    public ParallaxDepthView(GameActivity activity) {
        super(activity);
        // Layer 3 sets the decode scale. If it has no size, the first layer with a size is used
        // instead.
        referenceLayerIndex = 3;
        setWillNotDraw(false);
        setClickable(false);
        // Factors pair with layers by index: layer 0 (factor 1.00) is drawn last, so it sits on
        // top and moves the most.
        final float[] factors = LAYER_FACTORS;
        layers.add(new LayerSpec(factors[0], R.drawable.splashscreen_paralax_0, "splashscreen_paralax_0"));
        layers.add(new LayerSpec(factors[1], R.drawable.splashscreen_paralax_1, "splashscreen_paralax_1"));
        layers.add(new LayerSpec(factors[2], R.drawable.splashscreen_paralax_2, "splashscreen_paralax_2"));
        layers.add(new LayerSpec(factors[3], R.drawable.splashscreen_paralax_3, "splashscreen_paralax_3"));
    }


    /**
     * Toggle the idle loop at runtime (also stops the animator if turned off).
     */
    public void setEnableIdleLoop(boolean enabled) {
        this.idleLoopEnabled = enabled;
        // Turning the loop on does not start the animator.
        if (!enabled && idleAnimator != null) idleAnimator.cancel();
    }


    public void setFinalMidBiasOfScreen(float pctOfScreenWidth) {
        float clamped = clamp01(pctOfScreenWidth);
        if (clamped != finalMidBias) {
            finalMidBias = clamped;
            reloadLayerBitmaps();
        }
    }

    // Multi-layer parallax
    public static final float[] LAYER_FACTORS = { 1.00f, 0.62f, 0.50f, 0.22f };

    // Layer whose size is used for the scale calculation
    public final int referenceLayerIndex;

    public void setIdleCycleMs(long cycleMs) {
        // Cycles are at least 1000 ms; updateIdleAnimator also enforces 500 ms.
        this.idleCycleMs = Math.max(1000L, cycleMs);
        updateIdleAnimator();
    }

        /**
         * Sets idle X amplitude as a fraction of the SCREEN WIDTH (0..1).
         */
        public void setIdleAmpXOfScreen(float pctOfScreenWidth) {
            // A larger amplitude needs more overscan, so the layers are re-decoded even when the
            // value is unchanged.
            idleAmpX = clamp01(pctOfScreenWidth);
            reloadLayerBitmaps();
        }

        /**
         * Sets idle Y amplitude as a fraction of the SCREEN HEIGHT (0..1).
         */
        public void setIdleAmpYOfScreen(float pctOfScreenHeight) {
            idleAmpY = clamp01(pctOfScreenHeight);
            reloadLayerBitmaps();
        }

        /**
         * Sets the vertical pan distance as a fraction of the SCREEN HEIGHT (0..1).
         */
    public void setPanAmountOfScreen(float pctOfScreenHeight) {
        float clamped = clamp01(pctOfScreenHeight);
        if (clamped == panAmount) return;
        panAmount = clamped;

        // Only adjust + reload if we already know the view height.
        if (viewHeight > 0) {
            // For a 1000 px tall view with the default 0.18, the shift is 180 px.
            panOffsetPx = viewHeight * panAmount;  // ADDITIONAL vertical pixel shift
            reloadLayerBitmaps();
        }
    }

    public float getPanProgress() { return panProgress; }

    public static float clamp01(float v) { return v < 0f ? 0f : (v > 1f ? 1f : v); }


    public float bitmapScale = 1f;     // scale of the decoded layers' height (BitmapsReadyTask may stretch their width)

    public float idlePhaseRad = 0f; // not used in idle motion

    public final Matrix drawMatrix = new Matrix();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // If user changes screen size/orientation while loading, we increment to invalidate old loads
    public int renderGeneration = 0;

    public volatile boolean released = false;

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set before the bitmaps are dropped so that later reloads return early and onDraw stops
        // drawing.
        released = true;
        if (panAnimator != null) panAnimator.cancel();
        if (idleAnimator != null) idleAnimator.cancel();
        // drop strong refs held by the renderer state
        for (LayerSpec spec : layers) {
                spec.bitmap = null;
                spec.matrix = null;
            }
        drawEnabled = false;
    }

    public void setPanProgress(float p) {

        p = Math.max(0f, Math.min(1f, p));
        if (p != panProgress) {
            panProgress = p;
            postInvalidateOnAnimation();
        }
    }
    public final void updateIdleAnimator() {
        if (idleAnimator == null) {
            // The "idlePhase" property binds to setIdlePhase/getIdlePhase by name, so renaming
            // them breaks the animation. The animator is configured here but not started.
            idleAnimator = ObjectAnimator.ofFloat(this, "idlePhase", 0f, 1f);
            idleAnimator.setInterpolator(new LinearInterpolator());
            idleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            idleAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        idleAnimator.setDuration(Math.max(500L, idleCycleMs)); // safety
    }

    /** Animated 0..1 phase of the idle loop. */
    public void setIdlePhase(float v) {
        if (v != idlePhase) {
            idlePhase = v;
            postInvalidateOnAnimation();
        }
    }

    public float getIdlePhase() { return idlePhase; }

    // Decode the layer bitmaps at a scale that fits the view and hand them to the UI thread
    public final void reloadLayerBitmaps() {
        // Setters called before the first size arrive store their value and return here without
        // decoding.
        if (viewWidth <= 0 || viewHeight <= 0 || released) return;

        // Bumped before decoding; a result is kept only if no newer reload bumped it again.
        final int gen = ++renderGeneration;
        if (released) return;

        final Resources res = getResources();
        int[] bwArr = new int[layers.size()], bhArr = new int[layers.size()];
        float maxFactor = 0f;
        boolean any = false;

        // =========================================================
        //  Critical factors:
        // =========================================================
        for (int i = 0; i < layers.size(); i++) {
            LayerSpec l = layers.get(i);
            if (l.resourceId == 0) continue;
            BitmapFactory.Options b = new BitmapFactory.Options();
            // Bounds-only decode reads no pixels. inScaled=false keeps raw resource pixel sizes
            // rather than density-scaled ones.
            b.inJustDecodeBounds = true;
            b.inScaled = false;
            BitmapFactory.decodeResource(res, l.resourceId, b);
            bwArr[i] = b.outWidth;
            bhArr[i] = b.outHeight;
            if (bwArr[i] > 0 && bhArr[i] > 0) {
                any = true;
                if (l.factor > maxFactor) maxFactor = l.factor;
            }
        }

        if (!any) {
            mainHandler.post(new LoadResultTask(this, gen, 0));
            return;
        }

        final int refIdx = referenceLayerIndex;
        int refBw = 0, refBh = 0;
        if (refIdx >= 0 && refIdx < layers.size()) { refBw = bwArr[refIdx]; refBh = bhArr[refIdx]; }

        if (refBw == 0 || refBh == 0) {
            for (int i = 0; i < layers.size(); i++) {
                if (bwArr[i] > 0 && bhArr[i] > 0) { refBw = bwArr[i]; refBh = bhArr[i]; break; }
            }
        }
        if (refBw == 0 || refBh == 0) {
            mainHandler.post(new LoadResultTask(this, gen, 1));
            return;
        }

        // =========================================================
        // jitter.
        // =========================================================
        float idleTiny = idleAmpY * viewHeight * maxFactor;
        float needWidth  = idleAmpX * viewWidth * maxFactor * 2f + viewWidth;
        float needHeight = (panOffsetPx * maxFactor + idleTiny) * 2f + viewHeight;
        float sLocal = Math.max(needWidth / refBw, needHeight / refBh);
        // BitmapsReadyTask shifts each layer right by finalMidBias of the width times its factor: only the
        // width is stretched for that, so every layer's band keeps its height and place on the screen.
        float widthScale = Math.max(sLocal, (needWidth + finalMidBias * viewWidth * maxFactor * 2f) / refBw);

        Bitmap[] produced = new Bitmap[layers.size()];

        // =========================================================
        //  - fetch images/drawables -
        // =========================================================
        for (int i = 0; i < layers.size(); i++) {
            LayerSpec l = layers.get(i);
            int bw = bwArr[i], bh = bhArr[i];

            if (l.resourceId == 0 || bw <= 0 || bh <= 0) {
                produced[i] = null;
                continue;
            }

            int targetW = IntOps.scaledSize(1, bw, sLocal);
            int targetH = IntOps.scaledSize(1, bh, sLocal);

            int sample = 1;
            // Doubles sample only while the halved size still meets the target in both dimensions.
            // A 4000x2000 source for a 1000x500 target stops at 4.
            if (targetW < bw && targetH < bh) {
                while ((bh / (sample * 2)) >= targetH && (bw / (sample * 2)) >= targetW) sample *= 2;
                sample = Math.max(1, sample);
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            // Full 8-bit channels cost 4 bytes per pixel.
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888; // colour accuracy preserved
            opts.inDither = false;
            opts.inScaled = false;
            opts.inMutable = false;
            opts.inSampleSize = sample;

            try {
                Bitmap raw = BitmapFactory.decodeResource(res, l.resourceId, opts);
                produced[i] = raw;
            } catch (OutOfMemoryError oom) {
                Log.e("ParallaxDepthView", "OOM decoding " + l.name + " (sample=" + sample + ")", oom);
                produced[i] = null;
            }
        }

        // A newer reload or a detach makes these stale, so they are recycled and never posted.
        if (gen != renderGeneration || released) {
            for (Bitmap bm : produced) {
                if (bm != null && !bm.isRecycled()) {
                    try { bm.recycle(); } catch (Throwable ignored) {}
                }
            }
            return;
        }

        mainHandler.post(new BitmapsReadyTask(this, gen, produced, sLocal, widthScale));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // Recomputed before reloading because the decode scale reads panOffsetPx.
        panOffsetPx = viewHeight * panAmount;
        reloadLayerBitmaps();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawEnabled || viewWidth == 0 || viewHeight == 0) return;

        // Clip to the view so no scaled layer can spill into neighbors.
        final int save = canvas.save();
        canvas.clipRect(0, 0, viewWidth, viewHeight);

        // ---- Layered drawing (last index first, index 0 on top) ----
        final int n = layers.size();

        // Sine for x and cosine for y trace an ellipse; with idleAmpX at 0 the motion is vertical
        // only.
        final float angle = idlePhase * (float)(2.0 * Math.PI);
        final float idleDxPx = (float) Math.sin(angle) * viewWidth  * idleAmpX;
        final float idleDyPx = (float) Math.cos(angle) * viewHeight * idleAmpY;

        for (int k = n - 1; k >= 0; k--) {
            LayerSpec spec = layers.get(k);
            if (spec.bitmap == null || spec.matrix == null) continue;

            // At progress 0 the full offset applies; at 1 there is none. For example, 345.6 px
            // times factor 0.22 moves the back layer about 76 px.
            final float y = (1f - panProgress) * panOffsetPx;      // existing global pan
            final float vertMove = y * spec.factor;                 // scale by layer factor
            final float horizMove = idleDxPx * spec.factor;
            final float vertMoveIdle = idleDyPx * spec.factor;

            // Draw-time translation (no per-frame matrix allocs)
            drawMatrix.set(spec.matrix);
            drawMatrix.postTranslate(horizMove,vertMove+vertMoveIdle  );

            canvas.drawBitmap(spec.bitmap, drawMatrix, bitmapPaint);
        }

        canvas.restoreToCount(save);
    }
}
