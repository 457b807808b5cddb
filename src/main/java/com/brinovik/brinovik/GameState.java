package com.brinovik.brinovik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The world map's GL view. Its renderer (GlSpriteProgram) draws the world bitmap with worldMatrix
 * and then the overlays (trees, scrolling sprites, cloud layers, water effects, light strands)
 * through drawOverlays; it counts drawn frames and reports the first and second awaited frame
 * (WorldViewTask). The counters are read once a second by CounterResetTask, which keeps the peak.
 */
public class GameState extends GLSurfaceView {

    /** GL objects of the overlays that do not survive a new surface. */
    public interface GlResources {
        void release();
    }

    public final GlSpriteProgram renderer;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    // World bitmap and the 3x3 matrix that places it (scale at 0 and 4, offset at 2 and 5).
    public volatile Bitmap worldBitmap;
    public int worldBgColor = Color.BLACK;
    public final float[] worldMatrix = {1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};
    public final Object worldMatrixLock = new Object();
    /** Bitmaps drawn with linear filtering; the rest are drawn pixel-exact. */
    public final HashSet<Bitmap> smoothBitmaps = new HashSet<>();
    public final Object smoothBitmapsLock = new Object();
    public GlResources glResources;

    // Overlays, drawn in this order over the world bitmap.
    public WorldMapTreeSystem treeSystem;
    public SpriteScroller spriteScroller;
    public ParticleSkyRenderer skyRenderer;
    // Then the water effects EmberRenderer renders into its front bitmap (view-sized), and the light
    // strands ParticleSystem hands to strandCallback.
    public EmberRenderer emberRenderer;
    public ParticleSystem lightStrands;
    public final FrameCallback strandCallback = new FrameCallback(0, null);
    /** Whether the window has given the GL thread a surface; until then no GL thread calls the renderer. */
    public volatile boolean hasGlSurface;

    // Frame milestones.
    public final Object frameWaitLock = new Object();
    public final AtomicInteger glFrameCount = new AtomicInteger();
    public int glFramesDrawn;
    public boolean waitingFirstFrame;
    public boolean firstFrameReached;
    public int firstFrameTarget = 1;
    public Runnable firstFrameAction;
    public boolean waitingSecondFrame;
    public boolean secondFrameReached;
    public int secondFrameTarget = 2;
    public Runnable secondFrameAction;

    // Per-second counters: the active one counts, CounterResetTask reads and zeroes it.
    public final AtomicInteger primaryCounter = new AtomicInteger();
    public final AtomicInteger secondaryCounter = new AtomicInteger();
    public boolean secondaryActive;
    public int tickCount;
    public int peakCount;

    public GameState(Context context) {
        super(context);
        renderer = new GlSpriteProgram(this);
        setEGLContextClientVersion(2);
        setRenderer(renderer);
    }

    public final Bitmap getWorldBitmapForGl() {
        return worldBitmap;
    }

    public final int getWorldBgColorForGl() {
        return worldBgColor;
    }

    public final boolean isSecondaryActive() {
        return secondaryActive;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasGlSurface = true;
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasGlSurface = false;
        super.surfaceDestroyed(holder);
    }

    /** Draws the overlays with the world bitmap's scale and offset, and counts the frame. Runs on the GL thread. */
    public void drawOverlays(RenderContext context, float[] matrix, int viewWidth, int viewHeight) {
        (secondaryActive ? secondaryCounter : primaryCounter).incrementAndGet();
        float scaleX = matrix[0];
        float scaleY = matrix[4];
        float offsetX = matrix[2];
        float offsetY = matrix[5];
        if (treeSystem != null) {
            treeSystem.drawTrees(context, scaleX, scaleY, offsetX, offsetY, viewWidth, viewHeight);
        }
        if (spriteScroller != null) {
            spriteScroller.draw(context, scaleX, scaleY, offsetX, offsetY, viewWidth, viewHeight);
        }
        if (skyRenderer != null) {
            skyRenderer.drawLayers(context, scaleX, scaleY, offsetX, offsetY, viewWidth, viewHeight);
        }
        EmberRenderer ember = emberRenderer;
        if (ember != null) {
            synchronized (ember.lock) {
                Bitmap front = ember.frontBitmap;
                if (front != null && !front.isRecycled()) {
                    context.drawSprite(front, 0f, 0f, viewWidth, viewHeight, false, 1f, 1f, 1f, 1f);
                }
            }
        }
        if (lightStrands != null) {
            lightStrands.draw(strandCallback, offsetX, offsetY, scaleX, scaleY);
            context.program.drawWorldBatch(strandCallback);
        }
    }
}
