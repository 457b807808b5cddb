package com.brinovik.brinovik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.HashSet;
import java.util.IdentityHashMap;

/**
 * Stroke and wake state.
 * <ul>
 * <li>Map-editor brush stroke (reset by DeferredTask kind 1): the anchor tile and its index, the
 * last value painted, the stroke's progress and step count, and the tiles it visited.</li>
 * <li>Wake tracker of ProceduralWaterRenderer: the beings to follow, one WakeState per being, the
 * frame generation and clock. A moving being's wake is drawn at full strength; a wake whose being
 * stopped or left fades over WAKE_FADE_SECONDS and is then dropped. Wakes are soft white rings
 * drawn through the RenderContext's batch.</li>
 * </ul>
 */
public final class BrushState {
    public static final float WAKE_FADE_SECONDS = 1.2f;
    public static final int WAKE_TEXTURE_SIZE = 64;

    // Brush stroke.
    public Object anchor;
    public int anchorIndex;
    public float lastValue = Float.NaN;
    public float progress;
    public int stepCount;
    public final HashSet<Integer> visited = new HashSet<>();

    // Wake tracker.
    public LivingBeing[] beings;
    public int beingCount;
    public final IdentityHashMap<LivingBeing, WakeState> states = new IdentityHashMap<>();
    public int generation;
    public float lastTime = Float.NaN;
    public float elapsed;
    public boolean drewAny;
    public int wakeTextureIdentity = -1;
    public Bitmap wakeBitmap;

    /**
     * Follows a moving being: a new wake when it has none, placed at the being and set to the
     * given strength. A strength of 0 gives no wake (null).
     */
    public static WakeState updateState(LivingBeing being, float strength, WakeState state) {
        if (strength <= 0f) {
            return null;
        }
        if (state == null) {
            state = new WakeState();
        }
        state.x = being.x;
        state.y = being.y;
        state.strength = strength;
        state.age = 0f;
        return state;
    }

    /** Draws a live wake at its strength times scale. */
    public final void drawActive(RenderContext context, WakeState state, float scale, int surfaceWidth, int surfaceHeight,
            float zoom, float focusX, float focusY, float viewWidth, float viewHeight, float tintR, float tintG, float tintB) {
        drawWake(context, state, state.strength * scale, zoom, focusX, focusY, viewWidth, viewHeight, tintR, tintG, tintB);
    }

    /**
     * Fades a wake by dt seconds and draws what is left. Returns false once it has faded out, so
     * the caller drops it.
     */
    public final boolean drawFading(RenderContext context, WakeState state, float dt, int surfaceWidth, int surfaceHeight,
            float zoom, float focusX, float focusY, float viewWidth, float viewHeight, float tintR, float tintG, float tintB) {
        state.age += dt;
        float left = 1f - state.age / WAKE_FADE_SECONDS;
        if (left <= 0f) {
            return false;
        }
        drawWake(context, state, state.strength * left, zoom, focusX, focusY, viewWidth, viewHeight, tintR, tintG, tintB);
        return true;
    }

    public final void drawWake(RenderContext context, WakeState state, float strength, float zoom, float focusX, float focusY,
            float viewWidth, float viewHeight, float tintR, float tintG, float tintB) {
        if (strength <= 0.004f) {
            return;
        }
        // The ring widens as the wake fades.
        float half = (18f + 14f * Math.min(1f, state.age / WAKE_FADE_SECONDS)) * zoom;
        float cx = state.x * zoom + focusX;
        float cy = state.y * zoom + focusY;
        if (cx + half < 0f || cy + half < 0f || cx - half > viewWidth || cy - half > viewHeight) {
            return;
        }
        if (wakeBitmap == null) {
            wakeBitmap = createWakeBitmap();
            wakeTextureIdentity = System.identityHashCode(this);
        }
        GlRenderer gl = context.renderer;
        int texture = gl.getTextureRegion(wakeTextureIdentity, wakeBitmap).textureId;
        // The alpha of the batched quad is set afterwards, so the wake's strength fades it.
        context.drawQuad(texture, cx - half, cy - half, cx + half, cy - half, cx - half, cy + half, cx + half, cy + half,
                0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f, tintR, tintG, tintB);
        int first = (gl.quadCount - 1) * GlRenderer.FLOATS_PER_QUAD;
        for (int v = 0; v < 4; v++) {
            gl.quadVertices[first + v * GlRenderer.FLOATS_PER_VERTEX + 7] = strength;
        }
        drewAny = true;
    }

    /** Draws whatever wakes this frame batched. */
    public final void finish(RenderContext context) {
        if (drewAny) {
            context.renderer.flushSprites();
        }
    }

    public static Bitmap createWakeBitmap() {
        int size = WAKE_TEXTURE_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new RadialGradient(size / 2f, size / 2f, size / 2f,
                new int[] {Color.TRANSPARENT, Color.argb(90, 255, 255, 255), Color.argb(150, 255, 255, 255), Color.TRANSPARENT},
                new float[] {0f, 0.55f, 0.8f, 1f}, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }
}
